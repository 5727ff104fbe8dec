package com.ralviza.resource.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds grid spacing. Every item gets itemBottomSpace below it except items in the last row. Every
 * item gets itemLeftSpace to its left except positions that are multiples of itemNum, so itemNum
 * should equal the span count and must not be zero. With a layout manager other than a grid, every
 * item counts as the last row and gets no bottom space.
 */
public class RecyclerHomeItemDecoration extends RecyclerView.ItemDecoration {
    private int itemLeftSpace;
    private int itemBottomSpace;
    private int itemNum;

    public RecyclerHomeItemDecoration(int itemLeftSpace, int itemBottomSpace, int itemNum) {
        this.itemLeftSpace = itemLeftSpace;
        this.itemBottomSpace = itemBottomSpace;
        this.itemNum = itemNum;
    }

    private int getSpanCount(RecyclerView parent) {
        // Stays -1 for non-grid layout managers; isLastRow uses it only inside its grid branch.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastRow(int pos, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        // Example with 10 items and 3 spans: there are ceil(10/3) = 4 rows. Position 8 is in row
        // ceil(9/3) = 3, so it keeps its bottom space. Position 9 is in row ceil(10/3) = 4, so it
        // is in the last row.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // 计算总共有多少行
            int row = (int) Math.ceil((double) parent.getAdapter().getItemCount() / spanCount);
            int currentRow= (int) Math.ceil((pos+1)/(double)spanCount);
            if (currentRow < row) {
                // 不是最后一行
                return false;
            }
        }
        return true;
    }

    /**
     * 给每项添加间距
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.bottom = itemBottomSpace;
        // With itemNum 3, positions 0, 3, 6 and so on sit at the row start and get no left gap.
        if (parent.getChildLayoutPosition(view) % itemNum == 0){
            outRect.left = 0;
        } else{
            outRect.left = itemLeftSpace;
        }

        // Uses the layout position, so the last-row check follows the current layout rather than
        // pending adapter changes.
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (isLastRow(pos, parent)) {
            outRect.bottom = 0; // 最后一行不需要设置下边距
        }
    }
}
