// Stand-in for Baidu Mobstat analytics (no served artifact, no analytics server here): records each call in the log.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    public static void init(Context context, String appKey, String channel) {
        Log.i("StatService", "init " + appKey + " " + channel);
    }

    public static void setAuthorizedState(Context context, boolean authorized) {
        Log.i("StatService", "authorized " + authorized);
    }

    public static void start(Context context) {
        Log.i("StatService", "start");
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
        Log.i("StatService", "channel " + channel + " " + saveChannel);
    }
}
