/*
 * Reports whether Build.MANUFACTURER, lower-cased, equals an entry of a fixed list exactly; a
 * manufacturer string with extra words, such as 'xiaomi inc', does not match.
 */
package com.ralviza.resource.util;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * ROM 信息
 */
public class RomUtils {
    /**
     * Android 10 以下提供 OAID 的厂商 ROM
     */
    private static final List<String> OAID_MANUFACTURERS = Arrays.asList("huawei", "honor", "xiaomi", "redmi", "oppo",
            "vivo", "meizu", "samsung", "lenovo", "motorola", "asus", "nubia", "zte", "oneplus", "coolpad", "freeme", "ssui");

    public static boolean isOaidSupportedRom() {
        return OAID_MANUFACTURERS.contains(Build.MANUFACTURER.toLowerCase());
    }
}
