package com.ixtalor.qingkcloud.mvc.webpage;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * A web page in the app's web view: extra "url", or a page of the backend named by
 * "web_page_style" (the agreements); "page_style" tells the web view what kind of page it is.
 */
public class CommonWebActivity extends BaseActivity {
    private BaseWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web_view);
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        // The route webView's callers put the url URL-encoded; an ad's link comes as it is.
        if (!CommonUtils.isEmpty(url) && !url.contains("://")) {
            try {
                url = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                PrintLog.printError("CommonWebActivity", e.getMessage());
            }
        }
        String style = getIntent().getStringExtra("web_page_style");
        if (CommonUtils.isEmpty(url) && !CommonUtils.isEmpty(style)) {
            url = ApiRequest.rootUrl() + "page/" + style;
        }
        webView.setPageType(getIntent().getStringExtra("page_style"));
        if (!CommonUtils.isEmpty(url)) {
            webView.setCurrentUrl(url);
            webView.loadUrl(url.startsWith("www") ? "http://" + url : url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
