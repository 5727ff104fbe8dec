/*
 * Wraps one interstitial ad unit around a platform adapter picked from SDK configuration, and
 * forwards load, show, resume, mute, status and release calls to it. The constructor registers the
 * unit and builds the first adapter from getAdConfig. Each adapter reports load failures back
 * through AdapterCallback; the first failure for a platform name fetches another config through
 * getAdConfigLunXun and loads the replacement. Several platforms choose among adapter variants
 * using integer fields in the config params, and the tried-name set and errorReported are shared
 * by the callback, the retry and loadAdapter.
 */
package com.torrino.sjmsdk.adapter;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;
import com.torrino.sjmsdk.adSdk.bd.BdInterstitialAdapter;
import com.torrino.sjmsdk.adSdk.bd.BdInterstitialMode1Adapter;
import com.torrino.sjmsdk.adSdk.bd.BdInterstitialMode3Adapter;
import com.torrino.sjmsdk.adSdk.core.SjmRewardVideoAdAdapter;
import com.torrino.sjmsdk.adSdk.csjbd.CsjbdInterstitialAdapter;
import com.torrino.sjmsdk.adSdk.ks.KsInterstitialAdapter;
import com.torrino.sjmsdk.adSdk.mtg.MtgInterstitialAdapter;
import com.torrino.sjmsdk.adSdk.own.OwnInterstitialAdapter;
import com.torrino.sjmsdk.adSdk.sig.SigInterstitialAdapter;
import com.torrino.sjmsdk.adSdk.sigbd.SigbdInterstitialAdapter;
import com.torrino.sjmsdk.adSdk.tgdt.GdtSdkManager;
import com.torrino.sjmsdk.adSdk.ttt.TtChapinAdapter;
import com.torrino.sjmsdk.adSdk.ttt.TtInterstitialAdapter;
import com.torrino.sjmsdk.adSdk.ttt.TtSdkManager;
import com.torrino.sjmsdk.adSdk.ww.WwInterstitialAdapter;
import com.torrino.sjmsdk.adSdk.yky.YkyInterstitialAdapter;
import com.torrino.sjmsdk.adSdk.yx.YxInterstitialAdapter;
import com.torrino.sjmsdk.adcore.BaseInterstitialAd;
import com.torrino.sjmsdk.adcore.ConfigurableAd;
import com.torrino.sjmsdk.core.AdUnitRegistry;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import java.util.HashSet;

public class InterstitialAdApi extends BaseInterstitialAd implements SjmRewardVideoAdAdapter.AdapterCallback {


    /**
     * Current platform adapter. It is reassigned only when the config names a matched platform,
     * and every forwarding method tolerates null.
     */
    private BaseInterstitialAd adapter;
    /**
     * Set when a retry finds no usable config and the error has been sent straight to the
     * adapter's listener; it stops retryWithNextUnit from loading again.
     */
    boolean errorReported;
    /**
     * Platform names that have already failed once.
     */
    HashSet<String> triedUnitIds;

    //根据unitId广告位去轮询媒体平台
    public InterstitialAdApi(Activity activity, String unitId, SjmInterstitialAdListener sjmInterstitialAdListener) {
        super(activity, unitId,sjmInterstitialAdListener);
        // The field has no initializer, so the set is created here after the super constructor has
        // run.
        if (triedUnitIds == null)
            triedUnitIds = new HashSet<String>();

        AdUnitRegistry.instance().register(unitId);

        SjmSdkConfig.AdConfig sdkConfig = SjmSdkConfig.instance().getAdConfig(unitId, adType);
        // The initial attempt passes no error, so an absent config produces the generic 999999
        // error.
        loadAdapter(sdkConfig, null);
    }

    @Override
    public void onResume(Activity activity){
        if(adapter != null) {
            adapter.onResume(activity);
        }
    }

    @Override
    public void onAdapterLoadFailed(String adPlatformName, String adId, SjmAdError error) {
        // Each platform name is retried once. For example, a first "BD" failure records "BD" and
        // loads the next config, while a later "BD" failure is reported through onSjmAdError.
        if (!triedUnitIds.contains(adPlatformName)) {
            triedUnitIds.add(adPlatformName);
            retryWithNextUnit(adPlatformName, adId, error);
        } else {
            onSjmAdError(error);
        }
    }

    private void retryWithNextUnit(String adPlatformName, String adId, SjmAdError error) {
        // getAdConfigLunXun receives the failed names and the adId so it can pick the next config.
        SjmSdkConfig.AdConfig sdkConfig = SjmSdkConfig.instance().getAdConfigLunXun(posId, adType, triedUnitIds, adId);
        loadAdapter(sdkConfig, error);

        // Skipped when loadAdapter has already delivered the error; loadAd itself ignores a null
        // adapter.
        if (!errorReported)
            loadAd();
    }

