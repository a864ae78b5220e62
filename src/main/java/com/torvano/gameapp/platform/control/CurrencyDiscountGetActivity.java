/*
 * Lists the vouchers the user can claim and claims one when its row button is tapped. initData
 * posts encrypted JSON with username and memkey to index/commonvoucherlist, and the 12 it passes
 * matches the handler branch that builds the list. That branch stores the model, creates the
 * adapter and registers a row listener that records the tapped index in possion and posts a claim
 * to mibpay/getvoucher. The what 8 branch marks the voucher at possion as claimed and refreshes
 * the list; codes 1 and 10 only show toasts.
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

public class CurrencyDiscountGetActivity extends MyBaseActivity {
    /**
     * Null until the handler's what 12 branch stores the list response; later branches and the row
     * listener read it.
     */
    DiKouQuanModel diKouQuanModel;
    Dikouquanadapter  dikouquanadapter;
    private ListView torvano_adget_listview;
    MyAPPlication myAPPlication;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_discount_get);
        // The application context is cast to MyAPPlication so the request bodies can include the
        // stored username and key.
        myAPPlication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_adget_listview=(ListView)findViewById(R.id.torvano_adget_listview);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "抵扣券", null);
        try {
            // 建立json对象
            JSONObject json = new JSONObject();
            json.put("username", myAPPlication.getUsername());
            json.put("memkey", myAPPlication.getKey());
            // The JSON is encoded with Encrypt before posting; both requests in this screen build
            // their body the same way.
            String data = Encrypt.encode(json.toString());
            OkHttpUtils.Post(this, data, DiKouQuanModel.class, "index/commonvoucherlist", handler, 12);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds nothing beyond the base implementation; rows get their listener only once the list has
     * arrived.
     */
    @Override
    public void setListener() {
        super.setListener();
    }

    /**
     * Index of the last tapped row, shared between the row listener that sets it and the what 8
     * branch that marks that voucher.
     */
    int possion=0;
    /**
     * Created during construction on the main thread, so it uses the main looper and handleMessage
     * may touch views.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String message= (String) msg.obj;
                    Toast.makeText(CurrencyDiscountGetActivity.this,message,Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    Toast.makeText(CurrencyDiscountGetActivity.this,(String) msg.obj,Toast.LENGTH_SHORT).show();
                    // Setting isget to "1" on the stored model and calling notifyDataSetChanged
                    // redraws the row without reloading the list.
                    diKouQuanModel.getCommonvoucherlist().get(possion).setIsget("1");
                    dikouquanadapter.notifyDataSetChanged();
                    break;
                case 10:
                    Toast.makeText(CurrencyDiscountGetActivity.this,"网络不稳定请求超时!",Toast.LENGTH_SHORT).show();
                    break;
                case 12:
                    diKouQuanModel= (DiKouQuanModel) msg.obj;
                    // A new adapter is built for every list response, replacing any earlier one
                    // along with its listener.
                    dikouquanadapter=new Dikouquanadapter(diKouQuanModel.getCommonvoucherlist(),CurrencyDiscountGetActivity.this);
                    torvano_adget_listview.setAdapter(dikouquanadapter);
                    dikouquanadapter.setOnItemDeleteClickListener(new Dikouquanadapter.onItemDeleteListener() {
                        @Override
                        public void onDeleteClick(int i) {
                            // Recorded before the request is sent, so the reply branch knows which
                            // row to mark even though the response carries no index.
                            possion = i;
                            try {
                                // 建立json对象
                                JSONObject json = new JSONObject();
                                // The server identifies the voucher by the tapped entry's id, read
                                // from the current model at index i.
                                json.put("id", diKouQuanModel.getCommonvoucherlist().get(i).getId());
                                json.put("username", myAPPlication.getUsername());
                                json.put("memkey", myAPPlication.getKey());
                                String data = Encrypt.encode(json.toString());
                                OkHttpUtils.Post(CurrencyDiscountGetActivity.this, data, DiKouQuanModel.class, "mibpay/getvoucher", handler, 11);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    break;
            }
        }
    };

}
