/*
 * Holds fixed URLs; getHttpDomain reads the API base URL from AppInfoSPManager at call time, and
 * RalviZaApiProvider uses it when it builds Retrofit.
 */
package com.ralviza.resource.http;

import com.ralviza.resource.manager.AppInfoSPManager;

public class Config {

    public static final String HTTP_RELEASE_DOMAIN = "http://api.example:3621/";

    public static final String OFFICAL_DOWNLOADURL = "http://share.example/app/index.html";
    public static final String OFFICAL_AGREEMENTURL = "http://share.example/app/tv_agreement.html";

    public static String getHttpDomain() {
        return AppInfoSPManager.getInstance().getApiUrl();
    }
}
