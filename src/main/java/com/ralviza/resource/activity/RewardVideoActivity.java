/*
 * An activity whose onCreate only defers to BaseActivity and sets no layout. initTTPlayAd reads
 * the stored user id when logged in and logs the screen width converted to dp.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.MyLog;

public class RewardVideoActivity extends BaseActivity {

    private boolean mHasShowDownloadActive = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }







    private void initTTPlayAd(){



        if (AppInfoSPManager.getInstance().isLoggedIn()){
            String userId = AppInfoSPManager.getInstance().getUserId();
        }


        MyLog.log("mine play widthDp:" + AppUtil.pxToDp(this,AppUtil.getScreenWidth(this)));
    }


    /**
     * For type 3 this returns 未知类型+type=3.
     */
    private String getAdType(int type) {

        return "未知类型"+"+type="+type;
    }
}
