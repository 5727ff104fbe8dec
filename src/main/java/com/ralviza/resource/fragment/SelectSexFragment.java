/*
 * Bottom-sheet choice between man and woman. The first two buttons post SexManEvent or
 * SexWomanEvent on the default EventBus and then dismiss; cancel only dismisses. onStart gives the
 * sheet container full height and a 146dp peek height. The behavior callback holds the sheet
 * collapsed whenever a drag begins.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.event.SexManEvent;
import com.ralviza.resource.event.SexWomanEvent;
import com.ralviza.resource.util.DisplayUtil;

import de.greenrobot.event.EventBus;

public class SelectSexFragment extends BottomSheetDialogFragment {

    /**
     * Null until the runnable posted from onStart finds it. The callback below is registered there
     * too, so it only runs once the field is set.
     */
    private BottomSheetBehavior<View> mBottomSheetBehavior;

    private View view;

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View bottomSheet, float newState) {
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int i) {
            // Each drag start is replaced with the collapsed state, so the sheet cannot be
            // expanded or dragged away by hand.
            if (i == BottomSheetBehavior.STATE_DRAGGING) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    };

    private void handleIntent() {


    }

    public static SelectSexFragment newInstance() {

        return new SelectSexFragment();
    }

    @OnClick(R.id.tv_man)
    public void onClickMan() {

        // Subscribers get the event before the sheet is dismissed. The fragment never registers
        // itself on the bus.
        EventBus.getDefault().post(new SexManEvent());
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_woman)
    public void onClickWoman() {

        EventBus.getDefault().post(new SexWomanEvent());
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_cancel)
    public void onClickCancel() {

        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The bind call below links the tv_man, tv_woman and tv_cancel clicks. A layout without
        // one of those ids makes binding throw.
        view = inflater.inflate(R.layout.fragment_select_sex, container, false);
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
        if (null != dialog) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            // -1 equals MATCH_PARENT: the container spans the dialog, and only the peek height set
            // later limits the visible part.
            bottomSheet.getLayoutParams().height = -1;
        }

        final View contentView = getView();
        // Run after layout attaches the content view, because only then does its parent carry the
        // CoordinatorLayout params with the BottomSheetBehavior.
        contentView.post(new Runnable() {
            @Override
            public void run() {

                View view = (View) contentView.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (view).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior<View>) behavior;
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                getActivity().getWindowManager().getDefaultDisplay();
                // The peek height is 146dp in pixels, using the application context's display
                // density.
                int dialogMaginTop = DisplayUtil.dpToPx(App.getContext(), 146);
                mBottomSheetBehavior.setPeekHeight(dialogMaginTop);

            }
        });
    }

    private void initUI() {


    }
}
