/*
 * The H5 game page of the old home tab (IndexFragment, only when the channel is empty). It shows
 * OkHttpUtils.URL plus phtml/h5game in a WebView under the action bar. The return button and the
 * back key step back through the page history and close the screen when there is none.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.utils.OkHttpUtils;

public class H5GameActivity extends MyBaseActivity {

    /**
     * Path of the H5 game page under OkHttpUtils.URL.
     */
    public static final String H5_GAME_URL = "phtml/h5game";

    private LinearLayout actionbar_return_lin;
    private WebView torvano_h5_game_web;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_game);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        actionbar_return_lin = (LinearLayout) findViewById(R.id.actionbar_return_lin);
        torvano_h5_game_web = (WebView) findViewById(R.id.torvano_h5_game_web);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, getString(R.string.h5_game_title), null);
        WebSettings webSettings = torvano_h5_game_web.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用JavaScript
        webSettings.setDomStorageEnabled(true);//H5游戏需要本地存储
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        torvano_h5_game_web.setWebChromeClient(new WebChromeClient());
        torvano_h5_game_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Games open in this WebView, so back can return to the game list page.
                view.loadUrl(url);
                return true;
            }
        });
        torvano_h5_game_web.loadUrl(OkHttpUtils.URL + H5_GAME_URL);
    }

    @Override
    public void setListener() {
        super.setListener();
        actionbar_return_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (torvano_h5_game_web.canGoBack()) {
            torvano_h5_game_web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        torvano_h5_game_web.onResume();
    }

    @Override
    protected void onPause() {
        torvano_h5_game_web.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        torvano_h5_game_web.stopLoading();
        torvano_h5_game_web.destroy();
        super.onDestroy();
    }
}
