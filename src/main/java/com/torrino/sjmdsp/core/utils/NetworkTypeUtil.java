/*
 * Describes the device's network for ad requests: the Wi-Fi MAC address, a numeric connection type
 * and a local IPv4 address. Each method catches failures and falls back to "" or 0 instead of
 * throwing.
 */
package com.torrino.sjmdsp.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkTypeUtil {

    public static String getMacAddress(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = manager.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 0 no network or unknown, 1 Wi-Fi, 2 mobile, 3 Ethernet.
     */
    public static int getConnectType(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A network that exists but is not yet connected counts as none and gives 0.
            if (info == null || !info.isConnected()) {
                return 0;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return 1;
                case ConnectivityManager.TYPE_MOBILE:
                    return 2;
                case ConnectivityManager.TYPE_ETHERNET:
                    return 3;
                // Any other transport type also maps to 0, the same value as no network.
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getLocalIpAddress(Context context) {
        return getNetworkIp();
    }

    /**
     * First IPv4 address of an interface that is up and not loopback, "" when there is none.
     */
    public static String getNetworkIp() {
        try {
            // Interfaces are checked in the order the system lists them, so with both Wi-Fi and
            // mobile up the result comes from whichever is listed first.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped; an interface with only IPv6 yields nothing and
                    // the search moves on to the next interface.
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }
}
