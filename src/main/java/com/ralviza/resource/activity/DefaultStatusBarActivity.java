/*
 * Gives every subclass an opaque status bar in color_4889F5, set right after BaseActivity's
 * onCreate.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jaeger.library.StatusBarUtil;
import com.ralviza.resource.R;

/**
 * 状态栏使用 color_4889F5 颜色的activity
 */

public class DefaultStatusBarActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.color_4889F5));
    }
}
