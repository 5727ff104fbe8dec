/*
 * Leaves space pixels to the right of and below every RecyclerView item, so grid cells are parted
 * on both axes; the last column and row get the same gap at the outer edge.
 */
package com.ralviza.resource.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 每项右侧和下方各留 space 像素（网格选集）
 */
public class SpacesItemRightBottomDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemRightBottomDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
        outRect.bottom = space;
    }
}
