package com.torrino.sjmsdk.ad.express;

import com.torrino.sjmsdk.ad.SjmNativeAd;

/**
 * A loaded full-video feed ad; drawn like a native express ad.
 */
public abstract class SjmExpressFeedFullVideoAd extends SjmNativeAd {
}
