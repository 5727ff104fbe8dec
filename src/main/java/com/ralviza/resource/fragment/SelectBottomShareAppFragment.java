/*
 * Shows a bottom sheet of share actions for an invite image: send it to a WeChat friend, post it
 * to WeChat moments, save it, or copy a share link. Each image action first has a QR code file
 * generated. The file is loaded into a share layout inflated without a parent, and after one
 * second that layout is captured as a bitmap. The bitmap is saved on a background thread, and the
 * saved file's Uri is used on the main thread. The save folder lives in a static field set in
 * onCreateView, and the pending capture is posted on a handler that onDestroy clears.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralviza.resource.R;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.ImageUtil;
import com.ralviza.resource.util.ToastManager;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectBottomShareAppFragment extends BottomSheetDialogFragment {
    private View view;
    private String name;
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    /**
     * Created on the first share and reused; onDestroy removes its pending capture.
     */
    private Handler handler;
    /**
     * Static, so every instance shares the folder last chosen by initPath; the share actions read
     * it, so it has to be set before any click.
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

    public SelectBottomShareAppFragment() {}

    /**
     * Holds the latest captured share image between the capture and the background save that reads
     * it.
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

    public static SelectBottomShareAppFragment newInstance() {
        return new SelectBottomShareAppFragment();
    }

    private void realStartShare(File path, final int shareType) {
        // Inflated with no parent, so this layout exists only to be rendered into the captured
        // bitmap.
        final View share = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_app, null);
        ImageView imageView = share.findViewById(R.id.iv_qrcode);
        // Skipping both caches makes Glide read the file again, so a regenerated file at the same
        // path is not shown from a cache.
        Glide.with(this)
                .load(Uri.fromFile(path))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
        if (handler == null) {
            handler = new Handler();
        }
        // give the QR code image time to load before the layout is captured
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                realStartShareApp(shareType, share);
            }
        }, 1000);
    }

    private void realStartShareApp(final int shareType, View share) {
        // The capture runs after the one-second delay, and its bitmap is kept in the field for the
        // save that follows.
        shareImg = ImageUtil.captureActivityView(getActivity(), share);
        // The save runs on the shared io scheduler. Exactly one value is emitted and completion is
        // never signalled. An exception from the save goes to onError, which shows a toast.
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


    private void startShare(final int shareType) {
        // The QR file is built under rootPath and handed back through the callback, which starts
        // the delayed capture.
        AppUtil.generateInviteQrCode(getActivity(), rootPath, new AppUtil.ExecuteCallback() {
            @Override
            public void onResult(File file) {
                realStartShare(file, shareType);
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
        if (handler != null) {
            // Cancels a capture that is still waiting out its delay, so it does not run against a
            // destroyed fragment.
            handler.removeCallbacksAndMessages(null);
        }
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
        // carry the bottom sheet behavior.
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
                // The peek height matches the 80dp sheet height set above.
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
