/*
 * Sends ad tracking reports for named events. reportEvent wraps the ad data and event in a report
 * item and runnable. For the events that carry third-party URL lists, it picks that event's list
 * and skips any URL whose hash SdkSharedPreferences already holds. It records each remaining URL
 * and POSTs it after filling macros from the ad data. The record is written before the request, so
 * a URL is attempted at most once while the stored list lasts, whether or not its POST succeeds.
 * replaceMacros and replaceNumber build the final URL, and requestPost makes the network call
 * through xUtils.
 */
package com.torrino.sjmdsp.adCore.report;

import android.util.Log;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.core.config.SdkConfig;
import com.torrino.sjmdsp.core.config.SdkSharedPreferences;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Holds a lazily created singleton that owns a fixed pool of poolSize threads; the entry points
 * other callers use are all static.
 */
public class SjmDspReport {

    /**
     * Event names are passed as the event argument and compared with equals(). Show, click,
     * start_dp, page open, download start and success, and install start and success each select a
     * URL list; the other events send no URLs.
     */
    public final static String EVENT_LOAD = "EVENT_LOAD";         //广告开始加载
    public final static String EVENT_SHOW = "EVENT_SHOW";         //广告开始展示
    public final static String EVENT_CLICK = "EVENT_CLICK";       //广告点击
    public final static String EVENT_ERROR = "EVENT_ERROR";       //广告展示错误
    public final static String EVENT_OTHER = "EVENT_OTHER";       //广告其他事件

    public final static String EVENT_START = "EVENT_START";       //视频开始播放
    public final static String EVENT_FINISH = "EVENT_FINISH";     //视频播放完成
    public final static String EVENT_CLOSE = "EVENT_CLOSE";       //视频关闭

    public final static String EVENT_DOWNLOAD_START = "EVENT_DOWNLOAD_START";      //下载开始
    public final static String EVENT_DOWNLOAD_SUCCESS = "EVENT_DOWNLOAD_SUCCESS";  //下载成功
    public final static String EVENT_DOWNLOAD_FAIL = "EVENT_DOWNLOAD_FAIL";        //下载失败

    public final static String EVENT_INSTALL_START = "EVENT_INSTALL_START";        //安装开始
    public final static String EVENT_INSTALL_SUCCESS = "EVENT_INSTALL_SUCCESS";    //安装成功
    public final static String EVENT_INSTALL_FAIL = "EVENT_INSTALL_FAIL";          //安装失败

    public final static String EVENT_START_DP = "EVENT_START_DP";       //程序开启app上报

    public final static String EVENT_PAGE_OPEN = "EVENT_PAGE_OPEN";       //程序打开app首页上报
    public final static String EVENT_PAGE_CLOSE = "EVENT_PAGE_CLOSE";       //app首页关闭上报
    public final static String EVENT_PAGE_OPEN_FAIL = "EVENT_PAGE_OPEN_FAIL";       //app首页打开失败上报

    private ThreadPoolExecutor executor;
    /**
     * Thread count for the fixed pool built in the constructor.
     */
    private final int poolSize = 3;//池中所有线程
    /**
     * Created on first use by getInstance and shared by every report.
     */
    private static SjmDspReport instance;


    /**
     * Passes the event name as the random argument too, e.g. report(d, EVENT_SHOW) is
     * reportEvent(d, EVENT_SHOW, EVENT_SHOW).
     */
    public static void report(SjmDspAdItemData data, String event) {
        reportEvent(data, event, event);
    }

