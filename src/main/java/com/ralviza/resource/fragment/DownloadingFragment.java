/*
 * Shows unfinished video downloads and keeps them in step with the Aria engine, the stored
 * download records and EventBus events. onCreateView inflates once and registers with EventBus and
 * Aria. initUI and initData then load the records, drop finished or broken ones and attach a new
 * adapter over the movies list. Aria callbacks find rows by matching the task key to each record's
 * download URL, then update progress, state and storage. Event handlers act only while the page is
 * visible. Deletion runs on one background thread, and its results are applied on the main thread.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arialyy.annotations.Download;
import com.arialyy.annotations.M3U8;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.target.HttpNormalTarget;
import com.arialyy.aria.core.task.DownloadTask;
import com.jakewharton.rxbinding.view.RxView;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MovieDownloadingListAdapter;
import com.ralviza.resource.event.DelSelectlEvent;
import com.ralviza.resource.event.EditModeEvent;
import com.ralviza.resource.event.RefreshDataEvent;
import com.ralviza.resource.event.RefreshDownloadCountEvent;
import com.ralviza.resource.event.RefreshDownloadedEvent;
import com.ralviza.resource.event.SelectAllEvent;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.model.DownloadMoviePlay;
import com.ralviza.resource.model.DownloadMovieService;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.M3U8OptionUtil;
import com.ralviza.resource.util.MyLog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DownloadingFragment extends BaseFragment {

    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.recycleView)
    RecyclerView rvMovie;

    private View view;
    /**
     * Read and changed by the adapter setup, the Aria callbacks and the event handlers; initData,
     * the start/pause click and taskComplete replace it or remove rows from it.
     */
    private List<DownloadMoviePlay> movies;
    private MovieDownloadingListAdapter adapter;
    /**
     * Set only from setUserVisibleHint; every EventBus handler does nothing while it is false.
     */
    private boolean isUserVisiable;
    /**
     * A single thread runs the work of startdelete, so two delete requests run one after another
     * rather than at the same time; onDestroy shuts it down.
     */
    private ExecutorService deleteExecutor = Executors.newSingleThreadExecutor();
    private Scheduler scheduler = Schedulers.from(deleteExecutor);

    public static DownloadingFragment newInstance(){
        DownloadingFragment fragment = new DownloadingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisiable = isVisibleToUser;
        MyLog.log("==xxx==Fragment===setUserVisibleHint==="+isVisibleToUser );

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is built only on the first call and kept, so binding, both registrations and
        // initUI happen once per instance even if onCreateView runs again; onDestroy undoes both
        // registrations.
        if(view==null){
            view = inflater.inflate(R.layout.fragment_downloading_list,null,false);
            ButterKnife.bind(this,view);
            EventBus.getDefault().register(this);
            Aria.download(this).register();
            initUI();
        }

        return view;
    }



    private void initUI(){
        int count = AppInfoSPManager.getInstance().getTaskNum();
        // Shows the number of simultaneous downloads read from preferences;
        // RefreshDownloadCountEvent rewrites this label later.
        tvCount.setText(Html.fromHtml("同时下载个数 <font color=\"#2060C3\">"+count+"</font>"));
        // The button offers pause-all when any unfinished engine task is downloading, and
        // start-all otherwise.
        if(isDownloadingTask()){
            tvStart.setText("全部暂停");
        }else{
            tvStart.setText("全部开始");
        }
        initData();
        // throttleFirst passes only the first click in each 1000 ms window, so rapid taps don't
        // start repeated stop or resume passes.
        RxView.clicks(tvStart)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        MyLog.log("TEST----isDownloadingTask:"+isDownloadingTask());
                        // Records are reloaded from storage on each click, so the loop covers them
                        // as stored now, without the pruning initData applies.
                        movies  = DownloadMovieService.getInstance().getAllDownloadingMovies();
                        adapter.setItems(movies);
                        adapter.notifyDataSetChanged();
                        // The choice is made again on each click from engine state: if any task is
                        // running, every listed task is stopped, otherwise every one is resumed,
                        // and the label then flips to the opposite action.
                        if(isDownloadingTask()){
                            for (DownloadMoviePlay play : movies){
                                MyLog.log("TEST----stop taskid:"+play.getTaskId()+";title:"+play.getTaskId()+";jishu:"+play.getJishu());
                                Aria.download(this)
                                        .load(play.getTaskId())
                                        .m3u8VodOption(M3U8OptionUtil.getM3U8Option())
                                        .stop();
                            }
                            tvStart.setText("全部开始");
                        }else{
                            for (DownloadMoviePlay play : movies){
                                MyLog.log("TEST----start taskid:"+play.getTaskId()+";title:"+play.getTaskId()+";jishu:"+play.getJishu());
                                Aria.download(this)
                                        .load(play.getTaskId())
                                        .m3u8VodOption(M3U8OptionUtil.getM3U8Option())
                                        .resume();
                            }
                            tvStart.setText("全部暂停");
                        }
                    }
                });

    }

    /**
     * Scans the engine's unfinished tasks and stops at the first match; a null or empty list
     * returns false.
     */
    private boolean isDownloadingTask(){
         boolean isDownloading = false;
        List<DownloadEntity> list = Aria.download(this).getAllNotCompleteTask();
        if(list!=null && list.size()>0){
            for (AbsEntity absEntity : list) {
                DownloadEntity downloadEntity = (DownloadEntity) absEntity;
                MyLog.log("TEST----:"+downloadEntity.getState());
                // 状态 4 表示任务正在下载
                if (downloadEntity.getState() == 4) {
                    isDownloading = true;
                    break;
                }
            }
        }
        return isDownloading;
    }

    @Override
    public void onResume() {
        MyLog.log("TEST----downloadfragemnt onresume");
        MobclickAgent.onPageStart("video_downing");
        // Runs on every resume, so records that changed while the page was hidden are pruned and a
        // new adapter is attached.
        initData();
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("video_downing");
    }

    /**
     * Loads the downloading records, then walks them with an iterator so rows can be removed in
     * place while looping.
     */
    private void initData(){
        movies  = DownloadMovieService.getInstance().getAllDownloadingMovies();
        if(movies == null) movies = new ArrayList<>();
        if(movies!=null && movies.size()==0){
            tvStart.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);
        }else{
            tvStart.setVisibility(View.VISIBLE);
            tvCount.setVisibility(View.VISIBLE);
        }

        Iterator<DownloadMoviePlay> it = movies.iterator();
        while (it.hasNext()){
            DownloadMoviePlay it_play = it.next();
            // State 2 is the value taskComplete writes. A row with that state but no file path is
            // deleted from storage and dropped.
            if(TextUtils.isEmpty(it_play.getFilePath()) && it_play.getDownloadState()==2){
                DownloadMovieService.getInstance().deleteDownloadMoviePlay(it_play);
                it.remove();
                continue;
            }
            if(!TextUtils.isEmpty(it_play.getFilePath()) && it_play.getDownloadState()==2){
                String filePath = it_play.getFilePath();
                File testFile = new File(filePath);
                // A row with state 2 whose file is missing or zero bytes long is also deleted from
                // storage and dropped.
                if(!testFile.exists() || testFile.length()<=0) {
                    DownloadMovieService.getInstance().deleteDownloadMoviePlay(it_play);
                    it.remove();
                    continue;
                }
            }
            // Looks up the engine task by the record's task id. Its entity decides whether the row
            // still belongs here.
            long reault = it_play.getTaskId();
            HttpNormalTarget target = Aria.download(this).load(reault);
            MyLog.log("TEST---taskexits:"+ target.taskExists()+";isRunning:"+target.isRunning()+";percent:"+target.getPercent()
            +";state:"+target.getTaskState()+";currentpercent:"+target.getCurrentProgress()+";enntitiy percent:"+target.getEntity().getPercent()
            +";iscomplete:"+target.getEntity().isComplete());

            // Example: an entity at 100 percent gets its row saved with state 2, not downloading
            // and progress 100. The row is removed from this list but kept in storage.
            if(target.getEntity().getPercent()==100 || target.getEntity().isComplete()){
                DownloadMoviePlay tempPlay = it_play;
                tempPlay.setDownloadState(2);
                tempPlay.setIsDownloading(0);
                tempPlay.setDownloadProgress(100);
                DownloadMovieService.getInstance().updateDownloadMovieState(tempPlay);
                it.remove();
            }

        }

        // A new adapter and layout manager are built on every call, so each run of initData resets
        // the RecyclerView.
        adapter = new MovieDownloadingListAdapter(getActivity(),movies);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvMovie.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator)rvMovie.getItemAnimator()).setSupportsChangeAnimations(false);
        rvMovie.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Aria.download(this).unRegister();
        // shutdown lets a queued deletion finish but accepts no new work.
        deleteExecutor.shutdown();
    }

    //全选或取消全选所有下载中的任务
    public void onEventMainThread(SelectAllEvent event) {
        if(adapter!=null && isUserVisiable){
            for (DownloadMoviePlay play: movies){
                play.setSelect(event.selected);
            }
            adapter.notifyDataSetChanged();
        }

    }

    public void onEventMainThread(DelSelectlEvent event) {
        MyLog.log("TEST-----1DelSelectlEvent:hahha adapter:"+adapter+";isvisibile:"+isUserVisiable);
        if(adapter!=null && isUserVisiable){
            startdelete();
        }
    }

    public void onEventMainThread(RefreshDownloadCountEvent event) {
        if(adapter!=null && isUserVisiable){
            int count = AppInfoSPManager.getInstance().getTaskNum();
            // Rewrites the count label from preferences, as initUI does.
            tvCount.setText(Html.fromHtml("同时下载个数 <font color=\"#009bfe\">"+count+"</font>"));
        }

    }

    /**
     * Works in three phases. On the main thread it collects the selected rows and shows a loading
     * dialog. On the delete thread it stops and removes each one. Back on the main thread it drops
     * them from movies and refreshes the page.
     */
    private synchronized void startdelete(){
        showLoadingDialog();
        // The adapter is given a copy of the rows while deletion is pending; onNext gives it
        // movies again afterwards.
        adapter.setItems(new ArrayList<>(movies));
        // Only rows checked at this moment are passed to the background work.
        final List<DownloadMoviePlay> selected = new ArrayList<>();
        for (DownloadMoviePlay play : movies){
            if(play.getIsSelect()) selected.add(play);
        }
        // Filled on the delete thread and read in onNext on the main thread, after the work has
        // finished.
        final List<DownloadMoviePlay> deleted = new ArrayList<>();
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Every selected task is stopped before any record or file is removed.
                for (DownloadMoviePlay play : selected){
                    MyLog.log("TEST----stop taskid:"+play.getTaskId()+";title:"+play.getTaskId()+";jishu:"+play.getJishu());
                    Aria.download(this)
                            .load(play.getTaskId())
                            .m3u8VodOption(M3U8OptionUtil.getM3U8Option())
                            .stop();
                }

                Iterator<DownloadMoviePlay> iterator =selected.iterator();
                while (iterator.hasNext()){
                    DownloadMoviePlay play = iterator.next();
                    if(play.getIsSelect()){
                        // The stored record is removed first, then the Aria record, then the files
                        // on disk.
                        DownloadMovieService.getInstance().deleteDownloadMovieStateRecord(String.valueOf(play.getVideoId()),play);
                        MyLog.log("TEST-----delete id:"+play.getTaskId()+";title:"+play.getTitle()+";jishu:"+play.getJishu());
                        //删除这个任务的下载记录
                        try{
                            Aria.download(this)
                                    .load(play.getTaskId())     //需要删除的任务id
                                    .removeRecord();
                        }catch (Exception e){
                            // A failure to remove the Aria record is only printed, and file
                            // deletion still goes ahead.
                            e.printStackTrace();
                        }
                        MyLog.log("TEST-----delete success id:"+play.getTaskId()+";title:"+play.getTitle()+";jishu:"+play.getJishu());
                        //删除文件
                        String m3u8Path = play.getFilePath();
                        File m3u8File = new File(m3u8Path);
                        if(m3u8File.exists())m3u8File.delete();

                        // The index file sits beside the media file, with ".index" added to its
                        // name.
                        String m3u8IndexFilePath = m3u8Path+".index";
                        File m3u8IndexFile = new File(m3u8IndexFilePath);
                        if(m3u8IndexFile.exists())m3u8IndexFile.delete();

                        //删除同目录下的 ".文件名_0" 分片目录
                        String tsFolderPath = m3u8Path.substring(0,m3u8Path.lastIndexOf("/")+1);
                        String tsFolderName = m3u8Path.substring(m3u8Path.lastIndexOf("/")+1);
                        String tempTsPath = tsFolderPath+"."+tsFolderName+"_0";
                        File tsFolder = new File(tempTsPath);
                        if(tsFolder.exists())AppUtil.deleteDirectory(tsFolder.getAbsolutePath());

                        //删除key
                        if(!TextUtils.isEmpty(play.getM3u8KeyName())){
                            // The key file is optional; an empty key name skips this step.
                            File keyFile = new File(play.getM3u8KeyName());
                            if(keyFile.exists())keyFile.delete();
                        }

                        // Only rows that reach this point are later removed from the visible list.
                        deleted.add(play);
                    }
                }
                // The work emits one value and no completion signal, so onNext closes the dialog
                // and applies the results.
                subscriber.onNext(0);
            }

        }).subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the background work throws, only the dialog is closed; movies and the
                        // list keep all their rows.
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        dismissLoadingDialog();
                        // Rows are removed by task id, the adapter gets movies back, the buttons
                        // are hidden if the list is empty, and RefreshDataEvent is posted.
                        removeDeleted(deleted);
                        adapter.setItems(movies);
                        adapter.notifyDataSetChanged();
                        refreshUI();
                        EventBus.getDefault().post(new RefreshDataEvent());
                    }
                });
    }

    /**
     * Matches by task id rather than by object. Example: movies with ids 5, 7 and 9 and deleted
     * holding 7 leaves 5 and 9.
     */
    private void removeDeleted(List<DownloadMoviePlay> deleted){
        Iterator<DownloadMoviePlay> it = movies.iterator();
        while (it.hasNext()){
            long taskId = it.next().getTaskId();
            for (DownloadMoviePlay play : deleted){
                if(play.getTaskId() == taskId){
                    it.remove();
                    break;
                }
            }
        }
    }

    //切换列表的编辑模式
    public void onEventMainThread(EditModeEvent event) {
        if (adapter != null && isUserVisiable) {
            // Passes the edit-mode flag to the adapter, which decides how rows change.
            adapter.isShow(event.editMode);
        }
    }

    /**
     * For each row whose download URL equals the task key, it marks the row downloading and saves
     * speed, size and progress, then redraws only that row. Progress only moves up: a stored 40
     * with task percent 35 stays 40, while 55 replaces it.
     */
    @Download.onTaskRunning
    void running(DownloadTask task) {
        MyLog.log("TEST-----ddddddrunning-id:"+task.getEntity().getId()+";percent:"+task.getPercent()+";url:"+task.getKey());
        for(int i=0;i<movies.size();i++){
            DownloadMoviePlay play = movies.get(i);
            if(TextUtils.equals(task.getKey(),play.getDownloadUrl())){
                play.setIsDownloading(1);
                if(task.getPercent()>play.getDownloadProgress()){
                    play.setDownloadProgress(task.getPercent());

                }
                play.setSpeed(task.getConvertSpeed());
                play.setTotalFileSize(task.getConvertFileSize());
                DownloadMovieService.getInstance().updateDownloadPregress(play.getVideoId(),play.getJishu(),play.getDownloadProgress());
                adapter.notifyItemChanged(i);
            }
        }

    }

    @Download.onTaskStart
    void taskStart(DownloadTask task) {

    }

    /**
     * Marks matching rows as not downloading and redraws each one; progress and storage are left
     * unchanged.
     */
    @Download.onTaskStop
    void taskStop(DownloadTask task) {

        for(int i=0;i<movies.size();i++){
            DownloadMoviePlay play = movies.get(i);
            if(TextUtils.equals(task.getKey(),play.getDownloadUrl())){
                play.setIsDownloading(0);
                adapter.notifyItemChanged(i);
            }
        }

    }

    @M3U8.onPeerFail
    void onPeerFail(String key, String peerPath, int p){

    }

    @Download.onTaskFail
    void taskFail(DownloadTask task,Exception e){

    }

    /**
     * Each row whose URL matches the task key is given state 2, not downloading and the task's
     * percent. It is then saved and removed, RefreshDownloadedEvent is posted, and the buttons are
     * hidden once the list is empty.
     */
    @Download.onTaskComplete
    void taskComplete(DownloadTask task){
        MyLog.log("TEST-----downloadinngfragment taskComplete:"+task.getPercent());
        Iterator<DownloadMoviePlay> iterator = movies.iterator();
        while (iterator.hasNext()){
            DownloadMoviePlay play = iterator.next();
            if(TextUtils.equals(task.getKey(),play.getDownloadUrl())){
                play.setDownloadState(2);
                play.setIsDownloading(0);
                play.setDownloadProgress(task.getPercent());
                DownloadMovieService.getInstance().updateDownloadMovieState(play);
                iterator.remove();

                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new RefreshDownloadedEvent());
                refreshUI();
            }
        }
    }

    /**
     * Only hides the buttons; initData is the only place that shows them again.
     */
    private void refreshUI(){
        if(movies.size()<=0){
            tvStart.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);
        }
    }


    /**
     * Adds the count picker as a fragment with a tag and no container view.
     * commitAllowingStateLoss lets the commit go through even after state is saved, but the change
     * may be lost on restore.
     */
    @OnClick({R.id.tv_count})
    public void onClickCount(){
        SelectVideoDownloadCountFragment downloadCountFragment = SelectVideoDownloadCountFragment.newInstance();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(downloadCountFragment,"SelectVideoDownloadCountFragment");
        transaction.commitAllowingStateLoss();
    }
}
