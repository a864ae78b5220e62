/*
 * Shows the details of one order passed in through the launching Intent. onCreate reads the
 * KaiJuOrder from the "data" extra, initUI looks up every view once, and initData copies the
 * order's fields into those views. initData then overrides the header text and colour according to
 * the order status string. The activity has to be started with that extra set, because initData
 * dereferences the order with no null check.
 */
package com.torvano.gameapp.platform.control;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.KaiJuOrder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class KaiJuOrderDetailsActivity extends MyBaseActivity {

    private TextView torvano_kaijuod_title;//状态
    private ImageView torvano_kaijuod_title_icon;//icon
    private TextView torvano_kaijuod_orderq_text;
    private TextView torvano_kaijuod_listq_agent;//代售商
    private TextView torvano_kaijuod_listq_service;//服务
    private TextView torvano_kaijuod_listq_dikou;//抵扣券
    private TextView torvano_kaijuodqueren_gamename;//游戏名称
    private TextView torvano_kaijuodqueren_agent;//代售商
    private TextView torvano_kaijuodqueren_service;//服务
    private TextView torvano_kaijuodqueren_dikouquan;//抵扣券
    private TextView torvano_kaiju_orderod_no;//订单号
    private TextView torvano_kaiju_orderod_time;//时间
    private TextView torvano_kaijuod_orderq_num;//数量
    private TextView torvano_kaiju_orderod_paytype;//支付方式
    private TextView torvano_kaijuod_orderq_leavingmessage;//留言
    private TextView torvano_kaijuod_orderq_money;//实付价格
    private TextView torvano_kaijuodqueren_username;//账号
    private TextView torvano_kaijuodqueren_pwd;//密码
    private LinearLayout torvano_userlin;//个人信息

    /**
     * The order is read before initUI and initData run, because initData reads it on its first use
     * and the views it writes must already have been found by initUI.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaijuorderdetails);
        // getSerializableExtra returns null when the extra is missing, which leads to a
        // NullPointerException later, inside initData.
        kaiJuOrder = (KaiJuOrder) getIntent().getSerializableExtra("data");
        initUI();
        initData();
        setListener();
    }

    /**
     * Each view is looked up once here and cached in a field, so initData can write to the views
     * without searching the layout again.
     */
    @Override
    public void initUI() {
        super.initUI();
        this.torvano_kaijuod_title = (TextView) findViewById(R.id.torvano_kaijuod_title);
        this.torvano_kaijuod_title_icon = (ImageView) findViewById(R.id.torvano_kaijuod_title_icon);
        this.torvano_kaijuod_orderq_text = (TextView) findViewById(R.id.torvano_kaijuod_orderq_text);
        this.torvano_kaijuod_listq_agent = (TextView) findViewById(R.id.torvano_kaijuod_listq_agent);
        this.torvano_kaijuod_listq_service = (TextView) findViewById(R.id.torvano_kaijuod_listq_service);
        this.torvano_kaijuod_listq_dikou = (TextView) findViewById(R.id.torvano_kaijuod_listq_dikou);
        this.torvano_kaijuodqueren_gamename = (TextView) findViewById(R.id.torvano_kaijuodqueren_gamename);
        this.torvano_kaijuodqueren_agent = (TextView) findViewById(R.id.torvano_kaijuodqueren_agent);
        this.torvano_kaijuodqueren_service = (TextView) findViewById(R.id.torvano_kaijuodqueren_service);
        this.torvano_kaijuodqueren_dikouquan = (TextView) findViewById(R.id.torvano_kaijuodqueren_dikouquan);
        this.torvano_kaiju_orderod_no = (TextView) findViewById(R.id.torvano_kaiju_orderod_no);
        this.torvano_kaiju_orderod_time = (TextView) findViewById(R.id.torvano_kaiju_orderod_time);
        this.torvano_kaijuod_orderq_num = (TextView) findViewById(R.id.torvano_kaijuod_orderq_num);
        this.torvano_kaiju_orderod_paytype = (TextView) findViewById(R.id.torvano_kaiju_orderod_paytype);
        this.torvano_kaijuod_orderq_leavingmessage = (TextView) findViewById(R.id.torvano_kaijuod_orderq_leavingmessage);
        this.torvano_kaijuod_orderq_money = (TextView) findViewById(R.id.torvano_kaijuod_orderq_money);
        this.torvano_kaijuodqueren_username = (TextView) findViewById(R.id.torvano_kaijuodqueren_username);
        this.torvano_kaijuodqueren_pwd = (TextView) findViewById(R.id.torvano_kaijuodqueren_pwd);
        this.torvano_userlin = (LinearLayout) findViewById(R.id.torvano_userlin);
    }
    /**
     * Set in onCreate and read only by initData. It stays null until onCreate assigns it.
     */
    KaiJuOrder kaiJuOrder=null;

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "订单详情", null);
        // This one formatter serves both the creation time and, for status "4", the finish time,
        // so both are shown to the minute.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The order stores epoch seconds as a string, so the value is parsed and multiplied by
        // 1000 to get the milliseconds that Date expects. For example, "1700000000" becomes
        // 1700000000000. A null or non-numeric value throws NumberFormatException here.
        Date date = new Date(Long.parseLong(kaiJuOrder.getCreate_time()) * 1000);
        // The header starts out as the goods title. The status checks below overwrite it for
        // statuses "0", "2", "3", "4" and "5".
        this.torvano_kaijuod_title.setText(kaiJuOrder.getGoods_title());
        this.torvano_kaijuod_orderq_text.setText(kaiJuOrder.getGoods_title());
        this.torvano_kaijuod_listq_agent.setText(kaiJuOrder.getAgentname());
        this.torvano_kaijuodqueren_gamename.setText(kaiJuOrder.getGamename());
        this.torvano_kaijuodqueren_agent.setText(kaiJuOrder.getAgentname());
        this.torvano_kaijuod_listq_service.setText(kaiJuOrder.getOrder_servicename());
        this.torvano_kaijuodqueren_service.setText(kaiJuOrder.getOrder_servicename());
        this.torvano_kaijuod_listq_dikou.setText(kaiJuOrder.getGoods_voucher());
        this.torvano_kaijuodqueren_dikouquan.setText(kaiJuOrder.getGoods_voucher());
        this.torvano_kaiju_orderod_no.setText(kaiJuOrder.getOrder_sn());
        this.torvano_kaiju_orderod_time.setText(sdf.format(date));
        this.torvano_kaijuod_orderq_num.setText(kaiJuOrder.getGoods_num());
        this.torvano_kaiju_orderod_paytype.setText(kaiJuOrder.getPaytype_name());
        // Only an exact empty string is replaced with the placeholder text. A null remark fails
        // this check and is passed to setText unchanged.
        if ("".equals(kaiJuOrder.getBeizhu())) {
            this.torvano_kaijuod_orderq_leavingmessage.setText("无");
        } else {
            this.torvano_kaijuod_orderq_leavingmessage.setText(kaiJuOrder.getBeizhu());
        }
        // The price string from the order is shown as it is, with only a currency sign put in
        // front of it.
        this.torvano_kaijuod_orderq_money.setText("￥" + kaiJuOrder.getGoods_price());
        // Glide loads the icon from the order's icon source and binds the request to this
        // activity's lifecycle.
        Glide.with(this).load(kaiJuOrder.getOrder_icon()).into(this.torvano_kaijuod_title_icon);
        // The status checks are separate ifs, not else-ifs. A status string can equal only one
        // value, so at most one branch runs. Only statuses "2", "4" and "5" change the header
        // colour; the others keep the layout's colour.
        if ("0".equals(kaiJuOrder.getOrder_status())) {
            this.torvano_kaijuod_title.setText("订单已取消");
        }
        if ("1".equals(kaiJuOrder.getOrder_status())) {

        }
        if ("2".equals(kaiJuOrder.getOrder_status())) {
            this.torvano_kaijuod_title.setText("定制中（预计在3个工作日内完成）");
            this.torvano_kaijuod_title.setTextColor(Color.parseColor("#ffa4a700"));
        }
        if ("3".equals(kaiJuOrder.getOrder_status())) {
            this.torvano_kaijuod_title.setText("已发货");
        }
        if ("4".equals(kaiJuOrder.getOrder_status())) {
            // The finish time is parsed in the same seconds-to-milliseconds way, and only for
            // status "4". A finish time that isn't numeric throws here.
            Date dates = new Date(Long.parseLong(kaiJuOrder.getFinish_time()) * 1000);
            this.torvano_kaijuod_title.setText("交易成功（" + sdf.format(dates) + "完成交易）");
            this.torvano_kaijuod_title.setTextColor(Color.parseColor("#ff21201d"));
            // This block is the only code that makes the account section visible and fills in the
            // account and password fields.
            this.torvano_userlin.setVisibility(View.VISIBLE);
            this.torvano_kaijuodqueren_username.setText(kaiJuOrder.getGame_account());
            this.torvano_kaijuodqueren_pwd.setText(kaiJuOrder.getGame_passwd());
        }
        if ("5".equals(kaiJuOrder.getOrder_status())) {
            this.torvano_kaijuod_title.setText("定制失败（金额输入错误，已退回至米币）");
            this.torvano_kaijuod_title.setTextColor(Color.parseColor("#ffaa0924"));
        }

    }

    /**
     * No listeners are registered beyond what the superclass sets up.
     */
    @Override
    public void setListener() {
        super.setListener();

    }
}
