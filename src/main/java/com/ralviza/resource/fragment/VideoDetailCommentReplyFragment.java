/*
 * Shows a video's comments in a full-height bottom sheet and lets the user post a new one.
 * onCreateView binds the views, reads the video id from the arguments and builds the list, then
 * asks for the first page. Further pages are fetched from the list's load-more callback. The
 * shared fields isFirstLoad, page, isLast and comments record how far paging has got, and the
 * request callbacks change them on the main thread. Posting a comment sends it to the server and,
 * on success, puts it at the top of the same list that paging fills.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.VideoDetailCommentAdapter;
import com.ralviza.resource.bean.CommentListResult;
import com.ralviza.resource.bean.VideoDetailComment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailCommentReplyFragment extends BottomSheetDialogFragment {

    /**
     * Stays true until a response succeeds. While true, callbacks stop the refresh indicator
     * instead of the load-more one, a result replaces the list instead of being appended, and
     * onLoadMore does not advance page.
     */
    private boolean isFirstLoad = true;

    private View view;
    /**
     * One-based page index sent to the server. Once the first page has loaded, the load-more
     * listener increments it before each further request.
     */
    private int page = 1;
    /**
     * Number of comments asked for per request, sent as a string together with page.
     */
    private static final int pageSize = 20;
    /**
     * Total comment count from the first successful page; notifyCommentDataChanged writes it back
     * into the header.
     */
    private int totalCommentCount=1;
    @BindView(R.id.iv_send_avator)
    ImageView ivSendAvator;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.et_send_content)
    EditText etSendContent;

    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;

    private BottomSheetBehavior<View> mBottomSheetBehavior;

    @BindView(R.id.recycleView)
    RefreshRecyclerView recyclerView;
    private VideoDetailCommentAdapter commentAdapter;
    private String videoId;

    /**
     * Same list the adapter shows. It can be null until the first response or post arrives. The
     * first non-empty page replaces it with the server's list object, and later pages are appended
     * to it.
     */
    private List<VideoDetailComment> comments;

    /**
     * Requests page number page of comments for videoId, with the user id and device id.
     * ioToMainTransformer delivers the callbacks on the main thread, so they can touch views and
     * the shared fields directly.
     */
    private void getCommentData() {
        RalviZaApiProvider.getInstance().provideApiService().movieCommentList(videoId, AppInfoSPManager.getInstance().getUserId(), AppUtil.getAndroidIdOrEmpty(), page + "", pageSize + "").compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<CommentListResult>() {
                    @Override
                    protected void onFail(int errorCode, String message, CommentListResult data) {
                        if(isFirstLoad){
                            recyclerView.stopRefresh();
                        }else{
                            // Undoes the increment onLoadMore made, so the next scroll asks for
                            // the same page again. For example, a failed request for page 3 leaves
                            // page at 2, and the next load-more requests 3 again.
                            page--;
                            recyclerView.finishLoadMore();
                        }
                        // isFirstLoad stays true after a failed first load, so a later load-more
                        // asks for page 1 again. Meanwhile a single fixed notice item is shown so
                        // the sheet is not blank.
                        if(isFirstLoad){
                            if(comments==null){
                                comments = new ArrayList<>();
                            }
                            if(comments.size()==0){
                                comments.add(new VideoDetailComment(0L,"0","官方回复","","刚刚","如遇任何APP使用异常，如无法播放、剧集错乱等，请访问\r\nhttps://www.app-site.example/index.html 下载最新版本。\r\n如浏览器禁止访问，请更换其他浏览器试试。\r\n删除重写安装可解决大部分问题。"));
                            }
                            commentAdapter.setItems(comments);
                        }

                    }

                    @Override
                    protected void onSuccess(CommentListResult data, String message) {
                        // The header count comes only from the first page. Later pages change the
                        // list but not the header.
                        if (isFirstLoad) {
                            totalCommentCount=data.getTotalCount();
                            tvCommentCount.setText("(" + data.getTotalCount() + ")");
                        }
                        // Saved so onLoadMore stops asking once the server reports the last page.
                        isLast=data.isLast();
                        if(isFirstLoad){
                            recyclerView.stopRefresh();
                        }else{
                            recyclerView.finishLoadMore();
                        }

                        if (data != null && data.getItems() != null && data.getItems().size() > 0) {

                            // The first non-empty page becomes the list itself. Later pages are
                            // added at its end in arrival order.
                            if (isFirstLoad) {
                                isFirstLoad = false;
                                comments = data.getItems();
                            } else {
                                comments.addAll(data.getItems());
                            }
                            commentAdapter.setItems(comments);
                        } else {
                            // An empty first page still counts as loaded, so paging can go on, and
                            // the list is shown empty. An empty later page only ends the load-more
                            // indicator.
                            if(isFirstLoad){
                                isFirstLoad = false;
                                if(comments==null){
                                    comments = new ArrayList<>();
                                }
                                comments.clear();
                                commentAdapter.setItems(comments);
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        if(isFirstLoad){
                            recyclerView.stopRefresh();
                        }else{
                            page--;
                            recyclerView.finishLoadMore();
                        }
                        if(isFirstLoad){
                            if(comments==null){
                                comments = new ArrayList<>();
                            }
                            if(comments.size()==0){
                                comments.add(new VideoDetailComment(0L,"0","官方回复","","刚刚","如遇任何APP使用异常，如无法播放、剧集错乱等，请访问\r\nhttps://www.app-site.example/index.html 下载最新版本。\r\n如浏览器禁止访问，请更换其他浏览器试试。\r\n删除重写安装可解决大部分问题。"));
                            }
                            commentAdapter.setItems(comments);
                        }

                    }
                });


    }

    /**
     * Set from every successful response. When true, onLoadMore does nothing.
     */
    private boolean isLast;

    /**
     * Reads the video id that newInstance stored. videoId stays null if there are no arguments.
     */
    private void handleIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoId = bundle.getString("videoId");
        }
    }

    /**
     * setCommentData must run before getCommentData, because every request callback calls
     * commentAdapter.setItems.
     */
    private void initUI() {

        tvName.setText("全部影评");

        if (!TextUtils.isEmpty(AppInfoSPManager.getInstance().getUserAvatar())) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(AppInfoSPManager.getInstance().getUserAvatar())
                    .placeholder(R.drawable.ic_commennt_head)).circleCrop()).into(ivSendAvator);
        }
        // Pull-to-refresh is off, so only the load-more listener starts requests after the first
        // one.
        recyclerView.setRefreshable(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isLast) {

                } else {
                    // No step before the first page has loaded. With page 1 loaded, the first
                    // scroll requests page 2 and the next requests page 3.
                    if (!isFirstLoad) {
                        page++;
                    }
                    getCommentData();
                }
            }
        });
        setCommentData();
        getCommentData();


    }


    /**
     * Puts the video id in the fragment arguments, which Android keeps when it recreates the
     * fragment; handleIntent reads it back.
     */
    public static VideoDetailCommentReplyFragment newInstance(String videoId) {
        VideoDetailCommentReplyFragment sl = new VideoDetailCommentReplyFragment();
        Bundle args = new Bundle();
        args.putString("videoId", videoId);
        sl.setArguments(args);
        return sl;
    }




    /**
     * Redraws the whole list and resets the header to the stored total.
     */
    private void notifyCommentDataChanged() {
        tvCommentCount.setText("("+totalCommentCount+")");
        commentAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.iv_close)
    public void onClickItemMore() {
        // Dismissing with state loss allowed avoids an exception when the activity's state has
        // already been saved.
        dismissAllowingStateLoss();
    }



    private void setCommentData() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
        // comments may still be null here. The callbacks hand the adapter its list later through
        // setItems.
        commentAdapter = new VideoDetailCommentAdapter(getActivity(), comments);
        commentAdapter.setVideoId(videoId);
        recyclerView.setAdapter(commentAdapter);
    }





    @OnClick(R.id.iv_send_comment)
    public void onClickSendComment() {
        // Rejects empty text and anything over 200 characters before sending. A 200-character
        // comment is sent; a 201-character one only shows a toast.
        String content = etSendContent.getText().toString();

        if (TextUtils.isEmpty(content) || content.length() <= 0) {
            ToastManager.showShortToast("请输入评论内容");
            return;
        }
        if(content.length()>200){
            ToastManager.showShortToast("评论内容最长不超过200个字符");
            return;
        }
        // In every outcome (success, server failure or exception) the input is cleared, the soft
        // keyboard is toggled and a toast is shown.
        RalviZaApiProvider.getInstance().provideApiService().commentMovie(videoId, AppInfoSPManager.getInstance().getUserId(), AppUtil.getAndroidIdOrEmpty(), content).compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int errorCode, String message, JsonElement data) {
                        AppUtil.toggleSoftInput2(getActivity());
                        etSendContent.setText("");
                        ToastManager.showShortToast("评论发表失败");
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String message) {
                        etSendContent.setText("");
                        AppUtil.toggleSoftInput2(getActivity());
                        ToastManager.showShortToast("评论发表成功");
                        String name = AppInfoSPManager.getInstance().getUsername();
                        // With no stored username, the name shown is a fixed prefix followed by
                        // the user id.
                        if (TextUtils.isEmpty(name)) {
                            name = "用户" + AppInfoSPManager.getInstance().getUserId();
                        }
                        // Creates the list and hands it to the adapter when no page has arrived
                        // yet, so the insert below is drawn.
                        if (comments == null) {
                            comments = new ArrayList<>();
                            commentAdapter.setItems(comments);
                        }
                        // Inserted at index 0 so the new comment appears first, using the current
                        // user's id, name and avatar.
                        comments.add(0, new VideoDetailComment(0L, AppInfoSPManager.getInstance().getUserId(), name, AppInfoSPManager.getInstance().getUserAvatar(), "刚刚", content));
                        notifyCommentDataChanged();
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        etSendContent.setText("");
                        AppUtil.toggleSoftInput2(getActivity());
                        ToastManager.showShortToast("评论发表失败");
                    }
                });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_detail_comment, container, false);
        // ButterKnife.bind fills the @BindView fields and click handlers through the matching
        // _ViewBinding class. This must happen before initUI uses those views, and handleIntent
        // must run first so videoId is set for the adapter and the request.
        ButterKnife.bind(this, view);
        handleIntent();
        initUI();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Makes the bottom-sheet container as tall as its parent so the sheet can grow to full
            // height.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        final View contentView = getView();
        // Posted so it runs after layout. By then the content view's parent is the bottom sheet,
        // whose CoordinatorLayout params hold the BottomSheetBehavior.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                getActivity().getWindowManager().getDefaultDisplay();
                // The collapsed sheet leaves 200dp of the screen uncovered. For example, if dip2px
                // turns 200dp into 600 pixels on a 1920-pixel-high screen, the peek height is
                // 1320.
                int peekHeight = DisplayUtil.getScreenHeight(getActivity()) - DisplayUtil.dip2px(getActivity(), 200);
                mBottomSheetBehavior.setPeekHeight(peekHeight);
            }
        });

    }

    /**
     * Set on the behavior in onStart. Neither method acts on state changes or sliding.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };


}
