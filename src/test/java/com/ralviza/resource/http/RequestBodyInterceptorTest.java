/*
 * Sends request bodies through RequestBodyInterceptor inside a real OkHttp client whose last
 * interceptor answers by itself. The test then reverses the sent body with
 * ChongNativeUtil.getMethod5 and compares the resulting JSON fields, for a raw form string and for
 * a FormBody that already has appId.
 */
package com.ralviza.resource.http;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellalin.sdk.security.ChongNativeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Runs with the plain framework Application instead of any application class named in the
 * manifest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestBodyInterceptorTest {

    /** Sends the body through the interceptor and returns the JSON the native encoding carries. */
    private static JSONObject sent(RequestBody body) throws Exception {
        // A one-element array lets the lambda hand the rewritten request back out.
        Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RequestBodyInterceptor())
                .addInterceptor(chain -> {
                    seen[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(null, "")).build();
                }).build();
        client.newCall(new Request.Builder().url("http://127.0.0.1:1/api/x").post(body).build()).execute();
        Buffer buffer = new Buffer();
        seen[0].body().writeTo(buffer);
        // The rewritten body must be declared as UTF-8 plain text, whatever type it had before.
        assertEquals("text/plain; charset=utf-8", seen[0].header("Content-Type"));
        return JSON.parseObject(ChongNativeUtil.getMethod5(buffer.readUtf8()));
    }

    @Test
    public void formBodyBecomesEncodedJsonWithAppId() throws Exception {
        JSONObject json = sent(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "a=1&b"));
        // "a=1&b" gives a as "1" and the value-less b as an empty string, and appId "106" is added
        // because the form has none.
        assertEquals(JSON.parseObject("{\"a\":\"1\",\"b\":\"\",\"appId\":\"106\"}"), json);
    }

    @Test
    public void existingAppIdIsKept() throws Exception {
        JSONObject json = sent(new FormBody.Builder().add("appId", "7").build());
        assertEquals("7", json.getString("appId"));
        // A form that already carries appId keeps its value 7 and gains no other field.
        assertEquals(1, json.size());
    }
}
