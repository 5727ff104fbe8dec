/*
 * Callback contract through which a reward-video ad reports loading, showing, exposure, clicks,
 * playback completion or failure, the reward and closing.
 */
package com.torrino.sjmdsp.ad;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

public interface SjmDspRewardVideoAdListener {

	public void onAdClick();

	public void onAdClosed();

	public void onAdError(SjmDspAdError error);

	public void onAdExposure();

	public void onRewardReached(String info);

	public void onVideoComplete();

	public void onVideoPlayError(SjmDspAdError error);

	public void onAdLoaded();

	public void onAdShown();

	public void onVideoUrlReady(String videoUrl);

}
