/*
 * Rewrites every request's scheme, host and port to the configured API base, keeping its own path
 * and query.
 */
package com.ralviza.resource.http;

import android.text.TextUtils;

import com.ralviza.resource.util.ConstantConfig;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把请求的域名换成当前配置的接口域名（先取线路探测到的 apiBaseUrl，否则取保存的 apiUrl）
 */
public class UrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl base = HttpUrl.parse(TextUtils.isEmpty(ConstantConfig.apiBaseUrl) ? Config.getHttpDomain() : ConstantConfig.apiBaseUrl);
        // If the chosen base does not parse, the request goes out unchanged instead of failing.
        if (base == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
