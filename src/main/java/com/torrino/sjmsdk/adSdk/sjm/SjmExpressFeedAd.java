/*
 * Loads full-video feed ads through the DSP client and hands them to the app wrapped as
 * SjmExpressFeedFullVideoAd items. Setting a page index starts the load, but the index itself is
 * not used, and each call asks the DSP provider for one ad. Loaded ads arrive in onAdLoaded, are
 * wrapped in Item and delivered as a list, while load errors go to the base class's onSjmAdError.
 * Each Item later renders into a container the app supplies and relays its render, click and show
 * callbacks to the interaction listener the app sets.
 */
package com.torrino.sjmsdk.adSdk.sjm;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torrino.sjmdsp.ad.SjmDspFeedFullVideoAd;
import com.torrino.sjmdsp.ad.SjmDspFeedFullVideoAdListener;
import com.torrino.sjmdsp.ad.SjmDspFeedFullVideoAdProvider;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.ad.assist.SjmDspSize;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.ad.express.SjmExpressFeedFullVideoAd;
import com.torrino.sjmsdk.ad.express.SjmExpressFeedFullVideoListener;
import com.torrino.sjmsdk.adcore.express.BaseAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-video feed ads of the SDK's own platform ("Sjm"), served by the DSP client; each page loads
 * one.
 */
public class SjmExpressFeedAd extends BaseAd implements SjmDspFeedFullVideoAdProvider.FeedFullVideoAdProviderListener {
    /**
     * Parent position id sent with each DSP request. It is read in setPageIndex, so set it before
     * paging.
     */
    public String parentPosId;

    public SjmExpressFeedAd(Activity activity, String posId, SjmSize size, SjmExpressFeedFullVideoListener listener) {
        super(activity, posId, size, listener);
    }

    @Override
    public void setPageIndex(int pageIndex) {
        SjmDspFeedFullVideoAdProvider provider = new SjmDspFeedFullVideoAdProvider(getActivity(), parentPosId, posId, this);
        // When no size is set, no size is passed to the provider.
        if (size != null) {
            provider.setAdSize(new SjmDspSize(size.getWidth(), size.getHeight()));
        }
        provider.loadAds(1);
    }

    @Override
    public void onAdLoaded(List<SjmDspFeedFullVideoAd> ads) {
        List<SjmExpressFeedFullVideoAd> list = new ArrayList<>();
        // Every DSP ad in the callback is wrapped, so an empty result reaches the app as an empty
        // list.
        for (SjmDspFeedFullVideoAd ad : ads) {
            list.add(new Item(ad));
        }
        listener.onSjmAdLoaded(list);
    }

    @Override
    public void onAdError(SjmDspAdError error) {
        onSjmAdError(new SjmAdError(error.getCode(), error.getMessage()));
    }

    /**
     * A DSP full-video feed ad handed to the app: rendering it puts its view in the container.
     */
    static class Item extends SjmExpressFeedFullVideoAd implements SjmDspFeedFullVideoAdListener {
        private final SjmDspFeedFullVideoAd ad;
        private FeedFullVideoAdInteractionListener listener;

        Item(SjmDspFeedFullVideoAd ad) {
            this.ad = ad;
        }

        @Override
        public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void render(ViewGroup container) {
            ad.setAdListener(this);
            ad.renderAd();
            // The ad view is attached right after renderAd and replaces whatever the container
            // held. The render result then arrives through the callbacks below.
            container.removeAllViews();
            container.addView(ad.getAdView());
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            if (listener != null) {
                listener.onRenderSuccess(view, width, height);
            }
        }

        @Override
        public void onAdError(View view, SjmDspAdError error) {
            if (listener != null) {
                listener.onRenderFail(view, new SjmAdError(error.getCode(), error.getMessage()));
            }
        }

        @Override
        public void onAdClicked(View view, int type) {
            if (listener != null) {
                listener.onAdClicked(view, type);
            }
        }

        @Override
        public void onAdShow(View view) {
            if (listener != null) {
                // The DSP show callback carries no type, so 0 is passed.
                listener.onAdShow(view, 0);
            }
        }
    }
}
