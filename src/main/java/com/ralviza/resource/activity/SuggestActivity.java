/*
 * Feedback screen where the user picks one or more problem topics from a three-column grid, writes
 * a description and a contact handle plus an optional email, and submits them to the feedback API.
 * onCreate binds the views, styles the header in initUI, then fills the grid in initData. The
 * adapter field is shared with onClickSubmit, which reads the selected topics from it. Submission
 * checks the input locally, shows a loading dialog, runs the request off the main thread with
 * callbacks on the main thread, and finishes the screen on success.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.QuestionAdapter;
import com.ralviza.resource.bean.FeebackQuestionBean;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.SpacesItemBottomDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SuggestActivity extends DefaultStatusBarActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;

    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_contact)
    EditText etContact;

    @BindView(R.id.et_email)
    EditText etEmail;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    private QuestionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        // Binding must happen before initUI and initData, since both dereference the bound view
        // fields, which stay null until this call.
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    private void initData() {

        // The ids are not contiguous, but onClickSubmit sends only the titles, so the text of each
        // entry is what reaches the server.
        List <FeebackQuestionBean> questions = new ArrayList <>();
        questions.add(new FeebackQuestionBean(3, "搜索不准"));
        questions.add(new FeebackQuestionBean(4, "分类错误"));
        questions.add(new FeebackQuestionBean(5, "忘记密码"));
        questions.add(new FeebackQuestionBean(6, "播放卡顿"));
        questions.add(new FeebackQuestionBean(7, "无法播放"));
        questions.add(new FeebackQuestionBean(9, "其他问题"));

        adapter = new QuestionAdapter(this, questions);

        // With three columns, the six topics lay out as two full rows.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        //改变间距
        recyclerView.addItemDecoration(new SpacesItemBottomDecoration(DisplayUtil.dpToPx(this, 12.0F)));

        recyclerView.setLayoutManager(mGridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);
    }

    private void initUI() {

        layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_4889F5));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(R.string.title_feedback);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    @OnClick(R.id.btn_submit)
    public void onClickSubmit() {
        // adapter is null only if this runs before initData has assigned it.
        if (adapter == null) {
            ToastManager.showShortToast("数据错误");
            return;
        }
        List <FeebackQuestionBean> question = adapter.getSelectQuestion();
        // Builds a comma-joined list with a trailing comma, so selecting topics A and B gives
        // "A,B,". Each selected topic adds at least the comma, so an empty buffer means nothing
        // was selected.
        StringBuffer param = new StringBuffer();
        for (FeebackQuestionBean feebackQuestionBean : question) {
            param.append(feebackQuestionBean.getTitle());
            param.append(",");
        }
        if (param.length() == 0) {
            ToastManager.showShortToast("请选择您遇到的问题");
            return;
        }
        String content = etContent.getText().toString();
        String connectStyle = etContact.getText().toString();
        String email = etEmail.getText().toString();
        // Only content and contact are required; an empty email is sent as an empty string.
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }
        if (TextUtils.isEmpty(connectStyle)) {
            showToast("联系方式不能为空");
            return;
        }

        Map <String, String> json = new HashMap <>();
        json.put("question", param.substring(0, param.length() - 1));
        json.put("text", content);
        json.put("qq", connectStyle);
        json.put("platform", "Android");
        json.put("deviceid", AppUtil.getAndroidIdOrEmpty());
        json.put("contact", email);
        json.put("version", "2.3.9");

        String param1 = new Gson().toJson(json);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, param1);

        // Every callback below dismisses this dialog, so it cannot stay open whatever the outcome.
        showLoadingDialog();
        // The first argument drops the trailing comma, turning "A,B," into "A,B"; length minus one
        // is never negative because the empty-buffer case already returned.
        RalviZaApiProvider.getInstance().provideApiService().feedback(param.substring(0, param.length() - 1), content, connectStyle, "Android", AppUtil.getAndroidIdOrEmpty(), email, "2.3.9", AppUtil.getDeviceInfo()).compose(RxUtil.ioToMainTransformer()).subscribe(new ApiResultCallBack <JsonElement>() {
            @Override
            protected void onFail(int errCode, String errMsg, JsonElement data) {
                dismissLoadingDialog();
                showToast(errMsg);
            }

            @Override
            protected void onSuccess(JsonElement data, String msg) {
                dismissLoadingDialog();
                showToast("反馈成功");
                finish();
            }

            @Override
            protected void onException(Throwable e) {
                e.printStackTrace();
                dismissLoadingDialog();
                showToast(e.getMessage());
                Toast.makeText(SuggestActivity.this, SuggestActivity.this.getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
