package com.ixtalor.qingkcloud.mvc.webpage;

import android.webkit.WebView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;

/**
 * A web page: extra "url", shown under the title bar.
 */
public class CommonWebActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url.startsWith("www") ? "http://" + url : url);
        }
    }
}
