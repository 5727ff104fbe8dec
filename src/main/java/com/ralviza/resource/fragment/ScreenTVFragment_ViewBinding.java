/*
 * Connects a fragment's views to its fields and click handlers when it is built with the fragment
 * and its root view, and undoes that in unbind. The constructor looks up each required id under
 * the root view, stores typed views into the fragment's fields, and gives the clickable views a
 * debouncing listener that calls the matching fragment method. unbind later clears those fields
 * and listeners, and it may run only once.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.MarqueeTextviewNofocus;

public class ScreenTVFragment_ViewBinding implements Unbinder {
    private ScreenTVFragment target;

    /**
     * These are kept only so unbind can remove their click listeners; of the four, only iv_left is
     * also stored in a fragment field.
     */
    private View ivLeftView;
    private View ivRightView;
    private View tvChangeDeviceView;
    private View tvSelectPlayView;

    @UiThread
    public ScreenTVFragment_ViewBinding(final ScreenTVFragment target, View source) {
        this.target = target;

        View view;
        // A missing id makes this lookup throw, and the quoted description names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClickRefresh'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // The debouncing listener filters rapid repeat taps before it calls onClickRefresh on the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRefresh();
            }
        });
        // Lookup and cast happen in one call, so a view of another type fails here with an error
        // that names the field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvMovieName = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'tvMovieName'", MarqueeTextviewNofocus.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.layoutCenter = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'layoutCenter'", LinearLayout.class);
        // This view is bound only for its click; the fragment gets no field for it.
        view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClickFinish'");
        ivRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFinish();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_device, "method 'onClickChangeDevice'");
        tvChangeDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeDevice();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_play, "method 'onClickSelectVideo'");
        tvSelectPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSelectVideo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScreenTVFragment target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.layoutHeader = null;
        target.tvState = null;
        target.tvMovieName = null;
        target.tvTime = null;
        target.layoutCenter = null;

        // Removing each listener drops the view's reference to it, and the listener holds the
        // fragment.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;
        tvChangeDeviceView.setOnClickListener(null);
        tvChangeDeviceView = null;
        tvSelectPlayView.setOnClickListener(null);
        tvSelectPlayView = null;
    }
}
