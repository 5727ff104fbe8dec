/*
 * Shows a list of recommended movies passed in by the caller, as a three-column grid in a
 * full-height bottom sheet. newInstance stores the movies in the fragment arguments. onCreateView
 * binds the views, reads the movies back and gives them to the grid's adapter. onStart makes the
 * sheet fill its container and sets how tall it is when collapsed. There is no network access
 * here; the grid shows only the list it was given.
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
import com.ralviza.resource.adapter.VideoDetailRecommendMoreMovieAdapter;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.widget.RecyclerHomeItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailRecomendMoreFragment extends BottomSheetDialogFragment {

    private View view;


    @BindView(R.id.tv_name)
    TextView tvName;


    private BottomSheetBehavior<View> mBottomSheetBehavior;

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    /**
     * Comes from the arguments, so it is null if the fragment was built without newInstance.
     */
    private List<Movie> movies;

    private int selectPos;


    /**
     * The cast is unchecked. The list holds Movie objects only because newInstance put an
     * ArrayList of them there.
     */
    private void handleIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            movies = (List<Movie>) bundle.getSerializable("movies");
        }
    }

    private void initUI() {
        tvName.setText("推荐");
        // Three columns per row. The span count passed to the item decoration below must match it.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);// 创建布局管理器
        // Item spacing is passed as pixel values converted from 2dp and 1dp, for the same three
        // columns.
        recyclerView.addItemDecoration(new RecyclerHomeItemDecoration(DisplayUtil.dip2px(getActivity(), 2), DisplayUtil.dip2px(getActivity(), 1), 3));
        recyclerView.setLayoutManager(mLayoutManager);


        recyclerView.setAdapter(new VideoDetailRecommendMoreMovieAdapter(getActivity(), movies));

    }


    /**
     * Takes an ArrayList rather than a List because the Bundle stores it through putSerializable,
     * and ArrayList is Serializable.
     */
    public static VideoDetailRecomendMoreFragment newInstance(ArrayList<Movie> movies) {
        VideoDetailRecomendMoreFragment sl = new VideoDetailRecomendMoreFragment();
        Bundle args = new Bundle();
        args.putSerializable("movies", movies);
        sl.setArguments(args);
        return sl;
    }


    @OnClick(R.id.iv_close)
    public void onClickItemMore() {
        // Dismissing with state loss allowed avoids an exception when the activity's state has
        // already been saved.
        dismissAllowingStateLoss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_select_video_item, container, false);
        // Views must be bound and the arguments read before initUI builds the grid from them.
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
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            // Lets the bottom-sheet container grow to the full height of its parent.
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        final View contentView = getView();
        // Runs after layout, when the content view's parent carries the CoordinatorLayout params
        // with the BottomSheetBehavior.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                getActivity().getWindowManager().getDefaultDisplay();
                // Collapsed height is the screen height minus 180dp, so this sheet starts 20dp
                // taller than the comment sheet, which subtracts 200dp.
                int peekHeight = DisplayUtil.getScreenHeight(getActivity()) - DisplayUtil.dip2px(getActivity(), 180);
                mBottomSheetBehavior.setPeekHeight(peekHeight);

            }
        });

    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };


}
