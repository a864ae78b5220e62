/*
 * Shows the details of one points-redemption order, identified by the "order_id" intent extra.
 * initData sets the title text and then sends a single request. The callback decodes the reply and
 * fills the name, point price, time, icon and status views. The back row closes the screen.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.VirOrderInfoBean;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VirualGoodActivity extends MyBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_integration_num)
    TextView tvIntegrationNum;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_integration)
    TextView tvIntegration;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;

    /**
     * Read from the launching intent in initData. It is null if the extra is absent, and is sent
     * as given.
     */
    private String order_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virual);
        ButterKnife.bind(this);

        // initData runs before initUI and starts the request. initUI adds nothing beyond the base
        // class.
        initData();
        initUI();
    }

    @Override
    public void initData() {
        super.initData();
        order_id = getIntent().getStringExtra("order_id");
        tvTitle.setText("订单详情");
        tvLeftText.setText(getLeftText());
        getDatas();
    }

    private void getDatas() {
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        // This try covers building the request as well, so a JSONException from put means the
        // request is never sent.
        try {

            object.put("memkey", MyAPPlication.key);
            object.put("username", MyAPPlication.username);
            object.put("order_id", order_id);
            params.addFormDataPart("data", Encrypt.encode(object.toString()));
            HttpRequest.post(OkHttpUtils.URL + "pointcenter/orderinfo", params, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData comData) {
                    super.onSuccess(comData);
                    if (VirualGoodActivity.this.isFinishing()) {
                        return;
                    }

                    // The reply's data string goes through OkHttpUtils.decode, then Gson parses it
                    // into VirOrderInfoBean.
                    String data = OkHttpUtils.decode(comData.getData());
                    VirOrderInfoBean virOrderInfoBean = baseGson.fromJson(data, VirOrderInfoBean.class);
                    VirOrderInfoBean.DataBean.OrderinfoBean orderinfo = virOrderInfoBean.getData().getOrderinfo();
                    tvGoodName.setText(orderinfo.getGoods_title());
                    // The point price appears twice: as a bare number here, and with the 积分 suffix
                    // in tvIntegration.
                    tvIntegrationNum.setText(orderinfo.getPoints_price());
                    tvIntegration.setText(orderinfo.getPoints_price()+" 积分");
                    tvTime.setText(orderinfo.getBuy_time());
                    // The icon URL is loaded by Glide into ivPhoto, tied to this activity's
                    // lifecycle.
                    Glide.with(VirualGoodActivity.this).load(orderinfo.getGoods_icon()).into(ivPhoto);
                    // Status "1" also recolors the label with wait_receive; "2" and "0" only
                    // change the text. Any other value leaves the layout's text unchanged.
                    if ("1".equals(orderinfo.getOrder_status())) {
                        tvOrderState.setText("正在兑换");
                        tvOrderState.setTextColor(getResources().getColor(R.color.wait_receive));
                    } else if ("2".equals(orderinfo.getOrder_status())) {
                        tvOrderState.setText("兑换完毕");
                    } else if ("0".equals(orderinfo.getOrder_status())) {
                        tvOrderState.setText("兑换失败");
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initUI() {
        super.initUI();
    }


    /**
     * Bound by ButterKnife to the layout_back row, so tapping back only finishes this screen.
     */
    @OnClick(R.id.layout_back)
    public void onViewClicked() {
        finish();
    }
}
