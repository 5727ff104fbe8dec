/*
 * Creates a native ad for a position id by building a platform-specific child from the position's
 * config, and replaces that child with another config's child when it reports failure. The
 * constructor checks the first config itself and reports the 999999 error when the config is
 * missing or invalid. onLoadFallback tracks tried platforms in requestedKeys, and loadFallbackAd
 * fetches another config and refreshes the new child unless the chain has ended in an error.
 * refresh is forwarded to the current child.
 */
package com.torrino.sjmsdk.nativead;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.adapter.PlatformSdkManager;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListener;
import com.torrino.sjmsdk.adSdk.core.SjmRewardVideoAdAdapter.AdapterCallback;
import com.torrino.sjmsdk.adSdk.sjm.SjmNativeAd2;
import com.torrino.sjmsdk.adSdk.ks.KsNativeAd;
import com.torrino.sjmsdk.adSdk.tgdt.GdtSdkManager;
import com.torrino.sjmsdk.adSdk.tgdt.natives.GdtNativeAd;
import com.torrino.sjmsdk.adSdk.ttt.natives.TtNativeAd;
import com.torrino.sjmsdk.adSdk.yky.YkyNativeAd;
import com.torrino.sjmsdk.adSdk.mtg.MtgNativeAd;
import com.torrino.sjmsdk.adcore.ExtraConfigurable;
import com.torrino.sjmsdk.adcore.natives.BaseNativeAd;
import com.torrino.sjmsdk.core.SjmCore;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;
import com.torrino.sjmsdk.core.config.SjmSdkConfig.AdConfig;
import com.torrino.sjmsdk.callback.NativeAdCallback;

import java.util.HashSet;

import org.json.JSONObject;

public class NativeAdAdapter extends BaseNativeAd implements AdapterCallback,NativeAdCallback {
	/**
	 * Current platform child; it stays null until a config matches one of the platforms in loadAd.
	 */
	private BaseNativeAd adapter;
	HashSet<String> requestedKeys;
    boolean errorReported = false;
	public NativeAdAdapter(final Activity activity,String posId, SjmNativeAdListener listener) {
		super(activity,posId,listener);
		if (requestedKeys==null){
			requestedKeys=new HashSet<>();
		}
		SjmCore.getInstance().registerPosId(posId);
		AdConfig adConfig = SjmSdkConfig.instance().getAdConfig(posId,"NativeAd");
		if (adConfig != null && adConfig.isValid()) {
			loadAd(adConfig,null);
		}else {
			notifyAdError(new  SjmAdError(999999,"未找到广告位"));
		}
	}

	/**
	 * With a non-null error this is a fallback attempt: a missing or invalid config sends that
	 * error to the listener and sets errorReported, which stops loadFallbackAd from refreshing.
	 */
	private void loadAd(AdConfig c,SjmAdError error) {
		if (c != null && c.isValid()) {
			Log.d("gdt", "nativead.adConfig.platform==" + c.platform+ c.adId);
			if (c.platform.equals("gdt")) {
				GdtSdkManager.init(getActivity(), "your_app_id", "your_app_key");
				adapter = new GdtNativeAd(getActivity(), c.adId, listener);
			}else if (c.platform.equals("GDT2")) {
				GdtSdkManager.init(getActivity(), "your_app_id", "your_app_key");
				adapter = new GdtNativeAd(getActivity(), c.adId, listener);
			} else if (c.platform.equals("ks")) {
				if(c.sdkVer==1){
					PlatformSdkManager.initKsPlatforms(getActivity().getApplicationContext());
				}
				adapter = new KsNativeAd(getActivity(), c.adId, listener);
			} else if (c.platform.equals("Sjm")) {
				adapter = new SjmNativeAd2(getActivity(), c.adId, listener);
			} else if (c.platform.equals("TT")) {
				adapter = new TtNativeAd(getActivity(), c.adId, listener);
			}  else if (c.platform.equals("yky")) {
				adapter = new YkyNativeAd(getActivity(), c.adId, listener);
			}  else if (c.platform.equals("MTG")) {
				// MTG needs a second id read from the "unitID" extra; optString yields an empty
				// string when the key is absent, and nativeId also stays empty when extras are
				// null or reading throws.
				String nativeId="";
				try {
					JSONObject extsa=c.extras;
					if(extsa!=null){
						nativeId=extsa.optString("unitID");
					}
				}catch (Exception e){
				}
				adapter=new MtgNativeAd(getActivity(),c.adId,nativeId,listener);
			} else if (c.platform.equals("TT")) {
			}
			if(adapter!=null&&ExtraConfigurable.class.isAssignableFrom(adapter.getClass())){
				((ExtraConfigurable) adapter).setExtraConfig(c.extras);
			}
			if (adapter != null) {
				adapter.setPlatform(c.platform,posId);
				adapter.setAdOption(c.adOption);
				adapter.setAdapterCallback(this);
				adapter.setSubAdapter(true);
				// Any value other than 1 leaves the browser flag off.
				adapter.setWebBrower(c.webBrower==1);
			} else {
				Log.d("test", "SjmSplashAdApi.adapter == null");
			}
		}else {
			if (error != null) {//已经请求过一次
				errorReported = true;
				listener.onSjmAdError(error);
			} else {
				notifyAdError(new  SjmAdError(999999,"未找到广告位"));
			}
		}
	}

	@Override
	public void refresh() {
		if (adapter!=null){
			adapter.refresh();
		}
	}


	/**
	 * The new child is refreshed only when a valid config was found; otherwise loadAd has already
	 * reported the error to the listener.
	 */
	private void loadFallbackAd(String oldPlatform,String oldAdId,SjmAdError sjmAdError){
		AdConfig aConfig = SjmSdkConfig.instance()
				.getAdConfigLunXun(posId,"NativeAd",requestedKeys,oldAdId);
		loadAd(aConfig,sjmAdError);
		if (!errorReported) {
			if(adapter!=null){
				adapter.refresh();
			}
		}
	}
	@Override
	public void onLoadFallback(String platform, String adId, SjmAdError error) {
		// A platform is recorded before its fallback runs, so a second failure from it goes to
		// notifyAdError rather than into another lookup.
		if(!requestedKeys.contains(platform)){
			requestedKeys.add(platform);
			loadFallbackAd(platform,adId,error);
		}else {
			notifyAdError(error);
		}
	}
}
