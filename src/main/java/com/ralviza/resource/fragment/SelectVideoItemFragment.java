/*
 * Shows a bottom sheet that lists a video's episodes in a four-column grid. newInstance stores the
 * selected index and the episode list as arguments. onCreateView binds the views, reads the
 * arguments back and builds the grid, in that order. A tapped episode is posted as a
 * VideoPlayEvent1 on the default EventBus, and the sheet stays open. In onStart the sheet
 * container is set to full height. Once layout has run, the sheet is made non-hideable, given a
 * peek height of the screen height minus 200dp, and set to expand whenever the user drags it.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.SelectVideoItemAdapterPortrait;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.event.VideoPlayEvent1;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.widget.SpacesItemRightBottomDecoration;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectVideoItemFragment extends BottomSheetDialogFragment implements SelectVideoItemAdapterPortrait.OnButtonClickListener {

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    TextView tvName;
    private static final String SELECT_POS = "selectPos";
    private static final String VIDEO_PLAYS = "plays";
    private int selectPos;
    private List<VideoDetailPlay> plays;

    private SelectVideoItemAdapterPortrait adapter;
    private View view;

    private BottomSheetBehavior<View> mBottomSheetBehavior;

    /**
     * Registered in onStart's posted runnable, so mBottomSheetBehavior has already been assigned
     * by the time any state change arrives.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

            MyLog.log("TEST------newState:" + newState);
            switch (newState) {
                case BottomSheetBehavior.STATE_DRAGGING: {
                    // As soon as a drag starts, the sheet is asked to go to the expanded state, so
                    // the drag does not leave it at another height.
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
                default:
                    break;

            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Must run before initUI, which indexes plays at selectPos. The values come from the bundle
     * built in newInstance.
     */
    private void handleIntent() {
        Bundle args = getArguments();
        if (args != null) {
            selectPos = args.getInt(SELECT_POS);
            plays = (List<VideoDetailPlay>) args.getSerializable(VIDEO_PLAYS);
        }
    }

    /**
     * Clears the selected flag on every episode and then marks only selectPos, so exactly one item
     * is flagged. For example, with 10 episodes and selectPos 3, item 3 gets 1 and the others get
     * 0. selectPos must lie in 0..size-1. The adapter's lastVideoPlay is set to that same episode.
     */
    private void initUI() {
        tvName.setText("选集");
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(manager);
        // The item spacing is 10dp, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpacesItemRightBottomDecoration(DisplayUtil.dip2px(getActivity(), 10.0F)));
        for (int i = 0; i < plays.size(); i++) {
            plays.get(i).setSelected(0);
        }
        plays.get(selectPos).setSelected(1);
        adapter = new SelectVideoItemAdapterPortrait(getActivity(), plays);
        adapter.lastVideoPlay = plays.get(selectPos);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Takes an ArrayList because it is Serializable, which Bundle.putSerializable requires.
     */
    public static SelectVideoItemFragment newInstance(int selectPos, ArrayList<VideoDetailPlay> plays) {
        SelectVideoItemFragment fragment = new SelectVideoItemFragment();
        Bundle b = new Bundle();
        b.putInt(SELECT_POS, selectPos);
        b.putSerializable(VIDEO_PLAYS, plays);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Called by the adapter when an episode is tapped. It passes on the tapped position and
     * episode, and does not dismiss the sheet.
     */
    @Override
    public void onBtnClick(int position, VideoDetailPlay videoDetailPlay) {
        MyLog.log("TEST----btnclick-item:" + position);
        VideoPlayEvent1 event = new VideoPlayEvent1();
        event.index = position;
        event.videoDetailPlay = videoDetailPlay;
        EventBus.getDefault().post(event);
    }

    @OnClick(R.id.iv_close)
    public void onClickItemMore() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.log("TEST---SelectVideoItemFragment oncreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views must be bound before handleIntent and initUI, because initUI writes to tvName
        // and recyclerView.
        view = inflater.inflate(R.layout.fragment_select_video_item, container, false);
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
        // Uses the same page name as onPageStart in onResume, so the analytics start and end calls
        // pair up.
        MobclickAgent.onPageEnd("video_select_episode");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("video_select_episode");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // design_bottom_sheet is the Material container that BottomSheetDialog wraps the
            // content in. Its height is set to MATCH_PARENT.
            ViewGroup group = ((ViewGroup) dialog.findViewById(R.id.design_bottom_sheet));
            ViewGroup.LayoutParams layoutParams = group.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        final View contentView = getView();
        // The code is posted so it runs after the content view sits inside the sheet container,
        // whose CoordinatorLayout params hold the BottomSheetBehavior.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) contentView.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                mBottomSheetBehavior.setHideable(false);
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                getActivity().getWindowManager().getDefaultDisplay();
                // For example, on a 1920px-tall screen at density 3, 200dp is 600px, so the peek
                // height is 1320px.
                int height = DisplayUtil.getScreenHeight(getActivity()) - DisplayUtil.dip2px(getActivity(), 200.0F);
                mBottomSheetBehavior.setPeekHeight(height);
            }
        });
    }


}
