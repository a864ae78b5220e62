/*
 * Static company-profile page opened from AboutActivity's "公司简介" row. The text is the
 * scrlogin_company_profile string resource.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torvano.gameapp.platform.R;

/**
 * 公司简介
 */
public class CompanyprofileActivity extends MyBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companyprofile);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "公司简介", null);
    }
}
