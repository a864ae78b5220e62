/*
 * Lists vouchers for one game and lets the user claim them. onCreate reads gameid from the intent,
 * and initData posts an encrypted gameid, username and memkey to stat/gamevoucherlist. Case 12 of
 * the handler builds the adapter from the returned list and registers a per-item claim callback.
 * That callback remembers the row in possion and posts the voucher id to mibpay/getvoucher. Case 8
 * shows the reply text and marks the remembered row as taken; cases 1 and 10 only show messages.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.Toast;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.Dikouquanadapter;
import com.torvano.gameapp.platform.model.DiKouQuanModel;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:代金券Activity
 */
public class DiscountActivity extends MyBaseActivity {

    private ListView torvano_adget_listview;
    /**
     * Game whose vouchers are listed; read from the "gameid" extra in onCreate.
     */
    String gameid = "";
    MyAPPlication myAPPlication;
    DiKouQuanModel diKouQuanModel;
    Dikouquanadapter dikouquanadapter;
    /**
     * Index of the row last tapped for claiming. Case 8 updates whichever row it holds, so a
     * second tap before the reply moves the target.
     */
    int possion = 0;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 12:
                    diKouQuanModel = (DiKouQuanModel) msg.obj;
                    // Each case-12 reply replaces both model and adapter, so the claim listener is
                    // registered again on the new adapter.
                    dikouquanadapter = new Dikouquanadapter(diKouQuanModel.getGamevoucherlist(), DiscountActivity.this);
                    torvano_adget_listview.setAdapter(dikouquanadapter);
                    dikouquanadapter.setOnItemDeleteClickListener(new Dikouquanadapter.onItemDeleteListener() {
                        @Override
                        public void onDeleteClick(int p) {
                            // Stored before the request so that the later case-8 message knows
                            // which row to update.
                            possion = p;
                            try {
                                JSONObject jsonObject = new JSONObject();
                                // The voucher id comes from row p of the current model and is sent
                                // together with the user's credentials.
                                jsonObject.put("id", diKouQuanModel.getGamevoucherlist().get(p).getId());
                                jsonObject.put("username", myAPPlication.getUsername());
                                jsonObject.put("memkey", myAPPlication.getKey());
                                String encodedData = Encrypt.encode(jsonObject.toString());
                                OkHttpUtils.Post(DiscountActivity.this, encodedData, DiKouQuanModel.class, "mibpay/getvoucher", handler, 11);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case 8:
                    Toast.makeText(DiscountActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    diKouQuanModel.getGamevoucherlist().get(possion).setIsget("1");
                    dikouquanadapter.notifyDataSetChanged();
                    break;
                case 1:
                    String message = (String) msg.obj;
                    Toast.makeText(DiscountActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                case 10:
                    Toast.makeText(DiscountActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_get);
        myAPPlication = (MyAPPlication) getApplicationContext();
        // Overwrites the "" default; getStringExtra gives null when the extra is absent.
        gameid = getIntent().getStringExtra("gameid");
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_adget_listview = (ListView) findViewById(R.id.torvano_adget_listview);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true,"抵扣券",null);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gameid", gameid);
            jsonObject.put("username", myAPPlication.getUsername());
            jsonObject.put("memkey", myAPPlication.getKey());
            String encodedData = Encrypt.encode(jsonObject.toString());
            // The parsed DiKouQuanModel comes back on handler with what 12.
            OkHttpUtils.Post(DiscountActivity.this, encodedData, DiKouQuanModel.class, "stat/gamevoucherlist", handler, 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        super.setListener();

    }
}
