/*
 * Adds height pixels below each RecyclerView item and fills that gap with the given colour. Unlike
 * SimpleDividerDecoration, each line spans only its child's own left-to-right width, not the
 * padded width of the list.
 */
package com.ralviza.resource.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 每项下方画一条 height 像素、颜色为 color 的分割线
 */
public class SpacesItemBottomColorDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final Paint paint = new Paint();

    public SpacesItemBottomColorDecoration(int height, int color) {
        this.height = height;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Drawn from the child's bottom edge, exactly in the space getItemOffsets reserved for
            // it.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
