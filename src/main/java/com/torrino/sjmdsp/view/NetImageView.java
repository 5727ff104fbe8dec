/*
 * Hands the URL to the xUtils image manager, which fetches the picture and sets it on this view.
 */
package com.torrino.sjmdsp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.xutils.x;

/**
 * ImageView that loads its picture from a URL.
 */
public class NetImageView extends ImageView {

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url) {
        x.image().bind(this, url);
    }
}
