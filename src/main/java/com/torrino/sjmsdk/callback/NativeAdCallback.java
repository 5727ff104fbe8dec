package com.torrino.sjmsdk.callback;

import com.torrino.sjmsdk.adSdk.core.SjmRewardVideoAdAdapter;

/**
 * A wrapper that takes its child's load failures and falls back to another platform.
 */
public interface NativeAdCallback extends SjmRewardVideoAdAdapter.AdapterCallback {
}
