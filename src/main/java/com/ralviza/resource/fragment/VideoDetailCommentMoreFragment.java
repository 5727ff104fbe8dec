/*
 * Shows a video's comments in a bottom sheet dialog, loads them page by page and lets the user
 * post a comment or reply to an existing one. newInstance stores the video id in the arguments.
 * onCreateView binds the views, reads that id, sets up the list and requests page 1.
 * getCommentData's callbacks share the paging state (page, isFirstLoad, isLast) with the load-more
 * listener. onReplyClick sets the reply target that onClickSendComment later uses. onStart
 * stretches the sheet to full height and sets its peek height once layout has run.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

public class VideoDetailCommentMoreFragment extends BottomSheetDialogFragment implements VideoDetailCommentAdapter.OnContentClickListener{
    @BindView(R.id.iv_send_avator)
    ImageView ivSendAvator;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_send_content)
    EditText etSendContent;
    @BindView(R.id.recycleView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    private View view;
    private  String videoId;
    private VideoDetailCommentAdapter commentAdapter;
    private List<VideoDetailComment> comments;

    /**
     * Stays true until a page request succeeds. It decides whether a response sets the count label
     * and replaces the list, or appends to it.
     */
    private boolean isFirstLoad = true;
    /**
     * Copied from each non-null response; once it is true, the load-more listener stops asking for
     * pages.
     */
    private boolean isLast;
    /**
     * A 1-based page number sent to the API. It is raised before each load-more request and
     * lowered again when that request fails, so the next attempt asks for the same page.
     */
    private int page = 1;
    private static final int  pageSize = 20;
    /**
     * Shown in the count label. It is set from the first successful page and shown again after a
     * new comment is posted.
     */
    private int totalCommentCount = 1;
    /**
     * Reply state set by onReplyClick: the comment being answered, its adapter position, and
     * whether the next send is a reply.
     */
    VideoDetailComment replyComment;
    int replyCommentPos;
    boolean isSendReply = false;
    /**
     * The input's own hint, saved in initUI so it can be restored after a reply hint replaces it.
     */
    private CharSequence defaultSendHint;
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };
    /**
     * The id travels in the arguments Bundle under "videoId", which handleIntent reads back when
     * the view is created.
     */
    public static VideoDetailCommentMoreFragment newInstance(String videoId) {
        VideoDetailCommentMoreFragment fragment = new VideoDetailCommentMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoId", videoId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_detail_comment, container, false);
        // Binding must come first, because initUI writes to the bound views. handleIntent must run
        // before initUI, because the first request needs videoId.
        ButterKnife.bind(this, view);
        handleIntent();
        initUI();
        return view;
    }

    private void handleIntent() {
        Bundle bundle = getArguments();
        // Without arguments, videoId stays null and is passed on as null to the adapter and the
        // request.
        if (bundle!= null)
        {
            videoId = bundle.getString("videoId");
        }
    }

    private void initUI(){
        tvName.setText("全部影评");
        defaultSendHint = etSendContent.getHint();
        // The avatar is loaded only when a stored URL exists; otherwise the layout's own image
        // stays.
        if (!TextUtils.isEmpty(AppInfoSPManager.getInstance().getUserAvatar())) {
            Glide.with(VideoDetailCommentMoreFragment.this)
                    .load(AppInfoSPManager.getInstance().getUserAvatar())
                    .placeholder(R.drawable.ic_commennt_head)
                    .circleCrop()
                    .into(ivSendAvator);
        }
        // Pull-to-refresh is off, so the list only grows through load-more.
        recyclerView.setRefreshable(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After the last page, further load-more events do nothing.
                if (isLast) {
                    return;
                }
                // For example, from page 1 this requests page 2; if that fails, onFail or
                // onException steps page back to 1.
                page++;
                getCommentData();
            }
        });
        // The adapter must exist before getCommentData runs, because every callback calls
        // commentAdapter.setItems.
        setCommentData();
        getCommentData();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setCommentData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        // comments is still null at first setup; a real list reaches the adapter later through
        // setItems.
        commentAdapter = new VideoDetailCommentAdapter(getActivity(), comments);
        commentAdapter.setVideoId(videoId);
        commentAdapter.setItemClickListener(this);
        recyclerView.setAdapter(commentAdapter);
    }

    private void getCommentData() {
        // page and pageSize are sent as strings, for example "2" and "20".
        RalviZaApiProvider.getInstance().provideApiService().movieCommentList(videoId,AppInfoSPManager.getInstance().getUserId(), AppUtil.getAndroidIdOrEmpty(),page+"",pageSize+"")
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<CommentListResult>() {
                    @Override
                    protected void onFail(int code, String message, CommentListResult data) {
                        // If the first load fails and the list is empty, one fixed notice item is
                        // added so the sheet is not blank. A list that already has items is shown
                        // unchanged.
                        if (isFirstLoad){
                            if (comments == null || comments.size() == 0){
                                if (comments == null) {
                                    comments = new ArrayList<>();
                                }
                                comments.add(new VideoDetailComment(0,"0","官方回复","","刚刚","如遇任何APP使用异常，如无法播放、剧集错乱等，请访问\r\nhttps://www.videoapp.example/index.html 下载最新版本。\r\n如浏览器禁止访问，请更换其他浏览器试试。\r\n删除重写安装可解决大部分问题。"));
                            }
                            commentAdapter.setItems(comments);
                        }else {
                            // A failed later page ends the load-more indicator and undoes the
                            // page++ from onLoadMore.
                            recyclerView.finishLoadMore();
                            page--;
                        }
                    }

                    @Override
                    protected void onSuccess(CommentListResult result, String sucMsg) {
                        // Only the first successful response sets the total and its label.
                        if (isFirstLoad && result != null){
                            totalCommentCount = result.getTotalCount();
                            tvCommentCount.setText("("+totalCommentCount+")");
                        }
                        if (result != null) {
                            // When result is null, isLast keeps its value from an earlier
                            // response.
                            isLast = result.isLast();
                        }
                        // The first response ends the refresh indicator; later responses end the
                        // load-more indicator.
                        if (isFirstLoad){
                            recyclerView.stopRefresh();
                        }else {
                            recyclerView.finishLoadMore();
                        }
                        if (result==null|| result.getItems()==null||result.getItems().size()==0){
                            // An empty first page clears any notice item left by an earlier failed
                            // load and shows an empty list.
                            if (isFirstLoad){
                                isFirstLoad = false;
                                if (comments == null) {
                                    comments = new ArrayList<>();
                                }
                                comments.clear();
                                commentAdapter.setItems(comments);
                            }
                        }else {
                            if (isFirstLoad){
                                isFirstLoad = false;
                                // The first page replaces the list reference with the result's own
                                // list, so later pages are appended to that list.
                                comments = result.getItems();
                            }else{
                                // Later pages are appended at the end, which keeps the server's
                                // order across pages.
                                comments.addAll(result.getItems());
                            }
                            commentAdapter.setItems(comments);
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        // Handled exactly like onFail, so an exception and an API failure leave
                        // the same state.
                        if (isFirstLoad){
                            if (comments == null || comments.size() == 0){
                                if (comments == null) {
                                    comments = new ArrayList<>();
                                }
                                comments.add(new VideoDetailComment(0,"0","官方回复","","刚刚","如遇任何APP使用异常，如无法播放、剧集错乱等，请访问\r\nhttps://www.videoapp.example/index.html 下载最新版本。\r\n如浏览器禁止访问，请更换其他浏览器试试。\r\n删除重写安装可解决大部分问题。"));
                            }
                            commentAdapter.setItems(comments);
                        }else {
                            recyclerView.finishLoadMore();
                            page--;
                        }
                    }
                });
    }

    @Override
    public void onContentClick(VideoDetailComment comment) {

    }

    @Override
    public void onReplyClick(VideoDetailComment comment, int position) {
        // This reply state stays set until the next send passes the content checks; that send
        // clears it whether or not the request succeeds.
        isSendReply = true;
        replyComment = comment;
        replyCommentPos = position;
        String userName = comment.getUser_name();
        // A user without a name is shown as the fixed prefix plus the user id. For example, id 42
        // gives the prefix followed by 42.
        if (TextUtils.isEmpty(userName)) {
            userName = "用户" + comment.getUser_id();
        }
        etSendContent.setHint("回复：" + userName);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Setting the sheet container's height to MATCH_PARENT lets the sheet expand over the
        // whole screen.
        if (dialog!=null){
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
            params.height =  ViewGroup.LayoutParams.MATCH_PARENT;
        }
        View contentView = getView();
        // This is posted so it runs after layout, once the content view sits inside the dialog's
        // CoordinatorLayout.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // The casts expect the content's parent to carry CoordinatorLayout params whose
                // behavior is a BottomSheetBehavior.
                View parent = (View) contentView.getParent();
                CoordinatorLayout.LayoutParams params1 = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params1.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                int screenHeight = DisplayUtil.getScreenHeight(getActivity());
                WindowManager wm = getActivity().getWindowManager();
                Display display = wm.getDefaultDisplay();
                // The peek height is the screen height minus the converted 200. For example, if
                // getScreenHeight gives 2000 and dpToPx gives 600, the sheet first opens 1400
                // pixels tall.
                int toolBarHeight = DisplayUtil.dpToPx(getActivity(), 200);
                int rootViewHeight = screenHeight - toolBarHeight;
                mBottomSheetBehavior.setPeekHeight(rootViewHeight);
            }
        });
    }
    @OnClick(R.id.iv_close)
    public void onClickItemMore() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws when the tap
        // arrives after state has been saved.
        dismissAllowingStateLoss();
    }
    @OnClick(R.id.iv_send_comment)
    public void onClickSendComment() {
        String content = etSendContent.getText().toString();
        // Empty input is rejected before any request is made; TextUtils.isEmpty already covers
        // length 0.
        if (TextUtils.isEmpty(content) || content.length() <= 0) {
            ToastManager.showShortToast("请输入评论内容");
            return;
        }
        // The limit counts Java chars: 200 passes, 201 is rejected with a toast.
        if (content.length() > 200){
            ToastManager.showShortToast("评论内容最长不超过200个字符");
            return;
        }
        if (isSendReply){
            // The reply flag and hint are reset before the request, so the next send is a
            // top-level comment whatever this request's outcome.
            isSendReply = false;
            etSendContent.setHint(defaultSendHint);
            RalviZaApiProvider.getInstance().provideApiService().replyComment(videoId,AppInfoSPManager.getInstance().getUserId(), AppUtil.getAndroidIdOrEmpty(), replyComment.getComment_id()+"", content)
                    .compose(RxUtil.ioToMainTransformer())
                    .subscribe(new ApiResultCallBack<JsonElement>() {
                        @Override
                        protected void onFail(int code, String message, JsonElement data) {
                            AppUtil.toggleSoftInput2(getActivity());
                            etSendContent.setText("");
                            ToastManager.showShortToast("评论发表失败");
                        }

                        @Override
                        protected void onSuccess(JsonElement data, String sucMsg) {
                            etSendContent.setText("");
                            AppUtil.toggleSoftInput2(getActivity());
                            ToastManager.showShortToast("回复发表成功");
                            String replyName = AppInfoSPManager.getInstance().getUsername();
                            if (TextUtils.isEmpty(replyName)){
                                replyName = "用户"+AppInfoSPManager.getInstance().getUserId();
                            }
                            VideoDetailComment.Reply reply = new VideoDetailComment.Reply(AppInfoSPManager.getInstance().getUserId(),replyName,content);
                            // The new reply is put first in the target comment's reply list. Only
                            // that row is redrawn, at the position saved by onReplyClick.
                            replyComment.getReplys().add(0,reply);
                            commentAdapter.notifyItemChanged(replyCommentPos);
                        }

                        @Override
                        protected void onException(Throwable e) {
                            etSendContent.setText("");
                            AppUtil.toggleSoftInput2(getActivity());
                            ToastManager.showShortToast("评论发表失败");
                        }
                    });
        }else {
            RalviZaApiProvider.getInstance().provideApiService().commentMovie(videoId,AppInfoSPManager.getInstance().getUserId(), AppUtil.getAndroidIdOrEmpty(), content)
                    .compose(RxUtil.ioToMainTransformer())
                    .subscribe(new ApiResultCallBack<JsonElement>() {
                        @Override
                        protected void onFail(int code, String message, JsonElement data) {
                            AppUtil.toggleSoftInput2(getActivity());
                            etSendContent.setText("");
                            ToastManager.showShortToast("评论发表失败");
                        }

                        @Override
                        protected void onSuccess(JsonElement data, String sucMsg) {
                            etSendContent.setText("");
                            AppUtil.toggleSoftInput2(getActivity());
                            ToastManager.showShortToast("评论发表成功");
                            String titleName = AppInfoSPManager.getInstance().getUsername();
                            if (TextUtils.isEmpty(titleName)){
                                titleName = "用户"+AppInfoSPManager.getInstance().getUserId();
                            }
                            // If no list exists yet, a new one is passed to the adapter first, so
                            // the adapter holds the same list that receives the new comment.
                            if (comments == null) {
                                comments = new ArrayList<>();
                                commentAdapter.setItems(comments);
                            }
                            // The new comment is shown at the top. It uses the local user's id,
                            // name and avatar and a fixed time label, not values from the
                            // response.
                            comments.add(0,new VideoDetailComment(0,AppInfoSPManager.getInstance().getUserId(),titleName,AppInfoSPManager.getInstance().getUserAvatar(),"刚刚",content));
                            notifyCommentDataChanged();
                        }

                        @Override
                        protected void onException(Throwable e) {
                            etSendContent.setText("");
                            AppUtil.toggleSoftInput2(getActivity());
                            ToastManager.showShortToast("评论发表失败");
                        }
                    });
        }

    }
    /**
     * Rewrites the count label from totalCommentCount and redraws every row, because inserting at
     * index 0 shifts all positions.
     */
    private void notifyCommentDataChanged() {
        tvCommentCount.setText("(" + totalCommentCount + ")");
        commentAdapter.notifyDataSetChanged(); // 更新列表数据
    }

}
