/*
 * Screen for entering a nickname. It styles the header and shows a confirm action on the right. On
 * confirm it rejects empty input with a toast; otherwise it returns the text as the "nickname"
 * extra with RESULT_OK and closes.
 */
package com.ralviza.resource.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralviza.resource.R;

public class EditNameActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;

    /**
     * Must run after ButterKnife.bind in onCreate, since the bound views are null before then.
     */
    private void initUI() {
        layoutHeader.setBackground(getResources().getDrawable(R.drawable.bg_my_top));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("昵称");
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(getResources().getColor(R.color.white));
        tvRight.setText("确定");
    }

    /**
     * A blank field only shows a toast and keeps the screen open. Input that is not empty,
     * including text made only of spaces, passes the TextUtils.isEmpty check and is returned as
     * typed.
     */
    @OnClick(R.id.tv_right)
    public void onClickSubmit() {
        String nickname = etContent.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            showToast("昵称不能为空");
            return;
        }

        Intent i = new Intent();
        i.putExtra("nickname", nickname);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_nickname);
        ButterKnife.bind(this);
        initUI();
    }
}
