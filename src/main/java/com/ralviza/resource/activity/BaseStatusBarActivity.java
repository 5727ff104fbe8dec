package com.ralviza.resource.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jaeger.library.StatusBarUtil;

/**
 * 透明状态栏的activity: the layout draws under the status bar and adds its height itself.
 */
public class BaseStatusBarActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
    }
}
