/*
 * Creates one platform-specific express feed full-video ad for a position id from the position's
 * config, and switches to another config when the current child reports failure. The constructor
 * registers the position and calls loadAd with the first config, and loadAd builds the child and
 * wires it to this object. onLoadFallback records each failing platform in requestedKeys and calls
 * loadFallbackAd, which loads another config and reapplies the stored page index. Page index and
 * ad lists are forwarded to whichever child is current.
 */
package com.torrino.sjmsdk.expressfeed;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.adapter.PlatformSdkManager;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.ad.express.SjmExpressFeedFullVideoAd;
import com.torrino.sjmsdk.ad.express.SjmExpressFeedFullVideoListener;
import com.torrino.sjmsdk.adSdk.core.SjmRewardVideoAdAdapter.AdapterCallback;
import com.torrino.sjmsdk.adSdk.ks.KsExpressFeedAd;
import com.torrino.sjmsdk.adSdk.tgdt.GdtSdkManager;
import com.torrino.sjmsdk.adSdk.tgdt.natives.GdtExpressFeedAd;
import com.torrino.sjmsdk.adSdk.ttt.express.TtExpressFeedAd;
import com.torrino.sjmsdk.adSdk.ttt.TtSdkManager;
import com.torrino.sjmsdk.adSdk.sjm.SjmExpressFeedAd;
import com.torrino.sjmsdk.adcore.ExtraConfigurable;
import com.torrino.sjmsdk.adcore.express.BaseAd;
import com.torrino.sjmsdk.core.SjmCore;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;
import com.torrino.sjmsdk.core.config.SjmSdkConfig.AdConfig;
import com.torrino.sjmsdk.callback.ExpressFeedCallback;

import java.util.HashSet;
import java.util.List;

public class ExpressFeedFullVideoAdapter extends BaseAd implements
        AdapterCallback , ExpressFeedCallback {
    /**
     * Current child doing the platform work; it is replaced on each fallback and stays null until
     * some config matches a platform.
     */
    BaseAd adapter;
    int pageIndex = 1;
    /**
     * Platforms that have already triggered a fallback; a platform reported again ends the chain
     * with an error instead of another lookup.
     */
    HashSet<String> requestedKeys;
    /**
     * Set when a fallback finds no valid config and the error has gone to the listener; nothing in
     * this class clears it again.
     */
    boolean errorReported = false;
    public ExpressFeedFullVideoAdapter(Activity context, String posId,
                                       SjmSize size,
                                       SjmExpressFeedFullVideoListener l) {
        super(context, posId, size, l);
        if (requestedKeys==null){
            requestedKeys=new HashSet<>();
        }
        SjmCore.getInstance().registerPosId(posId);
        loadAd(SjmSdkConfig.instance().getAdConfig(posId, "ExpressFullVideoFeed"),null);
    }
    /**
     * Platform strings are compared case-sensitively, so "gdt" and "GDT2" both give a Gdt child
     * while "GDT" matches nothing. A non-null error marks a fallback attempt: with no valid
     * config, that error goes straight to the listener instead of the 999999 error.
     */
    private void loadAd(AdConfig config,SjmAdError error) {
        if (config != null && config.isValid()) {
            Log.d("test", "SjmExpressFullVideoFeed2.gdt.adConfig.adID="
                    + config.adId);
            if (config.platform.equals("gdt")) {
                GdtSdkManager.init(getActivity(), "your_app_id", "your_app_key");
                adapter = new GdtExpressFeedAd(getActivity(), config.adId, size, listener);
            } else if (config.platform.equals("GDT2")) {
                GdtSdkManager.init(getActivity(), "your_app_id", "your_app_key");
                adapter = new GdtExpressFeedAd(getActivity(), config.adId, size, listener);
            } else if (config.platform.equals("TT")) {
                TtSdkManager.init(getActivity(), "your_app_id", "your_app_key");
                adapter = new TtExpressFeedAd(getActivity(), config.adId, size, listener);
            }  else if (config.platform.equals("Sjm")) {
                adapter = new SjmExpressFeedAd(getActivity(), config.adId, size, listener);
                ((SjmExpressFeedAd) adapter).parentPosId=posId;
            }else if (config.platform.equals("ks")) {
                // Only sdkVer 1 initialises the ks platforms before a ks ad is built.
                if(config.sdkVer==1){
                    PlatformSdkManager.initKsPlatforms(getActivity().getApplicationContext());
                }
                adapter = new KsExpressFeedAd(getActivity(), config.adId, size, listener);
            }
            if(adapter!=null&&ExtraConfigurable.class.isAssignableFrom(adapter.getClass())){
                ((ExtraConfigurable) adapter).setExtraConfig(config.extras);
            }
            if (adapter != null) {
                adapter.setPlatform(config.platform,posId);
                adapter.setAdOption(config.adOption);
                adapter.setAdapterCallback(this);
                adapter.setSubAdapter(true);
                // Only a config value of exactly 1 turns the browser flag on; every other number
                // gives false.
                adapter.setWebBrower(config.webBrower==1);
            } else {
                Log.d("test", "SjmSplashAdApi.adapter == null");
            }
        }else {
            if (error != null) {//已经请求过一次
                errorReported = true;
                listener.onSjmAdError(error);
            } else {
                onSjmAdError(new SjmAdError(999999, "未找到广告位"));
            }
        }
    }
    /**
     * Passes requestedKeys and the failed ad id to the lookup so it can choose another entry, then
     * pushes the stored page index so the new child starts on the same page.
     */
    private void loadFallbackAd(String oldPlatform,String oldAdId,SjmAdError sjmAdError){
        AdConfig aConfig = SjmSdkConfig.instance()
                .getAdConfigLunXun(posId,"ExpressFullVideoFeed",requestedKeys,oldAdId);
        loadAd(aConfig,sjmAdError);
        if (!errorReported) {
            setPageIndex(pageIndex);
        }
    }

    @Override
    public void reset() {
        this.setPageIndex(1);
    }
    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex=pageIndex;
        if(adapter!=null){
            adapter.setPageIndex(pageIndex);
        }
    }

    @Override
    public void onLoadFallback(String platform, String adId, SjmAdError error) {
        if(!requestedKeys.contains(platform)){
            requestedKeys.add(platform);
            loadFallbackAd(platform,adId,error);
            if (!errorReported) {
                this.setPageIndex(pageIndex);
            }
        }else {
            onSjmAdError(error);
        }
    }

    @Override
    public void setAds(List<SjmExpressFeedFullVideoAd> adList) {
        if(adapter!=null){
            adapter.setAds(adList);
        }
    }

}
