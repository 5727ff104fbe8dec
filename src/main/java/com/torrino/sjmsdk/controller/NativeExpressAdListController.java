package com.torrino.sjmsdk.controller;

import com.torrino.sjmsdk.ad.SjmSize;

/**
 * What the app drives on a native express list ad.
 */
public interface NativeExpressAdListController {
    void loadAd(int adCount);

    void setMute(boolean mute);

    void setAdSize(SjmSize size);
}
