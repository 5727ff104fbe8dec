package com.torrino.sjmsdk.controller;

/**
 * What the app drives on a voice ad.
 */
public interface VoliceAdController {
    void loadAd();

    void showAd();

    void setUserId(String userId);
}
