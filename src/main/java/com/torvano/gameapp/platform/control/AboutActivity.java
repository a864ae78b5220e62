/*
 * Shows the about page: the installed version from GetVersion, plus the customer-service QQ and
 * email fetched from auth/kefu and handed back through a Handler. onCreate runs initUI, initData
 * and setListener in that order, because initData writes into the views that initUI looks up.
 * Tapping the company-profile row opens CompanyprofileActivity.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.QQ;
import com.torvano.gameapp.platform.utils.GetVersion;
import com.torvano.gameapp.platform.utils.OkHttpUtils;

public class AboutActivity extends MyBaseActivity {

	private LinearLayout vip_company_profile;
	private TextView about_email;
	TextView torvano_vip_ver, about_kefu;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initUI();
		initData();
		setListener();

	}

	@Override
	public void initUI() {
		super.initUI();
		initActionBar(true, "关于我们", null);
		about_kefu = (TextView) findViewById(R.id.about_kefu);
		torvano_vip_ver = (TextView) findViewById(R.id.torvano_vip_ver);
		about_email = (TextView) findViewById(R.id.about_email);
		vip_company_profile = (LinearLayout) findViewById(R.id.vip_company_profile);
	}

	@Override
	public void initData() {
		super.initData();
		torvano_vip_ver.setText("当前版本：" + GetVersion.packageCode(this));
		OkHttpUtils.get(this, QQ.class, "auth/kefu", handler, 2);
	}

	@Override
	public void setListener() {
		super.setListener();
		vip_company_profile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jump(CompanyprofileActivity.class);
			}
		});
	}

	/**
	 * The handler is created at field initialization with no Looper argument, so it binds to the
	 * thread that constructs the activity. Case 1 shows a text message as a toast, and case 2
	 * expects a QQ object, matching the class and code passed to get.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					String strsub = (String) msg.obj;
					Toast.makeText(AboutActivity.this, strsub, Toast.LENGTH_SHORT)
							.show();
					break;
				case 2:
					QQ qq = (QQ) msg.obj;
					about_kefu.setText("客服QQ: " + qq.getQq());
					about_email.setText("企业邮箱: " + qq.getEmail());
					break;
				default:
					break;
			}
		}
	};
}
