/*
 * Security-settings screen with two rows, each gated on the login key held by MyAPPlication. The
 * pay-password row also needs a bound phone and sends the user to phone binding first when the
 * phone is empty. The change-password row opens NewRegisterActivity with reset extras. onCreate
 * caches the application object before setListener runs, because the click handlers read the phone
 * from it.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.utils.ToastUtil;

public class SafeActivity extends MyBaseActivity {

    MyAPPlication myapplican;// 程序启动后一直存在的单例实体

    private LinearLayout vip_info_changepwd;
    private LinearLayout vip_info_rechange_lin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anquan);
        myapplican = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "安全设置", null);
    }

    @Override
    public void initUI() {
        super.initUI();
        vip_info_changepwd = (LinearLayout)findViewById(R.id.vip_info_changepwd);
        vip_info_rechange_lin = (LinearLayout)findViewById(R.id.vip_info_rechange_lin);

    }

    @Override
    public void setListener() {
        super.setListener();
        vip_info_rechange_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getKey() is compared only with "", so an empty key stops here with a toast,
                // while a null key falls through to the logged-in branch.
                if ("".equals(MyAPPlication.getKey())) {
                    ToastUtil.showText(SafeActivity.this, "请先登录！");
                } else {
                    // An empty phone shows a toast and opens BindPhoneActivity instead of the
                    // pay-password screen, so the user has to tap the row again after binding.
                    if ("".equals(myapplican.getPhone())) {
                        ToastUtil.showText(SafeActivity.this, "请绑定手机！");
                        Intent intent = new Intent(SafeActivity.this, BindPhoneActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SafeActivity.this, VipSetPayPWDActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        vip_info_changepwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(MyAPPlication.getKey())) {
                    ToastUtil.showText(SafeActivity.this, "请先登录！");
                } else {
                    Intent intent = new Intent(getApplicationContext(), NewRegisterActivity.class);
                    // Passes forgetPassword=true and the title "重置密码" as extras for
                    // NewRegisterActivity to read.
                    intent.putExtra("forgetPassword", true);
                    intent.putExtra("title", "重置密码");
                    startActivity(intent);
                }
            }
        });
    }
}
