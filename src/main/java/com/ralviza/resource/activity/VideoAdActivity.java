package com.ralviza.resource.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralviza.resource.callback.AdShowCallback;
import com.ralviza.resource.util.AdRewardVideoUtil;

/**
 * 激励视频广告页: loads and shows a reward video, and closes when the ad closes or fails to load.
 */
public class VideoAdActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdRewardVideoUtil.loadRewardVideo(this, new AdShowCallback() {
            @Override
            public void callback() {
            }

            @Override
            public void onAdShow() {
                finish();
            }

            @Override
            public void onSjmAdVideoComplete() {
            }

            @Override
            public void onSjmAdClose() {
                finish();
            }
        });
    }
}
