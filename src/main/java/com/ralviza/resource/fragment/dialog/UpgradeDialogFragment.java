/*
 * Shows an upgrade prompt from an UpgradeInfo stored in the arguments under "data". On confirm, it
 * installs an APK already saved for that version, or downloads one through DownloadManager.
 * getInstallFilePath names the file after the version inside the app's external Downloads
 * directory, and the same path is used to enqueue, to check for an existing file and to install.
 * downloadNewApk enqueues the request, registers a completion receiver keyed to the returned id,
 * and starts a thread that polls that id to drive the progress bar. isDownload blocks repeat
 * clicks until the receiver sees the matching completion, resets the flag and launches
 * installation.
 */
package com.ralviza.resource.fragment.dialog;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.UpgradeInfo;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.ToastManager;

import java.io.File;

public class UpgradeDialogFragment extends BaseDialogFragment {

    /**
     * Read from the "data" argument in build; its URL is what downloadNewApk fetches.
     */
    private UpgradeInfo info;
    /**
     * Copied from info in build and used as the file name, so version "2.1.0" gives "<external
     * files dir>/Download/2.1.0.apk".
     */
    private String version;
    private ProgressBar progressBar;
    /**
     * True from the click that starts a download until the receiver sees the matching id; while
     * true, confirm clicks only show a short toast.
     */
    private boolean isDownload;
    /**
     * Receiver currently registered, or null; kept so onDestroy can unregister it if the dialog
     * goes away before the download completes.
     */
    private BroadcastReceiver receiver;

    /**
     * Writes straight to the install path, so a later click finds the file and installs it without
     * downloading again. The receiver and the poller both use the id returned by enqueue.
     */
    private void downloadNewApk() {
        File targetFile = new File(getInstallFilePath());
        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(info.getUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //设置下载路径和文件名
        request.setDestinationUri(Uri.fromFile(targetFile));

        /**
         * 将下载请求加入下载队列，返回下载编号
         */
        long refernece = downloadManager.enqueue(request);

        // The id filters completion broadcasts, since ACTION_DOWNLOAD_COMPLETE arrives for every
        // finished download, not only this one.
        registerDownLoadFinishReceiver(refernece);
        showDownloadDialog(refernece);
        progressBar.setVisibility(View.VISIBLE);
    }

    private String getInstallFilePath() {
        StringBuilder sb = new StringBuilder();
        sb.append(getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()).append("/");
        sb.append(version).append(".apk");
        return sb.toString();
    }

    private void installApp(String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(path);
                Log.d("TEST", "TEST--path:" + file.getAbsolutePath());
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contextUri = FileProvider.getUriForFile(getActivity(), "com.ralviza.resource.apkdownload.fileprovider", file);
                intent.setDataAndType(contextUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(new File(path)),
                        "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides installing, the receiver unregisters itself through the delivering context and nulls
     * the field, so onDestroy does not unregister it a second time.
     */
    private void registerDownLoadFinishReceiver(final long downloadId) {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 is the fallback when the broadcast carries no id extra.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadId == id) {
                    context.unregisterReceiver(this);
                    receiver = null;
                    isDownload = false;
                    installApp(getInstallFilePath());
                }
            }
        };
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * 輪詢下載進度，更新進度條
     */
    private void showDownloadDialog(long downloadApkId) {
        // Each pass opens a fresh cursor on the download row. The thread stops on
        // STATUS_SUCCESSFUL or STATUS_FAILED, or as soon as the fragment has no activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean downloading = true;
                while (downloading) {
                    // Checked every pass because progress updates are posted through the activity,
                    // so a detached fragment ends polling.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        break;
                    }
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadApkId);
                    Cursor cursor = ((DownloadManager) App.getContext().getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
                    cursor.moveToFirst();
                    int downloadSoFar = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    // On success the bar is hidden, and a last progress value is still posted
                    // later in the same pass.
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        });

                        downloading = false;
                    } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                        downloading = false;
                    }
                    // The 100L turns the product into a long, so files larger than about 21 MB do
                    // not overflow int; for example 3,500,000 of 7,000,000 bytes gives 3,500,000 *
                    // 100 / 7,000,000 = 50. A zero total gives 0.
                    final int progress = total != 0 ? (int) (downloadSoFar * 100L / total) : 0;
                    // 更新进度

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            MyLog.log("dl_progress = " + progress);
                        }
                    });
                    // Closed every pass, because the next pass queries again.
                    cursor.close();
                }
            }
        }).start();
    }

    /**
     * The field is non-null only while the download is still pending, because the receiver clears
     * it when it completes.
     */
    @Override
    public void onDestroy() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    /**
     * Force 1 hides cancel and leaves confirm as the only button; force 0 shows both; any other
     * value keeps the layout's own visibility.
     */
    @Override
    protected Builder build(Builder builder) {
        View contentView = builder.getInflater().inflate(R.layout.dialog_upgrade, null);

        TextView tvTip = contentView.findViewById(R.id.tv_tip);
        TextView tvOk = contentView.findViewById(R.id.tv_ok);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        progressBar = contentView.findViewById(R.id.progresstext);
        UpgradeInfo data = (UpgradeInfo) getArguments().getSerializable("data");
        info = data;
        version = info.getVersion();
        if (data != null) {
            tvTip.setText(data.getDesc());
            if (data.getForce() == 1) {
                tvCancel.setVisibility(View.INVISIBLE);
                tvOk.setVisibility(View.VISIBLE);
            } else if (data.getForce() == 0) {
                tvCancel.setVisibility(View.VISIBLE);
                tvOk.setVisibility(View.VISIBLE);
            }
        }


        // An APK left by an earlier download of the same version is installed directly; otherwise
        // a download starts and the flag is set.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDownload) {
                    ToastManager.showShortToast("\u6b63\u5728\u4e0b\u8f7d");
                } else {
                    String upgradeFilePath = getInstallFilePath();
                    File updateFile = new File(upgradeFilePath);
                    if (updateFile.exists()) {
                        installApp(upgradeFilePath);
                    } else {
                        downloadNewApk();
                        isDownload = true;
                    }
                }

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismissAllowingStateLoss still closes the dialog after the host's state has been
                // saved.
                dismissAllowingStateLoss();
            }
        });
        builder.setView(contentView);
        return builder;
    }
}
