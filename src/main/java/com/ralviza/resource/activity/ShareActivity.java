/*
 * Shows a screen for sharing a video item. It reads a VideoDetail from the intent, prepares a
 * picture folder, and two seconds later opens a bottom share sheet whose four buttons are handled
 * by this activity's onClick. Three of the buttons run startShare, which builds a bitmap on the IO
 * thread and saves it under rootPath. Back on the main thread it adds the file to the media store
 * and either passes it to a share helper or reports where it was saved. The fourth button copies
 * share text to the clipboard, and start launches the screen with the item attached under the key
 * "movie".
 */
package com.ralviza.resource.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.VideoDetail;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.ChannelUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.ImageUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.AbstractPopupWindow;
import com.ralviza.resource.widget.MyPopupWindow;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.layout_share_root)
    FrameLayout layoutRoot;

    /**
     * Static, so it is shared by every instance and reset by each onCreate through initPath.
     */
    private static String rootPath;

    private VideoDetail videoDetailData;

    /**
     * Written by the background step in startShare and saved to a file right after.
     */
    Bitmap shareImg = null;

    /**
     * Created with the activity on the main thread, so posted work runs on that thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Read under the same key that start uses.
            videoDetailData = (VideoDetail) extras.getSerializable("movie");
        }
        initPath();
        initUI();
    }

    @Override
    protected void onDestroy() {
        // The share sheet posted by initUI is not shown once the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initPath() {
        try {
            // "mounted" is the value of Environment.MEDIA_MOUNTED; otherwise the folder goes under
            // the app's private files directory. Both paths end with a separator.
            if (Environment.getExternalStorageState().equals("mounted")) {
                rootPath = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + "Chong" + File.separator + "Picture" + File.separator;
            } else {
                rootPath = String.valueOf(this.getFilesDir()) + File.separator + "Chong" + File.separator + "Picture" + File.separator;
            }

            File file = new File(rootPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        // The share sheet opens 2000 ms after creation; runOnUiThread runs its action at once here
        // because this runnable already executes on the main thread.
        handler.postDelayed(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onClickShare();
                    }
                });
            }
        }, 2000);
    }

    public static void start(Activity mContext, VideoDetail video) {
        Intent it = new Intent(mContext, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("movie", video);
        it.putExtras(bundle);
        mContext.startActivity(it);
    }

    public void onClickShare() {
        //share
        MyPopupWindow windowUtil = new MyPopupWindow(this);
        // The sheet spans the screen width and is 150 dp tall, converted to pixels for this
        // device; both callbacks are left empty.
        windowUtil.showPopupBottom(R.layout.window_play_share_vertical, R.id.layout_root,
                DisplayUtil.getScreenWidth(this), DisplayUtil.dip2px(this, 150.0F), 0,
                new MyPopupWindow.CallbackListener() {
                    @Override
                    public void callback() {
                    }
                }, new AbstractPopupWindow.DismissCallbackListener() {
                    @Override
                    public void onDismiss() {
                    }
                });

        TextView tvShareWx = (TextView) windowUtil.contentView.findViewById(R.id.tv_share_wx);
        TextView tvShareWxc = (TextView) windowUtil.contentView.findViewById(R.id.tv_share_wxc);
        TextView tvSaveQR = (TextView) windowUtil.contentView.findViewById(R.id.tv_save_qrcode);
        TextView tvSaveLink = (TextView) windowUtil.contentView.findViewById(R.id.tv_save_link);
        // Each button routes to onClick, which picks the share type by view id.
        tvShareWx.setOnClickListener(this);
        tvShareWxc.setOnClickListener(this);
        tvSaveQR.setOnClickListener(this);
        tvSaveLink.setOnClickListener(this);
    }

    /**
     * 开始分享
     *
     * @param shareType 0 微信，1 微信朋友圈，2保存到本地
     */
    private void startShare(final int shareType) {
        showLoadingDialog();
        // Example: tapping tv_save_qrcode calls startShare(2); the bitmap is built and saved off
        // the main thread, then onNext scans the saved Uri and shows a long toast with its path.
        Observable.create(
                new Observable.OnSubscribe<Uri>() {
                    @Override
                    public void call(Subscriber<? super Uri> subscriber) {
                        //1.获取分享的图片资源
                        int channelRes = ChannelUtil.getShareBgRes();

                        //将视图转成Bitmap位图
                        if (AppInfoSPManager.getInstance().isLoggedIn()) {
                            shareImg = ImageUtil.captureViewToBitmap(layoutRoot);
                        } else {
                            //使用渠道默认的分享图片
                            BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(channelRes);
                            shareImg = bd.getBitmap();
                        }

                        subscriber.onNext(ImageUtil.saveInviteImage(rootPath, shareImg));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Uri>() {
                    @Override
                    public void onNext(Uri uri) {
                        dismissLoadingDialog();
                        //加入相册
                        ImageUtil.scanMediaFile(uri);

                        // Values other than 0, 1 or 2 only add the file to the media store.
                        switch (shareType) {
                            case 0:
                                ImageUtil.shareToWeixin(3, ShareActivity.this, uri);
                                break;
                            case 1:
                                ImageUtil.shareToWeixinCircle(3, ShareActivity.this, uri);
                                break;
                            case 2:
                                ToastManager.showLongToast("已保存到相册,发给：微信好友、朋友圈、QQ、QQ群,路径:" + uri.getPath());
                                break;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastManager.showShortToast("保存失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_wx:
                startShare(0);
                break;
            case R.id.tv_share_wxc:
                startShare(1);
                break;
            case R.id.tv_save_qrcode:
                startShare(2);
                break;
            case R.id.tv_save_link:
                // The success toast appears only when the copy reports true.
                if (AppUtil.copyToClipboard(AppUtil.getShareText())) {
                    ToastManager.showShortToast("官网链接已经复制成功");
                }
                break;
        }
    }
}
