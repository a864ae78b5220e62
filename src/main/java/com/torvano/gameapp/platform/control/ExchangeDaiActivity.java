/*
 * Shows one game passed in the "gameinfo" extra, loads the member's red packets, lets the user
 * tick packets to build a running total and submits the ticked ids for exchange. The calls form a
 * chain through the handler, keyed by the request code given to OkHttpUtils.Post. initData asks
 * for the packet list (code 2). Case 2 binds the list and then asks for the account rule (code 4).
 * Case 4 decides whether the account field is shown. The submit click sends the exchange (code 3),
 * and case 3 opens ExChangeSuccActivity on status "200". The fields sum and redids are shared
 * state: initData resets them, item clicks change them and submit reads them.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.MyPaperEXAdapter;
import com.torvano.gameapp.platform.model.Agentgamelist;
import com.torvano.gameapp.platform.model.ExchangeSuccModel;
import com.torvano.gameapp.platform.model.IsHuWan;
import com.torvano.gameapp.platform.model.MyRedPaperList;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换红包的
 */
public class ExchangeDaiActivity extends MyBaseActivity {

    private ImageView torvano_commodity_imageView;
    private LinearLayout torvano_exchange_dai_lin;
    private TextView torvano_commodity_name;
    private ImageView torvano_exchange_noshuju;
    private ListView torvano_acd_list;
    private TextView torvano_commodity_agent;
    private TextView torvano_acd_money_sum;
    private TextView acd_submit;
    private LinearLayout torvano_acd_edit_username_lin;
    private EditText torvano_acd_edit_username;


    private MyAPPlication myapplication;
    /**
     * Game passed in under "gameinfo"; initData reads its name, agent, colour and icon, and later
     * requests send its id as redgameid.
     */
    Agentgamelist agentgamelist;
    MyPaperEXAdapter adapter;
    /**
     * Set only in handler case 2; the item click reads it by position, so it must match the list
     * the adapter was built from.
     */
    MyRedPaperList myRedPaperList;
    /**
     * Null until case 4 arrives; while it is null the submit click does nothing.
     */
    IsHuWan isHuWan;
    /**
     * Running total of the redmoney of ticked packets, shown through doubleToString; reset to 0 by
     * every initData.
     */
    double sum=0;
    /**
     * Ids of ticked packets in the order they were ticked; submit sends them as a JSON array.
     */
    List<String> redids;

