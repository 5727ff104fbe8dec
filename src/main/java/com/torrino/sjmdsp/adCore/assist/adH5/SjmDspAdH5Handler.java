/*
 * Opens an ad by starting SjmDspPageActivity with the ad item after a 500 ms delay; execute does
 * nothing, and getTargetUrl returns a fixed label rather than a URL.
 */
package com.torrino.sjmdsp.adCore.assist.adH5;

import android.app.Activity;
import android.content.Intent;

import com.torrino.sjmdsp.SjmDspPageActivity;
import com.torrino.sjmdsp.adCore.assist.SjmDspAdHandler;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

public class SjmDspAdH5Handler extends SjmDspAdHandler {

    public SjmDspAdH5Handler(SjmDspAdItemData adItemData) {
        super(adItemData);
    }

    @Override
    public void execute() {
    }

    @Override
    public void open(final Activity activity) {
        // The launch is posted on a new Handler, so the calling thread must have a Looper; the
        // captured activity is used when the delay ends.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, SjmDspPageActivity.class);
                intent.addCategory("sjmDsp__PageCategory");
                intent.putExtra("adData", adItem);
                activity.startActivity(intent);
            }
        }, 500);
    }

    @Override
    public String getTargetUrl() {
        return "查看详情";
    }
}
