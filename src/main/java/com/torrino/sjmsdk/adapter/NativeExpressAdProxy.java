/*
 * Wraps one platform-specific native express ad adapter that renders into a caller-supplied
 * container, and exposes it as a single NativeExpressAdAdapter. The constructor registers the
 * position, reads its config and builds the adapter in loadAdapter. loadAd, setMute and setAdSize
 * forward to the current adapter. A failed unit reported to onUnitFailed is recorded, and
 * loadNextAdapter picks another config that skips recorded units, rebuilds the adapter, reapplies
 * the saved size and loads again. The flag that allows the reload is reset on each rotation step
 * and cleared when no usable config remains.
 */
package com.torrino.sjmsdk.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.adSdk.bd.BdNativeExpressAdAdapter;
import com.torrino.sjmsdk.adSdk.core.SjmRewardVideoAdAdapter;
import com.torrino.sjmsdk.adSdk.csjbd.CsjBdNativeExpressAdAdapter;
import com.torrino.sjmsdk.adSdk.ks.KsNativeExpressAdAdapter;
import com.torrino.sjmsdk.adSdk.mtg.MtgNativeExpressAdAdapter;
import com.torrino.sjmsdk.adSdk.sjm.SjmNativeExpressAdAdapter;
import com.torrino.sjmsdk.adSdk.tgdt.GdtSdkManager;
import com.torrino.sjmsdk.adSdk.ttt.TtNativeExpressAdAdapter;
import com.torrino.sjmsdk.adSdk.ttt.TtSdkManager;
import com.torrino.sjmsdk.adSdk.ww.WwNativeExpressAdAdapter;
import com.torrino.sjmsdk.adSdk.yky.YkyNativeExpressAdAdapter;
import com.torrino.sjmsdk.adSdk.yx.YxNativeExpressAdAdapter;
import com.torrino.sjmsdk.adcore.ExtraConfigurable;
import com.torrino.sjmsdk.adcore.NativeExpressAdAdapter;
import com.torrino.sjmsdk.core.AdPositionRegistry;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

