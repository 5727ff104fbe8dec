/*
 * Bottom-sheet menu that offers a camera choice, an album choice and cancel. The camera and album
 * clicks post UploadCameraEvent or UploadAlbumEvent on the default EventBus for whichever
 * component subscribes, then close the sheet; cancel only closes it. onStart stretches the sheet
 * container to full height and sets a 146dp peek height. The drag callback snaps the sheet back to
 * collapsed.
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
import com.ralviza.resource.event.UploadAlbumEvent;
import com.ralviza.resource.event.UploadCameraEvent;
import com.ralviza.resource.util.DisplayUtil;

import de.greenrobot.event.EventBus;

public class SelectPhotoMenuFragment extends BottomSheetDialogFragment {

    /**
     * Assigned inside the runnable posted in onStart. The callback that reads it is attached at
     * that same time.
     */
    private BottomSheetBehavior<View> mBottomSheetBehavior;

    private View view;

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View bottomSheet, float newState) {
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int i) {
            // A drag is turned straight back into the collapsed state, so the sheet stays at its
            // peek height instead of being pulled up or down.
            if (i == BottomSheetBehavior.STATE_DRAGGING) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    };

    private void handleIntent() {


    }

    public static SelectPhotoMenuFragment newInstance() {

        return new SelectPhotoMenuFragment();
    }

    @OnClick(R.id.tv_camera)
    public void onClickCamera() {

        // The event is posted before dismissing, so subscribers receive it while the menu is still
        // attached.
        EventBus.getDefault().post(new UploadCameraEvent());
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_album)
    public void onClickAlbum() {

        EventBus.getDefault().post(new UploadAlbumEvent());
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

        // ButterKnife.bind connects the three click handlers to views in this layout. The ids have
        // to exist in it or binding throws.
        view = inflater.inflate(R.layout.fragment_select_photo_menu, container, false);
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
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the sheet container fills the dialog
            // and the peek height decides how much of it shows.
            bottomSheet.getLayoutParams().height = -1;
        }

        final View contentView = getView();
        // Deferred until the content view is attached to the sheet container, whose
        // CoordinatorLayout params hold the BottomSheetBehavior being cast here.
        contentView.post(new Runnable() {
            @Override
            public void run() {

                View view = (View) contentView.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (view).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior<View>) behavior;
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                getActivity().getWindowManager().getDefaultDisplay();
                // 146dp converted with the application context's density, for example 438px at a
                // density of 3.0.
                int dialogMaginTop = DisplayUtil.dpToPx(App.getContext(), 146);
                mBottomSheetBehavior.setPeekHeight(dialogMaginTop);

            }
        });
    }

    private void initUI() {


    }
}
