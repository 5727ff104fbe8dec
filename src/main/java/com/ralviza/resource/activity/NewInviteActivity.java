/*
 * Shows the invite screen: a headline, the promoted-user count, the invite code or a login prompt,
 * a QR image, up to five description lines from the app config, and a share action that needs
 * storage permissions. onCreate binds views and prepares a static picture directory. onResume
 * rebuilds the whole UI each time and pairs with onPause for analytics page tracking under one
 * page name. Storage permission requests go through NewInviteActivityPermissionsDispatcher, which
 * calls back into getStoragePermission, onInitDeniedStoreage or onInitNeverAskAgainStorage.
 * Actions that need an account send logged-out users to IntentManager.emptyContextHook.
 */
package com.ralviza.resource.activity;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaeger.library.StatusBarUtil;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.fragment.SelectBottomShareAppFragment;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.permission.PermissionGuardDialogUtil;
import com.ralviza.resource.permission.bean.PermissionGroup;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.ChannelUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.ToastManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class NewInviteActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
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

    private View view;

    /**
     * Static, so all instances share it. initPath sets it during onCreate, and initUI reads it
     * during onResume, which always runs later in the lifecycle.
     */
    private static String rootPath;


    /**
     * Picks a Chong/Picture folder on external storage when that is mounted, otherwise under the
     * app's internal files directory, and creates the folder if it is absent. Exceptions are
     * caught and printed, so the screen still opens.
     */
    private void initPath() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//如果外部储存可用
                rootPath = Environment.getExternalStorageDirectory() + File.separator + "Chong"
                    + File.separator + "Picture" + File.separator;
            }
            else {
                rootPath = getFilesDir() + File.separator + "Chong" + File.separator + "Picture"
                    + File.separator;
            }
            File file = new File(rootPath);
            if (!file.exists()) {//判断文件目录是否存在
                file.mkdirs();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NewInviteActivity.this.finish();
            }
        });

        // The HTML markup colours the digit red inside the headline.
        tvTitle.setText(Html.fromHtml("每成功推广<font color=\"#FF0000\">1</font>人，送5天免广告"));
        // The count stays 0 when logged out, so the label shows zero without reading the stored
        // invite count.
        int count = 0;
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            count = AppInfoSPManager.getInstance().getInviteCount();
        }
        tvCount.setText("已推广：" + count + "人");

        // The channel's QR resource is the placeholder while the stored QR URL loads, and again
        // for the locally generated image below.
        final int qrIconRes = ChannelUtil.getQrIconRes();
        GlideApp.with(NewInviteActivity.this).load(AppInfoSPManager.getInstance().getQrUrl()).placeholder(qrIconRes).into(ivQR);
        // The code row is shown in both cases; only the text and its colour differ. A logged-out
        // user sees a prompt, which onClickInviteCode acts on when tapped.
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            layoutInviteCode.setVisibility(View.VISIBLE);
            tvInviteCode.setTextColor(getResources().getColor(R.color.black));
            tvInviteCode.setText(AppInfoSPManager.getInstance().getInviteCode());
        } else {
            layoutInviteCode.setVisibility(View.VISIBLE);
            tvInviteCode.setTextColor(getResources().getColor(R.color.color_AA4632));
            tvInviteCode.setText("登录后查看");
        }

        //生成用户二维码
        AppUtil.generateInviteQrCodeAsync(NewInviteActivity.this, rootPath, false, new AppUtil.ExecuteCallback() {

            @Override
            public void onResult(File result) {
                // Memory and disk caches are skipped so that a file regenerated on a later resume
                // is read fresh, not served from Glide's cache.
                GlideApp.with(NewInviteActivity.this).load(Uri.fromFile(result)).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(qrIconRes).into(ivQR);
            }
        });

        // No config, a null array or an empty array hides all five description views and ends
        // initUI here.
        if (App.getInstance().getAppConf() == null || App.getInstance().getAppConf().getInvite_dec() == null || App.getInstance().getAppConf().getInvite_dec().length <= 0) {
            tvDesc1.setVisibility(View.GONE);
            tvDesc2.setVisibility(View.GONE);
            tvDesc3.setVisibility(View.GONE);
            tvDesc4.setVisibility(View.GONE);
            tvDesc5.setVisibility(View.GONE);
            return;
        }

        String[] descs = App.getInstance().getAppConf().getInvite_dec();
        // Each branch fills the first n views and hides the rest. For example, three entries set
        // tvDesc1 to tvDesc3 and hide tvDesc4 and tvDesc5. Five or more entries fall to the last
        // branch, which shows only the first five.
        if (descs.length == 1) {
            Log.d("TEST", "TEST----descs[0]:" + descs[0]);
            tvDesc1.setText(descs[0]);
            tvDesc2.setVisibility(View.GONE);
            tvDesc3.setVisibility(View.GONE);
            tvDesc4.setVisibility(View.GONE);
            tvDesc5.setVisibility(View.GONE);
        }
        else if (descs.length == 2) {
            tvDesc1.setText(descs[0]);
            tvDesc2.setText(descs[1]);
            tvDesc3.setVisibility(View.GONE);
            tvDesc4.setVisibility(View.GONE);
            tvDesc5.setVisibility(View.GONE);
        }
        else if (descs.length == 3) {
            tvDesc1.setText(descs[0]);
            tvDesc2.setText(descs[1]);
            tvDesc3.setText(descs[2]);
            tvDesc4.setVisibility(View.GONE);
            tvDesc5.setVisibility(View.GONE);
        }
        else if (descs.length == 4) {
            tvDesc1.setText(descs[0]);
            tvDesc2.setText(descs[1]);
            tvDesc3.setText(descs[2]);
            tvDesc4.setText(descs[3]);
            tvDesc5.setVisibility(View.GONE);
        }
        else {
            tvDesc1.setText(descs[0]);
            tvDesc2.setText(descs[1]);
            tvDesc3.setText(descs[2]);
            tvDesc4.setText(descs[3]);
            tvDesc5.setText(descs[4]);
        }
    }

    @OnClick(R.id.tv_invite_code)
    public void onClickInviteCode() {
        // Only logged-out users get a response; tapping the shown code while logged in does
        // nothing.
        if (!AppInfoSPManager.getInstance().isLoggedIn()) {
            IntentManager.emptyContextHook(NewInviteActivity.this);
        }
    }

    @OnClick(R.id.tv_right)
    public void onClickRight() {
        // Logged-in users open the promotion list, and others are sent to emptyContextHook, just
        // as in onClickViewCount.
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            IntentManager.startMyPromotionListActivity(NewInviteActivity.this);
        }
        else {
            IntentManager.emptyContextHook(NewInviteActivity.this);
        }
    }

    @OnClick(R.id.tv_count)
    public void onClickViewCount() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            IntentManager.startMyPromotionListActivity(NewInviteActivity.this);
        }
        else {
            IntentManager.emptyContextHook(NewInviteActivity.this);
        }
    }

    @OnClick(R.id.tv_share)
    public void onClickViewShare() {
        // The toast is only a warning; logged-out users still go on to share.
        if (!AppInfoSPManager.getInstance().isLoggedIn()) {
            ToastManager.showLongToast("温馨提示:登录成功以后分享海报才有邀请码~");
        }
        // If both storage permissions are already held, the share sheet opens directly. Otherwise
        // the dispatcher requests them and opens it through getStoragePermission once they are
        // granted.
        if (!PermissionUtils.hasSelfPermissions(NewInviteActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            NewInviteActivityPermissionsDispatcher.requestStoragePermissionWithPermissionCheck(NewInviteActivity.this);
        }
        else {
            SelectBottomShareAppFragment fragment = SelectBottomShareAppFragment.newInstance();
            fragment.show(getSupportFragmentManager(), SelectBottomShareAppFragment.class.getName());
        }
    }

    /**
     * The dispatcher calls this when both storage permissions are held or have just been granted;
     * it shows the bottom share-app picker.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getStoragePermission() {
        SelectBottomShareAppFragment fragment = SelectBottomShareAppFragment.newInstance();
        fragment.show(getSupportFragmentManager(), SelectBottomShareAppFragment.class.getName());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_invite);
        // The status bar is painted white with no added translucency and set to light mode, so its
        // icons stay dark and visible against white.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        ButterKnife.bind(this);
        // Runs before onResume, so rootPath is ready when initUI generates the QR file.
        initPath();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume; both calls use the same page name.
        MobclickAgent.onPageEnd("main_share");
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onInitDeniedStoreage() {
        // Reached when the user denies the request but a rationale may still be shown; it asks
        // again straight away through the dispatcher.
        NewInviteActivityPermissionsDispatcher.requestStoragePermissionWithPermissionCheck(NewInviteActivity.this);
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onInitNeverAskAgainStorage() {
        // Reached after a denial where no rationale should be shown. It lists the storage group if
        // that is still missing and shows a dialog pointing to settings, whose callback does
        // nothing here.
        List<PermissionGroup> permissionGroups = new ArrayList<>();

        if (!PermissionUtils.hasSelfPermissions(NewInviteActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionGroup storagePermissionGroup = new PermissionGroup(R.drawable.icon_permission_storage, getResources().getString(R.string.str_permission_storage), getResources().getString(R.string.str_permission_storage_desc));
            permissionGroups.add(storagePermissionGroup);
        }
        PermissionGuardDialogUtil.showNeverAskAgainDialogWithCallback(NewInviteActivity.this, permissionGroups, new PermissionGuardDialogUtil.OpenSettingCallback() {
            @Override
            public void callback() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result so the dispatcher can match request code 4 and choose the granted,
        // denied or never-ask handler.
        NewInviteActivityPermissionsDispatcher.onRequestPermissionsResult(NewInviteActivity.this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page and rebuilds the UI on every resume, so returning from login
        // shows the current invite code, count and QR.
        MobclickAgent.onPageStart("main_share");
        initUI();
    }

}
