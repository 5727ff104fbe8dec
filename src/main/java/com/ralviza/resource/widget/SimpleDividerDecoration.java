/*
 * Reserves a thin strip below every RecyclerView item and paints it light grey, so neighbouring
 * items are parted by a hairline; one height value feeds both the reserved offset and the drawn
 * rectangle.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的细分割线（0.5dp，浅灰）
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    private final int dividerHeight;
    private final Paint paint = new Paint();

    public SimpleDividerDecoration(Context context) {
        // Half a density-independent pixel, cut to whole pixels but never below 1: at density 1.5
        // this gives (int) 0.75 = 0, raised to 1; at density 4 it gives 2.
        dividerHeight = Math.max(1, (int) (context.getResources().getDisplayMetrics().density * 0.5f));
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            int top = parent.getChildAt(i).getBottom();
            // Starts at each child's bottom, inside the gap getItemOffsets reserved, and spans the
            // list width minus its padding.
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
