/*
 * Wraps one full-screen video ad unit around a platform adapter chosen from SDK configuration, and
 * forwards load, show and status calls to whichever adapter is current. The constructor registers
 * the unit, fetches its config and builds the first adapter. When that adapter reports a load
 * failure through AdapterCallback, this object asks the config for another entry, swaps in a new
 * adapter and loads it. The set of failed platform names and the errorReported flag decide whether
 * a failure triggers a retry or is reported as an error.
 */
package com.torrino.sjmsdk.adapter;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;
import com.torrino.sjmsdk.adSdk.bd.BdFullScreenVideoAdapter;
import com.torrino.sjmsdk.adSdk.core.SjmRewardVideoAdAdapter;
import com.torrino.sjmsdk.adSdk.csjbd.CsjbdFullScreenVideoAdapter;
import com.torrino.sjmsdk.adSdk.mtg.MtgFullScreenVideoAdapter;
import com.torrino.sjmsdk.adSdk.tgdt.GdtFullScreenVideoAdapter;
import com.torrino.sjmsdk.adSdk.tgdt.GdtSdkManager;
import com.torrino.sjmsdk.adSdk.ttt.TtFullScreenVideoAdapter;
import com.torrino.sjmsdk.adSdk.ttt.TtSdkManager;
import com.torrino.sjmsdk.adcore.BaseFullScreenVideoAd;
import com.torrino.sjmsdk.adcore.ConfigurableAd;
import com.torrino.sjmsdk.core.AdUnitRegistry;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import java.util.HashSet;

public class FullScreenVideoAdApi extends BaseFullScreenVideoAd implements SjmRewardVideoAdAdapter.AdapterCallback {

    /**
     * Current platform adapter, replaced on each retry. It is null when the config named no known
     * platform, and then the forwarding methods do nothing.
     */
    private BaseFullScreenVideoAd adapter;
    /**
     * Platform names whose adapter has already reported a load failure. A second failure from a
     * name in this set is not retried.
     */
    HashSet<String> triedUnitIds;
    /**
     * Set once a retry finds no usable config and the error has gone straight to the listener, so
     * retryWithNextUnit then skips loadAd.
     */
    boolean errorReported;

    public FullScreenVideoAdApi(Activity activity, String unitId, SjmFullScreenVideoAdListener sjmFullScreenVideoAdListener) {
        super(activity, unitId, sjmFullScreenVideoAdListener);
        // The field has no initializer, so the set is created here after the super constructor has
        // run.
        if (triedUnitIds == null)
            triedUnitIds = new HashSet<String>();

        AdUnitRegistry.instance().register(unitId);

        // The first attempt passes a null error, so a missing or unmatched config reports the
        // generic not-found error rather than a platform error.
        SjmSdkConfig.AdConfig sdkConfig = SjmSdkConfig.instance().getAdConfig(unitId, adType);
        loadAdapter(sdkConfig, null);
    }

    @Override
    public void showAd() {
        if (adapter != null) {
            adapter.showAd();
        }
    }

    @Override
    public void loadAd() {
        if (adapter != null) {
            adapter.loadAd();
        }
    }

    @Override
    public int getStatus() {
        if (adapter != null) {
            return adapter.getStatus();
        }
        // Returns 1 while no adapter exists, for example when the constructor found no matching
        // config.
        return 1;
    }

    @Override
    public void onAdapterLoadFailed(String adPlatformName, String adId, SjmAdError error) {
        // Suppose "gdt" fails for the first time: it is added and another config is tried. If a
        // later "gdt" adapter fails, the name is already present, so the error is reported instead
        // of retrying again.
        if (!triedUnitIds.contains(adPlatformName)) {
            triedUnitIds.add(adPlatformName);
            retryWithNextUnit(adPlatformName, adId, error);
        } else {
            onSjmAdError(error);
        }
    }

    private void retryWithNextUnit(String adPlatformName, String adId, SjmAdError error) {
        // The tried names and the failed adId are handed to getAdConfigLunXun, which picks the
        // next config. The failing platform's error travels along so it can be reported if no
        // alternative exists.
        SjmSdkConfig.AdConfig sdkConfig = SjmSdkConfig.instance().getAdConfigLunXun(posId, adType, triedUnitIds, adId);
        loadAdapter(sdkConfig, error);

        // loadAdapter may have reported the error (errorReported), or it may have left adapter
        // null after an unmatched platform; in both cases loading is skipped.
        if (!errorReported && adapter != null)
            loadAd();
    }