    private void loadAdapter(SjmSdkConfig.AdConfig sdkConfig, SjmAdError error) {

        if (sdkConfig != null && sdkConfig.isValid()) {

            // Platform names are matched exactly and case-sensitively. "gdt" and "GDT2" both
            // initialise the Gdt SDK and use the same adapter.
            if (sdkConfig.platform.equals("gdt")) {
                Log.d("test", "sjmInterstitialAd.gdt");
                GdtSdkManager.init(getActivity(), "YOUR_APP_ID", "YOUR_APP_KEY");
                adapter = new com.torrino.sjmsdk.adSdk.tgdt.GdtInterstitialAdapter(getActivity(), sdkConfig.platformPosId, listener);
            } else if (sdkConfig.platform.equals("GDT2")) {
                Log.d("test", "sjmInterstitialAd.GDT2");
                GdtSdkManager.init(getActivity(), "YOUR_APP_ID", "YOUR_APP_KEY");
                adapter = new com.torrino.sjmsdk.adSdk.tgdt.GdtInterstitialAdapter(getActivity(), sdkConfig.platformPosId, listener);

            } else if (sdkConfig.platform.equals("TT")) {
                Log.d("test", "sjmInterstitialAd.TT");
                TtSdkManager.init(getActivity(), "YOUR_APP_ID", "YOUR_APP_KEY");
                // is_chapin defaults to 0 when params is null or the read throws. A value of 0
                // selects TtInterstitialAdapter, and any other value, such as 1, selects
                // TtChapinAdapter.
                int is_chapin = 0;
                try {
                    if (sdkConfig.params != null)
                        is_chapin = sdkConfig.params.getInt("is_chapin");
                } catch (Exception e) {
                }
                if (is_chapin == 0)
                     adapter = new TtInterstitialAdapter(getActivity(), sdkConfig.platformPosId, listener);
                else
                     adapter = new TtChapinAdapter(getActivity(), sdkConfig.platformPosId, listener);

            } else if (sdkConfig.platform.equals("csjbd")) {
                Log.d("test", "sjmInterstitialAd.csjbd");
                adapter = new CsjbdInterstitialAdapter(getActivity(), sdkConfig.platformPosId, listener);
            } else if (sdkConfig.platform.equals("Sjm")) {
                Log.d("test", "sjmInterstitialAd.sjm");
                adapter = new OwnInterstitialAdapter(getActivity(), sdkConfig.platformPosId, listener);
                ((OwnInterstitialAdapter) adapter).apiPosId = posId;
            } else if (sdkConfig.platform.equals("BD")) {
                Log.d("test", "sjmInterstitialAd.BD");
                // Here is_chapin defaults to 4. Values 1, 2 and 3 select the mode adapters; 4 or
                // any other value, such as 0 or 7, falls back to BdInterstitialAdapter.
                int is_chapin = 4;
                try {
                    if (sdkConfig.params != null)
                        is_chapin = sdkConfig.params.getInt("is_chapin");
                } catch (Exception e) {
                }

                if (is_chapin == 1) {
                    adapter = new BdInterstitialMode1Adapter(getActivity(), sdkConfig.platformPosId, listener);
                } else if (is_chapin == 2) {
                    adapter = new com.torrino.sjmsdk.adSdk.bd.BdInterstitialMode2Adapter(getActivity(), sdkConfig.platformPosId, listener);
                } else if (is_chapin == 3) {
                    adapter = new BdInterstitialMode3Adapter(getActivity(), sdkConfig.platformPosId, listener);
                } else if (is_chapin == 4) {
                    adapter = new BdInterstitialAdapter(getActivity(), sdkConfig.platformPosId, listener);
                } else {
                    adapter = new BdInterstitialAdapter(getActivity(), sdkConfig.platformPosId, listener);
                }
            } else if (sdkConfig.platform.equals("yx")) {
                Log.d("test", "sjmInterstitialAd.yx");
                adapter = new YxInterstitialAdapter(getActivity(), sdkConfig.platformPosId, listener);
            } else if (sdkConfig.platform.equals("ks")) {
                Log.d("test", "sjmInterstitialAd.ks");
                // A needInit of 1 first initialises the platform SDK with the application context;
                // the same flag is checked for sig and yky below.
                if (sdkConfig.needInit == 1) //需要初始化SDK
                    PlatformSdkManager.initKsPlatforms(getActivity().getApplicationContext());
                adapter = new KsInterstitialAdapter(getActivity(), sdkConfig.platformPosId, listener);
            } else if (sdkConfig.platform.equals("ww")) {
                Log.d("test", "sjmInterstitialAd.ww");
                // A videoimg of 1 selects the video interstitial adapter; 0, a missing value or a
                // read error selects the plain one.
                int videoimg = 0;
                try {
                    if (sdkConfig.params != null)
                        videoimg = sdkConfig.params.getInt("videoimg");
                } catch (Exception e) {
                }
                if (videoimg == 1) {
                    adapter = new com.torrino.sjmsdk.adSdk.ww.WwVideoInterstitialAdapter(getActivity(), sdkConfig.platformPosId, listener);
                } else {
                    adapter = new WwInterstitialAdapter(getActivity(), sdkConfig.platformPosId, listener);
                }
            } else if (sdkConfig.platform.equals("sig")) {
                Log.d("test", "sjmInterstitialAd.sig");
                if (sdkConfig.needInit == 1) //需要初始化SDK
                    PlatformSdkManager.initSigPlatforms(getActivity().getApplicationContext());
                adapter = new SigInterstitialAdapter(getActivity(), sdkConfig.platformPosId, listener);
            } else if (sdkConfig.platform.equals("sigbd")) {
                Log.d("test", "sjmInterstitialAd.sigbd");
                adapter = new SigbdInterstitialAdapter(getActivity(), sdkConfig.platformPosId, listener);
            } else if (sdkConfig.platform.equals("yky")) {
                Log.d("test", "sjmInterstitialAd.yky");
                if (sdkConfig.needInit == 1) //需要初始化SDK
                    PlatformSdkManager.initYkyPlatforms(getActivity().getApplicationContext());
                adapter = new YkyInterstitialAdapter(getActivity(), sdkConfig.platformPosId, listener);
            } else if (sdkConfig.platform.equals("MTG")) {
                Log.d("test", "sjmInterstitialAd.MTG");
                // unitID stays empty when params is null or reading it throws. MTG takes it in
                // addition to the platform position id.
                String unitID = "";
                try {
                    if (sdkConfig.params != null)
                        unitID = sdkConfig.params.optString("unitID");
                } catch (Exception e) {
                }
                adapter = new MtgInterstitialAdapter(getActivity(), sdkConfig.platformPosId, unitID, listener);
            }


            //如果广告位关联了adapter广告类，那么外部配置会传递给此adapter
            if (adapter != null && ConfigurableAd.class.isAssignableFrom(adapter.getClass())) {
                ((ConfigurableAd) adapter).setConfig(sdkConfig.params);
            }

            // Adapters implementing ConfigurableAd have already received params through setConfig.
            // Every adapter then gets platform info, the config's extraOption, this object as its
            // failure callback, the managed flag and params, and any Throwable from setParams is
            // ignored.
            if (adapter != null) {
                adapter.setPlatformInfo(sdkConfig.platform, posId);
                adapter.setExtraOption(sdkConfig.extraOption);
                adapter.setAdapterCallback(this);
                adapter.setManaged(true);
                // An extraFlag of 1 maps to true; every other value maps to false.
                adapter.setExtraFlag(sdkConfig.extraFlag == 1 ? true : false);
                try {
                    if (sdkConfig.params != null) {
                        adapter.setParams(sdkConfig.params);
                    }
                } catch (Throwable ee) {
                }
            } else {
                Log.d("test", "sjmSplashAd.adapter == null");
            }

        } else {
            // No usable config. On a retry, the error goes straight to the current adapter's
            // listener and errorReported blocks the follow-up loadAd. On the first attempt, the
            // generic error is reported through onSjmAdError.
            if (error != null) {
                errorReported = true;
                this.adapter.listener.onSjmAdError(error);
            } else {
                onSjmAdError(new SjmAdError(999999, "未找到广告位"));
            }
        }
    }

    @Override
    public void loadAd() {
        if(adapter != null) {
            adapter.loadAd();
        }
    }

    @Override
    public void showAd() {
        if(adapter != null) {
            adapter.showAd();
        }
    }

    @Override
    public void setMuted(boolean b){
        // super.setMuted runs first, then the same value is forwarded to the adapter, if one
        // exists.
        super.setMuted(b);

        if(adapter != null) {
            adapter.setMuted(b);
        }
    }

    @Override
    public int getStatus() {
        if(adapter != null){
            return adapter.getStatus();
        }
        // Returns 1 while no adapter has been built.
        return 1;
    }

    @Override
    public void release(){
        if(adapter != null){
            adapter.release();
        }
    }
}
