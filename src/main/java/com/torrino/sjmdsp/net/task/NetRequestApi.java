/*
 * Sends form or JSON requests to the ad API through xUtils and reduces each reply to its numeric
 * code and "ads" array for a NetRequest.NetRequestListener. get, post and put encode a map as
 * query parameters, form fields or PUT parameters. postJson sends a JSON body with a five-second
 * connect timeout. Replies pass through handleResponse and failures through onError, and the msg
 * given to the listener is always empty.
 */
package com.torrino.sjmdsp.net.task;

import android.util.Log;

import androidx.annotation.RequiresApi;

import com.torrino.sjmdsp.core.utils.CommonUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NetRequestApi {
    //发起一个请求
    NetRequest.NetRequestListener listener;
    /**
     * Starts at 0 and is applied when params are built, so setMaxRetryCount must come before the
     * request call.
     */
    int maxRetryCount = 0;
    String url;

    public NetRequestApi(NetRequest.NetRequestListener listener) {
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
                Log.d("test", "request.onError.ex=" + ex.getMessage());
                if (listener != null) {
                    // Since isRetryable returns true, this branch is taken only for an
                    // HttpException; other failures reach the listener as null with a generic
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
                Log.d("test", "request.onError.ex22=" + cex.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void handleResponse(String result) {
        if (listener != null) {
            Log.d("test", "request.onError.ex=" + result);
            // Parsing stops at the first missing field. A body with code but no "ads" array
            // reports that code with null data, and invalid JSON reports code 0. Either way the
            // listener is called from finally, with msg "" and an empty request type.
            int code = 0;
            String msg = "";
            JSONObject dataSet = null;
            try {
                JSONObject jsonObj = new JSONObject(result);
                code = jsonObj.getInt("code");
                JSONArray ads = jsonObj.getJSONArray("ads");
                // Wraps the array so the listener's JSONObject carries it under the single key
                // "ads".
                dataSet = new JSONObject();
                dataSet.put("ads", ads);
            } catch (JSONException e) {
                dataSet = null;
            } finally {
                listener.onResponse(code, msg, dataSet, "");
            }
        }
    }

    private boolean isRetryable() {
        return true;
    }

    private RequestParams buildFormParams(final HttpMethod httpMethod, Map<String, String> paramsMap) {
        RequestParams params = new RequestParams(url);
        JSONObject params2 = new JSONObject();
        // Any exception here ends the loop, keeping the entries added so far.
        try {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                if (httpMethod.equals(HttpMethod.POST))
                    params.addBodyParameter(entry.getKey(), entry.getValue());
                else if (httpMethod.equals(HttpMethod.GET))
                    params.addQueryStringParameter(entry.getKey(), entry.getValue());
                else if (httpMethod.equals(HttpMethod.PUT))
                    params.addParameter(entry.getKey(), entry.getValue());
                params2.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {

        }
        params.setMaxRetryCount(maxRetryCount);
        return params;
    }

    /**
     * Sends the JSON text of paramsMap as the whole body and adds Connection: close so the
     * connection is not kept open. Connecting is limited to 5000 ms.
     */
    private RequestParams buildJsonParams(final HttpMethod httpMethod, JSONObject paramsMap) {
        RequestParams params = new RequestParams(url);
        params.setBodyContentType("application/json");
        params.setAsJsonContent(true);
        params.setBodyContent(paramsMap.toString());
        params.addHeader("Connection", "close");
        params.setConnectTimeout(5000);
        params.setMaxRetryCount(maxRetryCount);
        return params;
    }


    public NetRequestApi get(String url, Map<String, String> paramsMap) {
        this.url = url;
        // This changes the caller's map: base params are merged, and the sign covers all entries,
        // including them, before "sign" itself is added.
        paramsMap.putAll(NetRequestBaseParams.INSTANCE.getBaseParams());
        paramsMap.put("sign", CommonUtils.formatSign(CommonUtils.digest(CommonUtils.joinParams(paramsMap, true, false))));
        final HttpMethod httpMethod = HttpMethod.GET;
        RequestParams params = buildFormParams(httpMethod, paramsMap);
        Log.d("main", "mapparams=" + params.toString());
        send(httpMethod, params);
        return this;
    }

    /**
     * Unlike get, this sends paramsMap without base params or a sign.
     */
    public NetRequestApi post(String url, Map<String, String> paramsMap) {
        this.url = url;
        final HttpMethod httpMethod = HttpMethod.POST;
        RequestParams params = buildFormParams(httpMethod, paramsMap);
        send(httpMethod, params);
        return this;
    }

    @RequiresApi(api = 19)
    public NetRequestApi postJson(String url, JSONObject paramsMap) {
        this.url = url;
        final HttpMethod httpMethod = HttpMethod.POST;
        RequestParams params = buildJsonParams(httpMethod, paramsMap);
        send(httpMethod, params);
        return this;
    }

    public NetRequestApi put(String url, Map<String, String> paramsMap) {
        this.url = url;
        final HttpMethod httpMethod = HttpMethod.PUT;
        RequestParams params = buildFormParams(httpMethod, paramsMap);
        send(httpMethod, params);
        return this;
    }

    /**
     * Non-positive values keep the previous retry count, which is 0 by default.
     */
    public NetRequestApi setMaxRetryCount(int maxRetryCount) {
        if (maxRetryCount > 0) {
            this.maxRetryCount = maxRetryCount;
        }
        return this;
    }

}
