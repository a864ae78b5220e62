/*
 * Shows one web page in a WebView: the starters put the page's address in "url" (an absolute URL;
 * a relative path gets OkHttpUtils.URL in front, as in WebViewActivity) and may put its title in
 * "title". Without a title the page's own title is shown. The back area shows the previous
 * screen's title (the "fromTitle" extra). Back steps through the page history, then closes.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.utils.OkHttpUtils;

/**
 * <h>网页Activity</h>（活动页、规则页）
 */
public class HomeActivityWebActivity extends MyBaseActivity {

    private LinearLayout layoutBack;
    private TextView tvLeftText;
    private TextView tvTitle;
    private WebView webview;

    private String url;
    /**
     * The "title" extra; when empty the title bar shows the page's own title.
     */
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_web);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        layoutBack = (LinearLayout) findViewById(R.id.layout_back);
        tvLeftText = (TextView) findViewById(R.id.tv_left_text);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        webview = (WebView) findViewById(R.id.webview);
    }

    @Override
    public void initData() {
        super.initData();
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        tvLeftText.setText(getLeftText());
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open in this WebView, so back can walk through them.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setText(pageTitle(view.getTitle(), url));
                }
            }
        });
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (URLUtil.isNetworkUrl(url)) {
            webview.loadUrl(url);
        } else {
            webview.loadUrl(OkHttpUtils.URL + url);
        }
    }

    /**
     * A page without a title reports (part of) its address as its title; that is not shown.
     */
    private String pageTitle(String pageTitle, String pageUrl) {
        if (TextUtils.isEmpty(pageTitle) || (pageUrl != null && pageUrl.contains(pageTitle))) {
            return "";
        }
        return pageTitle;
    }

    @Override
    public void setListener() {
        super.setListener();
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
