/*
 * Shows either a web address or an inline HTML string in a WebView, under a header with a back
 * arrow and a title. onCreate reads url, title, content, token and post from the intent extras and
 * then calls initUI. initUI configures the WebView and picks the source. A non-empty url is
 * loaded, with a "token" request header when post is true. Otherwise content is loaded as HTML.
 * For url loads a loading dialog is shown and then dismissed once page progress reaches 90.
 */
package com.ralviza.resource.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.R;
import com.ralviza.resource.util.MyLog;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends DefaultStatusBarActivity {
    private Dialog progressDailog;

    private String url;
    private String title;
    private String content;
    private String token;
    /**
     * Bundle.getBoolean returns false for a missing key, so a plain load is the default.
     */
    private boolean post;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wb_content)
    WebView wbContent;

    @SuppressLint("NewApi")
    private void initUI(){
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_4889F5));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // title may be null when no extra was passed, which leaves the title text empty.
        tvTitle.setText(title);
        wbContent.getSettings().setBuiltInZoomControls(false);
        wbContent.getSettings().setSupportZoom(true);
        wbContent.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        wbContent.getSettings().setJavaScriptEnabled(true);
        wbContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //自适应屏幕
        wbContent.getSettings().setUseWideViewPort(true);
        // The initial scale is given in percent, so 80 starts pages at 80 percent of their size.
        wbContent.setInitialScale(80);
        if(!TextUtils.isEmpty(url)){
            // The token is only added as an extra HTTP header named "token". The request itself is
            // still made through loadUrl.
            if(post){
                Map<String,String> extraHeaders = new HashMap<>();
                extraHeaders.put("token",token);
                wbContent.loadUrl(url,extraHeaders);
            }else{
                wbContent.loadUrl(url);
            }
            // The dialog is shown after the load starts and is closed only by the chrome client
            // below. A load that never reaches 90 percent leaves it open.
            showLoadingDialog();
            wbContent.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Integer division makes this true only for progress 90 to 100. For example,
                    // 89/10 is 8 and fails, while 90/10 is 9 and passes.
                    if(newProgress/10>8){
                        dismissLoadingDialog();
                    }
                }
            });
        }else{
            // This branch also runs when url is null, including the case where the intent had no
            // extras at all.
            wbContent.loadData(content, "text/html", "utf-8");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Binding must follow setContentView so the bound ids exist in the layout.
        ButterKnife.bind(this);
        // Without extras, every field keeps its default value, so initUI takes the inline-content
        // branch.
        if(getIntent().getExtras()!=null){
            url = getIntent().getExtras().getString("url");
            title = getIntent().getExtras().getString("title");
            content = getIntent().getExtras().getString("content");

            token = getIntent().getExtras().getString("token");
            post = getIntent().getExtras().getBoolean("post");
        }
        MyLog.log("TEST---url:"+url);
        initUI();

    }
}
