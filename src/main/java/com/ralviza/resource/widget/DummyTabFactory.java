/*
 * Returns a fresh, blank View with zero minimum size for every tag, so TabHost gets a content view
 * that takes no space; the tag itself is ignored.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * 底部Tab只做指示，内容由ViewPager显示，这里返回一个空的0大小View
 */
public class DummyTabFactory implements TabHost.TabContentFactory {
    private final Context context;

    public DummyTabFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        View v = new View(context);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }
}
