package com.torrino.sjmdsp.net.task;

public class NetConfig {
    /**
     * Every API endpoint is built on BASE_URL. SSP_CONFIG_URL uses its own host and needs one
     * String.format argument.
     */
    public static final String BASE_URL = "https://api.adserver.example";
    public static final String INIT_URL = BASE_URL + "/api/android/v1/init";
    public static final String SSP_CONFIG_URL = "https://cdn.adserver.example/sspconfig/%s.txt";


    public static final String EVENTS_URL = BASE_URL + "/api/android/v1/events";
    public static final String STATISTICS_URL = BASE_URL + "/api/app/statistics";
    public static final String LOG_URL = BASE_URL + "/api/app/v2/log";
    public static final String STATISTICS_URL_ALT = BASE_URL + "/api/app/statistics";

}
