/*
 * Connects the five clickable views of the share sheet to the fragment's share, copy and dismiss
 * methods, and removes those listeners in unbind. Each view is found under the root view, kept in
 * a field here, and given a debouncing listener that calls the fragment. No views are stored on
 * the fragment itself.
 */
package com.ralviza.resource.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class SelectBottomShareAppFragment_ViewBinding implements Unbinder {
    private SelectBottomShareAppFragment target;

    /**
     * These fields exist only so unbind can reach the views and clear their listeners.
     */
    private View shareWxView;
    private View shareWxcView;
    private View saveQrcodeView;
    private View saveLinkView;
    private View layoutBottomShareView;

    @UiThread
    public SelectBottomShareAppFragment_ViewBinding(final SelectBottomShareAppFragment target, View source) {
        this.target = target;

        View view;
        // A missing id throws at this point, with the quoted method name in the error.
        view = Utils.findRequiredView(source, R.id.tv_share_wx, "method 'startShareWx'");
        shareWxView = view;
        // Quick repeat taps are filtered out, so a double tap does not start two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startShareWx();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_wxc, "method 'startShareWxc'");
        shareWxcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startShareWxc();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save_qrcode, "method 'startShareQr'");
        saveQrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startShareQr();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save_link, "method 'startShareLink'");
        saveLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startShareLink();
            }
        });
        // A tap on this area closes the sheet.
        view = Utils.findRequiredView(source, R.id.layout_bottom_share, "method 'onClickDismiss'");
        layoutBottomShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDismiss();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectBottomShareAppFragment target = this.target;
        // A second unbind fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners breaks the link from each view to the fragment that the listeners
        // hold.
        shareWxView.setOnClickListener(null);
        shareWxView = null;
        shareWxcView.setOnClickListener(null);
        shareWxcView = null;
        saveQrcodeView.setOnClickListener(null);
        saveQrcodeView = null;
        saveLinkView.setOnClickListener(null);
        saveLinkView = null;
        layoutBottomShareView.setOnClickListener(null);
        layoutBottomShareView = null;
    }
}
