/*
 * Shows a bottom sheet whose buttons share an invite image to a WeChat friend or to WeChat
 * moments, save it, or copy a share link. The image comes from a drawable resource chosen by
 * ChannelUtil. Logged-in users get that image drawn with their invite code, and other users get
 * the plain resource bitmap. The bitmap is saved on a background thread under a folder held in a
 * static field. The saved Uri is then scanned and used on the main thread, all starting straight
 * from the click.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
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
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.ChannelUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.ImageUtil;
import com.ralviza.resource.util.ToastManager;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectBottomShareAppFragmentCopy extends BottomSheetDialogFragment {
    private View view;
    private String name;
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    /**
     * Static, so every instance shares the folder last chosen by initPath, and each save reads it.
     */
    private static String rootPath;

    /**
     * Answers the start of any drag by requesting the expanded state, which keeps the sheet from
     * being dragged down.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback
            = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    public SelectBottomShareAppFragmentCopy() {}

    /**
     * Set by startShare before the save starts, and read by the background save.
     */
    Bitmap shareImg = null;

    private void handleIntent() {
        Bundle bundle = this.getArguments();
        // With no arguments the name stays null; a bundle without the key yields the default title
        // string.
        if (bundle == null) return;
        name = bundle.getString("name", "海报");
    }

    private void initPath() {
        try {
            // External storage is used when it is mounted, otherwise the app's private files
            // folder, each with the same fixed subfolders.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                //存储卡路径
                rootPath = Environment.getExternalStorageDirectory() + File.separator + "Chong" + File.separator + "Picture" + File.separator;
            } else {
                //手机内置存储路径
                rootPath = getContext().getFilesDir() + File.separator + "Chong" + File.separator + "Picture" + File.separator;
            }
            File directroy = new File(rootPath);
            // mkdirs also creates missing parents. Any exception is printed and swallowed, and
            // rootPath keeps whatever value it held at that point.
            if (!directroy.exists()) {
                directroy.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SelectBottomShareAppFragmentCopy newInstance() {
        return new SelectBottomShareAppFragmentCopy();
    }


    private void startShare(final int shareType) {
        // One resource serves both branches, so logged-in and other users start from the same base
        // image.
        int res = ChannelUtil.getInviteShareRes();
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            shareImg = ImageUtil.createInviteImage(res, AppInfoSPManager.getInstance().getInviteCode());
        } else {
            // This cast requires the resource to be a BitmapDrawable.
            shareImg = ((BitmapDrawable) getResources().getDrawable(res)).getBitmap();
        }
        // The save runs on the shared io scheduler. One value is emitted, and onError shows a
        // toast for a save failure.
        Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(Subscriber<? super Uri> subscriber) {
                Uri uri = ImageUtil.saveInviteImage(rootPath, shareImg);
                subscriber.onNext(uri);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Uri>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastManager.showShortToast("保存失败");
            }

            @Override
            public void onNext(Uri uri) {
                // The saved file is passed to the media scanner first. Type 0 shares to a friend,
                // 1 to moments, and 2 only toasts the path; any other value saves the file and
                // does nothing more.
                ImageUtil.scanMediaFile(uri);
                if (shareType == 0) {
                    ImageUtil.shareToWeixin(3, getActivity(), uri);
                } else if (shareType == 1) {
                    ImageUtil.shareToWeixinCircle(3, getActivity(), uri);
                } else if (shareType == 2) {
                    ToastManager.showLongToast("已保存到相册,发给：微信好友、朋友圈、QQ、QQ群,路径:" + uri.getPath());
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @OnClick({R.id.layout_bottom_share})
    public void onClickDismiss() {
        // Allowing state loss lets the sheet close even after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.TransBottomSheetDialogStyle);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.select_bottom_app_share, container, false);
        // Binding comes first so the click handlers are attached, and initPath sets rootPath
        // before any of them can start a share.
        ButterKnife.bind(this, view);
        handleIntent();
        initPath();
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
            // design_bottom_sheet is the Material container that holds this content; its height is
            // fixed at 80dp here.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = DisplayUtil.dip2px(getActivity(), 80.0F);
        }
        final View rootView = getView();
        // Posted so it runs once the view sits under the CoordinatorLayout, whose layout params
        // carry the bottom sheet behavior; the peek height then matches the 80dp sheet height.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                View view1 = (View) rootView.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view1.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                getActivity().getWindowManager().getDefaultDisplay();
                int peekHeight = DisplayUtil.dip2px(getActivity(), 80.0F);
                mBottomSheetBehavior.setPeekHeight(peekHeight);
            }
        });
    }

    @OnClick(R.id.tv_share_wx)
    public void startShareWx() {
        // Both WeChat actions stop with a toast asking the user to install WeChat when it is
        // missing.
        boolean isInstallWx = AppUtil.isWeChatInstalled(getActivity());
        if (!isInstallWx) {
            ToastManager.showShortToast("请先安装微信");
            return;
        }
        startShare(0);
    }


    @OnClick(R.id.tv_share_wxc)
    public void startShareWxc() {
        boolean isInstallWx = AppUtil.isWeChatInstalled(getActivity());
        if (!isInstallWx) {
            ToastManager.showShortToast("请先安装微信");
            return;
        }
        startShare(1);
    }

    @OnClick(R.id.tv_save_qrcode)
    public void startShareQr() {
        startShare(2);
    }

    @OnClick(R.id.tv_save_link)
    public void startShareLink() {
        // A toast appears only when the copy reports success; a failed copy shows nothing.
        boolean b = AppUtil.copyToClipboard(AppUtil.getShareText());
        if (b) {
            ToastManager.showShortToast("官网链接已经复制成功");
        }
    }

    private void initUI() {

    }


}
