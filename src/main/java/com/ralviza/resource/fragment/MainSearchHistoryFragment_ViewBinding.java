/*
 * Connects MainSearchHistoryFragment to its layout. The constructor looks up each annotated view
 * by id and stores it in the matching field, and unbind clears them again. A required lookup fails
 * with an exception naming the field when the view is missing or has another type. The delete icon
 * also gets a debouncing click listener that calls onClickClear, and the icon is kept so unbind
 * can remove that listener.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MainSearchHistoryFragment_ViewBinding implements Unbinder {
    private MainSearchHistoryFragment target;

    /**
     * Kept only so unbind can detach the click listener it set.
     */
    private View ivDelView;

    @UiThread
    public MainSearchHistoryFragment_ViewBinding(final MainSearchHistoryFragment target, View source) {
        this.target = target;

        target.layoutHistoryTitle = Utils.findRequiredViewAsType(source, R.id.layout_history_title, "field 'layoutHistoryTitle'", RelativeLayout.class);
        target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layoutTag'", TagFlowLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'recycleView'", RecyclerView.class);
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", FrameLayout.class);
        View view;
        // One lookup serves both the field and the click handler, so a missing view reports both
        // names.
        view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClickClear'");
        target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);

        ivDelView = view;
        // Repeated taps in quick succession are filtered by the debouncing listener before
        // onClickClear runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClear();

            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainSearchHistoryFragment target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layoutHistoryTitle = null;
        target.layoutTag = null;
        target.recycleView = null;
        target.layoutAd = null;
        target.ivDel = null;
        // Removing the listener drops the last reference from the icon back to the fragment.
        ivDelView.setOnClickListener(null);
        ivDelView=null;
    }
}