    private void loadAdapter(SjmSdkConfig.AdConfig sdkConfig, SjmAdError error) {

        if (sdkConfig != null && sdkConfig.isValid()) {
            // Cleared first, so a platform string that matches no branch leaves adapter null and
            // reaches the error path below instead of reusing the previous adapter.
            adapter = null;

            // Platform strings are compared exactly and case-sensitively, so "gdt" and "GDT2" are
            // separate entries that build the same adapter type.
            if (sdkConfig.platform.equals("gdt")) {
                Log.d("test", "SjmFullScreenVideoAdApi.gdt=" + sdkConfig.platformPosId);
                GdtSdkManager.init(getActivity(), "YOUR_APP_ID", "YOUR_APP_KEY");
                adapter = new GdtFullScreenVideoAdapter(getActivity(), sdkConfig.platformPosId, listener);
            } else if (sdkConfig.platform.equals("GDT2")) {
                Log.d("test", "SjmFullScreenVideoAdApi.gdt=" + sdkConfig.platformPosId);
                GdtSdkManager.init(getActivity(), "YOUR_APP_ID", "YOUR_APP_KEY");
                adapter = new GdtFullScreenVideoAdapter(getActivity(), sdkConfig.platformPosId, listener);
            } else if (sdkConfig.platform.equals("ks")) {
                Log.d("test", "SjmFullScreenVideoAdApi.ks=" + sdkConfig.platformPosId);
                // A needInit of 1 initialises the Ks SDK with the application context before the
                // adapter is created; any other value skips that step.
                if (sdkConfig.needInit == 1) //需要初始化SDK
                    PlatformSdkManager.initKsPlatforms(getActivity().getApplicationContext());
                adapter = new com.torrino.sjmsdk.adSdk.ks.KsFullScreenVideoAdapter(getActivity(), sdkConfig.platformPosId, listener);
            } else if (sdkConfig.platform.equals("TT")) {
                Log.d("test", "SjmFullScreenVideoAdApi.tt=" + sdkConfig.platformPosId);
                TtSdkManager.init(getActivity(), "YOUR_APP_ID", "YOUR_APP_KEY");
                adapter = new TtFullScreenVideoAdapter(getActivity(), sdkConfig.platformPosId, listener);
            } else if (sdkConfig.platform.equals("csjbd")) {
                adapter = new CsjbdFullScreenVideoAdapter(getActivity(), sdkConfig.platformPosId, listener);
            } else if (sdkConfig.platform.equals("yx")) {
                Log.d("test", "SjmFullScreenVideoAdApi.yx=" + sdkConfig.platformPosId);
                adapter = new com.torrino.sjmsdk.adSdk.yx.YxFullScreenVideoAdapter(getActivity(), sdkConfig.platformPosId, listener);
            } else if (sdkConfig.platform.equals("BD")) {
                Log.d("test", "SjmFullScreenVideoAdApi.BD=" + sdkConfig.platformPosId);
                adapter = new BdFullScreenVideoAdapter(getActivity(), sdkConfig.platformPosId, listener);
            } else if (sdkConfig.platform.equals("sigbd")) {
                Log.d("test", "SjmFullScreenVideoAdApi.sigbd=" + sdkConfig.platformPosId);
                adapter = new com.torrino.sjmsdk.adSdk.sigbd.SigbdFullScreenVideoAdapter(getActivity(), sdkConfig.platformPosId, listener);
            } else if (sdkConfig.platform.equals("Sjm")) {
                Log.d("test", "SjmFullScreenVideoAdApi.Sjm=" + sdkConfig.platformPosId);
                adapter = new com.torrino.sjmsdk.adSdk.own.OwnFullScreenVideoAdapter(getActivity(), sdkConfig.platformPosId, listener);
            } else if (sdkConfig.platform.equals("MTG")) {
                // unitID stays empty when params is null or reading it throws. It is passed
                // alongside the platform position id.
                String unitID = "";
                try {
                    if (sdkConfig.params != null)
                        unitID = sdkConfig.params.optString("unitID");
                } catch (Exception e) {
                }
                adapter = new MtgFullScreenVideoAdapter(getActivity(), sdkConfig.platformPosId, unitID, listener);
            }


            //如果广告位关联了adapter广告类，那么外部配置会传递给此adapter
            if (adapter != null && ConfigurableAd.class.isAssignableFrom(adapter.getClass())) {
                ((ConfigurableAd) adapter).setConfig(sdkConfig.params);
            }

            // Adapters implementing ConfigurableAd have already received params through setConfig.
            // Each adapter is then given its platform and this wrapper's posId, made to report
            // failures back here, marked managed and handed params, and any Throwable from
            // setParams is swallowed.
            if (adapter != null) {
                adapter.setPlatformInfo(sdkConfig.platform, posId);
                adapter.setAdapterCallback(this);
                adapter.setManaged(true);
                // An extraFlag of 1 becomes true; any other value, including 0, becomes false.
                adapter.setExtraFlag(sdkConfig.extraFlag == 1 ? true : false);
                try {
                    if (sdkConfig.params != null) {
                        adapter.setParams(sdkConfig.params);
                    }
                } catch (Throwable ee) {
                }
            } else {
                Log.d("test", "SjmSplashAdApi.adapter == null");
                // On a retry the platform's original error is reported; on the first attempt the
                // generic error with code 999999 is reported.
                onSjmAdError(error != null ? error : new SjmAdError(999999, "未找到广告位"));
            }

        } else {
            // No usable config. On a retry, the failing platform's error goes straight to the
            // listener and errorReported stops the retry from loading. On the first attempt, the
            // generic error goes through onSjmAdError.
            if (error != null) {
                errorReported = true;
                listener.onSjmAdError(error);
            } else {
                onSjmAdError(new SjmAdError(999999, "未找到广告位"));
            }
        }
    }

}
