/*
 * Sends one xUtils HTTP request for each get, post or put call and reports it to a
 * NetRequestListener, parsing a JSON envelope with code, msg and data. Each call stores the url
 * and turns the map into GET query, POST body or PUT parameters carrying the retry count. It then
 * sends asynchronously. Success goes through handleResponse and failure through onError. Only get
 * merges NetRequestBaseParams and adds a sign.
 */
package com.torrino.sjmdsp.net.task;

import android.util.Log;

import com.torrino.sjmdsp.core.utils.CommonUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NetRequest {
    //发起一个请求
    NetRequest.NetRequestListener listener;
    /**
     * 0 until setMaxRetryCount is given a positive value. Non-positive values keep the previous count.
     */
    int maxRetryCount = 0;
    String url;

    public NetRequest(NetRequest.NetRequestListener listener) {
        this.listener = listener;
    }

    private void send(final HttpMethod httpMethod, RequestParams params) {
        x.http().request(httpMethod, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (listener != null) {
                    // Since isRetryable returns true, this branch is taken only for an
                    // HttpException; other failures go to the listener as null with a generic
                    // message.
                    if (!isRetryable() || ex instanceof HttpException) {
                        try {
                            listener.onError((HttpException) ex, "网络错误");
                        } catch (Exception e) {
                            listener.onError(null, "网络错误11");
                        }
                    } else {
                        listener.onError(null, "其他请求错误");
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void handleResponse(String result) {
        if (listener != null) {
            // These defaults survive a parse failure. Invalid JSON yields code 0, msg "" and null
            // data, while a body with code and msg but no data object keeps those two values with
            // null data. The finally block notifies the listener in every case, with an empty
            // request type.
            int code = 0;
            String msg = "";
            JSONObject dataSet = null;
            try {
                JSONObject jsonObj = new JSONObject(result);
                code = jsonObj.getInt("code");
                msg = jsonObj.getString("msg");
                dataSet = jsonObj.getJSONObject("data");
            } catch (JSONException e) {
            } finally {
                listener.onResponse(code, msg, dataSet, "");
            }
        }
    }

    private boolean isRetryable() {
        return true;
    }

    private RequestParams buildParams(final HttpMethod httpMethod, Map<String, String> paramsMap) {
        RequestParams params = new RequestParams(url);
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            // Methods other than POST, GET and PUT add no entries.
            if (httpMethod.equals(HttpMethod.POST))
                params.addBodyParameter(entry.getKey(), entry.getValue());
            else if (httpMethod.equals(HttpMethod.GET))
                params.addQueryStringParameter(entry.getKey(), entry.getValue());
            else if (httpMethod.equals(HttpMethod.PUT))
                params.addParameter(entry.getKey(), entry.getValue());
        }
        // The count is read when the params are built, so setMaxRetryCount must be called before
        // get, post or put.
        params.setMaxRetryCount(maxRetryCount);
        return params;
    }

    public NetRequest get(String url, Map<String, String> paramsMap) {
        this.url = url;
        // This changes the caller's map: base params are added, overwriting equal keys. The sign
        // is computed over every entry, including them, and then stored under "sign".
        paramsMap.putAll(NetRequestBaseParams.INSTANCE.getBaseParams());
        paramsMap.put("sign", CommonUtils.formatSign(CommonUtils.digest(CommonUtils.joinParams(paramsMap, true, false))));
        final HttpMethod httpMethod = HttpMethod.GET;
        RequestParams params = buildParams(httpMethod, paramsMap);
        Log.d("main", "mapparams=" + params.toString());
        send(httpMethod, params);
        return this;
    }

    public NetRequest post(String url, Map<String, String> paramsMap) {
        this.url = url;
        final HttpMethod httpMethod = HttpMethod.POST;
        RequestParams params = buildParams(httpMethod, paramsMap);
        send(httpMethod, params);
        return this;
    }

    public NetRequest put(String url, Map<String, String> paramsMap) {
        this.url = url;
        final HttpMethod httpMethod = HttpMethod.PUT;
        RequestParams params = buildParams(httpMethod, paramsMap);
        send(httpMethod, params);
        return this;
    }

    public NetRequest setMaxRetryCount(int maxRetryCount) {
        if (maxRetryCount > 0) {
            this.maxRetryCount = maxRetryCount;
        }
        return this;
    }

    //请求结果返回监听器
    public interface NetRequestListener {
        void onResponse(int code, String msg, JSONObject dataSet, String requestType);

        void onError(HttpException ex, String msg);
    }
}