public class NativeExpressAdProxy extends NativeExpressAdAdapter implements
        SjmRewardVideoAdAdapter.AdapterCallback {
    /**
     * The adapter currently wrapped, replaced whenever loadAdapter matches a platform.
     */
    private NativeExpressAdAdapter adapter;
    /**
     * Last size set by the caller, reapplied by loadNextAdapter to each fallback adapter.
     */
    SjmSize size;
    /**
     * Set to true at the start of each rotation step; loadAdapter clears it when no usable config
     * is left.
     */
    boolean canFallback = true;
    /**
     * Unit ids that already failed, used both to skip them in the rotation lookup and to stop a
     * second rotation for the same id.
     */
    HashSet<String> triedUnitIds;

    // Falls back to the next unit once per failed unit id, otherwise reports the error
    @Override
    public void onUnitFailed(String adUintId,String platform, SjmAdError adError) {
        // A first failure of a unit triggers a rotation; a repeat report for the same id sends the
        // error to onSjmAdError.
        if (!triedUnitIds.contains(adUintId)) {
            Log.d("test","test1111");
            triedUnitIds.add(adUintId);
            loadNextAdapter(adUintId,platform,adError);

        } else {
            Log.d("test","test2222");
            onSjmAdError(adError);
        }
    }

    /**
     * The container passed here is handed on to every platform adapter as adContainer.
     */
    public NativeExpressAdProxy(Activity activity, String posId, SjmNativeExpressAdListener listener, ViewGroup container) {
        super(activity, posId, listener, container);
        if (triedUnitIds == null) {
            triedUnitIds = new HashSet<>();
        }
        AdPositionRegistry.getInstance().add(posId);
        SjmSdkConfig.AdConfig adConfig = SjmSdkConfig.instance().getAdConfig(posId, adType);
        loadAdapter(adConfig,null);
    }


    /**
     * Builds the adapter for adConfig.platform, gives it params, platform info, priority, this
     * proxy as callback, the proxied flag and the enabled flag. If nothing is built, the listener
     * gets adError when one is in hand, otherwise the 999999 error. A missing or invalid config
     * with adError in hand marks the rotation as exhausted.
     */
    private void loadAdapter(SjmSdkConfig.AdConfig adConfig,SjmAdError adError) {
        if (adConfig != null && adConfig.isValid()) {
            if (adConfig.platform.equals("gdt")) {//广点通
                Log.d("test", "SjmNativeExpressAdApi.gdt=" + adConfig.adId + ",interfaceType = " + adConfig.interfaceType);
                // The GDT SDK is initialized each time a gdt config is chosen, before the
                // interfaceType check, so it runs even when type 2 builds no adapter.
                GdtSdkManager.init(getActivity(), "YOUR_APP_ID", "YOUR_APP_KEY");
                if (adConfig.interfaceType!=2){
                    this.adapter = new com.torrino.sjmsdk.adSdk.tgdt.GdtNativeExpressAdAdapter(getActivity(), adConfig.adId, adListener, adContainer);
                }

            } else if (adConfig.platform.equals("GDT2")) {//广点通
                Log.d("test", "SjmNativeExpressAdApi.GDT2=" + adConfig.adId + ",interfaceType = " + adConfig.interfaceType);
                GdtSdkManager.init(getActivity(), "YOUR_APP_ID", "YOUR_APP_KEY");
                if (adConfig.interfaceType!=2){
                    this.adapter = new com.torrino.sjmsdk.adSdk.tgdt.GdtNativeExpressAdAdapter(getActivity(), adConfig.adId, adListener, adContainer);
                }
            } else if (adConfig.platform.equals("ks")) {//快手
                Log.d("test", "SjmNativeExpressAdApi.ks=" + adConfig.adId);
                if (adConfig.initPlatformFlag == 1) {
                    PlatformSdkManager.initKsPlatforms(getActivity().getApplicationContext());
                }
                this.adapter = new KsNativeExpressAdAdapter(getActivity(), adConfig.adId, adListener, adContainer);
            } else if (adConfig.platform.equals("TT")) {//头条
                Log.d("test", "SjmNativeExpressAdApi.tt=" + adConfig.adId);
                TtSdkManager.init(getActivity(), "YOUR_APP_ID", "YOUR_APP_KEY");
                this.adapter = new TtNativeExpressAdAdapter(getActivity(), adConfig.adId, adListener, adContainer);
            } else if (adConfig.platform.equals("csjbd")) {
                Log.d("test", "SjmNativeExpressAdApi.csjbd=" + adConfig.adId);
                this.adapter = new CsjBdNativeExpressAdAdapter(getActivity(), adConfig.adId, adListener, adContainer);
            } else if (adConfig.platform.equals("sigbd")) {
                Log.d("test", "SjmNativeExpressAdApi.sigbd=" + adConfig.adId);
                this.adapter = new com.torrino.sjmsdk.adSdk.sigbd.SigBdNativeExpressAdAdapter(getActivity(), adConfig.adId, adListener, adContainer);
            } else if (adConfig.platform.equals("Sjm")) {
                Log.d("test", "SjmNativeExpressAdApi.Sjm=" + adConfig.adId);
                // load_type defaults to 0. getInt throws when the key is missing or not numeric,
                // the catch keeps the 0, and params {"load_type":1} give 1.
                int load_type = 0;
                try {
                    JSONObject extra = adConfig.params;
                    if (extra != null) {
                        load_type = extra.getInt("load_type");
                    }
                } catch (Exception e) {
                }
                this.adapter = new SjmNativeExpressAdAdapter(getActivity(), adConfig.adId, adListener, adContainer, load_type);
                // sjmPosId is set only for the Sjm platform.
                sjmPosId = posId;
            } else if (adConfig.platform.equals("BD")) {//百度
                Log.d("test", "SjmNativeExpressAdApi.bd=" + adConfig.adId);
                this.adapter = new BdNativeExpressAdAdapter(getActivity(), adConfig.adId, adListener, adContainer);
            } else if (adConfig.platform.equals("ww")) {
                Log.d("test", "SjmNativeExpressAdApi.ww=" + adConfig.adId);
                this.adapter = new WwNativeExpressAdAdapter(getActivity(), adConfig.adId, adListener, adContainer);
            } else if (adConfig.platform.equals("yx")) {
                Log.d("test", "SjmNativeExpressAdApi.yx=" + adConfig.adId);
                this.adapter = new YxNativeExpressAdAdapter(getActivity(), adConfig.adId, adListener, adContainer);
            }else if (adConfig.platform.equals("MTG")) {
                String appId = "";
                try {
                    JSONObject extra = adConfig.params;
                    if (extra != null) {
                        // optString returns an empty string when the key is missing, so appId is
                        // "" whether the params object or the key is absent.
                        appId = extra.optString("unitID");
                    }
                } catch (Exception e) {
                }
                this.adapter = new MtgNativeExpressAdAdapter(getActivity(), adConfig.adId, appId, adListener, adContainer);
            }
            else if (adConfig.platform.equals("yky")) {
                Log.d("test", "SjmNativeExpressAdApi.yky=" + adConfig.adId);
                if (adConfig.initPlatformFlag == 1) {
                    PlatformSdkManager.initYkyPlatforms(getActivity().getApplicationContext());
                }
                this.adapter = new YkyNativeExpressAdAdapter(getActivity(), adConfig.adId, adListener, adContainer);
            }
            // Only adapters implementing ExtraConfigurable receive the params through
            // setExtraConfig.
            if (this.adapter != null && ExtraConfigurable.class.isAssignableFrom(this.adapter.getClass())) {
                ((ExtraConfigurable) this.adapter).setExtraConfig(adConfig.params);
            }
            if (this.adapter != null) {
                this.adapter.setPlatformInfo(adConfig.platform, posId);
                this.adapter.setPriority(adConfig.priority);
                this.adapter.setAdapterCallback(this);
                this.adapter.setProxied(true);
                this.adapter.setEnabledFlag(adConfig.enableFlag == 1);
                // setParams is wrapped so that a throwing adapter does not break the setup that
                // has already completed.
                try {
                    JSONObject extras = adConfig.params;
                    if (extras != null) {
                        this.adapter.setParams(extras);
                    }
                } catch (Throwable e) {
                }
            } else {
                Log.d("test", "SjmNativeExpressAdApi.adapter == null");
                // During rotation the failing unit's own error reaches the listener instead of the
                // generic not-found error.
                onSjmAdError(adError != null ? adError : new SjmAdError(999999, "未找到广告位"));
            }
        } else {
            if (adError!=null){
                Log.d("test", "SjmNativeExpressAdApi.adError != null");
                // No further config exists, so loadNextAdapter must not call loadAd after this
                // error.
                canFallback = false;
                this.adapter.adListener.onSjmAdError(adError);
            }else {
                onSjmAdError(new SjmAdError(999999, "未找到广告位"));
            }
        }
    }


    @Override
    public void loadAd() {
        if (this.adapter != null) {
            this.adapter.loadAd();
        }
    }

    @Override
    public int getAdType() {
        if (this.adapter != null) {
            return this.adapter.getAdType();
        }
        // With no adapter built, the type is reported as 1.
        return 1;
    }

    @Override
    public void setMute(boolean z) {
        if (this.adapter != null) {
            this.adapter.setMute(z);
        }
    }

    @Override
    public void setAdSize(SjmSize size) {
        this.size = size;
        if (this.adapter != null) {
            this.adapter.setAdSize(size);
        }
    }


    // Loads the next config in rotation, skipping the units that already failed
    private void loadNextAdapter(String adUnitId,String platform, SjmAdError adError) {
        // Resetting here lets each rotation step reload unless this particular loadAdapter call
        // finds the rotation exhausted.
        canFallback = true;
        new ArrayList<>().addAll(triedUnitIds);
        SjmSdkConfig.AdConfig adConfig = SjmSdkConfig.instance().getAdConfigLunXun(posId, adType, triedUnitIds, platform);
        loadAdapter(adConfig,adError);
        // setAdSize stores the same size again and forwards it to the newly built adapter.
        if (size != null ){
            setAdSize(size);
        }
        if (canFallback) {
            loadAd();
        }

    }
}
