package com.ralviza.resource.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Robolectric's own TabHost shadow keeps tabs in a list of its own and never adds their indicators to the
 *  TabWidget; these empty shadows replace it and its TabSpec shadow, so TabHost runs its real code as on a device. */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class ShadowRealTabSpec {
    }
}
