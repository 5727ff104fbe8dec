/*
 * Shows a feedback dialog for one video. The title, plus the episode name when a play item is
 * given, is prefilled into an editable text box, and a two-column grid lists six fixed problem
 * categories. newInstance stores both objects in the arguments bundle, onViewCreated reads them
 * back and calls setData, and onClickSubmit later reads the selected category and the edited text
 * and posts them with the video id, user id and device id. The MovieFeedback items in tips are
 * shared with the adapter, and their isSelect flags are where the choice is read from.
 */
package com.ralviza.resource.fragment.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MovieFeedbackAdapter;
import com.ralviza.resource.bean.MovieFeedback;
import com.ralviza.resource.bean.VideoDetail;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class MovieFeedbackDialogFragment extends FullSceneBaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_content)
    EditText tvContent;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    private VideoDetail videoDetail;
    private VideoDetailPlay videoDetailPlay;

    /**
     * The adapter is handed this same list instance and onClickSubmit scans these items, so the
     * list must not be swapped for another after setData runs.
     */
    List<MovieFeedback> tips=new ArrayList<>();

    /**
     * play may be null, in which case setData shows only the title; both values travel through the
     * arguments under the keys that onViewCreated reads.
     */
    public static MovieFeedbackDialogFragment newInstance(VideoDetail videoDetail,VideoDetailPlay play) {
        MovieFeedbackDialogFragment upgradeDialogFragment = new MovieFeedbackDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", videoDetail);
        args.putSerializable("play", play);
        upgradeDialogFragment.setArguments(args);
        return upgradeDialogFragment;
    }

    /**
     * Needs videoDetail to be set, so it runs only after onViewCreated has read the arguments.
     * Example: title "A" with episode name "E2" puts "A E2" in the text box.
     */
    private void setData() {
        String msg = videoDetail.getTitle();
        if(videoDetailPlay!=null){
            msg+=" "+videoDetailPlay.getEpisodeName();
        }
        tvContent.setText(msg);
        tips.add(new MovieFeedback("播放卡顿"));
        tips.add(new MovieFeedback("片源错误"));
        tips.add(new MovieFeedback("弹幕无法显示"));
        tips.add(new MovieFeedback("字幕有问题"));
        tips.add(new MovieFeedback("音画不同步"));
        tips.add(new MovieFeedback("反动涉政"));
        // Two columns, so the six categories fill three rows.
        GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(layoutManager);
        MovieFeedbackAdapter adapter=new MovieFeedbackAdapter(getActivity(),tips);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        isFull = true;
        isSetH = false;
        // The width is four fifths of the screen width, truncated to int: a screen 1080 wide gives
        // 864.
        setWidth((int)(DisplayUtil.getScreenWidth(getActivity())*4/5F));
        return R.layout.dialog_movie_feedback;
    }

    @OnClick(R.id.iv_close)
    void onClickDismiss(View view) {
        // dismissAllowingStateLoss does not throw if the tap arrives after the fragment state has
        // been saved.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_ok)
    void onClickSubmit(View view) {
        // The loop overwrites on every selected item, so if several are selected the last one in
        // list order is sent; with none selected mMessage stays null and the method stops at the
        // toast.
        String mMessage=null;
        for (MovieFeedback tip : tips) {
            if(tip.isSelect()){
                mMessage=tip.getContent();
            }
        }
        if(TextUtils.isEmpty(mMessage)){
            ToastManager.showShortToast("请选择问题");
            return;
        }
        // The box starts prefilled with the title, so it is empty only if the user cleared it.
        String mContent=tvContent.getText().toString();
        if(TextUtils.isEmpty(mContent)){
            ToastManager.showShortToast("请输入内容");
            return;
        }
        // Only onSuccess closes the dialog; failures and exceptions show a toast and leave it
        // open, so the user can submit again.
        RalviZaApiProvider
                .getInstance()
                .provideApiService()
                .reportMovie(videoDetail.getVideoId()+"", AppInfoSPManager.getInstance().getUserId(), AppUtil.getDeviceId(),mMessage,mContent)
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<JsonElement>(){
                    @Override
                    protected void onFail(int code, String message, JsonElement response) {
                        ToastManager.showShortToast(message);
                    }

                    @Override
                    protected void onSuccess(JsonElement response, String message) {
                        ToastManager.showShortToast("反馈成功");
                        dismissAllowingStateLoss();
                    }

                    @Override
                    protected void onException(Throwable error) {
                        ToastManager.showShortToast(error.getMessage());
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // setData reads videoDetail directly, so the fragment must be created through newInstance
        // with a non-null VideoDetail.
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoDetail = (VideoDetail) bundle.getSerializable("data");
            videoDetailPlay= (VideoDetailPlay) bundle.getSerializable("play");
        }
        setData();
    }
}