    /**
     * Runs on the looper of the thread that builds the activity, so each case can touch views;
     * msg.what is the request code passed to OkHttpUtils.Post.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 8:

                    break;
                case 2:
                    // Packet data has arrived, so the content area is shown and the placeholder
                    // image is hidden.
                    torvano_exchange_dai_lin.setVisibility(View.VISIBLE);
                    torvano_exchange_noshuju.setVisibility(View.GONE);
                    myRedPaperList=(MyRedPaperList) msg.obj;
                    // A new adapter replaces any earlier one and its tick state, which matches the
                    // fresh sum and redids from initData.
                    adapter=new MyPaperEXAdapter(myRedPaperList.getList(),ExchangeDaiActivity.this);
                    torvano_acd_list.setAdapter(adapter);
                    try {
                        JSONObject object=new JSONObject();
                        object.put("username",MyAPPlication.getUsername());
                        object.put("memkey",MyAPPlication.getKey());
                        object.put("redgameid",agentgamelist.getId());
                        String encodedData= Encrypt.encode(object.toString());

                        // The account-rule request is sent only after the list has loaded, so case
                        // 4 always follows case 2.
                        OkHttpUtils.Post(ExchangeDaiActivity.this,
                                encodedData, IsHuWan.class,
                                "redpacket/redpackettousername", handler,
                                4);

                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    break;
                case 1:
                    // Case 1 carries a plain String, which is shown as a toast.
                    ToastUtil.showText(ExchangeDaiActivity.this,(String) msg.obj);

                    break;
                case 3:
                    ExchangeSuccModel exchangeSuccModel=(ExchangeSuccModel) msg.obj;
                    // Only status "200" moves on to the success screen; any other status leaves
                    // the user here with no message.
                    if("200".equals(exchangeSuccModel.getStatus())){
                        //成功
                        Intent intent=new Intent();
                        intent.setClass(ExchangeDaiActivity.this,ExChangeSuccActivity.class);
                        intent.putExtra("Agent",agentgamelist.getAgentname());
                        // Sends the account field as it stands, even when the field is hidden.
                        intent.putExtra("username",torvano_acd_edit_username.getText().toString());
                        intent.putExtra("gamename",agentgamelist.getGamename());
                        intent.putExtra("money",exchangeSuccModel.getMoney());
                        startActivity(intent);
                    }
                    break;
                case 4:
                    isHuWan=(IsHuWan) msg.obj;
                    // Any username_from other than 1 shows the account field, prefilled with the
                    // server's to_username; 1 keeps it hidden.
                    if(isHuWan!=null&&isHuWan.getUsername_from()!=1) {
                        torvano_acd_edit_username_lin.setVisibility(View.VISIBLE);
                        torvano_acd_edit_username.setText(isHuWan.getTo_username());
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens over the account field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_commodity_details);
        myapplication=(MyAPPlication) this.getApplicationContext();
        // Must come before initData, which reads this object straight away.
        agentgamelist=(Agentgamelist)getIntent().getSerializableExtra("gameinfo");
        // Views are looked up before initData writes to them, and listeners are attached last.
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_commodity_imageView=(ImageView)findViewById(R.id.torvano_commodity_imageView);
        torvano_exchange_dai_lin=(LinearLayout)findViewById(R.id.torvano_exchange_dai_lin);
        torvano_commodity_name=(TextView)findViewById(R.id.torvano_commodity_name);
        torvano_exchange_noshuju=(ImageView)findViewById(R.id.torvano_exchange_noshuju);
        torvano_acd_list=(ListView)findViewById(R.id.torvano_acd_list);
        torvano_commodity_agent=(TextView)findViewById(R.id.torvano_commodity_agent);
        torvano_acd_money_sum=(TextView)findViewById(R.id.torvano_acd_money_sum);
        acd_submit=(TextView)findViewById(R.id.acd_submit);
        torvano_acd_edit_username_lin=(LinearLayout)findViewById(R.id.torvano_acd_edit_username_lin);
        torvano_acd_edit_username=(EditText)findViewById(R.id.torvano_acd_edit_username);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate. Each run clears the total and the ticked ids, then asks
        // for the list again.
        initData();
    }
    @Override
    public void initData() {
        super.initData();
        // Clears the total together with sum and redids, so the label never shows ticks from an
        // earlier list.
        torvano_acd_money_sum.setText("0");
        sum=0;
        redids=new ArrayList<String>();
        if(adapter!=null&&myRedPaperList!=null){
            for(int i=0;i<myRedPaperList.getList().size();i++){
                if(myRedPaperList.getList().get(i).isselect()){
                    adapter.setisselect(i);
                }
            }
            adapter.notifyDataSetChanged();
        }
        //自定义标题
        initActionBar(true,"兑换详情",null);
        torvano_commodity_name.setText(agentgamelist.getGamename());
        torvano_commodity_agent.setText(agentgamelist.getAgentname());
        /**
         * 定义框架布局当中8个参数弧度，
         */
        final float[] roundness = new float[]{6,6,6,6,6,6,6,6};
        /**
         * RoundRectShape（最外层边框弧度， 边框上内间距， 第二层边框弧度）
         */
        RoundRectShape rec = new RoundRectShape(roundness, new RectF(0, 0, 0, 0), roundness);
        ShapeDrawable bgShape = new ShapeDrawable(rec);
        // The colour is applied only when it is non-null and non-empty; Color.parseColor throws
        // IllegalArgumentException on any other bad format.
        if(!"".equals(agentgamelist.getAgentcolor())&&agentgamelist.getAgentcolor()!=null){
            bgShape.getPaint().setColor(Color.parseColor(agentgamelist.getAgentcolor()));//设置颜色
        }
        //设置背景颜色
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            torvano_commodity_agent.setBackground(bgShape);
        }else{
            torvano_commodity_agent.setBackgroundDrawable(bgShape);
        }
        Glide.with(this).load(agentgamelist.getImgicon()).into(torvano_commodity_imageView);
        try {
            JSONObject object=new JSONObject();
            object.put("username",MyAPPlication.getUsername());
            object.put("memkey",MyAPPlication.getKey());
            String encodedData= Encrypt.encode(object.toString());
            // The result comes back to the handler as case 2.
            OkHttpUtils.Post(this,
                    encodedData, MyRedPaperList.class,
                    "redpacket/memberredlist", handler,
                    2);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * The pattern always gives two decimals and no grouping, so 7.5 becomes "7.50" and 1234.5
     * becomes "1234.50".
     */
    public static String doubleToString(double num) {
        //使用0.00不足位补0，#.##仅保留有效位
        return "" + new DecimalFormat("######0.00").format(num);
    }
    @Override
    public void setListener() {
        super.setListener();
        acd_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When username_from is 2 the account field must not be empty; otherwise only a
                // toast is shown.
                if(isHuWan!=null&&isHuWan.getUsername_from()==2){
                    if(torvano_acd_edit_username.getText().length()==0){
                        ToastUtil.showText(ExchangeDaiActivity.this,"请输入充值帐号");
               }else {
                        try {
                            JSONObject object=new JSONObject();
                            object.put("username",MyAPPlication.getUsername());
                            object.put("memkey",MyAPPlication.getKey());
                            object.put("redgameid",agentgamelist.getId());
                            object.put("to_username",torvano_acd_edit_username.getText().toString());
                            JSONArray jsonArray=new JSONArray();
                            // Copies the ticked ids into the body in the order they were ticked.
                            for(int i=0;i<redids.size();i++){
                                jsonArray.put(redids.get(i));
                            }
                            object.put("redids",jsonArray);

                            String encodedData= Encrypt.encode(object.toString());

                            // The reply is handled as case 3.
                            OkHttpUtils.Post(ExchangeDaiActivity.this,
                                    encodedData, ExchangeSuccModel.class,
                                    "redpacket/redpackettomib", handler,
                                    3);

                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                    }
                }else if(isHuWan!=null){
                    try {
                        JSONObject object=new JSONObject();
                        object.put("username",MyAPPlication.getUsername());
                        object.put("memkey",MyAPPlication.getKey());
                        object.put("redgameid",agentgamelist.getId());
                        object.put("to_username",torvano_acd_edit_username.getText().toString());
                        JSONArray jsonArray=new JSONArray();
                        for(int i=0;i<redids.size();i++){
                            jsonArray.put(redids.get(i));
                        }
                        object.put("redids",jsonArray);

                        String encodedData= Encrypt.encode(object.toString());

                        OkHttpUtils.Post(ExchangeDaiActivity.this,
                                encodedData, ExchangeSuccModel.class,
                                "redpacket/redpackettomib", handler,
                                3);

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        });

        torvano_acd_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter flips the tick on this row. The flag is then read back to decide
                // whether to add or subtract.
                adapter.setisselect(position);
                adapter.notifyDataSetChanged();
                if(myRedPaperList.getList().get(position).isselect()){
                   // Example: ticking packets worth 5 and 2.5 gives sum 7.5, shown as "7.50";
                   // unticking the 5 leaves "2.50".
                   sum= sum+myRedPaperList.getList().get(position).getRedmoney();
                    redids.add(myRedPaperList.getList().get(position).getRedid());
                }else{
                    sum=Math.abs(sum-myRedPaperList.getList().get(position).getRedmoney());
                    // remove(Object) drops the first matching id.
                    redids.remove(myRedPaperList.getList().get(position).getRedid());
                }
                torvano_acd_money_sum.setText(doubleToString(sum));
            }
        });
    }

}
