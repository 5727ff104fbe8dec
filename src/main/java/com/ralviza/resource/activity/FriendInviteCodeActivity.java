/*
 * Screen for entering a friend's invite code. A non-empty trimmed code is sent to inputInviteCode
 * with IO-to-main scheduling while a loading dialog covers the request. The screen closes only
 * when the server reports success.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.RxUtil;

/**
 * 填写好友邀请码 (/api/user/inputInviteCode)
 */
public class FriendInviteCodeActivity extends BaseActivity {

    private EditText etContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_invite_code);
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        final String inviteCode = etContent.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected here with the hint toast, before
        // any dialog opens or request is sent.
        if (TextUtils.isEmpty(inviteCode)) {
            showToast(getString(R.string.hint_friend_invite_code));
            return;
        }
        showLoadingDialog();
        RalviZaApiProvider.getInstance().provideApiService().inputInviteCode(inviteCode)
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement data, String message) {
                        dismissLoadingDialog();
                        showToast(message);
                        finish();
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
                });
    }
}
