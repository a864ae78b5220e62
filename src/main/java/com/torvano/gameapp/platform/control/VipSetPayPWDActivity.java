/*
 * Menu screen for the payment password, offering change and forgot-password rows. Both rows route
 * by the issetpwd flag held on MyAPPlication: "0" sends the user to SetpayPwdActivity first. The
 * forgot path additionally requires a bound phone.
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

public class VipSetPayPWDActivity extends MyBaseActivity {
    MyAPPlication myAPPlication;
    private LinearLayout torvano_vip_rechange_forgetpwd, torvano_vip_rechange_change_pwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_rechange_pwd);
        // The application object holds the issetpwd and phone values that every branch below
        // reads.
        myAPPlication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();

        // If no password is set yet (issetpwd "0"), SetpayPwdActivity opens immediately, on top of
        // this menu. An empty value skips the check.
        if (!"".equals(myAPPlication.getIssetpwd()) && Integer.parseInt(myAPPlication.getIssetpwd()) == 0) {
            Intent intent = new Intent(this, SetpayPwdActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initUI() {
        super.initUI();
        initActionBar(true, "支付密码", null);
        torvano_vip_rechange_forgetpwd = (LinearLayout) findViewById(R.id.torvano_vip_rechange_forgetpwd);
        torvano_vip_rechange_change_pwd = (LinearLayout) findViewById(R.id.torvano_vip_rechange_change_pwd);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_vip_rechange_change_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty issetpwd makes the tap do nothing. "0" opens SetpayPwdActivity; any
                // other number opens ChangePayPwdActivity.
                if (!"".equals(myAPPlication.getIssetpwd())) {
                    if (Integer.parseInt(myAPPlication.getIssetpwd()) == 0) {
                        Intent intent = new Intent(VipSetPayPWDActivity.this, SetpayPwdActivity.class);
                        startActivity(intent);
                    } else {
                        jump(ChangePayPwdActivity.class);
                    }
                }

            }
        });
        torvano_vip_rechange_forgetpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(myAPPlication.getIssetpwd())) {
                    if (Integer.parseInt(myAPPlication.getIssetpwd()) == 0) {
                        Intent intent = new Intent(VipSetPayPWDActivity.this, SetpayPwdActivity.class);
                        startActivity(intent);
                    } else {


                        // A phone that is empty, null, or the literal text "null" counts as
                        // unbound and only shows a toast. Otherwise ForgetPayPwdActivity opens.
                        if ("".equals(myAPPlication.getPhone()) || myAPPlication.getPhone() == null || "null".equals(myAPPlication.getPhone())) {
                            ToastUtil.showText(VipSetPayPWDActivity.this, "您还没有绑定手机");
                        } else {
                            jump(ForgetPayPwdActivity.class);
                        }


                    }
                }
            }
        });
    }
}
