package com.torrino.sjmdsp.net.task;

public class NetConfig {
    /**
     * Every API endpoint is built on BASE_URL. SSP_CONFIG_URL uses its own host and needs one
     * String.format argument. DspInit moves the init, config and ad URLs to the host in the SDK
     * setting "base_url" (SdkSharedPreferences) through setBaseUrl.
     */
    public static String BASE_URL = "https://api.adserver.example";
    public static String INIT_URL = BASE_URL + "/api/android/v1/init";
    public static String SSP_CONFIG_URL = "https://cdn.adserver.example/sspconfig/%s.txt";
    public static String AD_API_URL = "http://api.adserver.example:6688/105009";


    public static final String EVENTS_URL = BASE_URL + "/api/android/v1/events";
    public static final String STATISTICS_URL = BASE_URL + "/api/app/statistics";
    public static final String LOG_URL = BASE_URL + "/api/app/v2/log";
    public static final String STATISTICS_URL_ALT = BASE_URL + "/api/app/statistics";

    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        INIT_URL = BASE_URL + "/api/android/v1/init";
        SSP_CONFIG_URL = BASE_URL + "/sspconfig/%s.txt";
        AD_API_URL = BASE_URL + "/105009";
    }
}
