package com.torrino.sjmsdk.adSdk.core;

import com.torrino.sjmsdk.ad.SjmAdError;

/**
 * Holds the callback through which a platform adapter reports a failed load to the wrapper that
 * built it, so the wrapper can fall back to the next config. Each adapter family uses its hook.
 */
public class SjmRewardVideoAdAdapter {

    public interface AdapterCallback {
        default void onAdapterLoadFailed(String platform, String adId, SjmAdError error) {
        }

        default void onUnitFailed(String unitId, String platform, SjmAdError error) {
        }

        default void onLoadFallback(String platform, String adId, SjmAdError error) {
        }
    }
}