    /**
     * Uses two independent try blocks. A failure while building or running the report item is
     * logged and does not stop the URL step. Any exception in the URL step, including one from a
     * null event, is swallowed.
     */
    public static void reportEvent(SjmDspAdItemData data, String event, String random) {
        try {
            SjmDspReportItem item = new SjmDspReportItem(data, event, random);
            SjmDspReportRunnable sjmDspReport = new SjmDspReportRunnable(item);
            SjmDspReport.getInstance().execute(sjmDspReport);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "sjmDspReport.eventReport.e=" + e.toString());
        }
        try {
            // The branches differ only in which array of data they read: r for show, s for click,
            // t for start_dp, u for page open, v and w for download start and success, x and y for
            // install start and success.
            if (event.equals(EVENT_SHOW)) {
                if (data != null) {
                    String[] ulist = data.r;
                    if (ulist != null && ulist.length > 0) {
                        for (String url : ulist) {
                            // The check and the save happen before the POST, so a URL whose
                            // request fails is not retried. A URL repeated within one array is
                            // sent once, because the first copy is saved before the second is
                            // checked.
                            if (!SdkSharedPreferences.getInstance(SdkConfig.context).isReported(url)) {
                                SdkSharedPreferences.getInstance(SdkConfig.context).saveReportUrl(url);
                                // data.extra becomes the user-agent header of the POST.
                                requestPost(replaceMacros(url, data), data.extra);
                            }
                        }
                    }
                }
            } else if (event.equals(EVENT_CLICK)) {
                if (data != null) {
                    String[] ulist = data.s;
                    if (ulist != null && ulist.length > 0) {
                        for (String url : ulist) {
                            if (!SdkSharedPreferences.getInstance(SdkConfig.context).isReported(url)) {
                                SdkSharedPreferences.getInstance(SdkConfig.context).saveReportUrl(url);
                                requestPost(replaceMacros(url, data), data.extra);
                            } else {
                                Log.d("test", "dspreport.url=true,," + url);
                            }
                        }
                    }
                }
            } else if (event.equals(EVENT_START_DP)) {
                if (data != null) {
                    String[] ulist = data.t;
                    if (ulist != null && ulist.length > 0) {
                        for (String url : ulist) {
                            if (!SdkSharedPreferences.getInstance(SdkConfig.context).isReported(url)) {
                                SdkSharedPreferences.getInstance(SdkConfig.context).saveReportUrl(url);
                                requestPost(replaceMacros(url, data), data.extra);
                            }
                        }
                    }
                }
            } else if (event.equals(EVENT_PAGE_OPEN)) {
                if (data != null) {
                    String[] ulist = data.u;
                    if (ulist != null && ulist.length > 0) {
                        for (String url : ulist) {
                            if (!SdkSharedPreferences.getInstance(SdkConfig.context).isReported(url)) {
                                SdkSharedPreferences.getInstance(SdkConfig.context).saveReportUrl(url);
                                requestPost(replaceMacros(url, data), data.extra);
                            }
                        }
                    }
                }
            } else if (event.equals(EVENT_DOWNLOAD_START)) {
                if (data != null) {
                    String[] ulist = data.v;
                    if (ulist != null && ulist.length > 0) {
                        for (String url : ulist) {
                            if (!SdkSharedPreferences.getInstance(SdkConfig.context).isReported(url)) {
                                SdkSharedPreferences.getInstance(SdkConfig.context).saveReportUrl(url);
                                requestPost(replaceMacros(url, data), data.extra);
                            }
                        }
                    }
                }
            } else if (event.equals(EVENT_DOWNLOAD_SUCCESS)) {
                if (data != null) {
                    String[] ulist = data.w;
                    if (ulist != null && ulist.length > 0) {
                        for (String url : ulist) {
                            if (!SdkSharedPreferences.getInstance(SdkConfig.context).isReported(url)) {
                                SdkSharedPreferences.getInstance(SdkConfig.context).saveReportUrl(url);
                                requestPost(replaceMacros(url, data), data.extra);
                            }
                        }
                    }
                }
            } else if (event.equals(EVENT_INSTALL_START)) {
                if (data != null) {
                    String[] ulist = data.x;
                    if (ulist != null && ulist.length > 0) {
                        for (String url : ulist) {
                            if (!SdkSharedPreferences.getInstance(SdkConfig.context).isReported(url)) {
                                SdkSharedPreferences.getInstance(SdkConfig.context).saveReportUrl(url);
                                requestPost(replaceMacros(url, data), data.extra);
                            }
                        }
                    }
                }
            } else if (event.equals(EVENT_INSTALL_SUCCESS)) {
                if (data != null) {
                    String[] ulist = data.y;
                    if (ulist != null && ulist.length > 0) {
                        for (String url : ulist) {
                            if (!SdkSharedPreferences.getInstance(SdkConfig.context).isReported(url)) {
                                SdkSharedPreferences.getInstance(SdkConfig.context).saveReportUrl(url);
                                requestPost(replaceMacros(url, data), data.extra);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * newFixedThreadPool returns a ThreadPoolExecutor, which makes the cast valid.
     */
    private SjmDspReport() {
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(poolSize);
    }

    /**
     * Double-checked creation under the class lock, so concurrent first callers share one
     * instance.
     */
    private static SjmDspReport getInstance() {
        if (instance == null) {
            synchronized (SjmDspReport.class) {
                if (instance == null) {
                    instance = new SjmDspReport();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the runnable's prepare() on the calling thread.
     */
    void execute(SjmDspReportRunnable runnable) {
        runnable.prepare();
    }

    /**
     * Public alias of reportEvent with the same three arguments.
     */
    public static void send(SjmDspAdItemData data, String event, String random) {
        reportEvent(data, event, random);
    }


    /**
     * Substitutes each macro in turn, each step working on the result of the one before, so a URL
     * may mix any of them. __BC_TIME__ becomes the current epoch milliseconds, and the other
     * macros take their values from the ad data's accessors through replaceNumber. If anything
     * throws, for example because data is null, the URL comes back with the replacements made so
     * far.
     */
    private static String replaceMacros(String url, SjmDspAdItemData data) {
        String ret = url;
        try {
            // String.replace swaps every occurrence, not just the first.
            if (url.contains("__BC_TIME__"))
                ret = url.replace("__BC_TIME__", "" + System.currentTimeMillis());

            if (ret.contains("__BC_WIDTH__")) {
                ret = replaceNumber(ret, "__BC_WIDTH__", data.o());
            }
            if (ret.contains("__BC_HEIGHT__")) {
                ret = replaceNumber(ret, "__BC_HEIGHT__", data.n());
            }

            if (ret.contains("__BC_DP_WIDTH__")) {
                ret = replaceNumber(ret, "__BC_DP_WIDTH__", data.m());
            }
            if (ret.contains("__BC_DP_HEIGHT__")) {
                ret = replaceNumber(ret, "__BC_DP_HEIGHT__", data.l());
            }

            if (ret.contains("__DP_DOWN_X__")) {
                ret = replaceNumber(ret, "__DP_DOWN_X__", data.r());
            }
            if (ret.contains("__DP_DOWN_Y__")) {
                ret = replaceNumber(ret, "__DP_DOWN_Y__", data.s());
            }
            if (ret.contains("__DP_UP_X__")) {
                ret = replaceNumber(ret, "__DP_UP_X__", data.t());
            }
            if (ret.contains("__DP_UP_Y__")) {
                ret = replaceNumber(ret, "__DP_UP_Y__", data.u());
            }

            // No macro name sits inside another. __DOWN_X__ needs two underscores before DOWN, so
            // it never matches inside __DP_DOWN_X__ or __AD_DOWN_X__, and the same holds for the
            // UP names. The order of these steps therefore does not change the result.
            if (ret.contains("__DOWN_X__")) {
                ret = replaceNumber(ret, "__DOWN_X__", data.p());
            }
            if (ret.contains("__DOWN_Y__")) {
                ret = replaceNumber(ret, "__DOWN_Y__", data.q());
            }
            if (ret.contains("__UP_X__")) {
                ret = replaceNumber(ret, "__UP_X__", data.v());
            }
            if (ret.contains("__UP_Y__")) {
                ret = replaceNumber(ret, "__UP_Y__", data.x());
            }

            if (ret.contains("__AD_DOWN_X__")) {
                ret = replaceNumber(ret, "__AD_DOWN_X__", data.i());
            }
            if (ret.contains("__AD_DOWN_Y__")) {
                ret = replaceNumber(ret, "__AD_DOWN_Y__", data.h());
            }
            if (ret.contains("__AD_UP_X__")) {
                ret = replaceNumber(ret, "__AD_UP_X__", data.j());
            }
            if (ret.contains("__AD_UP_Y__")) {
                ret = replaceNumber(ret, "__AD_UP_Y__", data.k());
            }


        } catch (Throwable th) {//just return
        }
        return ret;
    }


    /**
     * Issues a GET through xUtils and logs the response body on success; the error, cancel and
     * finish callbacks do nothing.
     */
    private static void requestGet(final String url) {
        Log.d("test", "dspReport.url=" + url);
        RequestParams entity = new RequestParams(url);
        x.http().request(HttpMethod.GET, entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String content) {
                Log.d("test", "dspreport.onSuccess=" + content);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * POSTs to the URL, sending userAgent as the "user-agent" header. The response
     * and any error are only logged, and nothing is retried.
     */
    private static void requestPost(final String url, String userAgent) {
        Log.d("test", "dspreport.url=" + url);
        RequestParams entity = new RequestParams(url);
        HttpManager manager = x.http();
        entity.setHeader("user-agent", userAgent);
        manager.request(HttpMethod.POST, entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String content) {
                Log.d("test", "dspreport.onSuccess=" + content);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("test", "dspreport.onError=" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Parses speed as a double and truncates it toward zero to an int before replacing every
     * occurrence of flag, e.g. "123.9" gives "123" and "-4.5" gives "-4". Values beyond int range
     * clamp to Integer.MAX_VALUE or MIN_VALUE. If speed is null or not a number, the parse throws
     * and src comes back unchanged, leaving the macro text in the URL.
     */
    private static String replaceNumber(String src, String flag, String speed) {
        try {
            src = src.replace(flag, "" + (int) Double.parseDouble(speed));
        } catch (Throwable th) {
        }
        return src;
    }


}
