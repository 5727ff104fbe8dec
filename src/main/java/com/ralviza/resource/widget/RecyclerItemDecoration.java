package com.ralviza.resource.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds one uniform gap. Every item gets itemSpace below it, and items get itemSpace to their left
 * unless their layout position is a multiple of itemNum. For example, with itemNum 2, positions 0,
 * 2 and 4 have no left gap. itemNum must not be zero.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private int itemSpace;
    private int itemNum;

    public RecyclerItemDecoration(int itemSpace, int itemNum) {
        this.itemSpace = itemSpace;
        this.itemNum = itemNum;
    }

    /**
     * 给每项添加间距
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.bottom = itemSpace;
        if (parent.getChildLayoutPosition(view) % itemNum == 0){
            outRect.left = 0;
        } else{
            outRect.left = itemSpace;
        }

    }
}
