/*
 * Leaves space pixels to the right of every RecyclerView item, the last one included, and draws
 * nothing in the gap.
 */
package com.ralviza.resource.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 每项右侧留 space 像素
 */
public class SpacesItemRightDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemRightDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
    }
}
