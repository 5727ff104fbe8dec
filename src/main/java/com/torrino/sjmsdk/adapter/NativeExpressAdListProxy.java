/*
 * Wraps one platform-specific native express list ad adapter behind the common list adapter and
 * controller interfaces. The constructor registers the position, looks up its config and builds
 * the concrete adapter in loadAdapter. loadAd, setMute and setAdSize forward to whichever adapter
 * is current, and the requested count and size are saved on the proxy. When the wrapped adapter
 * reports a unit failure to onUnitFailed, that unit id is recorded, and loadNextAdapter asks the
 * config for another unit that skips the recorded ids, builds it and reloads with the saved count.
 * When the rotation yields no usable config, the failing unit's error goes to the listener and no
 * reload follows.
 */
package com.torrino.sjmsdk.adapter;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListListener;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.adSdk.core.SjmRewardVideoAdAdapter;
import com.torrino.sjmsdk.adSdk.ks.KsNativeExpressAdListAdapter;
import com.torrino.sjmsdk.adSdk.sigbd.SigBdNativeExpressAdListAdapter;
import com.torrino.sjmsdk.adSdk.ttt.TtNativeExpressAdListAdapter;
import com.torrino.sjmsdk.adSdk.ttt.TtSdkManager;
import com.torrino.sjmsdk.adSdk.yky.YkyNativeExpressAdListAdapter;
import com.torrino.sjmsdk.adcore.ExtraConfigurable;
import com.torrino.sjmsdk.adcore.NativeExpressAdListAdapter;
import com.torrino.sjmsdk.controller.NativeExpressAdListController;
import com.torrino.sjmsdk.core.AdPositionRegistry;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import java.util.HashSet;

public class NativeExpressAdListProxy extends NativeExpressAdListAdapter implements SjmRewardVideoAdAdapter.AdapterCallback, NativeExpressAdListController {

    /**
     * The adapter currently wrapped: set by each loadAdapter call whose platform matches, and null
     * until one does.
     */
    private NativeExpressAdListAdapter adapter;
    /**
     * Count from the last loadAd call, kept so that a fallback reload asks the next unit for the
     * same number of ads.
     */
    private int adCount = 1;
    /**
     * Last size given by the caller; null until setAdSize runs, and reapplied to each adapter
     * built afterwards.
     */
    private SjmSize adSize;

    /**
     * Cleared by loadAdapter when the rotation returns no usable config while an error is in hand;
     * loadNextAdapter reads it to decide whether to call loadAd.
     */
    boolean canFallback = true;
    /**
     * Unit ids that have already failed, passed to the rotation lookup so they are skipped and
     * checked by onUnitFailed.
     */
    HashSet<String> triedUnitIds;

    // Falls back to the next unit once per failed unit id, otherwise reports the error
    @Override
    public void onUnitFailed(String adUintId,String platform, SjmAdError adError) {
        // Example: unit A fails, so A is recorded and the next unit is tried; if A's failure is
        // reported again, the error goes to onSjmAdError instead of rotating a second time.
        if (!triedUnitIds.contains(adUintId)) {
            triedUnitIds.add(adUintId);
            loadNextAdapter(adUintId,platform,adError);

        } else {
            onSjmAdError(adError);
        }
    }

    public NativeExpressAdListProxy(Activity activity, String posId, SjmNativeExpressAdListListener listener) {
        super(activity, posId, listener);
        this.adCount = 1;
        // The set must exist before loadAdapter runs, because the built adapter reports failures
        // back through onUnitFailed, which reads it.
        if (triedUnitIds == null) {
            triedUnitIds = new HashSet<>();
        }
        AdPositionRegistry.getInstance().add(posId);
        SjmSdkConfig.AdConfig adConfig = SjmSdkConfig.instance().getAdConfig(posId, adType);
        // A null error marks the first load, so a missing config is reported as "not found" rather
        // than as a unit failure.
        loadAdapter(adConfig,null);
    }

    @Override
    public void loadAd(int adCount) {
        // The count is stored even when no adapter exists yet, so a later fallback still uses it.
        this.adCount = adCount;
        if (this.adapter != null) {
            this.adapter.loadAd(adCount);
        }
    }

    @Override
    public void setMute(boolean z) {
        if (this.adapter != null) {
            this.adapter.setMute(z);
        }
    }

    @Override
    public void setAdSize(SjmSize size) {
        // The size is kept here so an adapter built by a fallback receives it too.
        this.adSize = size;
        if (this.adapter != null) {
            this.adapter.setAdSize(size);
        }
    }


