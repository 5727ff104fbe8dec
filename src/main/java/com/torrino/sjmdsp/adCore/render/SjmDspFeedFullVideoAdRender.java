/*
 * Renders a feed video ad by inflating an AdFeedFullVideoView once, binding the ad data to it and
 * registering itself as the view's internal listener. The view's state is set from the handler's
 * target URL when the view is created, and again whenever onUrlChanged reports a new URL. Clicks
 * reported by the view go through the shared handleClick path.
 */
package com.torrino.sjmdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.ad.SjmDspFeedFullVideoAd;
import com.torrino.sjmdsp.ad.SjmDspFeedFullVideoAdListener;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.view.AdFeedFullVideoView;

import java.lang.ref.WeakReference;

public class SjmDspFeedFullVideoAdRender extends SjmDspAdRender implements AdFeedFullVideoView.InternalListener {
    protected WeakReference<SjmDspFeedFullVideoAd> adRef;
    AdFeedFullVideoView adView;
    SjmDspFeedFullVideoAdListener listener;

    public SjmDspFeedFullVideoAdRender(SjmDspAdItemData adItemData, WeakReference<Activity> activity, WeakReference<SjmDspFeedFullVideoAd> adRef, SjmDspFeedFullVideoAdListener listener) {
        super(adItemData, activity);
        this.adRef = adRef;
        this.listener = listener;
    }

    @Override
    public void createView(Context context) {
        // Inflation and binding happen only on the first call; later calls reuse the same view and
        // only refresh its state.
        if (this.adView == null) {
            this.adView = (AdFeedFullVideoView) LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_feed_full_video_view, null);
            this.adView.initView();
            this.adView.setInternalListener(this);
            this.adView.bindData(getActivity(), adItemData);
        }
        // Without a handler the view keeps its initial state until onUrlChanged supplies a URL.
        if (this.handler != null) {
            this.adView.setState(this.handler.getTargetUrl());
        }
    }

    @Override
    public void onUrlChanged(String url) {
        // URL changes that arrive before createView has built the view are dropped rather than
        // stored.
        if (this.adView != null) {
            this.adView.setState(url);
        }
    }

    @Override
    public View getView() {
        return this.adView;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPlayProgress(int progress) {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onError(SjmDspAdError error) {

    }

    /**
     * The view calls this through InternalListener, not through the View.OnClickListener onClick
     * above.
     */
    @Override
    public void onAdClick() {
        handleClick();
    }
}
