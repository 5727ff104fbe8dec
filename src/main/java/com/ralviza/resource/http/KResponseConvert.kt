/*
 * Turns a Retrofit response body into the requested type. When the target is String, the raw text
 * comes back as is. Any other target is parsed with the shared Gson from MyGson. Before parsing, a
 * body that looks like Base64 is first passed through SignUtils.rsaDecrypt and then
 * ChongNativeUtil.callNative5.
 */
package com.ralviza.resource.http

import com.wellalin.sdk.security.ChongNativeUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sdk.security.Base64Util
import com.sdk.security.SignUtils
import com.ralviza.resource.manager.MyGson
import com.ralviza.resource.util.MyLog
import okhttp3.ResponseBody
import retrofit2.Converter
import java.io.IOException
import java.lang.reflect.Type

internal class KResponseConvert<T>(var mType: Type) : Converter<ResponseBody, T> {
    private val gson: Gson = MyGson.getInstance()

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {

        // string() consumes the body, so it is read once here and the same text feeds every
        // branch.
        val response = value.string()
        var result = response

        val typeToken: TypeToken<*> = TypeToken.get(mType)
        if (typeToken.rawType != String::class.java) { //json
            if (Base64Util.isBase64(response)) {
                try {
                    val b3 = ChongNativeUtil.callNative3()
                    val s = SignUtils.rsaDecrypt(b3, response)
                    val callNative5 = ChongNativeUtil.callNative5(s)
                    result = callNative5
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                MyLog.logWithTag(
                    "TEST",
                    "TESTT------ResponseConverter----testSecurityDecry -time:" + "0" + "-jsonResult:" + result
                )
                return gson.fromJson(result, mType)
            } else {
                MyLog.logWithTag("TEST", "TESTT------ResponseConverter----execute string 4")
                return gson.fromJson(result, mType)
            }
        }
        // This is reached only when the target raw type is String, so the text is returned without
        // parsing.
        return result as T
    }
}
