/*
 * Shows the settings screen: a header with a back button and a version line, plus rows that open
 * user info, invite code, agreement and privacy pages, check for an update, or log out. Views and
 * row clicks are bound right after the layout is set, and every handler relies on those bindings.
 * The update check and the logout each show a loading dialog and call the remote API through
 * RalviZaApiProvider, with results moved to the main thread by RxUtil. Both dismiss the dialog in
 * every callback, and logging out is reached only through a confirmation dialog.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.UpgradeInfo;
import com.ralviza.resource.event.LogoutEvent;
import com.ralviza.resource.fragment.dialog.RetryDialogFragment;
import com.ralviza.resource.fragment.dialog.V2UpgradeDialogFragment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;

import de.greenrobot.event.EventBus;

public class SettingActivity extends DefaultStatusBarActivity {
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_update)
    TextView tvUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must come after setContentView, because binding looks views up in the window and initUI
        // then uses the bound fields.
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_4889F5));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        // The back arrow closes only this screen.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("设置");
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        // The version in this label is fixed text; it does not come from the update check below.
        tvUpdate.setText("当前版本:" + "2.3.9 " + "  点击更新");
    }

    @OnClick(R.id.layout_info)
    public void onClickInfo() {
        IntentManager.startUserInfoActivity(this);
    }

    @OnClick(R.id.layout_version)
    public void onClickVersion() {
        updateApk();
    }

    @OnClick(R.id.layout_invite)
    public void onClickInvite() {
        IntentManager.startFriendInviteCodeActivity(this);
    }

    @OnClick(R.id.layout_useragreement)
    public void onClickAgreement() {
        // The page address is read from AppInfoSPManager at tap time, so a value stored after this
        // screen opened is still used.
        IntentManager.startWebViewActivity(this, "用户协议", AppInfoSPManager.getInstance().getUserAgreementUrl());
    }

    @OnClick(R.id.layout_userprivacy)
    public void onClickPrivacy() {
        IntentManager.startWebViewActivity(this, "隐私政策", AppInfoSPManager.getInstance().getUserPrivacyUrl());
    }

    @OnClick(R.id.layout_logout)
    public void onClickQuit() {
        showQuitDialog();
    }

    /**
     * 退出登录
     */
    private void logout() {
        showLoadingDialog();
        // The loading dialog shown here is dismissed in each of the three callbacks below,
        // whatever the outcome.
        RalviZaApiProvider.getInstance().provideApiService().logoutDevice()
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement data, String message) {
                        // On success, stored app data is cleared before LogoutEvent is posted, so
                        // subscribers see the logged-out state; then the screen finishes and the
                        // app's own process is killed.
                        dismissLoadingDialog();
                        AppInfoSPManager.getInstance().clearAll();
                        //发送退出消息
                        EventBus.getDefault().post(new LogoutEvent());
                        finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    protected void onFail(int errCode, String message, JsonElement data) {
                        // A failed logout only hides the loading dialog, leaving the user on this
                        // screen with no message.
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        dismissLoadingDialog();
                        e.printStackTrace();
                    }
                });
    }

    private void showQuitDialog() {
        final RetryDialogFragment dialog = (RetryDialogFragment) RetryDialogFragment.createBuilder(this, getSupportFragmentManager())
                .setCancelable(false)
                .setTitle("温馨提示")
                .setShowCancel(Boolean.TRUE)
                .setMessage("确定注销账号并退出吗?")
                .show();
        // Listeners are attached to the dialog returned by show(); OK closes it before starting
        // the logout call, while cancel just closes it.
        dialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logout();
            }
        });
        dialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * A null result ends in the "already latest" toast; a failure or an exception tells the user
     * that the check failed.
     */
    private void updateApk() {
        showLoadingDialog();
        // The check sends the fixed value "web"; a non-null UpgradeInfo opens an upgrade dialog
        // that cannot be cancelled, shown under an empty tag.
        RalviZaApiProvider.getInstance().provideApiService().appcheck("web")
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<UpgradeInfo>() {
                    @Override
                    protected void onSuccess(UpgradeInfo data, String message) {
                        dismissLoadingDialog();
                        //提示有新版本
                        MyLog.log("TEST----api success:" + message + ";data:" + data);
                        if (data == null) {
                            ToastManager.showShortToast("已经是最新版本");
                            return;
                        }

                        DialogFragment dialogFragment = V2UpgradeDialogFragment.newInstance(data);
                        dialogFragment.setCancelable(false);
                        dialogFragment.show(getSupportFragmentManager(), "");
                    }

                    @Override
                    protected void onFail(int errCode, String message, UpgradeInfo data) {
                        dismissLoadingDialog();
                        ToastManager.showShortToast("检查更新失败");
                    }

                    @Override
                    protected void onException(Throwable e) {
                        dismissLoadingDialog();
                        e.printStackTrace();
                        ToastManager.showShortToast("检查更新失败");
                    }
                });
    }
}
