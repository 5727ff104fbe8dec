/*
 * Checks whether the device routes traffic through a VPN or an HTTP proxy, using
 * ConnectivityManager for the VPN and proxy host and port settings for the proxy.
 */
package com.ralviza.resource.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Proxy
import android.os.Build
import android.text.TextUtils
import com.ralviza.resource.App

class WifiUtil {

    companion object{
        @JvmStatic
        fun isVpnConnected() : Boolean{
            var isConnected = false
            val connectivityManager: ConnectivityManager = App.getContext().
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // getNetworkInfo returns null when no VPN network exists, which leaves the result
            // false.
            var networkInfo: NetworkInfo? = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN)
            if (networkInfo != null && networkInfo.isConnected) {
                isConnected = true//网络连接了
            }
            return isConnected
        }

        @JvmStatic
        fun isProxyEnabled(context: Context):Boolean{
            val host: String?
            val port: Int
            // From ICE_CREAM_SANDWICH on, the JVM system properties are read, and a missing port
            // string becomes -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                host = System.getProperty("http.proxyHost")
                val portStr = System.getProperty("http.proxyPort")
                port = portStr?.toInt() ?: -1
            } else {
                host = Proxy.getHost(context)
                port = Proxy.getPort(context)
            }
            // Reports a proxy only when both a host and a port are present; a host with no port
            // gives false.
            return !(TextUtils.isEmpty(host) || port == -1)
        }
    }
}
