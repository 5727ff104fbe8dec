/*
 * Lists finished downloads in a RecyclerView and reacts to EventBus events from the host screen:
 * edit mode, select all, delete selected and refresh. The list is loaded from DownloadMovieService
 * when the view is first created, reloaded on resume when its size differs, reloaded on a refresh
 * event, and reloaded again when the page becomes visible after a refresh was flagged. Deletion
 * snapshots the selected items, removes their stored and Aria records on a single background
 * thread, then drops them from the list and adapter on the main thread. Edit, select-all and
 * delete events are ignored unless the page is marked visible.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arialyy.aria.core.Aria;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MovieDownloadedListAdapter;
import com.ralviza.resource.event.DelSelectlEvent;
import com.ralviza.resource.event.EditModeEvent;
import com.ralviza.resource.event.RefreshDownloadedEvent;
import com.ralviza.resource.event.SelectAllEvent;
import com.ralviza.resource.model.DownloadMoviePlay;
import com.ralviza.resource.model.DownloadMovieService;
import com.ralviza.resource.util.MyLog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadedFragment extends BaseFragment {
    private View view;
    @BindView(R.id.recycleView)
    RecyclerView rvMovie;
    /**
     * Reloads reassign this field, so each reload must also call adapter.setItems to keep the
     * adapter showing the same list.
     */
    private List<DownloadMoviePlay> movies;
    private MovieDownloadedListAdapter adapter;
    /**
     * Set from setUserVisibleHint; gates the edit, select-all and delete handlers so only the page
     * the user sees acts on these broadcast events.
     */
    private boolean isUserVisiable;
    /**
     * One thread runs deletions one after another; it is shut down in onDestroy.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Scheduler scheduler = Schedulers.from(executor);
    private boolean isNeedRefresh;//回到这个页面时如果有更新要刷新列表
    private void initData() {
        movies = DownloadMovieService.getInstance().getAllDownloadedMovies();
        // A null result becomes an empty list, so later size checks and loops over movies have a
        // list to work on.
        if (movies == null)
            movies = new ArrayList<>();
        adapter = new MovieDownloadedListAdapter(getActivity(), movies);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvMovie.setLayoutManager(llm);
        ((SimpleItemAnimator) rvMovie.getItemAnimator()).setSupportsChangeAnimations(false);//去除item刷新动画
        rvMovie.setAdapter(adapter);
    }

    private void initUI() {
        initData();
    }


    public static DownloadedFragment newInstance() {
        DownloadedFragment fragment = new DownloadedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removes every selected item from the stored records and the Aria task records on the
     * background thread. The in-memory list and the adapter are then updated on the main thread.
     */
    private synchronized void startdelete() {
        MyLog.log("TEST-----movies size before:" + movies.size());
        // Snapshot taken on the main thread; the background pass deletes records for these items
        // and onNext later removes the same items from movies.
        final List<DownloadMoviePlay> selected = new ArrayList<>();
        for (DownloadMoviePlay m : movies) {
            if (m.getIsSelect()) {
                selected.add(m);
            }
        }
        // Closed in onNext, onCompleted or onError; the source below emits only onNext and never
        // completes, so onNext is what closes it on success.
        showLoadingDialog();
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                Iterator<DownloadMoviePlay> iterator =  selected.iterator();
                while (iterator.hasNext()){
                    DownloadMoviePlay play = iterator.next();
                    if(play.getIsSelect()){
                        DownloadMovieService.getInstance()
                                .deleteDownloadMovieStateRecord(String.valueOf(play.getVideoId()), play);
                        try {
                            // A failed Aria removal is swallowed, so one bad task does not stop
                            // the rest. The item is still dropped from the list afterwards.
                            Aria.download(this).load(play.getTaskId()).removeRecord();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The list itself is only changed on the main thread, in onNext.
                    }
                }
                // One value marks the pass as done; an exception thrown inside call, such as from
                // the service, reaches onError instead, which only closes the dialog and leaves
                // the list unchanged.
                subscriber.onNext(0);
            }
        }).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                movies.removeAll(selected);
                MyLog.log("TEST-----movies size afterr:" + movies.size());
                adapter.setItems(movies);
                adapter.notifyDataSetChanged();
                dismissLoadingDialog();
            }

            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached across onCreateView calls, so binding, EventBus and Aria registration
        // and the first load run once per fragment instance, and they are undone only in
        // onDestroy.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_downloaded_list, null, false);
            ButterKnife.bind(this, view);
            EventBus.getDefault().register(this);
            Aria.download(this).register();
            initUI();
        }
        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Aria.download(this).unRegister();
        executor.shutdown();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("video_downed");
    }

    public void onEventMainThread(EditModeEvent event) {
        if (adapter != null && isUserVisiable) {
            adapter.isShow(event.editMode);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("video_downed");
        List<DownloadMoviePlay> lmovies = DownloadMovieService.getInstance().getAllDownloadedMovies();

        // Only the counts are compared, so a change that keeps the number of items the same is not
        // picked up here.
        if (lmovies.size()!=movies.size()){
            movies = lmovies;
            adapter.setItems(movies);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisibleHint) {
        super.setUserVisibleHint(isUserVisibleHint);
        isUserVisiable = isUserVisibleHint;
        MyLog.log("==DownloadedFragment===setUserVisibleHint===" + isUserVisibleHint+";isNeedRefresh:"+isNeedRefresh);
        // The pending flag is cleared only here, so the first time the page is shown after a
        // refresh event it reloads from the service and resets the flag.
        if (isUserVisiable && isNeedRefresh) {
            isNeedRefresh = false;
            movies = DownloadMovieService.getInstance().getAllDownloadedMovies();
            MyLog.log("TEST----hhhhhhhhh-movies size:" + movies.size());
            adapter.setItems(movies);
            adapter.notifyDataSetChanged();
        }

    }

    public void onEventMainThread(SelectAllEvent event) {
        if (adapter != null && isUserVisiable) {
            // Sets the flag on every item in movies; startdelete later collects the items whose
            // flag is set.
            for (DownloadMoviePlay m : movies) {
                m.setSelect(event.selected);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(DelSelectlEvent event) {
        MyLog.log("TEST-----DelSelectlEvent:hahha");
        if (adapter != null && isUserVisiable) {
            startdelete();
        }
    }

    public void onEventMainThread(final RefreshDownloadedEvent event) {
        // Reloads movies even while the page is hidden but pushes them to the adapter only when
        // visible; the flag makes the next visibility change reload and push again.
        isNeedRefresh = true;
        MyLog.log("TEST------hahamovies size 1111");
        movies = DownloadMovieService.getInstance().getAllDownloadedMovies();
        if (adapter != null && isUserVisiable) {
            MyLog.log("TEST------hahamovies size:" + movies.size());
            adapter.setItems(movies);
            adapter.notifyDataSetChanged();
        }
    }
}
