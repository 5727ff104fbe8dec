/*
 * Downloads a URL to a local file through the xUtils HTTP client and passes its callbacks on to an
 * optional DownloadListener. The constructor stores the url, the target path and the listener.
 * start then issues one GET. Its saved File, progress and errors are forwarded, while waiting,
 * cancel and finish events are dropped.
 */
package com.torrino.sjmdsp.net.download;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownloadHttpItem {
    protected DownloadListener listener;
    protected String url;
    protected String path;

    public DownloadHttpItem(String inurl, String inpath, DownloadListener downloadListener) {
        url = inurl;
        path = inpath;
        listener = downloadListener;
    }

    /**
     * Each call starts a separate request, and nothing here tracks or cancels earlier ones.
     */
    public void start(){
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(path);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                if(listener!=null)
                    listener.onSuccess(result);
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if(listener!=null)
                    listener.onProgress(total, current, isDownloading);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if(listener!=null){
                    // Because isRetryable returns true, the first branch runs only when ex is an
                    // HttpException; any other failure reaches the listener as null with a generic
                    // message.
                    if (!isRetryable() || ex instanceof HttpException)
                        listener.onError((HttpException) ex, "网络错误");
                    else
                        listener.onError(null, "其他请求错误");
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onStarted() {
                if(listener!=null)
                    listener.onStart();
            }
        });
    }

    private boolean isRetryable() {
        return true;
    }


    /**
     * Callbacks arrive from the xUtils callback of the request; onProgress gets the total, current
     * and isDownloading values from onLoading unchanged.
     */
    public interface DownloadListener {
        void onStart();

        void onProgress(long total, long current, boolean isDownloading);

        /**
         * 下载成功
         */
        void onSuccess(File result);

        /**
         * 下载错误码
         */
        void onError(HttpException ex, String lastException);
    }
}
