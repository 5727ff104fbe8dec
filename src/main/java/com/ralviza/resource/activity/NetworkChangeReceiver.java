/*
 * On each broadcast it receives, checks connectivity and posts a NoNetworkEvent to the default
 * EventBus only when the device is offline; getting a connection back posts nothing.
 */
package com.ralviza.resource.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralviza.resource.event.NoNetworkEvent;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.MyLog;

import de.greenrobot.event.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MyLog.log("TEST---------");
        if (!AppUtil.isNetworkConnected(context)) {
            EventBus.getDefault().post(new NoNetworkEvent());
        }
    }
}
