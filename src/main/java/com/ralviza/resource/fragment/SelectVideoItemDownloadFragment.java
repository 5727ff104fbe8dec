/*
 * Shows a full-height bottom sheet that lists a video's episodes in a four-column grid, marks the
 * ones that already have download records, and queues new downloads. Tapping an item fetches
 * download play info from the API. checkDataFormat then fetches the HLS playlist with OkHttp,
 * follows nested variant playlists up to max_count requests and flags encryption, and
 * startDownload hands a DownloadInfo to DownloadService. The episode list and the video come from
 * the fragment arguments, and stored records come from DownloadMovieService. EventBus refresh
 * events rebuild the download marks, and the proxy classes forward Aria callbacks to the annotated
 * handlers here.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arialyy.annotations.Download;
import com.arialyy.annotations.M3U8;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.ralviza.resource.R;
import com.ralviza.resource.activity.DownloadService;
import com.ralviza.resource.adapter.SelectVideoItemAdapterDownload;
import com.ralviza.resource.bean.DownloadInfo;
import com.ralviza.resource.bean.SelectPosition;
import com.ralviza.resource.bean.VideoDetail;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.bean.VideoPlay;
import com.ralviza.resource.callback.GetPlayInfoCallback;
import com.ralviza.resource.event.RefreshDataEvent;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.model.DownloadMoviePlay;
import com.ralviza.resource.model.DownloadMovieService;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.LoadingDialogUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.SpacesItemRightBottomDecoration;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SelectVideoItemDownloadFragment extends BottomSheetDialogFragment implements SelectVideoItemAdapterDownload.OnButtonClickListener {
    public static final int max_count = 5;//最大尝试次数
    /**
     * Assigned in onStart's posted runnable and null until then; the drag callback dereferences
     * it.
     */
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    /**
     * Index in plays of the episode to highlight. initUI indexes plays with it, so it must be in
     * range.
     */
    private int selectPos;
    /**
     * Episode list from the arguments. initUI and the refresh event rewrite its selected and
     * download flags in place, and the adapter shows them.
     */
    private List<VideoDetailPlay> plays;
    private VideoDetail movie;
    /**
     * Gson JSON array of plays, which handleIntent also stores on movie.
     */
    private String jsonPlay;
    private View view;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_select_density)
    LinearLayout layoutSelectDensity;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    private SelectVideoItemAdapterDownload adapter;
    /**
     * Stored download records for this video. initUI removes records whose file is gone before
     * counting them.
     */
    private List<DownloadMoviePlay> dbDownloadMoviePlays;
    /**
     * Position of the most recent click, read by startDownload; -1 until an item is clicked.
     */
    private int selectDownloadPos = -1;
    /**
     * Episodes clicked in this sheet, in click order and including duplicates. running() searches
     * it by download URL to update progress.
     */
    private List<VideoDetailPlay> downloadPlaysNew = new ArrayList<>();

    /**
     * Any drag snaps the sheet back to expanded, so together with setHideable(false) the user
     * cannot swipe it closed.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Requests download play info for one sub id on the io scheduler and delivers it on the main
     * thread. Only success calls the callback; the failure and exception paths dismiss the loading
     * dialog opened by onBtnClick and show the message.
     */
    private void getVideoPlayInfo(long sub_id, final GetPlayInfoCallback playInfoCallback) {
        RalviZaApiProvider.getInstance().provideApiService()
                .getMovieDownloadPlayInfo(sub_id)
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<VideoPlay>() {
                    @Override
                    protected void onFail(int code, String msg, @Nullable VideoPlay data) {
                        LoadingDialogUtil.dismissProgressDialog(getActivity());
                        ToastManager.showShortToast(msg);
                    }

                    @Override
                    protected void onSuccess(@NonNull VideoPlay data, String msg) {
                        if(data != null && playInfoCallback != null) {
                            playInfoCallback.onPlayInfoLoaded(data);
                        }
                    }

                    @Override
                    protected void onException(Throwable t) {
                        LoadingDialogUtil.dismissProgressDialog(getActivity());
                        t.printStackTrace();
                        ToastManager.showShortToast(t.getMessage());
                        Toast.makeText(getActivity(), getResources().getString(R.string.request_playurl_failed), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Reads the arguments written by newInstance, so the keys must match. plays is converted to a
     * JSON array string (two episodes give a two-element array) and stored on movie, so movie
     * carries the list when startDownload puts it into a DownloadInfo.
     */
    private void handleIntent() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            selectPos = bundle.getInt("selectPos");
            plays = (List<VideoDetailPlay>) bundle.getSerializable("plays");
            movie = (VideoDetail) bundle.getSerializable("movie");
            Type listType = new TypeToken<List<VideoDetailPlay>>() {}.getType();
            Gson gson = new Gson();
            JsonArray jsonArray = gson.toJsonTree(plays, listType).getAsJsonArray();
            jsonPlay = jsonArray.toString();
            if(movie != null) {
                movie.setPlayJson(jsonPlay);
            }
        }
    }

    /**
     * Needs handleIntent to have set movie and plays and ButterKnife to have bound the views,
     * because it dereferences all of them.
     */
    private void initUI() {
        layoutSelectDensity.setVisibility(View.GONE);
        MyLog.log("TEST-----initUI videoID:" + movie.getVideoId());
        dbDownloadMoviePlays = DownloadMovieService.getInstance().getMovieDownloadPlays(movie.getVideoId());
        if(dbDownloadMoviePlays == null) {
            dbDownloadMoviePlays = new ArrayList<>();
        }
        // Pruning pass. A record with state 2 is deleted from the database and from the list when
        // its path is empty or its file is missing or zero length. Records in any other state are
        // kept unchanged.
        Iterator iterator = dbDownloadMoviePlays.iterator();
        while (iterator.hasNext()) {
            DownloadMoviePlay downloadPlay = (DownloadMoviePlay) iterator.next();
            if (TextUtils.isEmpty(downloadPlay.getFilePath()) && downloadPlay.getDownloadState() == 2) {
                DownloadMovieService.getInstance().deleteDownloadMoviePlay(downloadPlay);
                iterator.remove();
            }
            // After the first branch removes an empty-path record, this check continues the loop,
            // so remove() is not called a second time for that record.
            if (TextUtils.isEmpty(downloadPlay.getFilePath()) || downloadPlay.getDownloadState() != 2) continue;
            String filePath = downloadPlay.getFilePath();
            File file = new File(filePath);
            if (file.exists() && file.length() > 0) continue;
            DownloadMovieService.getInstance().deleteDownloadMoviePlay(downloadPlay);
            iterator.remove();
        }
        MyLog.log("TEST---dbDownloadMoviePlays size:" + dbDownloadMoviePlays.size());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemRightBottomDecoration(DisplayUtil.dpToPx(getActivity(),10)));
        // Clears every selection, then marks an episode as downloaded when a record's getJishu
        // value equals its index. With records for 0 and 3, only items 0 and 3 get download 1.
        for(int i=0;i<plays.size();i++) {
            plays.get(i).setSelected(0);
            for(int j=0;j<dbDownloadMoviePlays.size();j++) {
                if(i == dbDownloadMoviePlays.get(j).getJishu()) {
                    plays.get(i).setDownload(1);
                }
            }
        }
        // Throws when selectPos lies outside plays.
        plays.get(selectPos).setSelected(1);
        adapter = new SelectVideoItemAdapterDownload(getActivity(), plays);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Shows the number of records that survived pruning.
        tvCount.setText(String.valueOf(dbDownloadMoviePlays.size()));
        // Shows the free external storage figure from AppUtil with a G unit, between grey labels.
        Spanned space = Html.fromHtml("<font color='#999999'>剩余</font><font color='#3784DD'>&nbsp;"+ AppUtil.getAvailableExternalStorageSize()+"&nbsp;G </font><font color='#999999'>可用</font>");
        tvSpace.setText(space);
    }

    @OnClick(R.id.tv_download_list)
    public void onClick2DownloadList() {
        IntentManager.startMyDownloadActivity(getActivity());
    }

    @OnClick(R.id.layout_more)
    public void onClickItemMore(){
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.layout_select_density)
    public void onClickSelectDensity() {
    }

    /**
     * Passes the arguments through a Bundle so they survive fragment recreation. plays must be an
     * ArrayList so it can be stored as Serializable.
     */
    public static SelectVideoItemDownloadFragment newInstance(VideoDetail movie, int selectPos, ArrayList<VideoDetailPlay> plays) {
        SelectVideoItemDownloadFragment fragment = new SelectVideoItemDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("selectPos", selectPos);
        bundle.putSerializable("plays", plays);
        bundle.putSerializable("movie", movie);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events reach onEventMainThread
        // for the fragment's whole lifetime.
        EventBus.getDefault().register(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_videoitem_download, container, false);
        ButterKnife.bind(this, view);
        // Registers this fragment for Aria download callbacks; onDestroy pairs it with unRegister.
        Aria.download(this).register();
        // handleIntent must run before initUI, which reads movie and plays.
        handleIntent();
        initUI();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Aria.download(this).unRegister();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers RefreshDataEvent here on the main thread. Unlike initUI, it clears every
     * download flag first and re-reads the records without pruning them. It does nothing until
     * initUI has created the adapter.
     */
    public void onEventMainThread(RefreshDataEvent event){
        if(adapter != null) {
            //刷新下载信息
            //还原所有的下载状态
            for(int i=0;i<plays.size();i++) {
                plays.get(i).setDownload(0);
            }
            dbDownloadMoviePlays = DownloadMovieService.getInstance().getMovieDownloadPlays(movie.getVideoId());
            for(int i=0;i<plays.size();i++) {
                plays.get(i).setSelected(0);
                for(int j=0;j<dbDownloadMoviePlays.size();j++) {
                    if(i == dbDownloadMoviePlays.get(j).getJishu()) {
                        plays.get(i).setDownload(1);
                    }
                }
            }
            // Redraws all items, because any flag may have changed.
            adapter.notifyDataSetChanged();
            tvCount.setText(String.valueOf(dbDownloadMoviePlays.size()));
            Spanned space = Html.fromHtml("<font color='#999999'>剩余</font><font color='#009BFE'>&nbsp;"+ AppUtil.getAvailableExternalStorageSize()+"&nbsp;G </font><font color='#999999'>可用</font>");
            tvSpace.setText(space);
        }
    }

    @Download.onPre protected void onPre(DownloadTask task){
        //任务准备下载时执行
    }

    @Download.onWait void onWait(DownloadTask task){
        //任务等待中执行
    }

    @Download.onTaskStart
    void taskStart(DownloadTask task) {
        //任务开始执行
        MyLog.log("TEST--haha---onTaskStart:" + task.isComplete() + ", state = " + task.getState());
    }

    /**
     * Compares the Aria task key with each clicked episode's download URL, which startDownload
     * sets to the checked playlist URL. Every match, duplicates included, receives the task's
     * percent.
     */
    @Download.onTaskRunning protected void running(DownloadTask task){
        //正在下载时执行
        for(int i=0;i<downloadPlaysNew.size();i++) {
            VideoDetailPlay play = downloadPlaysNew.get(i);
            if(TextUtils.equals(task.getKey(), play.getDownloadUrl())) {
                play.setDownloadProgress(task.getPercent());

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page name for Umeng analytics. onPause ends the same name, so the two calls bracket the
        // time the page is visible.
        MobclickAgent.onPageStart("video_select_episode_download");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("video_select_episode_download");
    }

    @M3U8.onPeerStart void onPeerStart(String key, String peerPath, int peerIndex){
        //当前开始下载的ts索引
    }
    @M3U8.onPeerComplete void onPeerComplete(String key, String peerPath, int peerIndex){
        //当前完成的ts索引
    }
    @M3U8.onPeerFail void onPeerFail(String key, String peerPath, int peerIndex){
        //当前下载失败的ts索引
    }

    /**
     * Stretches the sheet container to full height. The behavior setup is posted to the view's
     * queue so it runs once the content view has a CoordinatorLayout parent whose layout params
     * hold the behavior.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        final View contentView = getView();
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View view = (View) contentView.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                mBottomSheetBehavior.setHideable(false);  //用户向下拖拽是否可以隐藏弹窗
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
                int screenHeight = DisplayUtil.getScreenHeight(getActivity());
                // A peek height equal to the screen height makes the collapsed state show the
                // whole sheet.
                mBottomSheetBehavior.setPeekHeight(screenHeight);
            }
        });
    }

    /**
     * Entry point for an item's download button. With no network it only shows a toast. Otherwise
     * it records the click, shows a loading dialog and fetches play info. It then copies the sub
     * id, vip plays and play URL onto the item and validates the vip plays URL, passing it as both
     * the original and the current URL.
     */
    @Override
    public void onBtnClick(int position, VideoDetailPlay play) {
        if(!AppUtil.isNetworkConnected(getActivity())) {
            ToastManager.showShortToast("当前无网络链接");
            return;
        }
        MyLog.log("TEST------itemsource:"+play.getSource());
        selectDownloadPos = position;
        downloadPlaysNew.add(play);
        // From here the counter shows clicks made in this sheet, not the stored record count that
        // initUI displayed.
        tvCount.setText(String.valueOf(downloadPlaysNew.size()));
        //检测数据是否可以正常下载
        LoadingDialogUtil.showProgressWithMessage(getActivity(), "正在加入下载任务");
        getVideoPlayInfo(play.getSubId(), new GetPlayInfoCallback() {
            @Override
            public void onPlayInfoLoaded(@NonNull VideoPlay videoPlay) {
                play.setSubId(videoPlay.getSub_id());
                play.setVip_plays(videoPlay.getVip_plays());
                play.setPlayUrl(videoPlay.getPlayUrl());
                String playUrl = play.getVip_plays();
                MyLog.log("TEST-----start-selectPos:"+position+";title:"+play.getTitle()+";playUrl:"+playUrl);
                // Resets the hop counter so each click starts with the full max_count playlist
                // requests.
                SelectVideoItemDownloadFragment.this.count = 0;
                checkDataFormat(new SelectPosition(position), playUrl, playUrl, play);
            }
        });
    }

    /**
     * Synchronized on the fragment. Writes playUrl, the final checked URL, onto both movie and
     * play. It then starts DownloadService with a DownloadInfo that carries the original and final
     * URLs, the encryption flag, selectDownloadPos (the latest click) and selectPosition.position
     * (the click this check started from).
     */
    final synchronized void startDownload(SelectPosition selectPosition, String realPlayUrl, String playUrl, VideoDetailPlay play){
        MyLog.log("TEST-----haha selectPosition:"+selectPosition.position);
        MyLog.log("TEST----Aria开始下载咯，url是：" + playUrl);
        MyLog.log("TEST----selectDownloadPos："+selectDownloadPos+";movie.getTitle():"+movie.getTitle());
        MyLog.log("TEST-----start2-selectPos:"+selectPosition.position+";title:"+play.getTitle());
        movie.setDownloadUrl(playUrl);
        play.setDownloadUrl(playUrl);
        DownloadInfo info = new DownloadInfo(movie, play, selectDownloadPos, selectPosition.position, realPlayUrl, playUrl, selectPosition.isKeyMovie);
        Intent intent = new Intent(getActivity(), DownloadService.class);
        intent.putExtra("downloadInfo", info);
        getActivity().startService(intent);
    }

    /**
     * Playlist requests made for the current check, shared across recursive calls. With max_count
     * 5, counts 0 to 4 each issue a request; a fifth nested playlist ends the chain without
     * starting a download.
     */
    public int count = 0;
    /**
     * Fetches playUrl and reads its first lines as an HLS playlist. A master playlist leads to a
     * recursive call on the resolved variant URL. Any other body starts the download with the
     * original realPlayUrl and the current playUrl. Returns at once, doing nothing, when count has
     * reached max_count.
     */
    public void checkDataFormat(SelectPosition selectPosition, String realPlayUrl, String playUrl, VideoDetailPlay play) {
        if(count >= max_count) {
            return;
        }
        // Builds a new client for each call, with a 60 second connect timeout. The callbacks run
        // on an OkHttp background thread, so all UI work is posted to the activity.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
        MyLog.log("TEST--get url:" + playUrl);
        Request request = new Request.Builder()
                .url(playUrl)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                e.printStackTrace();
                // Skipped when the fragment is no longer attached, because getActivity() then
                // returns null.
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastManager.showShortToast("数据验证失败,请稍后再试");
                            LoadingDialogUtil.dismissProgressDialog(getActivity());
                        }
                    });
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    //流式读取
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.body().byteStream()));
                    String line = "";
                    boolean isAnotherM3u8 = false;//这个里面是否有其他m3u8的链接?
                    String newRealPlayUrlSuffix = "";
                    // This line counter is local to the response and shadows the field. That is
                    // why the posted runnable reaches the field through
                    // SelectVideoItemDownloadFragment.this.
                    int count = 0;
                    while ((line = reader.readLine()) != null) {
                        // Only the first 10 lines are read. A variant URI that appears later is
                        // never seen, and the playlist is then treated as directly playable.
                        if(count >= 10) {//最多读取10行
                            break;
                        }
                        MyLog.log("TEST-----line data:"+line+";isAnotherM3u8:"+isAnotherM3u8);
                        // After the first #EXT-X-STREAM-INF, every later URI line overwrites the
                        // suffix, so the last one read within the 10-line limit is used.
                        if(isAnotherM3u8 && !line.startsWith("#") && !TextUtils.isEmpty(line.trim())) {
                            newRealPlayUrlSuffix = line;
                        }
                        // The flag is set after the URI check, so the STREAM-INF line itself is
                        // never taken as the suffix; the URI on the following line is.
                        if(line.startsWith("#EXT-X-STREAM-INF")) {
                            isAnotherM3u8 = true;
                        }
                        // EXT-X-KEY marks encrypted segments in HLS. The flag stays set on the
                        // shared selectPosition through any later requests.
                        if(line.startsWith("#EXT-X-KEY")) {
                            selectPosition.isKeyMovie = 1;
                        }
                        count ++;
                    }
                    MyLog.log("TEST----isAnotherM3u8:"+isAnotherM3u8+";newRealPlayUrlSuffix:"+newRealPlayUrlSuffix);
                    //内层m3u8的地址相对原地址解析，得到真实的播放路径
                    if(isAnotherM3u8 && !TextUtils.isEmpty(newRealPlayUrlSuffix)) {
                        // 获得URL实例
                        URL urlPath = new URL(playUrl);
                        // 获得协议
                        String protocol = urlPath.getProtocol();
                        // 获得主机名
                        String host = urlPath.getHost();
                        // 获得内容
                        String path = String.valueOf(urlPath.getContent());
                        MyLog.log("TEST---url protocol:" + protocol + ";host:" + host + ";content:" + path + ";path:" + playUrl.substring(0, playUrl.lastIndexOf("/")));
                        StringBuffer newRealPlayUrl = new StringBuffer();
                        newRealPlayUrl.append(new URL(urlPath, newRealPlayUrlSuffix).toString());
                        MyLog.log("TEST----newRealPlayUrl:"+newRealPlayUrl);
                        if(getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The counter rises before the nested call, so each new
                                    // request is checked against max_count.
                                    SelectVideoItemDownloadFragment.this.count++;
                                    checkDataFormat(selectPosition, realPlayUrl, newRealPlayUrl.toString(), play);
                                }
                            });
                        }
                    } else {
                        //验证成功
                        if(getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reached when the body is not a master playlist or no variant
                                    // URI appeared within the line limit, so the download starts.
                                    startDownload(selectPosition, realPlayUrl, playUrl, play);
                                }
                            });
                        }
                    }
                }catch (Exception e) {
                    // Read, URL and network errors end the check with a toast and start no
                    // download.
                    e.printStackTrace();
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastManager.showShortToast("数据验证失败,请稍后再试");
                            }
                        });
                    }
                }
                // Runs after success, recursion or a caught error alike.
                response.close();

                // The dialog is dismissed after every response, posted behind any recursive-check
                // or startDownload runnable.
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialogUtil.dismissProgressDialog(getActivity());
                        }
                    });
                }
            }
        });
    }

    @Override
    public void closeMySelf() {
        dismissAllowingStateLoss();
    }
}
