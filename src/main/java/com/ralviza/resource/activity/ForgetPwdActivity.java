/*
 * Password-reset screen. The user requests an SMS code for a phone number, then submits phone,
 * code and new password. Both requests use the same API service with IO-to-main scheduling and
 * report through ToastCallBack, which shows the server message or a generic failure text. Only the
 * submit callback closes the screen on success.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.RxUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 忘记密码: 短信验证码 (/api/sms/send) 后提交新密码 (/api/user/forget_password)。
 */
public class ForgetPwdActivity extends BaseActivity {

    private static final int SMS_TYPE_FORGET_PWD = 2;

    private EditText etPhone;
    private EditText etCode;
    private EditText etPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPwd = findViewById(R.id.et_pwd);
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_get_code).setOnClickListener(v -> getCode());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void getCode() {
        String phone = etPhone.getText().toString().trim();
        // Only the phone is checked before sending. An empty value shows the hint toast and no
        // request is made.
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.hint_forget_phone));
            return;
        }
        // No loading dialog is opened here, but the callback still calls dismiss. Passing false
        // keeps the screen open so the user can type the received code.
        RalviZaApiProvider.getInstance().provideApiService().getForgetPwdPhoneCode(phone, "106", SMS_TYPE_FORGET_PWD)
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ToastCallBack(false));
    }

    /**
     * None of the fields are checked here, so empty values are sent and the server's answer
     * decides. The password is not trimmed, so leading and trailing spaces are sent as part of it.
     */
    private void submit() {
        Map<String, String> param = new HashMap<>();
        param.put("appId", "106");
        param.put("phone", etPhone.getText().toString().trim());
        param.put("code", etCode.getText().toString().trim());
        param.put("password", etPwd.getText().toString());
        param.put("deviceid", AppUtil.getAndroidIdOrEmpty());
        showLoadingDialog();
        // Gson serialises the map into the JSON body, so the keys above are the exact field names
        // the endpoint receives.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        RalviZaApiProvider.getInstance().provideApiService().forgetPassword(requestBody)
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ToastCallBack(true));
    }

    /**
     * Shared result handler. Each of the three paths dismisses the loading dialog before it shows
     * a toast, so a dialog opened by submit() does not stay up.
     */
    private class ToastCallBack extends ApiResultCallBack<JsonElement> {
        private final boolean finishOnSuccess;

        ToastCallBack(boolean finishOnSuccess) {
            this.finishOnSuccess = finishOnSuccess;
        }

        @Override
        protected void onSuccess(JsonElement data, String message) {
            dismissLoadingDialog();
            showToast(message);
            if (finishOnSuccess) {
                finish();
            }
        }

        @Override
        protected void onFail(int errorCode, String message, JsonElement data) {
            dismissLoadingDialog();
            showToast(message);
        }

        @Override
        protected void onException(Throwable e) {
            dismissLoadingDialog();
            showToast(getString(R.string.request_failed));
        }
    }
}
