/*
 * A centred row of dot images for a carousel: initView rebuilds one ImageView per page, and
 * setCurrent gives each dot a drawable so only the matching index uses the focus resource.
 */
package com.ralviza.resource.widget.rollpager;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 轮播指示点：当前页用 focusResId，其余用 normalResId
 */
public class IconExploreHintView extends LinearLayout {
    private final int focusResId;
    private final int normalResId;

    public IconExploreHintView(Context context, int focusResId, int normalResId) {
        super(context);
        this.focusResId = focusResId;
        this.normalResId = normalResId;
        setGravity(Gravity.CENTER);
    }

    void initView(int count) {
        removeAllViews();
        // 3dp of margin on each side of every dot, so neighbouring dots sit 6dp apart.
        int margin = (int) (getResources().getDisplayMetrics().density * 3);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            addView(dot, lp);
        }
        // The first dot starts focused; in setCurrent an index with no matching dot leaves all
        // dots normal.
        setCurrent(0);
    }

    void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == current ? focusResId : normalResId);
        }
    }
}
