/*
 * Shows the server's commission rule page in a WebView and handles back navigation inside it.
 * initData configures the WebView, loads OkHttpUtils.URL plus phtml/commissionrule, and keeps
 * followed links in the same view. Both the action bar return button and the system back key step
 * back through the web history. They close the screen instead when there is no history or when the
 * rule page itself is showing.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.utils.OkHttpUtils;

public class CashinRuleActivity extends MyBaseActivity{

    private LinearLayout actionbar_return_lin;
    private WebView torvano_cashin_rule_web;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashin_rule);
        initUI();
        initData();
        setListener();
    }
    @Override
    public void setListener() {
        super.setListener();
        actionbar_return_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (torvano_cashin_rule_web.canGoBack()){
                    // Comparing with the start URL closes the screen from the rule page even when
                    // history exists, for example after a link has led back to it.
                    if (torvano_cashin_rule_web.getUrl().equals(OkHttpUtils.URL+"phtml/commissionrule")){
                        CashinRuleActivity.this.finish();
                    }else {
                        torvano_cashin_rule_web.goBack();
                    }
                }else {
                    CashinRuleActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void initUI() {
        // initData and setListener both use these two views, so onCreate calls this method first.
        actionbar_return_lin = (LinearLayout)findViewById(R.id.actionbar_return_lin);
        torvano_cashin_rule_web = (WebView)findViewById(R.id.torvano_cashin_rule_web);
    }

    @Override
    public void onBackPressed() {
        // Applies the same rule as the return button, but closes through super.onBackPressed so
        // the default back handling runs.
        if (torvano_cashin_rule_web.canGoBack()){
            if (torvano_cashin_rule_web.getUrl().equals(OkHttpUtils.URL+"phtml/commissionrule")){
                super.onBackPressed();
            }else {
                torvano_cashin_rule_web.goBack();
            }
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {
        super.initData();
        WebSettings webSettings =torvano_cashin_rule_web.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用JavaScript
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);//隐藏webview缩放按钮
        // Serves cached copies when they are present, even stale ones, and goes to the network
        // only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        torvano_cashin_rule_web.loadUrl(OkHttpUtils.URL+"phtml/commissionrule");
        torvano_cashin_rule_web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView.
                // This builds the history that the back handling walks through.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
