/*
 * String names for each ad kind; SjmDspAd compares adKind against them to choose request codes and
 * sizes, and sends the kind as ad_type.
 */
package com.torrino.sjmdsp.adCore;

public interface SjmDspAdTypes {
    String SPLASH = "Splash";
    String INTERSTITIAL = "Interstitial";
    String BANNER = "Banner";
    String FEED = "Feed";
    String EXPRESS_FULL_VIDEO_FEED = "ExpressFullVideoFeed";

    String REWARD_VIDEO = "RewardVideo";
    String NATIVE = "Native";
    String FULL_VIDEO = "FullVideo";

}
