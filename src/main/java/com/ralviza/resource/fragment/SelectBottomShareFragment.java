/*
 * Shows a bottom-sheet dialog with actions for sharing or saving a poster image. newInstance puts
 * the name in the arguments. onCreateView binds the click handlers, reads that name and prepares
 * the static rootPath folder, so both are set before any button can be pressed. Each image button
 * calls startShare with a type code: it builds an image Uri on the io scheduler, then hands it to
 * an ImageUtil share call or moves the file into rootPath. The fragment listens on the default
 * EventBus from onCreate to onDestroy, so a PosterDismissEvent closes the sheet, and every dismiss
 * posts a ShareDismissEvent.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.ralviza.resource.R;
import com.ralviza.resource.event.PosterDismissEvent;
import com.ralviza.resource.event.ShareDismissEvent;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.ChannelUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.ImageUtil;
import com.ralviza.resource.util.ToastManager;

import de.greenrobot.event.EventBus;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectBottomShareFragment extends BottomSheetDialogFragment {

    /**
     * Stays null until the runnable posted in onStart runs; the callback below is registered in
     * that same runnable, so it never sees a null value.
     */
    private BottomSheetBehavior<View> mBottomSheetBehavior;

    private View view = null;
    private String name;

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View bottomSheet, float newState) {
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int i) {
            // Whenever a drag starts, the state is forced back to expanded, so the sheet snaps
            // open instead of following the finger. The layout_bottom_share click is the dismiss
            // path.
            if (i == BottomSheetBehavior.STATE_DRAGGING) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    };

    /**
     * Reads the poster name from the arguments, falling back to the default literal when the key
     * is absent. With no bundle at all, name stays null and the file names built later read
     * "null.png".
     */
    private void handleIntent() {

        Bundle bundle = getArguments();
        if (null != bundle) {
            name = bundle.getString("name", "海报");
        }
    }

    /**
     * Static, so every instance shares the last folder chosen by initPath. It always ends with a
     * separator, because saveBitmapToUri and the File built for the save action are given it as a
     * directory.
     */
    private static String rootPath;//保存路径

    /**
     * Uses the external storage root plus Chong/Picture/ when the medium is mounted, and otherwise
     * the app's files directory with the same suffix, then creates any missing folders. Any
     * exception is only printed, which leaves rootPath as it was before.
     */
    private void initPath() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                rootPath = Environment.getExternalStorageDirectory() + File.separator + "Chong" + File.separator + "Picture" + File.separator;
            } else {
                rootPath = getContext().getFilesDir() + File.separator + "Chong" + File.separator + "Picture" + File.separator;
            }
            File fileRoot = new File(rootPath);
            if (!fileRoot.exists()) {
                fileRoot.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The name goes into the arguments rather than a field, so handleIntent can read it again
     * after the framework recreates the fragment.
     */
    public static SelectBottomShareFragment newInstance(String name) {

        SelectBottomShareFragment photoMenuFragment = new SelectBottomShareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        photoMenuFragment.setArguments(bundle);
        return photoMenuFragment;
    }

    @OnClick(R.id.tv_share_wx)
    public void startShareWx() {

        // Type codes for startShare: 0 goes to shareToWeixin, 1 to shareToWeixinCircle, and 2
        // saves the image into rootPath.
        startShare(0);
    }

    @OnClick(R.id.tv_share_wxc)
    public void startShareWxc() {
        startShare(1);
    }

    @OnClick(R.id.tv_save_qrcode)
    public void startShareQr() {
        startShare(2);
    }

    @OnClick(R.id.tv_save_link)
    public void startShareLink() {
        // The success toast appears only when copyToClipboard returns true. Otherwise nothing is
        // shown.
        if (AppUtil.copyToClipboard(AppUtil.getShareText())) {
            ToastManager.showShortToast("官网链接已经复制成功");
        }
    }

    /**
     * Set on the io thread, and only when the user is not logged in. It holds the bitmap taken
     * from the channel's share background resource.
     */
    Bitmap shareImg = null;

    /**
     * Needs a ShareDialogFragment in the activity, found by its class name as the tag. If it is
     * missing, detached or being removed, the click is silently ignored. Logged-in users get a
     * snapshot of that dialog's layoutRoot; other users get the static channel background written
     * to rootPath. Either way the file is named name + ".png".
     */
    private void startShare(final int shareType) {

        final ShareDialogFragment shareDialog = (ShareDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName());
        if (shareDialog == null || shareDialog.isDetached() || shareDialog.isRemoving()) {
            return;
        }

        // The image work runs on the shared io scheduler. Results come back on the main thread.
        Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(Subscriber<? super Uri> subscriber) {
                int shareRes = ChannelUtil.getShareBgRes();
                Uri uri = null;
                if (AppInfoSPManager.getInstance().isLoggedIn()) {
                    uri = ImageUtil.captureViewToFile(shareDialog.layoutRoot, name + ".png");
                } else {
                    // The resource must be a BitmapDrawable. Any other drawable type throws
                    // ClassCastException, which ends in the failure toast.
                    BitmapDrawable bbb = (BitmapDrawable) getResources().getDrawable(shareRes);
                    shareImg = bbb.getBitmap();
                    uri = ImageUtil.saveBitmapToUri(rootPath, shareImg, name + ".png");
                }
                // Only onNext is emitted. An exception thrown here reaches onError, which shows a
                // failure toast.
                subscriber.onNext(uri);
            }
        }).subscribeOn(Schedulers.io()) // 在子线程中生成图片
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中处理结果
                .subscribe(new Subscriber<Uri>() {
                    @Override
                    public void onNext(Uri uri) {
                        // The media scan runs first for every type code. A code other than 0, 1 or
                        // 2 does nothing else.
                        ImageUtil.scanMediaFile(uri);
                        if (shareType == 0) {
                            ImageUtil.shareToWeixin(3, getActivity(), uri);
                        }else if (shareType == 1) {
                            ImageUtil.shareToWeixinCircle(3, getActivity(), uri);
                        } else if (shareType == 2) {
                            // Save type: the generated file is moved from its Uri path to
                            // rootPath/name.png. For example, name "poster" gives rootPath +
                            // "poster.png".
                            String imagePath = uri.getPath();
                            File old = new File(imagePath);
                            File newPath = new File(rootPath, name + ".png");
                            // The toast shows newPath only when renameTo succeeds.
                            if (old.renameTo(newPath)) {
                                ToastManager.showShortToast("海报已保存到相册,发给：微信好友、朋友圈、QQ、QQ群,路径:" + newPath.getPath());
                            } else {
                                ToastManager.showShortToast("海报保存失败");
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastManager.showShortToast("海报生成失败");
                    }
                });
    }

    /**
     * The sheet's outer layout acts as the close button. dismissAllowingStateLoss lets it close
     * even after the activity has saved its state.
     */
    @OnClick(R.id.layout_bottom_share)
    public void onClickDismiss() {

        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for the
        // TransBottomSheetDialogStyle theme to apply to it.
        setStyle(STYLE_NORMAL, R.style.TransBottomSheetDialogStyle);
        // Registration is paired with the unregister in onDestroy, so PosterDismissEvent reaches
        // this instance only during that span.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.select_bottom_play_share, container, false);
        ButterKnife.bind(this, view);
        handleIntent();
        // initPath must run before any share click, because the callbacks in startShare read
        // rootPath.
        initPath();
        initUI();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {

        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            // The sheet is fixed at 80dp, the same value used for the peek height below, so the
            // collapsed and full heights match.
            bottomSheet.getLayoutParams().height = DisplayUtil.dpToPx(getActivity(), 80);
        }

        final View contentView = getView();
        // Posted so that it runs after the content view is attached to the sheet container. That
        // container's CoordinatorLayout params carry the BottomSheetBehavior, and the cast fails
        // if it has some other behavior.
        contentView.post(new Runnable() {
            @Override
            public void run() {

                View view = (View) contentView.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (view).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior<View>) behavior;
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                getActivity().getWindowManager().getDefaultDisplay();
                int dialogMaginTop = DisplayUtil.dpToPx(getActivity(), 80);
                mBottomSheetBehavior.setPeekHeight(dialogMaginTop);

            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The event is posted before super.onDismiss, so subscribers hear of it on every
        // dismissal, including one triggered by PosterDismissEvent.
        EventBus.getDefault().post(new ShareDismissEvent());
        super.onDismiss(dialog);
    }

    /**
     * The greenrobot EventBus finds this handler by its onEventMainThread name and calls it on the
     * main thread, where dismissing the dialog is allowed.
     */
    public void onEventMainThread(PosterDismissEvent event){

        if (null != event){
            dismissAllowingStateLoss();
        }
    }

    private void initUI() {


    }
}
