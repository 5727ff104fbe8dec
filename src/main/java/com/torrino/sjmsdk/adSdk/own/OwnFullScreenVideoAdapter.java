/*
 * Loads and shows a full-screen video through the DSP client and relays the DSP callbacks to the
 * app's full-screen listener. Call loadAd before showAd, because showAd does nothing until loadAd
 * has built the DSP ad. Load errors and play errors are both converted to SjmAdError and passed to
 * the base class's onSjmAdError.
 */
package com.torrino.sjmsdk.adSdk.own;

import android.app.Activity;

import com.torrino.sjmdsp.ad.SjmDspFullVideoAd;
import com.torrino.sjmdsp.ad.SjmDspRewardVideoAdListener;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;
import com.torrino.sjmsdk.adcore.BaseFullScreenVideoAd;

/**
 * Full-screen video of the SDK's own platform ("Sjm"), served by the DSP client. It has no reward.
 */
public class OwnFullScreenVideoAdapter extends BaseFullScreenVideoAd implements SjmDspRewardVideoAdListener {
    private SjmDspFullVideoAd fullVideoAd;

    public OwnFullScreenVideoAdapter(Activity activity, String posId, SjmFullScreenVideoAdListener listener) {
        super(activity, posId, listener);
    }

    @Override
    public void loadAd() {
        // Each call builds a new DSP ad that replaces any earlier one, and the request carries
        // both parentPosId and posId.
        fullVideoAd = new SjmDspFullVideoAd(getActivity(), this, parentPosId, posId);
        fullVideoAd.requestAd();
    }

    @Override
    public void showAd() {
        if (fullVideoAd != null) {
            fullVideoAd.show();
        }
    }

    @Override
    public void onAdClick() {
        listener.onSjmAdClick();
    }

    @Override
    public void onAdClosed() {
        listener.onSjmAdClose();
    }

    @Override
    public void onAdError(SjmDspAdError error) {
        onSjmAdError(new SjmAdError(error.getCode(), error.getMessage()));
    }

    @Override
    public void onAdExposure() {
    }

    @Override
    public void onRewardReached(String info) {
    }

    @Override
    public void onVideoComplete() {
        listener.onSjmAdVideoComplete();
    }

    @Override
    public void onVideoPlayError(SjmDspAdError error) {
        onSjmAdError(new SjmAdError(error.getCode(), error.getMessage()));
    }

    @Override
    public void onAdLoaded() {
        listener.onSjmAdLoaded();
    }

    @Override
    public void onAdShown() {
        listener.onSjmAdShow();
    }

    @Override
    public void onVideoUrlReady(String videoUrl) {
    }
}
