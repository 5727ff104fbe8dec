/*
 * A request form: the user enters a title and optional details, and submitting sends them, with
 * the stored user id and the device Android id, to the requestMovie API. onCreate sets the layout
 * and a light status bar, binds the views, then styles the header. The submit click checks the
 * title and shows a loading dialog. Each of the three result callbacks closes that dialog before
 * showing a toast, and success also closes the page.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.jaeger.library.StatusBarUtil;
import com.ralviza.resource.R;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.RxUtil;

/**
 * 求片
 */

public class RequestMovieActivity extends DefaultStatusBarActivity {

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_content)
    EditText etContent;

    //左侧ui
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The back arrow closes the page. The header uses the same colour value that onCreate passes
     * to StatusBarUtil.setColorNoTranslucent.
     */
    private void initUI(){
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_fafafa));

        //左侧
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_black);
        // The binding class wires only btn_submit for clicks, so this is the back arrow's one
        // click handler.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //中间
        tvTitle.setText(R.string.title_requestmovie);
        tvTitle.setTextColor(getResources().getColor(R.color.black));


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_movie);
        StatusBarUtil.setLightMode(this);

        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.color_fafafa));
        // setContentView must run before ButterKnife.bind, and bind must run before initUI,
        // because initUI dereferences the bound header views.
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    private void initData(){


    }

    @OnClick(R.id.btn_submit)
    public void onClickSubmit(){
       String content =  etContent.getText().toString();
       String name = etName.getText().toString();

        // Only the title is required and the content may be empty. TextUtils.isEmpty checks length
        // only, so a title of just spaces passes and is sent as is.
        if (TextUtils.isEmpty(name)){
            showToast("请输入剧名");
            return;
        }

        // Shown here and closed again by whichever of onFail, onSuccess or onException receives
        // the result.
        showLoadingDialog();

        RalviZaApiProvider
                .getInstance()
                .provideApiService()
                .requestMovie(AppInfoSPManager.getInstance().getUserId(),
                        AppUtil.getAndroidIdOrEmpty(),
                        name,
                        content)
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int code, String msg, JsonElement data) {
                        dismissLoadingDialog();
                        // Shows the server's message for a rejected request; the page stays open
                        // so the user can edit and resubmit.
                        showToast(msg);
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String msg) {
                        dismissLoadingDialog();
                        showToast("视频信息提交成功，请耐心等待新剧上线");
                        // Of the three callbacks, only success closes the page.
                        finish();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        // Two toasts follow: the exception's own message, then the request_failed
                        // string.
                        showToast(e.getMessage());
                        Toast.makeText(RequestMovieActivity.this,getResources().getString(R.string.request_failed),Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
