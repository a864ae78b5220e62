/*
 * Shows the server's sign-in rule page (phtml/signinrule) in a WebView, the same way
 * CashinRuleActivity shows the commission rules: links open in the same view, and the return
 * button and the back key step back through the web history, closing the screen from the rule
 * page itself or when there is no history.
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

//签到规则
public class SigninRuleActivity extends MyBaseActivity {

    /**
     * Appended to OkHttpUtils.URL both to load the page and to check whether the WebView is still
     * on the rule page itself.
     */
    private static final String RULE_PATH = "phtml/signinrule";

    private LinearLayout actionbar_return_lin;
    private WebView torvano_signin_rule_web;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_rule);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        initActionBar(true, "签到规则", null);
        actionbar_return_lin = (LinearLayout) findViewById(R.id.actionbar_return_lin);
        torvano_signin_rule_web = (WebView) findViewById(R.id.torvano_signin_rule_web);
    }

    @Override
    public void setListener() {
        super.setListener();
        actionbar_return_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: after following a link from the rule page, history exists and the URL
                // differs, so the view steps back; once it is on the rule page again, the next tap
                // closes the screen even if older history remains.
                if (torvano_signin_rule_web.canGoBack()
                        && !(OkHttpUtils.URL + RULE_PATH).equals(torvano_signin_rule_web.getUrl())) {
                    torvano_signin_rule_web.goBack();
                } else {
                    SigninRuleActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The same test as the return button, so the system back key and the on-screen button
        // behave alike.
        if (torvano_signin_rule_web.canGoBack()
                && !(OkHttpUtils.URL + RULE_PATH).equals(torvano_signin_rule_web.getUrl())) {
            torvano_signin_rule_web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {
        super.initData();
        WebSettings webSettings = torvano_signin_rule_web.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用JavaScript
        // Wide viewport plus overview mode make the page fit the screen width when it first loads.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);//隐藏webview缩放按钮
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // Each link is loaded in this same WebView and true is returned, so navigation stays in
        // the app and builds the history that the back handling walks.
        torvano_signin_rule_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Loaded last, after the settings and the client are in place, so the first page already
        // uses them.
        torvano_signin_rule_web.loadUrl(OkHttpUtils.URL + RULE_PATH);
    }
}
