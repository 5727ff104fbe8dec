/*
 * Lists watch-history records loaded from VideoService and lets the user switch into an edit mode
 * to select records and delete them. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy. While registered, it receives RefreshHistoryEvent and updates the
 * matching record's viewing progress. The record list is shared by reference with the adapter, so
 * select-all, delete and refresh change it in place and then notify the adapter. Deletion writes
 * to the database on an IO thread, then removes the same records from the list on the main thread.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.ViewHistoryListAdapter;
import com.ralviza.resource.event.EditModeEvent;
import com.ralviza.resource.event.RefreshHistoryEvent;
import com.ralviza.resource.event.SelectAllEvent;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.model.VideoService;
import com.ralviza.resource.util.MyLog;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ViewHistoryListActivity extends DefaultStatusBarActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.tv_all)
    TextView tvAll;

    @BindView(R.id.tv_left)
    TextView tvLeft;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.recycleView)
    RecyclerView rvMovie;

    @BindView(R.id.layout_del)
    LinearLayout layoutDel;

    /**
     * Shared with the adapter, so it must be changed in place rather than replaced, or the adapter
     * would keep showing the old list.
     */
    private List<VideoRecord> movies;
    private ViewHistoryListAdapter adapter;

    /**
     * Tracks whether the header's right button currently reads "edit" or "cancel".
     */
    private boolean isEdit = false;
    /**
     * Flipped by each tap on tv_all; leaving edit mode does not reset it.
     */
    private boolean isSelectAll = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so RefreshHistoryEvent is delivered only
        // while the activity exists.
        EventBus.getDefault().register(this);
        initUI();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        // The returned list is the one the adapter draws from and the one the click handlers edit.
        movies = VideoService.getInstance().getAllMoviesByTime();

        adapter = new ViewHistoryListAdapter(this, movies);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvMovie.setLayoutManager(linearLayoutManager);
        // 设置添加或删除item时的动画，这里使用默认动画
        rvMovie.setItemAnimator(new DefaultItemAnimator());
        rvMovie.setAdapter(adapter);
    }

    private void initUI() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_4889F5));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvTitle.setText("观看历史");
        tvTitle.setTextColor(getResources().getColor(R.color.white));


        tvRight.setText("编辑");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(getResources().getColor(R.color.white));


    }


    @OnClick(R.id.tv_all)
    public void onClickAll() {

        // Each tap flips the state and sets the button's label to "deselect all" or "select all"
        // to match.
        isSelectAll = !isSelectAll;
        EventBus.getDefault().post(new SelectAllEvent(isSelectAll));
        if (isSelectAll) {
            tvAll.setText("取消全选");
        } else {
            tvAll.setText("全选");
        }

        // Every record gets the same flag, so a following delete covers all of them or none.
        if (adapter != null) {
            for (VideoRecord movie : movies) {
                movie.setSelect(isSelectAll);
            }
            adapter.notifyDataSetChanged();
        }
    }


    @OnClick(R.id.tv_del)
    public void onClickDel() {
        // Stops at the first selected record. With none selected, a toast asks the user to pick
        // records and nothing is deleted.
        boolean isDel = false;
        for (VideoRecord movie : movies) {
            if (movie.isSelect()) {
                isDel = true;
                break;
            }
        }

        if (!isDel) {
            showToast("请选择要删除的历史记录");
            return;
        }

        // Delete the selected records on a background thread, then refresh the list on the main thread.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Records with an empty video id are never deleted, even when selected.
                for (VideoRecord movie : movies) {
                    MyLog.log("TEST-----select:" + movie.isSelect());
                    if (movie.isSelect() && !TextUtils.isEmpty(movie.getVideoId())) {

                        MyLog.log("TEST-----select:2222:" + movie.getId() + ";videoid:" + movie.getVideoId() + ";title:" + movie.getTitle());
                        VideoService.getInstance().deleteMovies(movie);
                    }
                }

                MyLog.log("TEST-----select 00000");

                // Records are only deleted from the database here. The list shared with the
                // adapter is changed on the main thread in onNext.
                subscriber.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the list is rebuilt from the database so it shows what
                        // actually remains, then a failure toast is shown.
                        movies.clear();
                        movies.addAll(VideoService.getInstance().getAllMoviesByTime());
                        adapter.notifyDataSetChanged();
                        showToast("删除失败");
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The list is refreshed only when true is emitted. A failed delete reloads
                        // the list in onError.
                        if (aBoolean) {
                            // Uses the same test as the background delete (selected and non-empty
                            // video id), so the list ends up matching the database. The iterator
                            // lets items be removed while looping.
                            for (Iterator<VideoRecord> it = movies.iterator(); it.hasNext(); ) {
                                VideoRecord movie = it.next();
                                if (!TextUtils.isEmpty(movie.getVideoId()) && movie.isSelect()) {
                                    it.remove();
                                }
                            }
                            showToast("操作成功");
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Switches edit mode. Entering shows the delete bar, labels the button "cancel", posts
     * EditModeEvent and tells the adapter to show selection. Leaving reverses the UI but posts no
     * event.
     */
    @OnClick(R.id.tv_right)
    public void onClickRight() {
        if (isEdit) {
            tvRight.setText("编辑");
            layoutDel.setVisibility(View.GONE);
            isEdit = false;

            if (adapter != null) {
                adapter.isShow(false);
            }
        } else {
            tvRight.setText("取消");
            layoutDel.setVisibility(View.VISIBLE);
            isEdit = true;

            EventBus.getDefault().post(new EditModeEvent(true));
            if (adapter != null) {
                adapter.isShow(true);
            }
        }
    }

    public void onEventMainThread(RefreshHistoryEvent event) {
        // Events without a record are ignored.
        if (event == null || event.record == null) {
            return;
        }

        for (VideoRecord movie : movies) {
            // Only the first record with the same video id is updated; TextUtils.equals also
            // matches when both ids are null.
            if (TextUtils.equals(event.record.getVideoId(), movie.getVideoId())) {
                movie.setLastViewJi(event.record.getLastViewJi());
                movie.setLastViewTime(event.record.getLastViewTime());
                movie.setViewTime(event.record.getViewTime());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }

    }

}
