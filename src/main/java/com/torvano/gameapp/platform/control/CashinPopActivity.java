/*
 * Shows a list of saved cash-out addresses, passed in through the addresslist intent extra, and
 * reports the user's choice back to the caller through result codes. Tapping a row returns code 1
 * with the row's index in the position extra, the add area returns 3 and the dismiss area returns
 * 2. Sliding a row and pressing its delete button sends a wallet/delcashaddress request. handler
 * finishes the screen with code 4 when message 8 arrives, or shows message 1's text as a toast.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.ZFBistAdapter;
import com.torvano.gameapp.platform.model.Addresslist;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.solo.library.ISlide;
import com.solo.library.OnClickSlideItemListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CashinPopActivity extends MyBaseActivity {
    private ListView apc_list;
    private LinearLayout torvano_apc_add;
    private RelativeLayout torvano_apc_dismiss;
    MyAPPlication myAPPlication;
    Addresslist addresslist = null;
    ZFBistAdapter zfbistAdapter = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myAPPlication = (MyAPPlication) getApplicationContext();
        setContentView(R.layout.activity_pop_cashin);
        // Must be read before initData, which builds the adapter from it.
        addresslist = (Addresslist) getIntent().getSerializableExtra("addresslist");
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        apc_list = (ListView)findViewById(R.id.apc_list);
        torvano_apc_add = (LinearLayout)findViewById(R.id.torvano_apc_add);
        torvano_apc_dismiss = (RelativeLayout) findViewById(R.id.torvano_apc_dismiss);
    }

    @Override
    public void initData() {
        super.initData();
        zfbistAdapter = new ZFBistAdapter(addresslist.getAddresslist(),CashinPopActivity.this);
        apc_list.setAdapter(zfbistAdapter);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Runs after initData has set this adapter on apc_list. The adapter receives the list view
        // here before its slide-item listener is registered.
        zfbistAdapter.setupListView(apc_list);
        zfbistAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
            @Override
            public void onItemClick(ISlide view, View v,int position) {
                Intent intent = new Intent();
                // The caller receives the tapped row's index, for example 0 for the first address.
                intent.putExtra("position",position);
                setResult(1,intent);
                finish();
            }

            @Override
            public void onClick(ISlide view, View v,int position) {
                // Only the delete button acts. Clicks on any other view inside a slid row are
                // ignored.
                if (v.getId() ==R.id.btn_del) {
                    // The row is closed before the request is sent, but it is not removed from the
                    // list here. The screen instead finishes with code 4 once handler gets message
                    // 8.
                    view.close();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("username",myAPPlication.getUsername());
                        jsonObject.put("memkey",myAPPlication.getKey());
                        // position indexes the same list that was given to the adapter, so it
                        // identifies the address whose id is sent.
                        jsonObject.put("addressid",addresslist.getAddresslist().get(position).getId());
                        String encodedData = Encrypt.encode(jsonObject.toString());
                        OkHttpUtils.Postnorespone(CashinPopActivity.this,encodedData,"wallet/delcashaddress",handler,7);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        torvano_apc_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(3);
                finish();
            }
        });
        torvano_apc_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(2);
                finish();
            }
        });
    }
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    ToastUtil.showText(CashinPopActivity.this, (String) msg.obj);
                    break;
                case 8:
                    setResult(4);
                    finish();
                    break;
            }
        }
    };
}
