/*
 * Shows one withdrawal record, received as a Parcelable under the "moneyT" extra. onCreate reads
 * the extra, initUI then looks up the text views, and initData fills them; this order matters
 * because initData dereferences both the record and the views. Status values "0" and "1" get their
 * own text colours, the creation time is formatted from seconds, and the cash type code becomes a
 * payout-method label.
 */
package com.torvano.gameapp.platform.control;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.CashInRecordBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommissionDetailsActivity extends MyBaseActivity{

    private TextView torvano_commissiond_type;
    private TextView torvano_commissiond_type_text;
    private TextView torvano_commissiond_no;
    private TextView torvano_commissiond_time;
    private TextView torvano_commissiond_usetype;
    private TextView torvano_commissiond_bank;
    private TextView torvano_commissiond_username;
    private TextView torvano_commissiond_money;
    /**
     * Null until onCreate reads the intent extra, and it stays null if the extra is absent.
     */
    CashInRecordBean.DataBean.CashlistBean cashRecord=null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_commission_details);

        // Read before initUI and initData so that both the record and the views exist when the
        // fields are filled.
        cashRecord= getIntent().getParcelableExtra("moneyT");

        initUI();
        initData();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_commissiond_type=(TextView)findViewById(R.id.torvano_commissiond_type);
        torvano_commissiond_type_text=(TextView)findViewById(R.id.torvano_commissiond_type_text);
        torvano_commissiond_no=(TextView)findViewById(R.id.torvano_commissiond_no);
        torvano_commissiond_time=(TextView)findViewById(R.id.torvano_commissiond_time);
        torvano_commissiond_usetype=(TextView)findViewById(R.id.torvano_commissiond_usetype);
        torvano_commissiond_bank=(TextView)findViewById(R.id.torvano_commissiond_bank);
        torvano_commissiond_username=(TextView)findViewById(R.id.torvano_commissiond_username);
        torvano_commissiond_money=(TextView)findViewById(R.id.torvano_commissiond_money);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true,"提现详情",null);

        // Only statuses "0" and "1" change the colour; any other status keeps the colour set in
        // the layout.
        if ("0".equals(cashRecord.getCash_status())) {
            torvano_commissiond_type.setTextColor(Color.parseColor("#26AA15"));
        }
        if ("1".equals(cashRecord.getCash_status())) {
            torvano_commissiond_type.setTextColor(Color.parseColor("#21201D"));
        }
        if (2==Integer.parseInt(cashRecord.getCash_status())) {
        }
        torvano_commissiond_type.setText(cashRecord.getCash_status_name());
        torvano_commissiond_type_text.setText(cashRecord.getBeizhu());            
        torvano_commissiond_no.setText(cashRecord.getCash_sn());


        // The pattern gives minute precision and uses the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");//初始化Formatter的转换格式。
        // create_time is in seconds and Date expects milliseconds: "3600" becomes 3,600,000 ms,
        // which is one hour after the epoch, shown in local time.
        Date date=new Date(Long.parseLong(cashRecord.getCreate_time())*1000);
        String time=format.format(date);
        torvano_commissiond_time.setText(time);
        // Cash type "1" is labelled as Alipay and "2" as bank card; any other code leaves the
        // label's layout text unchanged.
        if ("1".equals(cashRecord.getCash_type())) {
            torvano_commissiond_usetype.setText("支付宝");
        }
        if ("2".equals(cashRecord.getCash_type())) {
            torvano_commissiond_usetype.setText("银行卡");
        }
        torvano_commissiond_bank.setText(cashRecord.getAccount());
        torvano_commissiond_username.setText(cashRecord.getTrue_name());
        torvano_commissiond_money.setText(cashRecord.getCash_money());
    }
}
