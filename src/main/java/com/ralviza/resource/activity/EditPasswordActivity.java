/*
 * Password reset screen for the signed-in phone number, which is read from AppInfoSPManager.
 * Submitting posts the phone, the new password, a fixed app id and the device id as a JSON body to
 * resetPassword, with a loading dialog shown. On success it clears stored app data and posts a
 * LogoutEvent. It then finishes every tracked activity except IndexActivity and passes this
 * activity to IntentManager.emptyContextHook. A failure or exception hides the dialog and shows
 * the message.
 */
package com.ralviza.resource.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.event.LogoutEvent;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.ActivityManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditPasswordActivity extends BaseActivity {
    private boolean isSendingVcode = false;
    private String phone;
    private String inviteCode;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    private void initUI() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.white));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_black);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditPasswordActivity.this.finish();
            }
        });
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("修改密码");
        tvTitle.setTextColor(getResources().getColor(R.color.color_333333));

        // The phone is kept in a field because onClickRegister sends this stored value, not the
        // text shown in tvPhone.
        phone = AppInfoSPManager.getInstance().getPhone();
        tvPhone.setText(AppInfoSPManager.getInstance().getPhone());
    }

    /**
     * The four parameters go into a map that Gson turns into a JSON object and sends as a UTF-8
     * JSON request body. Each outcome callback dismisses the loading dialog shown here.
     */
    @OnClick(R.id.btn_register)
    public void onClickRegister() {
        final String pwd = etPwd.getText().toString();
        showLoadingDialog();
        Map<String, String> param = new HashMap<>();
        param.put("appId", "106");
        param.put("phone", phone);
        param.put("password", pwd);
        param.put("deviceid", AppUtil.getAndroidIdOrEmpty());
        Gson gson = new Gson();
        String p = gson.toJson(param);
        // the request body holds the password, so it is not logged
        MyLog.log("TEST---json: resetPassword request");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), p);
        RalviZaApiProvider.getInstance().provideApiService().resetPassword(requestBody).compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int status, String msg, JsonElement jsonElement) {
                        dismissLoadingDialog();
                        showToast(msg);
                    }

                    // Stored app info is cleared before LogoutEvent is posted, so subscribers see
                    // the cleared state. The loop finishes each tracked activity except
                    // IndexActivity.
                    @Override
                    protected void onSuccess(JsonElement jsonElement, String msg) {
                        dismissLoadingDialog();
                        showToast("请使用新密码登录");
                        finish();
                        AppInfoSPManager.getInstance().clearAll();
                        EventBus.getDefault().post(new LogoutEvent());
                        finish();
                        for (Activity activity : ActivityManager.getInstance().getActivities()) {
                            if (!(activity instanceof IndexActivity)) {
                                activity.finish();
                            }
                        }
                        IntentManager.emptyContextHook(EditPasswordActivity.this);
                    }

                    // Shows two toasts, the exception's message and then the request_failed
                    // string.
                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        showToast(e.getMessage());
                        Toast.makeText(EditPasswordActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editpwd);
        ButterKnife.bind(this);
        initUI();
        handleIntent();
    }

    private void handleIntent() {
    }
}
