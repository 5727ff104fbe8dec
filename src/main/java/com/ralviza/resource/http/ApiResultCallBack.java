/*
 * Base RxJava subscriber for HttpResult responses. onNext sends each result to onSuccess or onFail
 * according to its code. onError shows an ApiException's text, then hands every error to
 * onException.
 */
package com.ralviza.resource.http;

import android.util.Log;

import com.google.gson.JsonParseException;

import java.io.IOException;

import org.json.JSONException;

import rx.Subscriber;

public abstract class ApiResultCallBack<T> extends Subscriber<HttpResult<T>> {

    @Override
    public void onCompleted() {
        Log.d("TEST", "onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Only ApiException gets user feedback here; the other branches do nothing beyond the
        // printed stack trace, and onException runs for all errors either way.
        if (e instanceof ApiException) {
            ((ApiException) e).process();
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            // json数据解析错误
        } else if (e instanceof IOException) {
            // 网络无连接
        } else {
            // 其他错误
        }
        onException(e);
    }

    @Override
    public void onNext(HttpResult<T> t) {
        // A null result triggers neither callback; code 10000 counts as success, and any other
        // code goes to onFail with the same data and message.
        if (t != null) {
            // 验证返回的数据代码是否正常
            if (t.getCode() == 10000) {
                onSuccess(t.getData(), t.getMessage());
            } else {
                onFail(t.getCode(), t.getMessage(), t.getData());
            }
        }
    }

    /***
     * 当验证数据成功
     *
     * @param data 返回的数据
     */
    protected abstract void onSuccess(T data, String message);

    /**
     * 当验证数据失败
     */
    protected abstract void onFail(int errorCode, String message, T data);


    /**
     * 请求异常
     */
    protected abstract void onException(Throwable e);
}
