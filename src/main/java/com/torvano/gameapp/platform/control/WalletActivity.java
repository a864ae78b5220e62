/*
 * Old wallet page, opened only from the old IndexActivity with the session in the "key" and
 * "username" extras (the application's session is used when they are missing). Each onResume
 * posts them, encoded, to auth/islogin; the Wallet reply arrives on handler as what 3 and fills
 * the coin balance, the frozen coins and the cash. The rows open the coin ledger
 * (MoneyDetailedActivity), the cash ledger (MoneyTDetailedActivity) and the coin top-up
 * (RechargeActivity, source 1), as VipFragment and RechargeActivity do.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Wallet;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包
 */
public class WalletActivity extends MyBaseActivity {

    private TextView wallet_money;
    private TextView wallet_money_freeze;
    private TextView wallet_cash;
    private LinearLayout wallet_money_detail;
    private LinearLayout wallet_cash_detail;
    private LinearLayout wallet_recharge;

    /**
     * Set once in onCreate, either both from the extras or both from the application, and reused
     * by every onResume request.
     */
    String username, key;
    /**
     * Last auth/islogin reply; the rows wait for it.
     */
    Wallet wallet;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        key = intent.getStringExtra("key");
        // Only the key decides the fallback: an empty key replaces both values with the
        // application's session, even when a username extra was given. A key extra without a
        // username keeps username null.
        if (TextUtils.isEmpty(key)) {
            username = MyAPPlication.getUsername();
            key = MyAPPlication.getKey();
        }
        fromTitle = "我的钱包";
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        wallet_money = (TextView) findViewById(R.id.wallet_money);
        wallet_money_freeze = (TextView) findViewById(R.id.wallet_money_freeze);
        wallet_cash = (TextView) findViewById(R.id.wallet_cash);
        wallet_money_detail = (LinearLayout) findViewById(R.id.wallet_money_detail);
        wallet_cash_detail = (LinearLayout) findViewById(R.id.wallet_cash_detail);
        wallet_recharge = (LinearLayout) findViewById(R.id.wallet_recharge);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "我的钱包", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so the balance shows a top-up made meanwhile.
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showText(this, getString(R.string.login_wuwan));
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("username", username);
            object.put("memkey", key);
            // The 3 here is the message code that handleMessage treats as the Wallet reply. The
            // JSON {"username", "memkey"} is encoded as one string.
            OkHttpUtils.Post(WalletActivity.this, Encrypt.encode(object.toString()), Wallet.class, "auth/islogin", handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        wallet_money_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // wallet is null until the first reply arrives, so a tap made before then only
                // shows a toast.
                if (wallet == null) {
                    ToastUtil.showText(WalletActivity.this, getString(R.string.login_wuwan));
                    return;
                }
                Intent intent = new Intent(WalletActivity.this, MoneyDetailedActivity.class);
                // The ledger gets both amounts as sent by the server; money_freeze can be null
                // here even though the page shows "0.00" for it.
                intent.putExtra("money", wallet.getMoney());
                intent.putExtra("money_freeze", wallet.getMoney_freeze());
                startJoinParamActivity(intent);
            }
        });
        wallet_cash_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wallet == null) {
                    ToastUtil.showText(WalletActivity.this, getString(R.string.login_wuwan));
                    return;
                }
                jump(MoneyTDetailedActivity.class);
            }
        });
        wallet_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wallet == null) {
                    ToastUtil.showText(WalletActivity.this, getString(R.string.login_wuwan));
                    return;
                }
                Intent intent = new Intent(WalletActivity.this, RechargeActivity.class);
                intent.putExtra("source", 1);
                startJoinParamActivity(intent);
            }
        });
    }

    /**
     * A Handler made without a Looper binds to the thread that builds the activity, which is the
     * main thread, so the views can be set directly in handleMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Codes 1 and 8 carry a String in obj, which is shown as is.
                case 1:
                case 8:
                    Toast.makeText(WalletActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // Stored before the texts are set, so the three rows can be used from this
                    // point on.
                    wallet = (Wallet) msg.obj;
                    wallet_money.setText(wallet.getMoney());
                    // A null frozen amount is shown as "冻结：0.00"; money and cash are set without
                    // such a default.
                    wallet_money_freeze.setText("冻结：" + (wallet.getMoney_freeze() == null ? "0.00" : wallet.getMoney_freeze()));
                    wallet_cash.setText(wallet.getCash());
                    break;
                case 10:
                    Toast.makeText(WalletActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
