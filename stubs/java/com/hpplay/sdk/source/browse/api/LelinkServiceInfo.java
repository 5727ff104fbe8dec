// Stand-in for the Lelink TV casting SDK (not served by any registry): one TV found by browsing.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {

    private final String name;
    private final String ip;
    private final int port;

    LelinkServiceInfo(String name, String ip, int port) {
        this.name = name;
        this.ip = ip;
        this.port = port;
    }

    public String getName() {
        return name;
    }

    public String getChannel() {
        return "standin";
    }

    public String getIp() {
        return ip;
    }

    public String getPinCode() {
        return "";
    }

    public int getPort() {
        return port;
    }

    public boolean isOnLine() {
        return true;
    }
}
