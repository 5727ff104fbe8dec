/*
 * Shows one video's details in a bottom sheet that cannot be hidden or expanded by dragging.
 * newInstance stores the VideoDetail in the arguments. onCreateView binds the views, reads the
 * VideoDetail back and fills the text. onStart sizes the sheet and, once the view is attached,
 * takes the sheet's BottomSheetBehavior and holds it collapsed at full height. onResume and
 * onPause report this page to the analytics agent as a start/end pair.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.VideoDetail;
import com.ralviza.resource.util.DisplayUtil;
import com.umeng.analytics.MobclickAgent;

public class ViewVideoDetailFragment extends BottomSheetDialogFragment {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_playcount)
    TextView tvPlaycount;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_actor)
    TextView tvActor;
    @BindView(R.id.tv_desc)
    TextView tvDesc;


    private View view;

    private VideoDetail data; // 详情数据

    private BottomSheetBehavior<View> mBottomSheetBehavior;


    public ViewVideoDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Whenever the user starts a drag, the state is forced back to collapsed. Since the peek
     * height equals the sheet height and hiding is off, the sheet stays where it is.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Reads the "data" key that newInstance writes. If there are no arguments or no such key, data
     * stays null and initUI leaves the layout's default text.
     */
    private void handleIntent(){
        Bundle args = getArguments();
        if(args != null){
            data = (VideoDetail) args.getSerializable("data");
        }
    }

    /**
     * Must run after ButterKnife.bind, because every TextView written here is a bound field.
     */
    private void initUI(){

        if(data == null){
            return;
        }

        tvName.setText(data.getTitle());
        tvActor.setText("主演：" +  data.getActor());
        // The score and the play count are literal strings, not values from data.
        tvScore.setText("9.0分");

        // Builds the info line from year, area and category, joined by "/" and skipping empty
        // parts. Year Y, area A and category C give "Y/A/C". An empty year with A and C gives
        // "A/C". If all three are empty, the category value is shown as is.
        String other = data.getYear();
        if(TextUtils.isEmpty(other)){
            other = data.getArea();
        }else if(!TextUtils.isEmpty(data.getArea())){
            other = other + "/" + data.getArea();
        }
        if(TextUtils.isEmpty(other)){
            other = data.getCategory();
        }else if(!TextUtils.isEmpty(data.getCategory())){
            other = other + "/" + data.getCategory();
        }
        tvOther.setText(other);

        tvPlaycount.setText("14万次播放");

        // The two full-width spaces indent the first line of the introduction.
        tvDesc.setText("　　" + data.getIntroduction());
    }

    /**
     * VideoDetail must be Serializable. The key must match the one handleIntent reads.
     */
    public static ViewVideoDetailFragment newInstance(VideoDetail p){
        ViewVideoDetailFragment fragment = new ViewVideoDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", p);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The close icon dismisses with state loss allowed, so a click after the state is saved does
     * not throw.
     */
    @OnClick(R.id.iv_close)
    public void onClickItemMore(){
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_view_video_detail, container, false);
        // The binding must come before initUI, which uses the bound fields.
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
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("video_view_detail");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("video_view_detail");
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        // Sheet height is the screen height minus the pixels DisplayUtil.dp2px gives for 200. If
        // the screen is 1920 and dp2px returns 600, the sheet is 1320 tall.
        final int dialogHeight = DisplayUtil.getScreenHeight(getActivity()) - DisplayUtil.dp2px(getActivity(), 200.0F);
        if(dialog != null){
            // design_bottom_sheet is the Material container that wraps this fragment's view inside
            // the dialog.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams lp = bottomSheet.getLayoutParams();
            lp.height = dialogHeight;
        }
        final View view = getView();
        // Deferred until after layout so the view has a parent whose CoordinatorLayout params
        // carry the BottomSheetBehavior. Before that, getParent would not yet be the sheet
        // container.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                CoordinatorLayout.Behavior behavior = lp.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                mBottomSheetBehavior.setHideable(false);
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                // Using the full sheet height as the peek height makes the collapsed state show
                // the whole sheet.
                mBottomSheetBehavior.setPeekHeight(dialogHeight);
            }
        });
    }
}
