/*
 * Shows a bottom sheet for picking an episode from a four-column grid. Its layout and its argument
 * handling match the other episode sheet. Tapping an episode posts a VideoPlayEvent1 on the
 * default EventBus and then dismisses the sheet. In onStart one height, the screen height minus
 * 200dp, is used both for the container and for the peek height. Because of that, the collapsed
 * state fills the whole container. Any drag is sent back to the collapsed state, so the sheet
 * stays at that one size.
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
import com.ralviza.resource.adapter.SelectVideoItemAdapter1;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.event.VideoPlayEvent1;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.widget.SpacesItemRightBottomDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectVideoItemFragment1 extends BottomSheetDialogFragment implements SelectVideoItemAdapter1.OnButtonClickListener {

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    TextView tvName;
    private static final String SELECT_POS = "selectPos";
    private static final String VIDEO_PLAYS = "plays";
    private int selectPos;
    private List<VideoDetailPlay> plays;
    private SelectVideoItemAdapter1 adapter;
    private View view;
    private BottomSheetBehavior<View> mBottomSheetBehavior;

    /**
     * mBottomSheetBehavior is set before this callback is registered in onStart's runnable, so it
     * is not null when the callback runs.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_DRAGGING: {
                    // A drag is turned straight back into the collapsed state. Since the peek
                    // height equals the container height, the sheet does not move.
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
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
     * Fills selectPos and plays from the bundle built by newInstance. This must happen before
     * initUI reads them.
     */
    private void handleIntent() {
        Bundle args = getArguments();
        if (args != null) {
            selectPos = args.getInt(SELECT_POS);
            plays = (List<VideoDetailPlay>) args.getSerializable(VIDEO_PLAYS);
        }
    }

    /**
     * Resets every episode's selected flag to 0 and sets only the one at selectPos to 1. For
     * example, with 6 episodes and selectPos 2, only item 2 is flagged. selectPos must be a valid
     * index.
     */
    private void initUI() {
        tvName.setText("选集");
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(manager);
        // Nested scrolling is turned off, so scrolling the grid is not passed on to the sheet's
        // behavior.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new SpacesItemRightBottomDecoration(DisplayUtil.dip2px(getActivity(), 10.0F)));
        for (int i = 0; i < plays.size(); i++) {
            plays.get(i).setSelected(0);
        }
        plays.get(selectPos).setSelected(1);
        adapter = new SelectVideoItemAdapter1(getActivity(), plays);
        adapter.lastVideoPlay = plays.get(selectPos);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The list is an ArrayList so it can be stored with putSerializable.
     */
    public static SelectVideoItemFragment1 newInstance(int selectPos, ArrayList<VideoDetailPlay> plays) {
        SelectVideoItemFragment1 fragment = new SelectVideoItemFragment1();
        Bundle b = new Bundle();
        b.putInt(SELECT_POS, selectPos);
        b.putSerializable(VIDEO_PLAYS, plays);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * The event carries the tapped position and episode. The sheet closes only after the event has
     * been posted.
     */
    @Override
    public void onBtnClick(int position, VideoDetailPlay videoDetailPlay) {
        MyLog.log("TEST----btnclick-item:" + position);
        VideoPlayEvent1 event = new VideoPlayEvent1();
        event.index = position;
        event.videoDetailPlay = videoDetailPlay;
        EventBus.getDefault().post(event);
        // dismissAllowingStateLoss still closes the sheet if the fragment's state has already been
        // saved.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.iv_close)
    public void onClickItemMore() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to happen first, because initUI uses tvName and recyclerView.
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
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // For example, a 2000px-tall screen at density 2 loses 400px, which gives 1600px. The same
        // value is used for the container and the peek height.
        final int height = DisplayUtil.getScreenHeight(getActivity()) - DisplayUtil.dip2px(getActivity(), 200.0F);
        if (dialog != null) {
            ViewGroup group = ((ViewGroup) dialog.findViewById(R.id.design_bottom_sheet));
            ViewGroup.LayoutParams layoutParams = group.getLayoutParams();
            layoutParams.height = height;
        }
        final View contentView = getView();
        // Posted so the behavior can be read from the parent's CoordinatorLayout params once the
        // content view has been attached.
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
                mBottomSheetBehavior.setPeekHeight(height);
            }
        });
    }


}
