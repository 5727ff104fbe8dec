/*
 * Carries a server error code and text through RxJava as an unchecked exception; process() turns
 * the text into a short toast on the main thread.
 */
package com.ralviza.resource.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralviza.resource.App;

public class ApiException extends RuntimeException {

    //判断请求数据是否正常
    public static final int RESULT_OK  = 0;

    private int errorCode;
    private String errorDesc;
    private String data;

    public ApiException(int errorCode, String errorDesc) {
        this(errorCode, errorDesc, null);
    }

    /**
     * Posting to the main looper lets process() run on any thread; a null or empty message shows
     * nothing.
     */
    private void showErrorToast(final String error){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable(){
            public void run(){
                 if(!TextUtils.isEmpty(error)){
                     Toast.makeText(App.getContext(), error, Toast.LENGTH_SHORT).show();
                 }
            }
        });
    }

    @Override
    public String getMessage() {
        // Only the code appears here, e.g. code 3 gives "error code :3", so the description
        // reaches the user only through process().
        return "error code :" + errorCode;
    }

    public void process(){
        showErrorToast(errorDesc);
    }

    public ApiException(int errorCode, String errorDesc, String data) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
        this.data      = data;
    }
}
