/*
 * Looks up a field declared directly on a class and makes it accessible for reflective reads and
 * writes.
 */
package cn.jzvd.outer;

import android.util.Log;

import java.lang.reflect.Field;

public class ReflectUtils {
    public static Field getDeclaredField(Class<?> cls, String name) {
        Field field = null;
        try {
            field = cls.getDeclaredField(name);
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.e("TEST", "getDeclaredField: "+name, e);
        }
        return field;
    }


}
