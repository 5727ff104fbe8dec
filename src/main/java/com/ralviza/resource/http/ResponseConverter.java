/*
 * Retrofit response converter that reads the whole body as text. It returns that text unchanged
 * when the target type is String; otherwise it parses the text into the target type with the
 * shared MyGson instance.
 */
package com.ralviza.resource.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralviza.resource.manager.MyGson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 自定义Response转换器
 */
public class ResponseConverter<T> implements Converter<ResponseBody, T> {
    /**
     * Json转换器
     */
    private Gson gson;
    /**
     * 泛型类型
     */
    private Type mType;

    ResponseConverter(Type type) {
        gson = MyGson.getGson();
        mType = type;
    }

    /**
     * 转换
     *
     * @param value ResponseBody
     * @return 转换后的泛型数据
     * @throws IOException IO异常
     */
    @Override
    public T convert(ResponseBody value) throws IOException {
        //服务器返回的参数
        String response = value.string();
        // The raw type decides the path: String returns the text as is, while HttpResult<Movie>
        // has raw type HttpResult and goes through Gson. value.string() consumes the body, so it
        // cannot be read a second time.
        if (TypeToken.get(mType).getRawType() == String.class) {
            //兼容返回值为string格式的请求
            return (T) response;
        } else {
            //兼容返回值为json格式请求
            return gson.fromJson(response, mType);
        }


    }
}
