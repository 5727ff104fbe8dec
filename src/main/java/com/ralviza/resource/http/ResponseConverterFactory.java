/*
 * Retrofit converter factory that supplies a KResponseConvert for the response type of every
 * service method, and leaves request bodies to the base class behaviour.
 */
package com.ralviza.resource.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.POST;

/**
 * 自定义Response转换器的工厂类，用于创建KResponseConvert
 */
public class ResponseConverterFactory extends Converter.Factory {
    /**
     * Whatever the annotations, a new KResponseConvert is built for the given type, so this
     * factory never declines a response type.
     */
    private static Converter<ResponseBody, ?> getConverter(Annotation[] methodAnnotations, Type type) {
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof POST) {
                String methodName = ((POST) annotation).value();
                break;
            }
        }
        return new KResponseConvert(type);
    }

    /**
     * Converter.Factory's default returns null, so for request bodies Retrofit moves on to the
     * next registered factory.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return getConverter(annotations, type);
    }
}
