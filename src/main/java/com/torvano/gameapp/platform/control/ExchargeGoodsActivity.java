/*
 * Redeems a physical good (goods type "3") from the points mall: IntegralGoodActivity passes the
 * price ("point"), the icon ("imageGood"), the id ("good_id") and the name ("goodName"). The
 * screen shows that summary and a delivery form (receiver, phone, address, remark). After a
 * confirmation it posts pointcenter/buypointgood with the good id and the address fields. On
 * "200" it posts ExchargeGoodsEvent (VipRightActivity refreshes on it), opens
 * ExchargeSuccessActivity and closes; the server's message is shown either way.
 */
package com.torvano.gameapp.platform.control;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.event.ExchargeGoodsEvent;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.ExchareBean;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.GlideUtils;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.widget.CommomDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//实物商品兑换：填写收货信息
public class ExchargeGoodsActivity extends MyBaseActivity {

    private ImageView ivPhoto;
    private TextView tvName;
    private TextView tvIntegration;
    private EditText etTrueName;
    private EditText etMobile;
    private EditText etAddress;
    private EditText etBeizhu;
    private TextView tvExcharge;

    /**
     * The price is used in three places: it is displayed, it builds the confirmation text, and its
     * length sets the colored span.
     */
    private String point;
    private String imageGood;
    private String good_id;
    private String goodName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excharge_goods);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        fromTitle = "填写收货信息";
        initActionBar(true, fromTitle, null);
        ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvIntegration = (TextView) findViewById(R.id.tv_integration);
        etTrueName = (EditText) findViewById(R.id.et_true_name);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etAddress = (EditText) findViewById(R.id.et_address);
        etBeizhu = (EditText) findViewById(R.id.et_beizhu);
        tvExcharge = (TextView) findViewById(R.id.tv_excharge);
    }

    @Override
    public void initData() {
        super.initData();
        point = getIntent().getStringExtra("point");
        imageGood = getIntent().getStringExtra("imageGood");
        good_id = getIntent().getStringExtra("good_id");
        goodName = getIntent().getStringExtra("goodName");
        // A missing price becomes "", so the labels never show "null" and point.length() in
        // createDialog cannot fail.
        if (point == null) {
            point = "";
        }
        GlideUtils.loadImage(this, imageGood, ivPhoto);
        tvName.setText(goodName);
        // Example: a point of "500" shows "500 积分" here and "500积分兑换" on the button.
        tvIntegration.setText(point + " 积分");
        tvExcharge.setText(point + "积分兑换");
    }

    @Override
    public void setListener() {
        super.setListener();
        tvExcharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(v);
                // The confirmation dialog opens only when the form passes. A failing field shows
                // its own toast and stops the check at that field.
                if (checkForm()) {
                    createDialog();
                }
            }
        });
    }

    /**
     * Receiver, phone and address are required, and the phone must look like a mobile number;
     * the remark may stay empty.
     */
    private boolean checkForm() {
        if (TextUtils.isEmpty(etTrueName.getText().toString().trim())) {
            ToastUtil.showText(getApplicationContext(), "请输入收货人姓名");
            return false;
        }
        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showText(getApplicationContext(), "请输入手机号码");
            return false;
        }
        // A non-empty phone must also pass StringUtils.isPhone. The remark field is never checked.
        if (!StringUtils.isPhone(mobile)) {
            ToastUtil.showText(getApplicationContext(), "请输入正确的手机号码");
            return false;
        }
        if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            ToastUtil.showText(getApplicationContext(), "请输入收货地址");
            return false;
        }
        return true;
    }

    private void createDialog() {
        // The prompt always starts with the four characters "确定使用", so the price begins at index
        // 4.
        String s = "确定使用" + point + "积分兑换该商品？";
        SpannableString spannableString = new SpannableString(s);
        // The span runs from index 4 to 4 + point.length(). With "500" it colors indices 4 to 6,
        // which is exactly "500". The end index is exclusive.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff253e")), 4, (4 + point.length()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        new CommomDialog(this, R.style.dialog, spannableString, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // The purchase is sent only on confirm. The dialog is closed in both cases.
                if (confirm) {
                    excharge();
                }
                dialog.dismiss();
            }
        }).setTitle("").show();
    }

    private void excharge() {
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        try {
            object.put("memkey", MyAPPlication.key);
            object.put("username", MyAPPlication.username);
            object.put("good_id", good_id);
            // The same trimmed values that checkForm validated are sent. The remark may be an
            // empty string.
            object.put("true_name", etTrueName.getText().toString().trim());
            object.put("mobile", etMobile.getText().toString().trim());
            object.put("address", etAddress.getText().toString().trim());
            object.put("beizhu", etBeizhu.getText().toString().trim());
            params.addFormDataPart("data", Encrypt.encode(object.toString()));
            // The button is disabled until an answer or a failure arrives, so repeated taps cannot
            // submit the purchase twice. Both callbacks enable it again.
            tvExcharge.setEnabled(false);
            HttpRequest.post(OkHttpUtils.URL + "pointcenter/buypointgood", params, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData comData) {
                    super.onSuccess(comData);
                    tvExcharge.setEnabled(true);
                    String data = OkHttpUtils.decode(comData.getData());
                    // The decoded body is parsed as ExchareBean. Only sendstatus and sendmsg are
                    // read from it.
                    ExchareBean exchareBean = baseGson.fromJson(data, ExchareBean.class);
                    if ("200".equals(exchareBean.getSendstatus())) {
                        Intent intent = new Intent(getApplicationContext(), ExchargeSuccessActivity.class);
                        intent.putExtra("info", "商品会尽快到达您的小口袋，请稍稍等待~");
                        // The event is posted before this screen closes, so any listener refreshes
                        // the points while the success screen opens.
                        EventBus.getDefault().post(new ExchargeGoodsEvent());
                        startActivity(intent);
                        finish();
                    }
                    // The server's message is shown whether or not the purchase went through. On
                    // success it appears after finish() has been called.
                    ToastUtil.showText(getApplicationContext(), exchareBean.getSendmsg());
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    tvExcharge.setEnabled(true);
                    ToastUtil.showText(getApplicationContext(), msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
