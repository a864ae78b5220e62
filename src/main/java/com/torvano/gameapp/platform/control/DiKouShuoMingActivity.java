/*
 * Voucher deduction rules screen. On create it binds a text view and a submit button, then
 * requests a DiKouRule from stat/voucherrule. The handler takes the parsed rule under what 2, a
 * timeout under 10, and an error text under 1. The submit button only closes the screen.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.DiKouRule;
import com.torvano.gameapp.platform.utils.OkHttpUtils;

import java.util.List;

public class DiKouShuoMingActivity extends MyBaseActivity{

	private TextView torvano_dikou_shuoming_text;
	private TextView torvano_dikou_shuoming_submit;
	DiKouRule diKouRule=null;
	public DiKouShuoMingActivity() {
	}
	List<String> list=null;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_dikou_shuoming);
		initUI();
		// initData starts the request whose reply comes through handler. handler is a field
		// initializer, so it already exists when onCreate runs.
		initData();
		setListener();
	}

	@Override
	public void initUI() {
		super.initUI();
		torvano_dikou_shuoming_text = (TextView)findViewById(R.id.torvano_dikou_shuoming_text);
		torvano_dikou_shuoming_submit = (TextView)findViewById(R.id.torvano_dikou_shuoming_submit);
	}

	@Override
	public void initData() {
		super.initData();
		OkHttpUtils.get(this, DiKouRule.class, "stat/voucherrule", handler, 2);
	}

	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 2:
					diKouRule= (DiKouRule) msg.obj;
					if (diKouRule!=null)
						{
						StringBuilder rules = new StringBuilder();
						for (int i = 0; i < diKouRule.getVoucherrule().size(); i++) {
							rules.append(i == 0 ? "" : "\n").append(diKouRule.getVoucherrule().get(i));
						}
						torvano_dikou_shuoming_text.setText(rules);
					}
					break;
				case 10:
					// what 10 is the timeout case and shows a fixed network message, while what 1
					// shows the server's own text.
					Toast.makeText(DiKouShuoMingActivity.this,"网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					String inf=(String) msg.obj;
					Toast.makeText(DiKouShuoMingActivity.this,inf, Toast.LENGTH_SHORT).show();
					break;
			}

		}
	};


	@Override
	public void setListener() {
		super.setListener();
		torvano_dikou_shuoming_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Submit dismisses the screen without sending anything.
				DiKouShuoMingActivity.this.finish();
			}
		});

	}

}
