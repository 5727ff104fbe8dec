/*
 * Callback contract for splash ads; SjmDspSplashAd's notify helpers relay load, error, exposure,
 * tick, skip, dismiss and close through it.
 */
package com.torrino.sjmdsp.ad;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

public interface SjmDspSplashAdListener {
	abstract void onAdExposure();

	abstract void onAdTick();

	abstract void onAdDismissed();

	abstract void onAdClick();
	
	abstract void onAdClosed();

	abstract void onAdLoaded();

	abstract void onAdError(SjmDspAdError error);

	abstract void onAdSkipped();
}
