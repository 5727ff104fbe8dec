/*
 * A loaded native ad that the app draws with render and follows through its interaction listener,
 * set beforehand.
 */
package com.torrino.sjmsdk.ad;

import android.view.View;
import android.view.ViewGroup;

/**
 * A loaded native express ad; render draws it into the app's container.
 */
public abstract class SjmNativeAd {

    /**
     * Every callback except the close gets the ad's view.
     */
    public interface FeedFullVideoAdInteractionListener {
        void onRenderFail(View view, SjmAdError error);

        void onAdShow(View view, int type);

        void onSjmAdClose();

        void onAdClicked(View view, int type);

        void onRenderSuccess(View view, float width, float height);
    }

    public abstract void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener);

    public abstract void render(ViewGroup container);
}
