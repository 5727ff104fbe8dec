package com.torrino.sjmsdk;

import android.app.Activity;

/**
 * Stands in for the SDK's H5 game/content platform: no content is served here, so playing a game
 * and pausing it do nothing.
 */
public class SjmSdkManager {
    private static final SjmSdkManager INSTANCE = new SjmSdkManager();

    public static SjmSdkManager instance() {
        return INSTANCE;
    }

    public void playGame(Activity activity, SjmH5ContentListener listener, SjmUser user, String h5Id, String adUnitId) {
    }

    public void onPause(Activity activity) {
    }
}
