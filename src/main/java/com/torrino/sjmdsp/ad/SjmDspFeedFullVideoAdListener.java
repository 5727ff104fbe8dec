/*
 * Callbacks for a full-screen video feed ad; each passes the ad's view rather than the ad object.
 */
package com.torrino.sjmdsp.ad;

import android.view.View;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

public interface SjmDspFeedFullVideoAdListener {

    void onRenderSuccess(View view, float width, float height);

    void onAdError(View view, SjmDspAdError error);

    void onAdClicked(View view, int type);

    void onAdShow(View view);
}
