/*
 * Leaves a fixed gap of space pixels below every RecyclerView item and draws nothing there, so
 * whatever lies behind the list shows through.
 */
package com.ralviza.resource.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 每项下方留 space 像素
 */
public class SpacesItemBottomDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemBottomDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
