/*
 * A PopupWindow that installs its own dismiss listener in the constructor and forwards each
 * dismissal to the listener passed in, skipping a null one.
 */
package com.ralviza.resource.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow that reports its dismissal to a DismissCallbackListener (may be null).
 */
public class AbstractPopupWindow extends PopupWindow {

    public AbstractPopupWindow(View contentView, int width, int height, final DismissCallbackListener listener) {
        super(contentView, width, height);
        // PopupWindow holds one dismiss listener, so a later setOnDismissListener call replaces
        // this forwarding.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public interface DismissCallbackListener {
        void onDismiss();
    }
}
