// Stand-in for the Lelink TV casting SDK (not served by any registry): what to play.
package com.hpplay.sdk.source.api;

public class LelinkPlayerInfo {

    int type;
    String url;

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
