/*
 * Full-width upgrade dialog whose views and click handlers are bound by Butter Knife.
 * onViewCreated reads the UpgradeInfo argument, and setData fills in the version, the description
 * list and a website line. Confirm either installs an APK already saved for this version, or
 * downloads one through DownloadManager with a completion receiver keyed to the download id.
 * During a download, a poller thread updates the progress bar and isDownload rejects repeat
 * clicks. The poller waits 500 ms between queries and posts through a main-looper Handler once the
 * fragment is detached. It ends on success, on failure or on any exception.
 */
package com.ralviza.resource.fragment.dialog;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.UpgradeTextAdapter;
import com.ralviza.resource.bean.UpgradeInfo;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class V2UpgradeDialogFragment extends FullSceneBaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.progresstext)
    ProgressBar progressBar;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_subtitle3)
    TextView tvSubtitle3;
    /**
     * Set in onViewCreated from the "data" argument that newInstance stores; setData, the path
     * builder and the download all read it.
     */
    private UpgradeInfo upgradeData;
    /**
     * True from the click that starts a download until the receiver sees the matching id; while
     * true, confirm only shows a toast.
     */
    private boolean isDownload;
    /**
     * Holds the registered receiver until it completes or onDestroy removes it, whichever comes
     * first.
     */
    private BroadcastReceiver downloadReceiver;

    /**
     * Besides returning the layout, sets the isFull and isSetH flags and a width of four fifths of
     * the screen; on a 1080 px screen that is 1080 * 4 / 5f = 864 px.
     */
    @Override
    public int getLayoutId() {
        isFull = true;
        isSetH = false;
        setWidth((int) (DisplayUtil.getScreenWidth(getActivity()) * 4 / 5f));
        return R.layout.dialog_upgrade_new;
    }

    /**
     * Saves directly to the install path, so onClickUpgrade2 can find the file later; the receiver
     * and the poller share the id returned by enqueue.
     */
    private void downloadNewApk() {
        File targetFile = new File(getInstallFilePath());
        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(upgradeData.getUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //设置下载路径和文件名
        request.setDestinationUri(Uri.fromFile(targetFile));

        /**
         * 将下载请求加入下载队列，返回下载编号
         */
        long refernece = downloadManager.enqueue(request);

        registerDownLoadFinishReceiver(refernece);
        showDownloadDialog(refernece);
        progressBar.setVisibility(View.VISIBLE);
    }


    /**
     * The file is named after the version, so the same version always maps to the same file, e.g.
     * "<external files dir>/Download/3.0.apk" for "3.0".
     */
    private String getInstallFilePath() {
        StringBuilder sb = new StringBuilder();
        sb.append(getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()).append("/");
        sb.append(upgradeData.getVersion()).append(".apk");
        return sb.toString();
    }

    private void installApp(String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(path);
                MyLog.logWithTag("TEST", "TEST--path:" + file.getAbsolutePath());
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
     * The field is set only after registerReceiver returns. On the matching id, onReceive
     * unregisters itself, clears the field and the flag, and then installs.
     */
    private void registerDownLoadFinishReceiver(final long downloadId) {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadId == id) {
                    context.unregisterReceiver(this);
                    downloadReceiver = null;
                    isDownload = false;
                    installApp(getInstallFilePath());
                }
            }
        };
        getActivity().registerReceiver(receiver, filter);
        downloadReceiver = receiver;
    }

    /**
     * The getActivity check avoids calling unregisterReceiver on a null activity once the fragment
     * is detached.
     */
    @Override
    public void onDestroy() {
        if (downloadReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * 輪詢下載進度，更新進度條
     */
    private void showDownloadDialog(long downloadApkId) {
        // Each pass runs inside a try block, so any failure closes the cursor and ends the thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean downloading = true;
                while (downloading) {
                    Cursor cursor = null;
                    try {
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadApkId);
                        // Uses the application context, so querying keeps working after the
                        // fragment loses its activity.
                        cursor = ((DownloadManager) App.getContext().getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
                        cursor.moveToFirst();
                        int downloadSoFar = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            // When detached, updates go to the main looper through a Handler
                            // instead of the activity.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                Handler handler = new Handler(App.getInstance().getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });
                            }
                            downloading = false;
                        }
                        // Progress is skipped while the total is zero; when it is set, 1,000,000
                        // of 4,000,000 bytes gives 1,000,000 * 100L / 4,000,000 = 25, computed in
                        // long.
                        if (total != 0) {
                            final int progress = (int) (downloadSoFar * 100L / total);
                            // 更新进度
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // progressBar can be null once the binding has been
                                        // cleared, so the update is skipped in that case.
                                        if (progressBar != null) {
                                            progressBar.setProgress(progress);
                                        }

                                        MyLog.log("dl_progress = " + progress);
                                    }
                                });

                            } else {
                                Handler handler = new Handler(App.getInstance().getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressBar != null) {
                                            progressBar.setProgress(progress);
                                        }
                                        MyLog.log("dl_progress = " + progress);
                                    }
                                });
                            }
                        }
                        // A failed download stops polling without hiding the bar or resetting
                        // isDownload here.
                        if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                            downloading = false;
                        }
                        cursor.close();
                        // The pause is skipped on the final pass, so the thread ends at once after
                        // success or failure.
                        if (downloading) {
                            Thread.sleep(500);
                        }
                    } catch (Exception e) {
                        // For example, a download with no row left makes getInt throw; the cursor
                        // is closed and the loop exits.
                        if (cursor != null) {
                            cursor.close();
                        }
                        e.printStackTrace();
                        break;
                    }

                }
            }
        }).start();
    }

    /**
     * Stores the info under "data", the key onViewCreated reads back.
     */
    public static V2UpgradeDialogFragment newInstance(UpgradeInfo info) {
        V2UpgradeDialogFragment fragment = new V2UpgradeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The argument is read before setData, because setData needs upgradeData.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            upgradeData = (UpgradeInfo) bundle.getSerializable("data");
        }
        setData();
    }

    /**
     * The description becomes a one-item list for the adapter, or an empty list when it is blank.
     * With force 1 the close icon is hidden, so upgrading is the only way forward.
     */
    private void setData() {
        tvVersion.setText("v" + upgradeData.getVersion());
        if (upgradeData.getForce() == 1) {
            ivClose.setVisibility(View.GONE);
        }
        List<String> showData = new ArrayList<>();
        if (upgradeData != null && !TextUtils.isEmpty(upgradeData.getDesc())) {
            showData.add(upgradeData.getDesc());
        }
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        UpgradeTextAdapter mAdapter = new UpgradeTextAdapter(getActivity(), showData);
        recyclerView.setAdapter(mAdapter);

        // Appends the stored download URL, wrapped in a coloured font tag, to the subtitle's
        // layout text and renders the result with Html.fromHtml; the URL goes into the markup
        // unescaped.
        String text = tvSubtitle3.getText().toString();
        String downloadUrl = AppInfoSPManager.getInstance().getDownloadUrl();
        text += "<font color=\"#2A60B8\">" + downloadUrl + "</font>";
        tvSubtitle3.setText(Html.fromHtml(text));
    }

    /**
     * An existing APK for this version is installed directly; otherwise a download starts and the
     * flag is set after it has been queued.
     */
    @OnClick(R.id.tv_ok)
    void onClickUpgrade2(View view) {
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

    /**
     * Opens the same stored URL shown in the subtitle with an ACTION_VIEW intent.
     */
    @OnClick(R.id.tv_subtitle3)
    void onClickWebsite(View view) {
        Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);
        String downloadUrl = AppInfoSPManager.getInstance().getDownloadUrl();
        it.setData(Uri.parse(downloadUrl));
        getActivity().startActivity(it);
    }

    @OnClick(R.id.iv_close)
    void onClickDismiss(View view) {
        dismissAllowingStateLoss();
    }

}
