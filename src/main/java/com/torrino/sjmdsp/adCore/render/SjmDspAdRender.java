/*
 * Abstract base for ad views: subclasses build view in createView and route clicks to handleClick.
 * handleClick reports EVENT_CLICK and hands the weakly held activity to the action handler chosen
 * for the ad item. The render registers itself as that handler's callback target.
 */
package com.torrino.sjmdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torrino.sjmdsp.adCore.assist.SjmDspAdHandler;
import com.torrino.sjmdsp.adCore.assist.SjmDspAdHandlerManager;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.report.SjmDspReport;

import java.lang.ref.WeakReference;

public abstract class SjmDspAdRender implements View.OnClickListener, SjmDspAdHandler.HandlerCallbacks {
    public SjmDspAdItemData adItemData;
    protected SjmDspAdHandler handler;

    protected View view;

    protected WeakReference<Activity> activityRef;

    SjmDspAdRender(SjmDspAdItemData adItemData, WeakReference<Activity> activityRef) {
        this.adItemData = adItemData;
        this.activityRef = activityRef;
        // createHandler may return null for an ad type it does not cover; handleClick then reports
        // an error event instead of opening anything.
        this.handler = SjmDspAdHandlerManager.createHandler(adItemData);
        if (this.handler != null) {
            this.handler.callbacks = this;
        }
    }


    public abstract void createView(Context context);

    protected void handleClick() {
        SjmDspReport.report(adItemData, "EVENT_CLICK");
        if (this.handler != null) {
            this.handler.open(getActivity());
        } else {
            SjmDspReport.reportEvent(adItemData, "EVENT_ERROR", "adAction.type：未知广告类型");
        }
    }

    public View getView() {
        return view;
    }

    protected Activity getActivity() {
        if (activityRef != null) {
            // Returns null once the activity has been collected, and that null is passed on to
            // handler.open.
            return activityRef.get();
        }
        return null;
    }
}
