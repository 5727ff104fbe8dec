/*
 * Opens a WeChat mini program for the ad through the WeChat OpenSDK, 500 ms after open is called,
 * using the app id and user name from adItem.miniProgram; execute does nothing.
 */
package com.torrino.sjmdsp.adCore.assist.adMini;

import android.app.Activity;
import android.os.Handler;

import com.torrino.sjmdsp.adCore.assist.SjmDspAdHandler;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SjmDspAdWeChatMiniHandler extends SjmDspAdHandler {

    public SjmDspAdWeChatMiniHandler(SjmDspAdItemData adItemData) {
        super(adItemData);
    }

    @Override
    public void execute() {
    }

    @Override
    public void open(final Activity activity) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // adItem.miniProgram must be non-null by the time this runs; the API object is
                // created for each launch from the ad's own app id.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, adItem.miniProgram.appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = adItem.miniProgram.userName;
                req.miniprogramType = 0;
                api.sendReq(req);
            }
        }, 500);
    }

    @Override
    public String getTargetUrl() {
        return "查看详情";
    }
}
