/*
 * A clickable text span that forwards taps to a listener and passes it the clicked widget. The url
 * given to the constructor is kept but is not handed on by onClick.
 */
package com.ralviza.resource.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

public class CustomClickUrlSpan extends ClickableSpan {

    private String url;
    private OnLinkClickListener listener;

    public CustomClickUrlSpan(String url,OnLinkClickListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener, a tap on the span does nothing.
        if(listener != null){
            listener.onLinkClick(widget);
        }
    }

    public interface OnLinkClickListener {
        void onLinkClick(View view);
    }

}
