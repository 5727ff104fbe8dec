/*
 * Background service that creates, resumes and stops M3U8 video downloads through Aria and mirrors
 * each task's progress into local download records. onStartCommand picks the action from an intent
 * extra. New tasks are created on one worker thread inside a database transaction that also saves
 * the movie and play rows keyed by Aria's task id. Aria then calls the annotated callbacks, which
 * find that row by task id, cache it in downloadPlays, and update progress, completion, key-file
 * data or failure counts. Callbacks arrive only between register in onCreate and unRegister in
 * onDestroy.
 */
package com.ralviza.resource.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.arialyy.annotations.Download;
import com.arialyy.annotations.M3U8;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.ralviza.resource.bean.DownloadInfo;
import com.ralviza.resource.model.DBManager;
import com.ralviza.resource.model.DownloadMoviePlay;
import com.ralviza.resource.model.DownloadMovieService;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.DownloadUtil;
import com.ralviza.resource.util.M3U8OptionUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.ToastManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownloadService extends Service {

    /**
     * Cache from Aria task id to its play record, filled the first time a callback misses and the
     * database has the row. Entries leave only on completion or when a failing task is deleted, so
     * the same object, with its unsaved fields, is reused across callbacks.
     */
    private Map<Long, DownloadMoviePlay> downloadPlays = new HashMap<>();

    /**
     * 停止任务下载
     *
     * @param taskId
     */
    private synchronized void stopDownload(long taskId) {
        // Looks up the existing task by id and stops it, passing the same M3U8 option used when
        // the task was created.
        Aria.download(this).load(taskId).m3u8VodOption(M3U8OptionUtil.getM3U8Option()).stop();
    }

    /**
     * 恢复任务下载
     *
     * @param taskId
     */
    private synchronized void resumeDownload(long taskId) {
        Aria.download(this).load(taskId).m3u8VodOption(M3U8OptionUtil.getM3U8Option()).resume();
    }

    /**
     * 开始任务下载
     */
    private synchronized void startDownload(DownloadInfo downloadInfo) {
        // Task creation runs inside this Rx chain. An exception from it reaches onError, which
        // prints it and shows a toast on the main thread; a failed start leaves no record.
        Observable.just(downloadInfo)
                .map(new Func1<DownloadInfo, Void>() {
                    @Override
                    public Void call(DownloadInfo downloadInfo) {
                        // Runs on the scheduler's single executor thread, not the caller's thread.
                        createDownloadTask(downloadInfo);
                        return null;
                    }
                }).subscribeOn(scheduler).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // onError runs on the worker thread, so the toast is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.showLongToast("下载异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }

    /**
     * Builds the target path from the download folders, video id and selected position. For
     * example, video id 42 and position 3 end in "42-3.m3u8". It creates the Aria task, then
     * stores the movie and play rows in one transaction. The play row keeps the returned task id
     * and path, which later callbacks and the failure cleanup depend on.
     */
    private void createDownloadTask(final DownloadInfo downloadInfo) {
        DBManager.getInstance().getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                String downloadPath = DownloadUtil.downloadDir + DownloadUtil.dateFolder + downloadInfo.getMovie().getVideoId() + "-" + downloadInfo.getSelectDownloadPos() + ".m3u8";
                // Creates the parent folders before Aria writes to the path.
                new File(downloadPath).getParentFile().mkdirs();
                MyLog.log("TEST-----start2----downloadPath:" + downloadPath);
                long taskId = Aria.download(this)
                        .load(downloadInfo.getRealPlayUrl())     //读取下载地址
                        .setFilePath(downloadPath, true) //设置文件保存的完整路径
                        .m3u8VodOption(M3U8OptionUtil.getM3U8Option())
                        .create();   //启动下载
                MyLog.log("TEST-----start2----realPlayUrl:" + downloadInfo.getRealPlayUrl()+";taskId:"+taskId);
                MyLog.log("TEST-----start2-selectPos:" + downloadInfo.getSelectPosition() + ";title:" + downloadInfo.getMovie().getTitle() + ";taskId:" + taskId);

                // These rows are written after create(), so they carry the task id Aria assigned;
                // the callbacks look rows up by exactly that id.
                DownloadMovieService.getInstance().saveDownloadMovie(downloadInfo.getMovie());
                DownloadMovieService.getInstance().saveMoviePlay(
                        downloadInfo.getVideoDetailPlayItem(),
                        downloadInfo.getSelectPosition(),
                        downloadInfo.getMovie().getTitle(),
                        downloadInfo.getMovie().getImgUrl(),
                        downloadInfo.getMovie().getVideoId(),
                        taskId,
                        downloadPath,
                        downloadInfo.getIsKeyMovie());
            }
        });
    }

    /**
     * When a failing play's stored count already reaches this value, the failure deletes the task.
     * With a count starting at 0, ten failures only show a toast and the eleventh deletes.
     */
    public static final int MAX_FAIL_RETRY_COUNT = 10;

    /**
     * The executor and scheduler serialize task creation. onDestroy shuts the executor down, which
     * lets work already queued finish.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Scheduler scheduler = Schedulers.from(executor);

    /**
     * Only logs the failure. The third argument receives the proxy's fileIndex and is logged as
     * the index.
     */
    @M3U8.onPeerFail
    public void onPeerFail(String peerIp, String m3u8Url, int failNum) {
        MyLog.log("TEST----peer fail, path: " + m3u8Url + ", index: " + failNum);
    }

    /**
     * Loads and caches the play record only on a cache miss. Only on that first load does it check
     * the M3U8 key path: a non-empty path marks the play as a key movie, stores the path and saves
     * it. A record already cached is left unchanged.
     */
    @Download.onTaskStart
    public void onTaskStart(DownloadTask task) {
        if (task != null) {
            long taskId = task.getEntity().getId();
            DownloadMoviePlay downloadMoviePlay = downloadPlays.get(taskId);
            if (downloadMoviePlay == null) {
                downloadMoviePlay = DownloadMovieService.getInstance().getMovieDownloadPlaysByTaskId(taskId);
                if (downloadMoviePlay != null) {
                    downloadPlays.put(taskId, downloadMoviePlay);
                    if (task.getEntity() != null && task.getEntity().getM3U8Entity() != null) {
                        String keyPath = task.getEntity().getM3U8Entity().getKeyPath();
                        if (!TextUtils.isEmpty(keyPath)) {
                            downloadMoviePlay.setIsKeyMovie(1);
                            downloadMoviePlay.setM3u8KeyName(keyPath);
                            DownloadMovieService.getInstance().updateDownloadMovieState(downloadMoviePlay);
                        }
                    }
                }
            }
        }
    }

    /**
     * Skips all work while any Aria receiver key contains "DownloadingFragment". Otherwise it
     * flags the play as downloading and saves its speed and size. Saved progress only moves
     * forward: stored 60 with a reported 55 stays 60. Exceptions are printed and dropped.
     */
    @Download.onTaskRunning
    public void onTaskRunning(DownloadTask task) {
        try {
            boolean isNeedDealComplete = true;

            Map map = Aria.get(this).getReceiver();
            Set keyset = map.keySet();
            Iterator iterator = keyset.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                MyLog.log("TEST---onTaskRunning key:" + key + ";value:" + map.get(key));
                if (key.contains("DownloadingFragment")) {
                    isNeedDealComplete = false;
                }
            }

            MyLog.log("TEST----onTaskRunning isNeedDealComplete:" + isNeedDealComplete + ";percent:" + task.getPercent());

            if (isNeedDealComplete) {
                long taskId = task.getEntity().getId();
                DownloadMoviePlay downloadMoviePlay = downloadPlays.get(taskId);
                if (downloadMoviePlay == null) {
                    downloadMoviePlay = DownloadMovieService.getInstance().getMovieDownloadPlaysByTaskId(taskId);
                    if (downloadMoviePlay != null) {
                        downloadPlays.put(taskId, downloadMoviePlay);
                    }
                }
                if (downloadMoviePlay != null) {
                    downloadMoviePlay.setIsDownloading(1);

                    if (task.getPercent() > downloadMoviePlay.getDownloadProgress()) {
                        downloadMoviePlay.setDownloadProgress(task.getPercent());
                    }

                    downloadMoviePlay.setSpeed(task.getConvertSpeed());
                    downloadMoviePlay.setTotalFileSize(task.getConvertFileSize());

                    DownloadMovieService.getInstance().updateDownloadMovieState(downloadMoviePlay);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same receiver-key gate as onTaskRunning. It sets state 2, clears the downloading
     * flag and stores the task's percent even if that is lower than before. It records a non-empty
     * key path, then drops the cache entry even when no row was found. An exception, such as a
     * task without an M3U8 entity, is printed and leaves the row as it was.
     */
    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {
        try {
            MyLog.log("TEST----onTaskComplete keypath:" + task.getEntity().getM3U8Entity().getKeyPath());

            boolean isNeedDealComplete = true;

            Map map = Aria.get(this).getReceiver();
            Set keyset = map.keySet();
            Iterator iterator = keyset.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                MyLog.log("TEST---taskComplete key:" + key + ";value:" + map.get(key));
                if (key.contains("DownloadingFragment")) {
                    isNeedDealComplete = false;
                }
            }

            MyLog.log("TEST----onTaskComplete isNeedDealComplete:" + isNeedDealComplete + ";percent:" + task.getPercent());

            if (isNeedDealComplete) {
                long taskId = task.getEntity().getId();
                DownloadMoviePlay downloadMoviePlay = downloadPlays.get(taskId);
                if (downloadMoviePlay == null) {
                    downloadMoviePlay = DownloadMovieService.getInstance().getMovieDownloadPlaysByTaskId(taskId);
                    if (downloadMoviePlay != null) {
                        downloadPlays.put(taskId, downloadMoviePlay);
                    }
                }
                if (downloadMoviePlay != null) {
                    downloadMoviePlay.setDownloadState(2);
                    downloadMoviePlay.setIsDownloading(0);
                    downloadMoviePlay.setDownloadProgress(task.getPercent());
                    String keyName = task.getEntity().getM3U8Entity().getKeyPath();
                    if (!TextUtils.isEmpty(keyName)) {
                        downloadMoviePlay.setIsKeyMovie(1);
                        downloadMoviePlay.setM3u8KeyName(keyName);
                    }
                    DownloadMovieService.getInstance().updateDownloadMovieState(downloadMoviePlay);
                }
                downloadPlays.remove(taskId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the play like the other callbacks and builds a toast of title plus episode number.
     * Jishu is shown plus one, so 0 appears as 1. Below the retry limit it only toasts and counts.
     * At the limit it deletes the playlist file, its ".index" file, the hidden segment folder and
     * any key file, then the Aria record and the play row.
     */
    @Download.onTaskFail
    public void onTaskFail(DownloadTask task, Exception e) {
        if (task != null) {
            long taskId = task.getEntity().getId();
            DownloadMoviePlay downloadMoviePlay = downloadPlays.get(taskId);
            if (downloadMoviePlay == null) {
                downloadMoviePlay = DownloadMovieService.getInstance().getMovieDownloadPlaysByTaskId(taskId);
                if (downloadMoviePlay != null) {
                    downloadPlays.put(taskId, downloadMoviePlay);
                }
            }
            if (downloadMoviePlay != null) {
                StringBuffer message = new StringBuffer(downloadMoviePlay.getTitle() + "第" + (downloadMoviePlay.getJishu() + 1) + "集");
                boolean removed = false;
                if (downloadMoviePlay.getFailRetryCount() >= MAX_FAIL_RETRY_COUNT) {
                    removed = true;
                    message.append("多次下次异常，已自动删除该任务,请重新下载");

                    MyLog.log("TEST----downloadMoviePlay delete id:" + downloadMoviePlay.getVideoId());

                    String path = downloadMoviePlay.getFilePath();
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }

                    String index = path + ".index";
                    file = new File(index);
                    if (file.exists()) {
                        file.delete();
                    }

                    // For "/d/42-3.m3u8", xxx is "/d/" and yyy is "42-3.m3u8", giving the folder
                    // "/d/.42-3.m3u8_0", which is removed as a directory.
                    String xxx = path.substring(0, path.lastIndexOf("/") + 1);
                    String yyy = path.substring(path.lastIndexOf("/") + 1);
                    String aria2 = xxx + "." + yyy + "_0";
                    file = new File(aria2);
                    if (file.exists()) {
                        AppUtil.deleteDirectory(file.getAbsolutePath());
                    }

                    if (!TextUtils.isEmpty(downloadMoviePlay.getM3u8KeyName())) {
                        file = new File(downloadMoviePlay.getM3u8KeyName());
                        if (file.exists()) {
                            file.delete();
                        }
                    }

                    // This has its own try, so a failure to remove the Aria record still lets the
                    // play row be deleted.
                    try {
                        Aria.download(this).load(taskId).removeRecord();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    DownloadMovieService.getInstance().deleteDownloadMoviePlay(downloadMoviePlay);
                } else {
                    message.append("下载异常，请稍后重试");
                }

                ToastManager.showLongToast(message.toString());
                // The count rises only on the cached object. It reaches the database only when a
                // later callback saves this object, such as onTaskRunning.
                downloadMoviePlay.setFailRetryCount(downloadMoviePlay.getFailRetryCount() + 1);
                if (removed) {
                    downloadPlays.remove(taskId);
                }
            }
        } else {
            MyLog.log("TEST-----task居然是空的");
        }
        // The exception is printed whether or not the task was null.
        if (e != null) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers the service with Aria so its annotated methods receive callbacks; it must be
        // paired with unRegister in onDestroy.
        Aria.download(this).register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Aria.download(this).unRegister();
        executor.shutdown();
    }

    /**
     * Extra "type" 1 resumes and 2 stops the task in "taskId", which reads as 0 when absent. Any
     * other value, including a missing type, starts a new download from the serializable
     * "downloadInfo". An intent that is null or has no extras does nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            int type = intent.getExtras().getInt("type", 0);
            if (type == 1) {
                long taskId = intent.getExtras().getLong("taskId");
                resumeDownload(taskId);
            } else if (type == 2) {
                long taskId = intent.getExtras().getLong("taskId");
                stopDownload(taskId);
            } else {
                DownloadInfo downloadInfo = (DownloadInfo) intent.getExtras().getSerializable("downloadInfo");
                MyLog.log("TEST---title:" + downloadInfo.getMovie().getTitle()
                        + ";selectDownloadPos:" + downloadInfo.getSelectDownloadPos()
                        + ";selectPosition:" + downloadInfo.getSelectPosition()
                        + ";realPlayUrl:" + downloadInfo.getRealPlayUrl());
                startDownload(downloadInfo);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
