/*
 * Base dialog whose content layout comes from getLayoutId(). onCreateView inflates that layout and
 * binds ButterKnife fields. onStart sizes the window from the isFull, isSetH and width settings
 * that subclasses choose.
 */
package com.ralviza.resource.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ralviza.resource.R;

import butterknife.ButterKnife;

/**
 * 布局由 getLayoutId() 给出的对话框基类。getLayoutId() 里可设置：
 * isFull 去掉窗口背景与内边距，只显示布局本身；isSetH 高度铺满，否则自适应；setWidth 窗口宽度（默认铺满）
 */
public abstract class FullSceneBaseDialogFragment extends DialogFragment {
    protected boolean isFull;
    protected boolean isSetH;
    /**
     * Defaults to MATCH_PARENT. setWidth accepts a pixel size or another LayoutParams constant and
     * takes effect at the next onStart.
     */
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;

    public abstract int getLayoutId();

    protected void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_style;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing runs on every onStart, so flags and width set before that point apply. Without
        // isFull the theme's background and padding stay.
        Window window = getDialog().getWindow();
        if (isFull) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        window.setLayout(width, isSetH ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
