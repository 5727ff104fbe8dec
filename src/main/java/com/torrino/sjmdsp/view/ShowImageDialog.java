/*
 * Holds the content view passed in and is ready to show once the constructor returns.
 */
package com.torrino.sjmdsp.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * Frameless dialog that shows the given view.
 */
public class ShowImageDialog extends Dialog {

    public ShowImageDialog(Activity activity, View content) {
        super(activity);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
