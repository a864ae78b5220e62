/*
 * The image notice: MainActivity opens it (sliding in from the bottom) when a server reply carries
 * data.imagenotice, with that image address in "imageUrl". It shows the image over a dimmed,
 * see-through window (theme ImageNoticeTheme). The close button, a tap beside the image and back
 * close it with the bottom_out slide, as SingleGameRechargeNoticeActivity does.
 */
package com.torvano.gameapp.platform.control;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.R;

/**
 * <h>图片公告</h>
 */
public class ImageNoticeActivity extends MyBaseActivity {

    private View layoutRoot;
    private ImageView ivImage;
    private TextView tvClose;

    private String imageUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getIntent().getStringExtra("imageUrl");
        // Every reply that carries the notice posts it again; one open copy of the same image is
        // enough.
        if (TextUtils.isEmpty(imageUrl) || isShowing(imageUrl)) {
            super.finish();
            return;
        }
        setContentView(R.layout.activity_image_notice);
        initUI();
        initData();
        setListener();
    }

    /**
     * Whether another ImageNoticeActivity already shows this image.
     */
    private boolean isShowing(String url) {
        for (Activity activity : activityList) {
            if (activity != this && activity instanceof ImageNoticeActivity && !activity.isFinishing()
                    && url.equals(((ImageNoticeActivity) activity).imageUrl)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void initUI() {
        super.initUI();
        layoutRoot = findViewById(R.id.layout_root);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        tvClose = (TextView) findViewById(R.id.tv_close);
    }

    @Override
    public void initData() {
        super.initData();
        Glide.with(this).load(imageUrl).fitCenter().into(ivImage);
    }

    @Override
    public void setListener() {
        super.setListener();
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        tvClose.setOnClickListener(close);
        layoutRoot.setOnClickListener(close);
        // A tap on the image itself does not close the notice.
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }
}
