/*
 * Drives a reward video ad that is played in SjmDspRewardVideoActivity rather than in a view of
 * its own. The newest render is kept in a static field that getInstance returns. showActivity
 * launches the activity only while that field is set, and onClose or onError clear it. Each
 * lifecycle method sends a report event and then forwards to the caller's listener. URL changes
 * are passed on to internalListener when one is registered.
 */
package com.torrino.sjmdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torrino.sjmdsp.SjmDspRewardVideoActivity;
import com.torrino.sjmdsp.ad.SjmDspRewardVideoAdListener;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.report.SjmDspReport;

import java.lang.ref.WeakReference;

public class SjmDspRewardVideoAdRender extends SjmDspAdRender {
    static SjmDspRewardVideoAdRender instance;
    public InternalListener internalListener;
    SjmDspRewardVideoAdListener listener;

    public SjmDspRewardVideoAdRender(SjmDspAdItemData adItemData, WeakReference<Activity> activity, SjmDspRewardVideoAdListener listener) {
        super(adItemData, activity);
        this.listener = listener;
        // Constructing a new render replaces any earlier one as the shared instance.
        instance = this;
    }

    public static SjmDspRewardVideoAdRender getInstance() {
        return instance;
    }

    /**
     * Receives handler URL updates through onUrlChanged; updates are dropped while no
     * implementation is assigned.
     */
    public interface InternalListener {
        void setState(String url);
    }

    @Override
    public void createView(Context context) {
    }

    @Override
    public void onUrlChanged(String url) {
        if (internalListener != null) {
            internalListener.setState(url);
        }
    }

    @Override
    public View getView() {
        // There is no view; the video is shown by the activity that showActivity starts.
        return null;
    }

    @Override
    public void onClick(View v) {
    }

    public void onReward() {
        SjmDspReport.reportEvent(this.adItemData, "EVENT_FINISH", "onRewardVideoAdReward");
        if (this.listener != null) {
            // The reward is forwarded with an empty string as its argument.
            this.listener.onRewardReached("");
        }
    }

    public void onShow() {
        SjmDspReport.reportEvent(this.adItemData, "EVENT_SHOW", "onRewardVideoAdShow");
        if (this.listener != null) {
            this.listener.onAdShown();
        }
    }

    public void onVideoComplete() {
        SjmDspReport.reportEvent(this.adItemData, "EVENT_FINISH", "onRewardVideoAdVideoComplete");
        if (this.listener != null) {
            this.listener.onVideoComplete();
        }
    }

    public void onAdClick() {
        handleClick();
        if (this.listener != null) {
            this.listener.onAdClick();
        }
    }

    public void onClose() {
        SjmDspReport.report(this.adItemData, "EVENT_CLOSE");
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
        // Clearing the instance makes later showActivity calls return false until a new render is
        // constructed.
        instance = null;
    }

    public void onError(SjmDspAdError error) {
        SjmDspReport.report(this.adItemData, "EVENT_ERROR");
        if (this.listener != null) {
            this.listener.onAdError(error);
        }
        instance = null;
    }

    public boolean showActivity(Activity activity) {
        // Checks the shared static field rather than this object, so the result depends on whether
        // any render is currently registered.
        if (instance != null) {
            Intent intent = new Intent(activity, SjmDspRewardVideoActivity.class);
            Bundle bundle = new Bundle();
            if (handler != null) {
                // The handler's current target URL travels with the intent under HandlerState;
                // without a handler that key is absent from the bundle.
                bundle.putString("HandlerState", handler.getTargetUrl());
            }
            bundle.putString("AD_ID", "AD");
            intent.putExtras(bundle);
            activity.startActivity(intent);
            return true;
        }
        return false;
    }
}
