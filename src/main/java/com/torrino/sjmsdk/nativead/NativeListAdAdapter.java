/*
 * Creates a native list ad for a position id by building a platform-specific child from the
 * position's "NativeAd" config, and moves to another config's child when the current one reports
 * failure. The constructor validates the first config and reports the 999999 error when there is
 * none. onLoadFallback records tried platforms in requestedKeys and calls loadFallbackAd, which
 * loads the next config and passes the stored page index to the new child.
 */
package com.torrino.sjmsdk.nativead;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.adapter.PlatformSdkManager;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListListener;
import com.torrino.sjmsdk.adSdk.core.SjmRewardVideoAdAdapter.AdapterCallback;
import com.torrino.sjmsdk.adSdk.sjm.SjmNativeListAd;
import com.torrino.sjmsdk.adSdk.ks.KsNativeListAd;
import com.torrino.sjmsdk.adSdk.tgdt.GdtSdkManager;
import com.torrino.sjmsdk.adSdk.tgdt.natives.GdtNativeListAd;
import com.torrino.sjmsdk.adSdk.mtg.MtgNativeListAd;
import com.torrino.sjmsdk.adcore.ExtraConfigurable;
import com.torrino.sjmsdk.adcore.natives.BaseNativeListAd;
import com.torrino.sjmsdk.core.SjmCore;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;
import com.torrino.sjmsdk.core.config.SjmSdkConfig.AdConfig;
import com.torrino.sjmsdk.callback.NativeListCallback;

import java.util.HashSet;

import org.json.JSONObject;

public class NativeListAdAdapter extends BaseNativeListAd implements
        AdapterCallback, NativeListCallback {
    private BaseNativeListAd adapter;
    /**
     * Page last accepted by setPageIndex, starting at 1; loadFallbackAd passes it to the
     * replacement child.
     */
    int pageIndex = 1;
    /**
     * Set once a fallback runs out of configs and the error has reached the listener; nothing in
     * this class clears it.
     */
    boolean errorReported = false;
    HashSet<String> requestedKeys;
    public NativeListAdAdapter(Activity context, String posId,
                                         SjmNativeAdListListener l) {
        super(context, posId, l);
        if (requestedKeys==null){
            requestedKeys=new HashSet<>();
        }
        SjmCore.getInstance().registerPosId(posId);
        AdConfig adConfig = SjmSdkConfig.instance().getAdConfig(posId,
                "NativeAd");
        if (adConfig != null && adConfig.isValid()) {
            loadAd(adConfig,null);
        }else {
            notifyAdError(new SjmAdError(999999,"未找到广告位"));
        }
    }

    /**
     * The platform string must match exactly, and "gdt" and "GDT2" share the Gdt child. When this
     * is called from a fallback with no valid config, the passed error goes to the listener
     * directly instead of the 999999 error.
     */
    private void loadAd(AdConfig c,SjmAdError error) {
        if (c != null && c.isValid()) {
            Log.d("gdt", "nativead.adConfig.platform==" + c.platform+ c.adId);
            if (c.platform.equals("gdt")) {
                GdtSdkManager.init(getActivity(), "your_app_id", "your_app_key");
                adapter = new GdtNativeListAd(getActivity(), c.adId, listener);
            }else if (c.platform.equals("GDT2")) {
                GdtSdkManager.init(getActivity(), "your_app_id", "your_app_key");
                adapter = new GdtNativeListAd(getActivity(), c.adId, listener);
            } else if (c.platform.equals("ks")) {
                if(c.sdkVer==1){
                    PlatformSdkManager.initKsPlatforms(getActivity().getApplicationContext());
                }
                adapter = new KsNativeListAd(getActivity(), c.adId, listener);
            } else if (c.platform.equals("Sjm")) {
                adapter = new SjmNativeListAd(getActivity(), c.adId, listener);
            } else if (c.platform.equals("TT")) {
            }else if (c.platform.equals("MTG")) {
                // MTG also needs the "unitID" extra, which stays an empty string when extras are
                // null, the key is missing or reading throws.
                String nativeId="";
                try {
                    JSONObject extsa=c.extras;
                    if(extsa!=null){
                        nativeId=extsa.optString("unitID");
                    }
                }catch (Exception e){
                }
                adapter=new MtgNativeListAd(getActivity(),c.adId,nativeId,listener);
            }
            if(adapter!=null&&ExtraConfigurable.class.isAssignableFrom(adapter.getClass())){
                ((ExtraConfigurable) adapter).setExtraConfig(c.extras);
            }
            if (adapter != null) {
                adapter.setPlatform(c.platform,posId);
                adapter.setAdapterCallback(this);
                adapter.setSubAdapter(true);
                adapter.setWebBrower(c.webBrower==1);
            } else {
                Log.d("test", "SjmSplashAdApi.adapter == null");
            }
        }else {
            if (error != null) {//已经请求过一次
                errorReported = true;
                listener.onSjmAdError(error);
            } else {
                notifyAdError(new SjmAdError(999999,"未找到广告位"));
            }
        }
    }

    /**
     * Example: page 3 was set, a gdt child fails, and the lookup returns a ks config; the new ks
     * child then gets setPageIndex(3).
     */
    private void loadFallbackAd(String oldPlatform,String oldAdId,SjmAdError sjmAdError){
        AdConfig aConfig = SjmSdkConfig.instance()
                .getAdConfigLunXun(posId,"NativeAd",requestedKeys,oldAdId);
        loadAd(aConfig,sjmAdError);
        if (!errorReported) {
            if (adapter != null) {
                adapter.setPageIndex(pageIndex);
            }
        }
    }

    @Override
    public void setPageIndex(int pageIndex) {
        // The page is stored only while a child exists; before any child is built the call changes
        // nothing, and pageIndex keeps its previous value, which is 1 at first.
        if (adapter != null){
            this.pageIndex=pageIndex;
            adapter.setPageIndex(pageIndex);
        }
    }
    @Override
    public void onLoadFallback(String platform, String adId, SjmAdError error) {
        // Each platform can trigger one fallback; a repeated report from the same platform ends
        // with notifyAdError.
        if(!requestedKeys.contains(platform)){
            requestedKeys.add(platform);
            loadFallbackAd(platform,adId,error);
        }else {
            notifyAdError(error);
        }
    }
}
