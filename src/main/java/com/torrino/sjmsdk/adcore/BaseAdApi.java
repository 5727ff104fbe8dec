package com.torrino.sjmsdk.adcore;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.adSdk.event.AdEvent;

/**
 * Base of the SDK's ad APIs. Events are written to the log.
 */
public class BaseAdApi {

    protected void reportEvent(Activity activity, AdEvent event) {
        Log.d("SjmSdkEvent", event.event + " " + event.action + " " + event.adType + " " + event.platform + " " + event.posId);
    }
}
