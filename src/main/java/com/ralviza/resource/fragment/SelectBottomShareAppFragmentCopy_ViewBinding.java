/*
 * Connects the five clickable views of the share sheet to the matching methods of its fragment,
 * and detaches them again in unbind. Each view is found under the root view, kept in a field here,
 * and given a debouncing listener that forwards the tap. The fragment receives no view fields.
 */
package com.ralviza.resource.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class SelectBottomShareAppFragmentCopy_ViewBinding implements Unbinder {
    private SelectBottomShareAppFragmentCopy target;

    /**
     * Held only so unbind can clear their listeners.
     */
    private View shareWxView;
    private View shareWxcView;
    private View saveQrcodeView;
    private View saveLinkView;
    private View layoutBottomShareView;

    @UiThread
    public SelectBottomShareAppFragmentCopy_ViewBinding(final SelectBottomShareAppFragmentCopy target, View source) {
        this.target = target;

        View view;
        // A missing id throws here, and the message names the method.
        view = Utils.findRequiredView(source, R.id.tv_share_wx, "method 'startShareWx'");
        shareWxView = view;
        // Rapid repeat taps are filtered, so a double tap does not start two shares.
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
        // Tapping this area dismisses the sheet.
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
        SelectBottomShareAppFragmentCopy target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each listener drops the view's reference to it, and the listener holds the
        // fragment.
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
