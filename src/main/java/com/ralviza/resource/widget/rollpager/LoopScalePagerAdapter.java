/*
 * A loop adapter built from a RollScalePagerView; apart from that constructor type it adds nothing
 * to LoopPagerAdapter.
 */
package com.ralviza.resource.widget.rollpager;

/**
 * RollScalePagerView 使用的循环Adapter
 */
public abstract class LoopScalePagerAdapter extends LoopPagerAdapter {

    public LoopScalePagerAdapter(RollScalePagerView viewPager) {
        super(viewPager);
    }
}
