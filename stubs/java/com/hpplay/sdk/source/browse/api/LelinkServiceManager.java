// Stand-in for the Lelink TV casting SDK (not served by any registry). browse() finds the TVs named in the system
// property "hpplay.devices": entries "name" or "name@ip:port" separated by ';' (none set: none found). The result
// (code 1) arrives on the main thread a second after browse().
package com.hpplay.sdk.source.browse.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LelinkServiceManager implements ILelinkServiceManager, Runnable {

    private static LelinkServiceManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBrowseListener listener;

    public static synchronized LelinkServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new LelinkServiceManager();
        }
        return instance;
    }

    @Override
    public void setLelinkSetting(LelinkSetting setting) {
    }

    @Override
    public void setOnBrowseListener(IBrowseListener listener) {
        this.listener = listener;
    }

    @Override
    public void browse(int type) {
        handler.removeCallbacks(this);
        handler.postDelayed(this, 1000);
    }

    @Override
    public void stopBrowse() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        List<LelinkServiceInfo> list = new ArrayList<>();
        for (String entry : System.getProperty("hpplay.devices", "").split(";")) {
            if (entry.trim().isEmpty()) {
                continue;
            }
            String[] nameAddr = entry.trim().split("@", 2);
            String[] ipPort = (nameAddr.length > 1 ? nameAddr[1] : "").split(":", 2);
            list.add(new LelinkServiceInfo(nameAddr[0], ipPort[0], ipPort.length > 1 ? Integer.parseInt(ipPort[1]) : 0));
        }
        if (listener != null) {
            listener.onBrowse(1, list);
        }
    }
}