    /**
     * Picks the concrete adapter by adConfig.platform, then hands it the extra params, platform
     * info, priority, this proxy as callback, proxy mode, enabled flag and any saved size. adError
     * is null on the first load and holds the failing unit's error during rotation. A valid config
     * with an unmatched platform and no current adapter gives the 999999 error. A missing or
     * invalid config during rotation forwards adError through the current adapter's listener.
     */
    private void loadAdapter(SjmSdkConfig.AdConfig adConfig,SjmAdError adError) {
        if (adConfig != null && adConfig.isValid()) {

            Log.d("test", "SjmNativeExpressAdApi.gdt=" + adConfig.adId + ",interfaceType = " + adConfig.interfaceType);
            if (adConfig.platform.equals("gdt")) {//广点通
                Log.d("test", "SjmNativeExpressAdApi.gdt=" + adConfig.adId);
                // With interfaceType 2 no GDT adapter is built here.
                if (adConfig.interfaceType != 2) {
                    this.adapter = new com.torrino.sjmsdk.adSdk.tgdt.GdtNativeExpressAdListAdapter(getActivity(), adConfig.adId, adListener);
                }

            }
            if (adConfig.platform.equals("GDT2")) {//广点通
                Log.d("test", "SjmNativeExpressAdApi.GDT2=" + adConfig.adId);
                if (adConfig.interfaceType != 2) {
                    this.adapter = new com.torrino.sjmsdk.adSdk.tgdt.GdtNativeExpressAdListAdapter(getActivity(), adConfig.adId, adListener);
                }
            } else if (adConfig.platform.equals("ks")) {//快手
                Log.d("test", "SjmNativeExpressAdApi.ks=" + adConfig.adId);
                // initPlatformFlag 1 runs the ks platform initializers from config before the ks
                // adapter is created.
                if (adConfig.initPlatformFlag == 1) {
                    PlatformSdkManager.initKsPlatforms(getActivity().getApplicationContext());
                }
                this.adapter = new KsNativeExpressAdListAdapter(getActivity(), adConfig.adId, adListener);
            } else if (adConfig.platform.equals("sigbd")) {
                Log.d("test", "SjmNativeExpressAdApi.sigbd=" + adConfig.adId);
                this.adapter = new SigBdNativeExpressAdListAdapter(getActivity(), adConfig.adId, adListener);
            }
            else if (adConfig.platform.equals("yky")) {
                Log.d("test", "SjmNativeExpressAdApi.yky=" + adConfig.adId);
                if (adConfig.initPlatformFlag == 1) {
                    PlatformSdkManager.initYkyPlatforms(getActivity().getApplicationContext());
                }
                this.adapter = new YkyNativeExpressAdListAdapter(getActivity(), adConfig.adId, adListener);
            } else if (adConfig.platform.equals("TT")) {//头条
                Log.d("test", "SjmNativeExpressAdApi.TT=" + adConfig.adId);
                TtSdkManager.init(getActivity(), "YOUR_APP_ID", "YOUR_APP_KEY");
                this.adapter = new TtNativeExpressAdListAdapter(getActivity(), adConfig.adId, adListener);
            }
            // Only adapters implementing ExtraConfigurable receive the raw params object.
            if (this.adapter != null && ExtraConfigurable.class.isAssignableFrom(this.adapter.getClass())) {
                ((ExtraConfigurable) this.adapter).setExtraConfig(adConfig.params);
            }
            if (this.adapter != null) {
                this.adapter.setPlatformInfo(adConfig.platform, posId);
                this.adapter.setPriority(adConfig.priority);
                // Registering this proxy as callback is what routes unit failures into
                // onUnitFailed and so drives the rotation.
                this.adapter.setAdapterCallback(this);
                this.adapter.setProxyMode(true);
                this.adapter.setEnabledFlag(adConfig.enableFlag == 1);
                // A size set before this adapter existed is passed on here, so a fallback adapter
                // renders at the caller's size.
                if (adSize != null) {
                    this.adapter.setAdSize(adSize);
                }
            } else {
                Log.d("test", "SjmNativeExpressAdApi.adapter == null");
                onSjmAdError(new SjmAdError(999999, "未找到广告位"));
            }
        } else {
            if (adError!=null){
                // The rotation has run out; clearing the flag stops loadNextAdapter from calling
                // loadAd after this error.
                canFallback = false;
                this.adapter.adListener.onSjmAdError(adError);
            }else {
                onSjmAdError(new SjmAdError(999999, "未找到广告位"));
            }
        }
    }


    /**
     * Looks up the next config for this position and type, excluding triedUnitIds and passing the
     * failing platform. It builds that adapter and then loads it with the saved adCount unless
     * loadAdapter cleared canFallback.
     */
    private void loadNextAdapter(String adUnitId,String platform, SjmAdError adError) {
        SjmSdkConfig.AdConfig adConfig = SjmSdkConfig.instance().getAdConfigLunXun(posId, adType, triedUnitIds,platform);
        loadAdapter(adConfig,adError);
        if (canFallback) {//如果轮询全部失败，应该回调adError失败
            loadAd(adCount);
        }

    }

}
