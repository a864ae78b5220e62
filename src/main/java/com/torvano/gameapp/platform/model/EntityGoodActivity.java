/*
 * Shows the details of one points-exchange order. onCreate binds the views, then initData reads
 * the order_id extra and posts it with the stored login values to the pointcenter/orderinfo
 * endpoint, and initUI sets the title and the left label. When the reply arrives, its data string
 * is decoded, parsed into EntityGoodBean, and each OrderinfoBean field is written to its view.
 * Tapping the back row finishes the activity.
 */
package com.torvano.gameapp.platform.model;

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
import com.torvano.gameapp.platform.control.MyBaseActivity;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityGoodActivity extends MyBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_integration)
    TextView tvIntegration;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_integration_num)
    TextView tvIntegrationNum;
    @BindView(R.id.tv_concat_person)
    TextView tvConcatPerson;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_express_num)
    TextView tvExpressNum;
    @BindView(R.id.tv_beizhu)
    TextView tvBeizhu;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.view_line)
    View viewLine;
    /**
     * Filled from the intent extra "order_id" in initData and used only to build the request body.
     */
    private String order_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_good);

        // Binding must come before initData and initUI: initUI writes tvTitle and tvLeftText, and
        // the reply callback writes the other bound views, all of which are null until bound.
        ButterKnife.bind(this);
        // initData runs first, so the request is already sent when the title is set; the callback
        // touches none of the title views.
        initData();
        initUI();
    }

    @Override
    public void initUI() {
        super.initUI();
        tvTitle.setText("订单详情");
        tvLeftText.setText(getLeftText());
    }

    @Override
    public void initData() {
        super.initData();
        order_id = getIntent().getStringExtra("order_id");
        getDatas();
    }

    @OnClick(R.id.layout_back)
    public void onViewClicked() {
        this.finish();
    }

    private void getDatas() {
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        try {
            object.put("memkey", MyAPPlication.key);
            object.put("username", MyAPPlication.username);
            object.put("order_id", order_id);
            // The whole JSON object becomes one string through Encrypt.encode and is sent as the
            // single form field "data", so order_id is not visible as a separate form field.
            params.addFormDataPart("data", Encrypt.encode(object.toString()));

            HttpRequest.post(OkHttpUtils.URL + "pointcenter/orderinfo", params, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData data) {
                    super.onSuccess(data);
                    if (EntityGoodActivity.this.isFinishing()) {
                        return;
                    }
                    // The reply's data field is itself an encoded string; OkHttpUtils.decode turns
                    // it back into JSON text before it is parsed.
                    String json = OkHttpUtils.decode(data.getData());
                    EntityGoodBean entityGoodBean = baseGson.fromJson(json, EntityGoodBean.class);
                    EntityGoodBean.DataBean.OrderinfoBean orderinfo = entityGoodBean.getData().getOrderinfo();
                    tvGoodName.setText(orderinfo.getGoods_title());
                    tvIntegrationNum.setText(orderinfo.getPoints_price());
                    // points_price is used twice, raw in tvIntegrationNum and with a unit suffix
                    // here; for example "500" shows as "500 积分".
                    tvIntegration.setText(orderinfo.getPoints_price() + " 积分");
                    tvTime.setText(orderinfo.getBuy_time());
                    Glide.with(EntityGoodActivity.this).load(orderinfo.getGoods_icon()).into(ivPhoto);

                    // Maps order_status "1", "2" and "0" to three labels. Calling equals on the
                    // literal means a null status simply matches nothing. Only "1" changes the
                    // color, and any other value keeps the text and color the view already had.
                    if ("1".equals(orderinfo.getOrder_status())) {
                        tvOrderState.setText("正在兑换");
                        tvOrderState.setTextColor(getResources().getColor(R.color.wait_receive));
                    } else if ("2".equals(orderinfo.getOrder_status())) {
                        tvOrderState.setText("兑换完毕");
                    } else if ("0".equals(orderinfo.getOrder_status())) {
                        tvOrderState.setText("兑换失败");
                    }

                    tvAddress.setText(orderinfo.getAddress());
                    tvBeizhu.setText(orderinfo.getBeizhu());
                    tvConcatPerson.setText(orderinfo.getTrue_name());
                    tvPhone.setText(orderinfo.getMobile());

                    // kuaidi_msg is an Object, so toString() renders whatever type arrived; a null
                    // shows a fixed placeholder instead.
                    if (orderinfo.getKuaidi_msg() != null) {
                        tvExpressNum.setText(orderinfo.getKuaidi_msg().toString());
                    } else {
                        tvExpressNum.setText("暂无");
                    }

                }
            });
        } catch (JSONException e) {
            // A JSONException from building the body is only printed. post is then never reached
            // and the views keep their layout text.
            e.printStackTrace();
        }
    }
}
