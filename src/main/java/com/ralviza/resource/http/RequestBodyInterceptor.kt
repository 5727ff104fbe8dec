/*
 * Rewrites every outgoing request body before it is sent. The interceptor reads the existing body
 * as text, splits it into key=value pairs joined by &, and turns the pairs into a fastjson object.
 * It adds an appId entry when none is present and hands the JSON string to
 * ChongNativeUtil.callNative4. The returned string becomes a text/plain body, and the request is
 * rebuilt with matching headers before the chain proceeds.
 */
package com.ralviza.resource.http

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.wellalin.sdk.security.ChongNativeUtil
import com.ralviza.resource.util.MyLog
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

class RequestBodyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val oldRequest = chain.request()

        // Building the new request is locked on this interceptor instance, so concurrent calls
        // build one at a time, while chain.proceed runs outside the lock.
        val request: Request = synchronized(this) {

            val oldBody = oldRequest.body()
            var oldBodyStr = ""
            if (null != oldBody) {
                val buffer = Buffer()
                oldBody!!.writeTo(buffer)
                oldBodyStr = buffer.readUtf8()
                buffer.close()
            }

            var json = JSONObject()
            // An absent or empty body skips parsing, and the JSON sent on ends up holding only
            // appId.
            if (!TextUtils.isEmpty(oldBodyStr)) {
                val map: MutableMap<String, String> = HashMap()
                if (oldBodyStr.contains("&")) {
                    // Pairs are split without URL decoding: a=1&b=&c maps a to 1 and both b and c
                    // to an empty string. A pair like x=y=z splits into three parts and is
                    // dropped, and a repeated key keeps its last value.
                    for (item in oldBodyStr.split("&").toTypedArray()) {
                        val split = item.split("=").toTypedArray()
                        if (split.size == 1) {
                            map[split[0]] = ""
                        }
                        if (split.size == 2) {
                            map[split[0]] = split[1]
                        }
                    }
                } else {
                    // A body without & is treated as one pair under the same rules as each item
                    // above.
                    val split = oldBodyStr.split("=").toTypedArray()
                    if (split.size == 1) {
                        map[split[0]] = ""
                    }
                    if (split.size == 2) {
                        map[split[0]] = split[1]
                    }
                }

                // The map is serialized and parsed again to get a JSONObject with the same
                // entries.
                json = JSON.parseObject(JSON.toJSONString(map))
            }

            // An appId already sent by the caller is kept unchanged.
            if (!json.containsKey("appId")) {
                json.put("appId", "106")
            }

            oldBodyStr = json.toJSONString()
            MyLog.logWithTag("TEST", "TESTT---oldBodyStr 2:$oldBodyStr")

            //组装新的body
            val mediaType: MediaType? = MediaType.parse("text/plain; charset=utf-8")

            val newBodyStr: String = ChongNativeUtil.callNative4(oldBodyStr)
            MyLog.logWithTag("TEST", "TESTT---newBodyStr1:$newBodyStr")

            // Content-Type and Content-Length are taken from this new body and the original method
            // is kept, so the headers match the rewritten body rather than the old form text.
            val newBody: RequestBody? = RequestBody.create(mediaType, newBodyStr)

            //组装新的request
            val newRequest: Request? = oldRequest.newBuilder()
                .header("Content-Type", newBody!!.contentType().toString())
                .header("Content-Length", "" + newBody.contentLength())
                .method(oldRequest.method(), newBody)
                .build()
            val headers = newRequest!!.headers()

            val newBody1 = newRequest.body()
            if (null != newBody1) {
                val buffer = Buffer()
                newBody1.writeTo(buffer)
                buffer.close()
            }
            newRequest
        }
        return chain.proceed(request)
    }
}
