/*
 * Shows a share poster for one video in a dialog. The poster has the title, introduction, a
 * year/area/category line, a cover image and a QR image. onCreate reads the VideoDetail passed in
 * through newInstance and registers with EventBus. onCreateView paints the window white, inflates
 * and binds the layout, prepares the picture folder and fills the views, in that order. A
 * ShareDismissEvent closes the dialog. The finish button closes it too and posts a
 * PosterDismissEvent. The back key is consumed. onResume sets the window size, and onDestroy
 * unregisters from EventBus.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.VideoDetail;
import com.ralviza.resource.event.PosterDismissEvent;
import com.ralviza.resource.event.ShareDismissEvent;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.DisplayUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_press)
    TextView tvPress;
    @BindView(R.id.tv_movie_name)
    TextView tvName;
    @BindView(R.id.tv_movie_desc)
    TextView tvDesc;
    @BindView(R.id.tv_movie_year)
    TextView tvYear;
    @BindView(R.id.iv_movie_img)
    ImageView ivImage;
    @BindView(R.id.iv_qrcode)
    ImageView ivQr;
    @BindView(R.id.layout_share_root)
    public FrameLayout layoutRoot;

    private VideoDetail data;
    /**
     * This is static, so all instances share it. initPath sets it before initUI hands it to the QR
     * generator.
     */
    private static String rootPath;

    public ShareDialogFragment() {

    }

    /**
     * Builds a Chong/Picture folder on external storage if it is mounted, and in the app's files
     * folder otherwise. Missing directories are created. Any exception is printed and swallowed,
     * so rootPath keeps whatever value it had before.
     */
    private void initPath() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {   //判断sd卡是否存在
                rootPath = Environment.getExternalStorageDirectory() + File.separator + "Chong" + File.separator + "Picture" + File.separator;
            } else {
                rootPath = getContext().getFilesDir() + File.separator + "Chong" + File.separator + "Picture" + File.separator;
            }
            File fileDir = new File(rootPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        if (data != null) {
            String movieName = data.getTitle();
            String movieImg = data.getImgUrl();
            String movieDesc = data.getIntroduction();
            String movieYear = data.getYear();
            // The date line joins the non-empty parts with "/". For example, year "2019", area
            // "US" and category "Drama" give "2019/US/Drama". An empty year gives "US/Drama", and
            // an empty year and area give just "Drama".
            if (TextUtils.isEmpty(movieYear)) {
                movieYear = data.getArea();
            } else {
                if (!TextUtils.isEmpty(data.getArea())) {
                    movieYear = movieYear + "/" + data.getArea();
                }
            }
            if (TextUtils.isEmpty(movieYear)) {
                movieYear = data.getCategory();
            } else {
                if (!TextUtils.isEmpty(data.getCategory())) {
                    movieYear = movieYear + "/" + data.getCategory();
                }
            }

            tvName.setText(movieName);
            TextPaint tp = tvName.getPaint();
            tp.setFakeBoldText(true);
            tvDesc.setText(movieDesc);
            Glide.with(getActivity()).load(movieImg).into(ivImage);
            // The stored QR URL is shown first. The generated file below may replace it once it is
            // ready.
            String qrurl = AppInfoSPManager.getInstance().getQrUrl();
            if (!TextUtils.isEmpty(qrurl)) {
                Glide.with(getActivity()).load(qrurl).into(ivQr);
            }
            tvYear.setText(movieYear);
            tvPress.getPaint().setFakeBoldText(true);
            // The result arrives in a callback. A non-null file is loaded with both Glide caches
            // skipped, so a file rewritten at the same path is read fresh. A null file leaves the
            // current image in place.
            AppUtil.generateInviteQrCode(getActivity(), rootPath, new AppUtil.ExecuteCallback() {
                @Override
                public void onResult(File file) {
                    if (file != null) {
                        Glide.with(getActivity()).load(Uri.fromFile(file)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivQr);
                    }
                }
            });
        }
    }

    public static ShareDialogFragment newInstance(VideoDetail movie) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle b = new Bundle();
        b.putSerializable("movie", movie);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Besides closing, this tells listeners on the default EventBus that the poster was dismissed.
     */
    @OnClick(R.id.finish)
    public void onClickDimiss() {
        dismissAllowingStateLoss();
        EventBus.getDefault().post(new PosterDismissEvent());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so ShareDismissEvent reaches the dialog
        // for its whole lifetime.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            data = (VideoDetail) args.getSerializable("movie");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for a back-key press consumes it, so Back does not close the
                // dialog. Other keys and actions fall through.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // Inflated with no parent, so the root's XML layout params are not applied. The window
        // size comes from onResume instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_share, null);
        ButterKnife.bind(this, view);
        initPath();
        initUI();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The onEventMainThread name makes greenrobot EventBus deliver this on the main thread, where
     * the dialog can be dismissed.
     */
    public void onEventMainThread(ShareDismissEvent event) {
        if (event != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width is the screen width minus 50dp. The height is three quarters of the screen,
        // using integer division first. For example, 1920 / 4 * 3 = 1440px.
        getDialog().getWindow().setLayout(DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 50.0F), DisplayUtil.getScreenHeight(getContext()) / 4 * 3);
    }

    @Override
    public void onClick(View v) {

    }

}
