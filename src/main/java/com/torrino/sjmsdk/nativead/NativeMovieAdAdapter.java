/*
 * Creates a native movie ad inside a given container for a position id. It builds a
 * platform-specific child from the position's config and replaces it with another config's child
 * when the current one reports failure. The container, auto-play and page settings are kept here
 * so that each replacement child is built in the same container and receives the same settings.
 * onLoadFallback tracks tried platforms, and loadFallbackAd loads the next config and refreshes
 * the new child unless the chain has ended in an error. refresh, pause and resume are forwarded to
 * the current child.
 */
package com.torrino.sjmsdk.nativead;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.torrino.sjmsdk.adapter.PlatformSdkManager;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeMoiveAdListener;
import com.torrino.sjmsdk.adSdk.core.SjmRewardVideoAdAdapter.AdapterCallback;
import com.torrino.sjmsdk.adSdk.ks.KsNativeMovieAd;
import com.torrino.sjmsdk.adSdk.tgdt.GdtSdkManager;
import com.torrino.sjmsdk.adSdk.tgdt.natives.GdtNativeMovieAd;
import com.torrino.sjmsdk.adcore.ExtraConfigurable;
import com.torrino.sjmsdk.adcore.natives.BaseNativeMovieAd;
import com.torrino.sjmsdk.core.SjmCore;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;
import com.torrino.sjmsdk.core.config.SjmSdkConfig.AdConfig;
import com.torrino.sjmsdk.callback.NativeMovieCallback;

import java.util.HashSet;

public class NativeMovieAdAdapter extends BaseNativeMovieAd implements AdapterCallback,NativeMovieCallback {
	private BaseNativeMovieAd adapter;
	/**
	 * Null means the caller never set auto-play, so loadAd leaves the child's own default alone;
	 * the same holds for pageIndexSetting.
	 */
	private Boolean autoPlaySetting;
	private Integer pageIndexSetting;
	/**
	 * Kept so that fallback children are created in the same container.
	 */
	ViewGroup container;
	boolean errorReported = false;
	HashSet<String> requestedKeys;
	public NativeMovieAdAdapter(final Activity activity, final ViewGroup container,
								String posId, SjmNativeMoiveAdListener listener) {
		super( activity,container,posId, listener);
		SjmCore.getInstance().registerPosId(posId);
		this.container = container;
		errorReported = false;
		if (requestedKeys==null){
			requestedKeys=new HashSet<>();
		}
		AdConfig adConfig = SjmSdkConfig.instance().getAdConfig(posId,"NativeAd");
		if (adConfig != null && adConfig.isValid()) {
			loadAd(adConfig,container,null);
		}else {
			notifyAdError(new  SjmAdError(999999,"未找到广告位"));
		}
	}
	private void loadAd(AdConfig c, ViewGroup container, SjmAdError error) {
		if (c != null && c.isValid()) {
			Log.d("gdt", "nativead.adConfig.platform==" + c.platform+ c.adId);
			// Cleared first, so a platform with no branch here leaves no child, rather than the
			// previous child staying in place.
			adapter = null;
			if (c.platform.equals("gdt")) {
				GdtSdkManager.init(getActivity(), "your_app_id", "your_app_key");
				adapter = new GdtNativeMovieAd(getActivity(),container,c.adId, listener);
			}else if (c.platform.equals("GDT2")) {
				GdtSdkManager.init(getActivity(), "your_app_id", "your_app_key");
				adapter = new GdtNativeMovieAd(getActivity(),container,c.adId, listener);
			} else if (c.platform.equals("ks")) {
				if(c.sdkVer==1){
					PlatformSdkManager.initKsPlatforms(getActivity().getApplicationContext());
				}
				adapter = new KsNativeMovieAd(getActivity(),container,c.adId, listener);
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
				adapter.setWebBrower(c.webBrower==1);
				// Settings given before this child existed are applied now, so a fallback child
				// matches what the caller last set.
				if (autoPlaySetting!=null){
					adapter.setAutoPlay(autoPlaySetting);
				}
				if (pageIndexSetting!=null){
					adapter.setPageIndex(pageIndexSetting);
				}
			} else {
				Log.d("test", "SjmSplashAdApi.adapter == null");
			}
		}else {
			// A non-null error means a fallback found no valid config; that error goes to the
			// listener, and errorReported stops loadFallbackAd from refreshing.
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

	private void loadFallbackAd(String oldPlatform,String oldAdId,SjmAdError sjmAdError){
		AdConfig aConfig = SjmSdkConfig.instance()
				.getAdConfigLunXun(posId,"NativeAd",requestedKeys,oldAdId);
		loadAd(aConfig,container,sjmAdError);
		if (!errorReported) {
			if(adapter!=null){
				adapter.refresh();
			}
		}
	}
	@Override
	public void setAutoPlay(boolean autoPlay) {
		// The value is kept here and passed to the current child. loadAd passes it to
		// a later child.
		super.setAutoPlay(autoPlay);
		autoPlaySetting = autoPlay;
		if (adapter!=null){
			adapter.setAutoPlay(autoPlay);
		}
	}

	@Override
	public void setPageIndex(int pageIndex) {
		// The page is kept here and passed to the current child. loadAd passes it to
		// a later child.
		super.setPageIndex(pageIndex);
		pageIndexSetting = pageIndex;
		if (adapter!=null){
			adapter.setPageIndex(pageIndex);
		}
	}

	@Override
	public void pause() {
		if (adapter!=null){
			adapter.pause();
		}
	}

	@Override
	public void resume() {
		if (adapter!=null){
			adapter.resume();
		}
	}

	@Override
	public void onLoadFallback(String platform, String adId, SjmAdError error) {
		// Example: a ks child fails, so "ks" is recorded and a gdt config is loaded; a later
		// failure from ks or gdt ends with notifyAdError and no further lookup.
		if(!requestedKeys.contains(platform)){
			requestedKeys.add(platform);
			loadFallbackAd(platform,adId,error);
		}else {
			notifyAdError(error);
		}
	}
}
