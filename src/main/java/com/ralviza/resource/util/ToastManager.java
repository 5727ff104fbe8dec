/*
 * Shows toasts with the application context. Every method routes through showToast except the
 * centered one, which is always long.
 */
package com.ralviza.resource.util;

import android.view.Gravity;
import android.widget.Toast;

import com.ralviza.resource.App;

public class ToastManager {
    private static void showToast(String text, int duration) {
        // Android's LENGTH_SHORT is 0 and LENGTH_LONG is 1, so the 1 and 0 passed by the helpers
        // below pick long and short. Any zero or negative duration falls back to short, and other
        // positive values go to makeText unchanged.
        if (duration <= 0) {
            duration = Toast.LENGTH_SHORT;
        }
        Toast.makeText(App.getContext(), text, duration).show();
    }

    public static void showCenterToast(String content) {
        Toast toast = Toast.makeText(App.getContext(),
                content, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showLongResToast(int i) {
        showToast(App.getContext().getResources().getString(i), 1);
    }

    public static void showLongToast(String str) {
        showToast(str, 1);
    }

    public static void showShortResToast(int i) {
        showShortToast(App.getContext().getResources().getString(i));
    }

    public static void showResToastWithDuration(int resId, int duration) {
        showToast(App.getContext().getResources().getString(resId), duration);
    }

    public static void showShortToast(String str) {
        showToast(str, 0);
    }

    public static void showToastWithDuration(String text, int duration) {
        showToast(text, duration);
    }
}
