/*
 * OkHttp application interceptor that stamps every outgoing request with fixed app headers, the
 * channel and device ids, and a timestamped request key. When a user is logged in, it also adds
 * the user id and token.
 */
package com.ralviza.resource.http;

import com.wellalin.sdk.security.ChongNativeUtil;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.ChannelUtil;
import com.ralviza.resource.util.MyLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BasicInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request is sent twice.
        Request.Builder newRequest = request.newBuilder();
        newRequest.addHeader("ver", "2.3.9");
        newRequest.addHeader("verCode", String.valueOf(239));
        newRequest.addHeader("appId", "106");
        newRequest.addHeader("platform", "android");
        newRequest.addHeader("channelId", ChannelUtil.getChannelName());
        newRequest.addHeader("deviceid", AppUtil.getAndroidIdOrEmpty());
        // req_time and req_key are built from this single clock reading, so both headers carry the
        // same timestamp.
        String curT = String.valueOf(System.currentTimeMillis());
        newRequest.addHeader("req_time", curT);
        newRequest.addHeader("req_key", ChongNativeUtil.getMethod2(ChongNativeUtil.getMethod6() + "&" + curT));
        // Login state is read on each request, so logging in or out changes the headers of the
        // next call without rebuilding the client.
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            MyLog.log("TEST----isLogin:true");
            newRequest.addHeader("user_id", AppInfoSPManager.getInstance().getUserId());
            newRequest.addHeader("api-token", AppInfoSPManager.getInstance().getAipToken());
            newRequest.addHeader("api_token", AppInfoSPManager.getInstance().getAipToken());
        }
        return chain.proceed(newRequest.build());
    }
}
