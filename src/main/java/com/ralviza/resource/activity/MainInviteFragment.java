/*
 * Shows the invite screen: a title, the count of promoted users, the user's invite code or a login
 * prompt, a QR image and up to five description lines from the app config. onCreateView inflates
 * and binds the layout once and keeps it in `view`. onResume re-runs initUI every time, so login
 * state, count and QR are reloaded, while setUserVisibleHint refreshes only the count. The QR
 * image is first loaded from the stored QR URL and then replaced by a file generated under
 * rootPath, so initPath must set that path before initUI runs. The share tap checks storage
 * permission and either opens the share-app bottom sheet directly or goes through
 * MainInviteFragmentPermissionsDispatcher, whose outcomes arrive in the annotated methods at the
 * bottom.
 */
package com.ralviza.resource.activity;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.fragment.BaseFragment;
import com.ralviza.resource.fragment.SelectBottomShareAppFragment;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.permission.PermissionGuardDialogUtil;
import com.ralviza.resource.permission.bean.PermissionGroup;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.ChannelUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.MyStatusBarUtil;
import com.ralviza.resource.util.ToastManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * 推广邀请界面 <br>
 */
@RuntimePermissions
public class MainInviteFragment extends BaseFragment {

    /**
     * These views are assigned by MainInviteFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView and stay null until then, which is why setUserVisibleHint checks tvCount for
     * null.
     */
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.layout_invite_code)
    LinearLayout layoutInviteCode;
    @BindView(R.id.iv_qr)
    ImageView ivQR;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_invite_desc1)
    TextView tvDesc1;
    @BindView(R.id.tv_invite_desc2)
    TextView tvDesc2;
    @BindView(R.id.tv_invite_desc3)
    TextView tvDesc3;
    @BindView(R.id.tv_invite_desc4)
    TextView tvDesc4;
    @BindView(R.id.tv_invite_desc5)
    TextView tvDesc5;


    /**
     * Root view inflated once and cached, so later onCreateView calls return it without inflating
     * or binding again.
     */
    private View view;
    /**
     * Passed unchanged to MyStatusBarUtil.setStatusBarPadding together with the offset layout.
     */
    private final static int TAG_KEY_HAVE_SET_OFFSET = -125;

    /**
     * Output directory for the generated invite QR image; it is static, so every instance shares
     * whichever path was set last.
     */
    private static String rootPath;

    /**
     * Uses external storage when it is mounted and the activity's private files dir otherwise,
     * appending Chong/Picture/ with a trailing separator so a file name can be appended directly.
     * Any exception is only printed, which leaves rootPath with its previous value.
     */
    private void initPath() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                rootPath = Environment.getExternalStorageDirectory() + File.separator + "Chong" + File.separator + "Picture" + File.separator;
            } else {
                rootPath = getActivity().getFilesDir() + File.separator + "Chong" + File.separator + "Picture" + File.separator;
            }
            // mkdirs also creates missing parent folders; its boolean result is not checked.
            File file = new File(rootPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化界面
     */
    private void initUI() {

        // Html.fromHtml renders the font tag, so only the "1" appears in red.
        tvTitle.setText(Html.fromHtml("每成功推广<font color=\"#FF0000\">1</font>人，送5天免广告"));

        // Logged-out users always see 0, whatever count is stored.
        int count = AppInfoSPManager.getInstance().isLoggedIn() ? AppInfoSPManager.getInstance().getInviteCount() : 0;
        tvCount.setText("已推广：" + count + "人");

        // This channel icon is the placeholder both for the URL load here and for the
        // generated-file load in the callback.
        int qrIconRes = ChannelUtil.getQrIconRes();
        Glide.with(getActivity())
                .load(AppInfoSPManager.getInstance().getQrUrl())
                .placeholder(qrIconRes)
                .into(ivQR);

        // 邀请码显示处理
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            // When logged in, the real code is shown in black; onClickInviteCode ignores taps in
            // this state.
            layoutInviteCode.setVisibility(View.VISIBLE);
            tvInviteCode.setTextColor(getResources().getColor(R.color.black));
            tvInviteCode.setText(AppInfoSPManager.getInstance().getInviteCode());
        } else {
            // When logged out, the container stays visible but shows a login prompt in another
            // color, and a tap on it goes through onClickInviteCode.
            layoutInviteCode.setVisibility(View.VISIBLE);
            tvInviteCode.setTextColor(getResources().getColor(R.color.color_AA4632));
            tvInviteCode.setText("登录后查看");
        }

        // The QR image is generated asynchronously into rootPath, so the callback may arrive after
        // the fragment has left its activity.
        AppUtil.generateInviteQrCodeAsync(getActivity(), rootPath, false, new AppUtil.ExecuteCallback() {
            @Override
            public void onResult(File result) {
                // Returns early when detached, because Glide.with needs a live activity. Memory
                // and disk caching are turned off below so a file rewritten at the same path is
                // read fresh each time.
                if (getActivity() == null) {
                    return;
                }
                // 加载生成的二维码图片
                Glide.with(getActivity())
                        .load(Uri.fromFile(result))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(qrIconRes)
                        .into(ivQR);
            }
        });

        // Logs the configured descriptions only; the display logic follows.
        if (App.getInstance().getAppConf() != null) {
            MyLog.logWithTag("TEST", "TEST----jiangli:" + App.getInstance().getAppConf().getInvite_dec());
        }

        // Descriptions appear only when the config, its array and at least one entry exist;
        // otherwise all five lines are hidden.
        if (App.getInstance().getAppConf() != null && App.getInstance().getAppConf().getInvite_dec() != null && App.getInstance().getAppConf().getInvite_dec().length > 0) {
            String[] descs = App.getInstance().getAppConf().getInvite_dec();
            // All five lines are made visible first and each branch then hides the unused ones.
            // For example, 3 entries fill desc1 to desc3 and hide desc4 and desc5. Arrays longer
            // than five show only the first five.
            tvDesc1.setVisibility(View.VISIBLE);
            tvDesc2.setVisibility(View.VISIBLE);
            tvDesc3.setVisibility(View.VISIBLE);
            tvDesc4.setVisibility(View.VISIBLE);
            tvDesc5.setVisibility(View.VISIBLE);
            if (descs.length == 1) {
                tvDesc1.setText(descs[0]);
                tvDesc2.setVisibility(View.GONE);
                tvDesc3.setVisibility(View.GONE);
                tvDesc4.setVisibility(View.GONE);
                tvDesc5.setVisibility(View.GONE);
            } else if (descs.length == 2) {
                tvDesc1.setText(descs[0]);
                tvDesc2.setText(descs[1]);
                tvDesc3.setVisibility(View.GONE);
                tvDesc4.setVisibility(View.GONE);
                tvDesc5.setVisibility(View.GONE);
            } else if (descs.length == 3) {
                tvDesc1.setText(descs[0]);
                tvDesc2.setText(descs[1]);
                tvDesc3.setText(descs[2]);
                tvDesc4.setVisibility(View.GONE);
                tvDesc5.setVisibility(View.GONE);
            } else if (descs.length == 4) {
                tvDesc1.setText(descs[0]);
                tvDesc2.setText(descs[1]);
                tvDesc3.setText(descs[2]);
                tvDesc4.setText(descs[3]);
                tvDesc5.setVisibility(View.GONE);
            } else {
                tvDesc1.setText(descs[0]);
                tvDesc2.setText(descs[1]);
                tvDesc3.setText(descs[2]);
                tvDesc4.setText(descs[3]);
                tvDesc5.setText(descs[4]);
            }
        } else {
            //默认
            tvDesc1.setVisibility(View.GONE);
            tvDesc2.setVisibility(View.GONE);
            tvDesc3.setVisibility(View.GONE);
            tvDesc4.setVisibility(View.GONE);
            tvDesc5.setVisibility(View.GONE);
        }
    }

    /**
     * The arguments bundle is attached empty; no parameters are passed to the fragment.
     */
    public static MainInviteFragment newInstance() {
        MainInviteFragment fragment = new MainInviteFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * initPath runs on every call, before the cached-view check, so rootPath is set before
     * onResume calls initUI. The layout is inflated with no parent, so the container is not used
     * for its layout params.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPath();
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_main_invite, null, false);
            // The status bar padding and the view binding are applied only when the view is first
            // inflated.
            MyStatusBarUtil.setStatusBarPadding(TAG_KEY_HAVE_SET_OFFSET, view.findViewById(R.id.layout_offset));
            ButterKnife.bind(this, view);
        }

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 邀请码点击
     */
    @OnClick(R.id.tv_invite_code)
    public void onClickInviteCode() {
        // 仅未登录时响应
        if (!AppInfoSPManager.getInstance().isLoggedIn()) {
            // A logged-out tap calls IntentManager.emptyContextHook with the activity.
            IntentManager.emptyContextHook(getActivity());
        }
    }

    /**
     * A logged-in tap opens the user's promotion list; a logged-out tap makes the same
     * emptyContextHook call as the invite code.
     */
    @OnClick(R.id.tv_count)
    public void onClickViewCount() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            IntentManager.startMyPromotionListActivity(getActivity());
        } else {
            IntentManager.emptyContextHook(getActivity());
        }
    }

    /**
     * For logged-out users the toast is only a warning and sharing still proceeds. If storage
     * permission is missing, the dispatcher chooses between a rationale and the system prompt;
     * otherwise the bottom sheet opens at once.
     */
    @OnClick(R.id.tv_share)
    public void onClickViewShare() {
        if (!AppInfoSPManager.getInstance().isLoggedIn()) {
            ToastManager.showLongToast("温馨提示:登录成功以后分享海报才有邀请码~");
        }
        if (!PermissionUtils.hasSelfPermissions(this.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MainInviteFragmentPermissionsDispatcher.requestStoragePermission(this);
        } else {
            SelectBottomShareAppFragment.newInstance().show(getActivity().getSupportFragmentManager(), SelectBottomShareAppFragment.class.getName());
        }
    }

    /**
     * The dispatcher calls this when both storage permissions are held, either right away or after
     * a grant.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getStoragePermission() {
        //显示分享弹框
        SelectBottomShareAppFragment.newInstance().show(getActivity().getSupportFragmentManager(), SelectBottomShareAppFragment.class.getName());
    }


    /**
     * Ends the "main_share" analytics page started in onResume; the two calls must stay paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("main_share");
    }

    /**
     * Results are routed by request code to the dispatcher; super is not called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // NOTE: delegate the permission handling to generated function
        MainInviteFragmentPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * initUI runs on every resume, so after returning from login or sharing the code, count, QR
     * and descriptions are reloaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("main_share");
        initUI();
    }

    /**
     * Keeps the count current when the page becomes visible. This can run before binding, while
     * tvCount is still null, hence the check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        MyLog.log("TEST----==xxx==IndexMineFragment===setUserVisibleHint===" + isVisibleToUser);
        if (isVisibleToUser && tvCount != null) {
            int count = AppInfoSPManager.getInstance().isLoggedIn() ? AppInfoSPManager.getInstance().getInviteCount() : 0;
            tvCount.setText("已推广：" + count + "人");
        }
    }

    /**
     * Builds a storage entry only if the permission is still missing and hands the request to the
     * dialog, which decides whether to call proceed or cancel on it.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForInit(PermissionRequest request) {
        List<PermissionGroup> groups = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            groups.add(new PermissionGroup(R.drawable.icon_permission_storage, getResources().getString(R.string.str_permission_storage),
                    getResources().getString(R.string.str_permission_storage_desc)));
        }
        PermissionGuardDialogUtil.showRationaleDialogOptional(getActivity(), request, groups, false);
    }

    /**
     * 不再询问时显示权限引导弹框
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onInitNeverAskAgain() {
        // Builds the same storage group as the rationale. The settings callback is empty, so
        // nothing runs again when the user comes back from settings.
        List<PermissionGroup> groups = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            groups.add(new PermissionGroup(R.drawable.icon_permission_storage, getResources().getString(R.string.str_permission_storage),
                    getResources().getString(R.string.str_permission_storage_desc)));
        }
        PermissionGuardDialogUtil.showNeverAskAgainDialogWithCallback(getActivity(), groups, new PermissionGuardDialogUtil.OpenSettingCallback() {
            @Override
            public void callback() {

            }
        });
    }

    /**
     * 获取存储权限被拒绝
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onInitDenied() {
        // A denial calls requestStoragePermission again, which re-checks the permission and may
        // show the rationale or the system prompt once more.
        MainInviteFragmentPermissionsDispatcher.requestStoragePermission(this);
    }
}
