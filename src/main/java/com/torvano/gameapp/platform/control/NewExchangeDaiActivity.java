/*
 * Runs a red-packet exchange form in four steps. The user picks a game through
 * NewExchangeSearchActivity (request 1), picks red packets through SelectRedpaperActivity (request
 * 2), enters a target account, and then confirms on RedpaperOrderActivity (request 3). Each result
 * returns through onActivityResult, which stores the game in agentgamelist and the packet ids and
 * total in redids and sum. Only a confirmed request 3 builds an encoded JSON request and posts it
 * to redpacket/redpackettomib. The reply reaches handler as message 3 and, on status "200", opens
 * ExChangeSuccActivity.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.MyPaperEXAdapter;
import com.torvano.gameapp.platform.model.Agentgamelist;
import com.torvano.gameapp.platform.model.ExchangeSuccModel;
import com.torvano.gameapp.platform.model.MyRedPaperList;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewExchangeDaiActivity extends MyBaseActivity {
    /**
     * Game returned by the search screen; it stays null until request 1 returns, and submit
     * refuses to continue while it is null.
     */
    Agentgamelist agentgamelist = null;
    private TextView torvano_commodity_agent;
    private TextView torvano_commodity_name;
    private TextView acd_submit;
    private EditText torvano_acd_edit_username;
    private MyAPPlication myapplication;
    private TextView torvano_redpaperexchange_select;
    /**
     * Total value of the selected packets as sent back by the selection screen; it is reset to 0
     * whenever a new game is picked.
     */
    double sum = 0;
    MyRedPaperList myRedPaperList;
    MyPaperEXAdapter adapter;
    /**
     * Ids of the chosen packets; null until request 2 returns, which is how submit detects that no
     * packets were chosen.
     */
    List<String> redids = null;

    private LinearLayout torvano_exchange_dai_lin;
    private LinearLayout torvano_redpaperex_select_game;   //选择游戏
    private ImageView torvano_commodity_imageView;
    private TextView torvano_acd_money_sum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN moves the window instead of resizing it, so the soft keyboard does not cover
        // the focused account field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_redpaper_duihuan_new);
        myapplication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();

    }


    @Override
    public void initUI() {
        super.initUI();
        torvano_commodity_imageView = findViewById(R.id.torvano_commodity_imageView);
        torvano_exchange_dai_lin = findViewById(R.id.torvano_exchange_dai_lin);
        torvano_redpaperex_select_game = findViewById(R.id.torvano_redpaperex_select_game);
        torvano_commodity_name = findViewById(R.id.torvano_commodity_name);
        torvano_redpaperexchange_select = findViewById(R.id.torvano_redpaperexchange_select);
        torvano_commodity_agent = findViewById(R.id.torvano_commodity_agent);
        torvano_acd_money_sum = findViewById(R.id.torvano_acd_money_sum);
        acd_submit = findViewById(R.id.acd_submit);
        torvano_acd_edit_username = findViewById(R.id.torvano_acd_edit_username);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, including just after onCreate's own call;
        // initData only reapplies the action bar title.
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "兑换详情", null);
    }

    /**
     * Always gives two decimals and at least one integer digit, with no grouping: 3.456 gives
     * "3.46" and 0.5 gives "0.50". DecimalFormat rounds HALF_EVEN by default, and the decimal
     * separator follows the default locale.
     */
    public static String doubleToString(double d) {
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(d);
    }

    /**
     * Created on the main thread, so replies that OkHttpUtils.Post sends to it are handled there.
     * message.what selects the case: 1 carries a String shown as a toast, 2 a packet list, 3 the
     * exchange reply, and 8 is accepted and ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    ToastUtil.showText(NewExchangeDaiActivity.this, (String) message.obj);
                    break;
                case 3:
                    ExchangeSuccModel model = (ExchangeSuccModel) message.obj;
                    // Only status "200" leads to the success screen; any other status ends here
                    // with no further action.
                    if ("200".equals(model.getStatus())) {
                        Intent intent = new Intent();
                        intent.setClass(NewExchangeDaiActivity.this, ExChangeSuccActivity.class);
                        // The game and account are read when the reply arrives, not when the
                        // request was sent.
                        intent.putExtra("Agent", agentgamelist.getAgentname());
                        intent.putExtra("username", torvano_acd_edit_username.getText().toString());
                        intent.putExtra("gamename", agentgamelist.getGamename());
                        intent.putExtra("money", model.getMoney());
                        startActivity(intent);
                    }
                   break;
                case 2:
                    // Shows the packet container and wraps the returned list in a new adapter.
                    torvano_exchange_dai_lin.setVisibility(View.VISIBLE);
                    myRedPaperList = (MyRedPaperList) message.obj;
                    adapter = new MyPaperEXAdapter(myRedPaperList.getList(), NewExchangeDaiActivity.this);
                    break;
                case 8:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The search screen sets result code 1 when a row is tapped; any other code, such as
        // backing out, leaves the form unchanged.
        if (requestCode == 1 && resultCode == 1) {
            agentgamelist = (Agentgamelist) data.getSerializableExtra("gameinfo");
            // A new game clears the displayed total, the chosen packets and the packet prompt, so
            // an earlier selection is not used against the new game.
            torvano_acd_money_sum.setText("0");
            sum = 0;
            redids = null;
            torvano_redpaperexchange_select.setText("请选择红包");
            torvano_commodity_name.setText(agentgamelist.getGamename());
            torvano_commodity_agent.setText(agentgamelist.getAgentname());
            // Radius 6 is used for all eight corner values, which are an x and a y radius for each
            // of the four corners.
            int radius = 6;  //Radii
            float inset = 0;
            float[] outerR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};  //外框
            float[] innerRadii = new float[8];  //内框
            for (int i = 0; i < 8; i++) {
                outerR[i] = radius;
                innerRadii[i] = radius;
            }
            RoundRectShape roundRect = new RoundRectShape(outerR, new RectF(inset, inset, inset, inset), innerRadii);
            ShapeDrawable shapeDraw = new ShapeDrawable(roundRect);

            // The color is applied only when the agent color is non-empty; Color.parseColor throws
            // IllegalArgumentException on text it cannot parse.
            if (!"".equals(agentgamelist.getAgentcolor()) && agentgamelist.getAgentcolor() != null) {
                shapeDraw.getPaint().setColor(Color.parseColor(agentgamelist.getAgentcolor())); //底色
            }
            // setBackground exists only from API 16, so older devices use setBackgroundDrawable
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                torvano_commodity_agent.setBackground(shapeDraw);
            } else {
                torvano_commodity_agent.setBackgroundDrawable(shapeDraw);
            }

            // Glide loads the icon asynchronously and binds the request to this activity's
            // lifecycle.
            Glide.with(this)
                    .load(agentgamelist.getImgicon())
                    .into(torvano_commodity_imageView);

        }
        // getDoubleExtra falls back to 0 when "sum" is absent. For example, a sum of 12.5 shows
        // "12.50" in the total and "￥12.50" on the selector.
        if (requestCode == 2 && resultCode == 1) {
            sum = data.getDoubleExtra("sum", 0);
            redids = (List<String>) data.getSerializableExtra("redids");
            torvano_acd_money_sum.setText(doubleToString(sum));
            torvano_redpaperexchange_select.setText("￥" + doubleToString(sum));
        }
        // Request 3 is opened by submit only when agentgamelist and redids are both set, so both
        // are read here without null checks.
        if (requestCode == 3 && resultCode == 1) {
            try {
                //加密解密接口
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("username", myapplication.getUsername());
                jsonObject.put("memkey", myapplication.getKey());
                jsonObject.put("redgameid", agentgamelist.getId());
                jsonObject.put("to_username", torvano_acd_edit_username.getText().toString());
                JSONArray array = new JSONArray();
                // Ids are copied into the JSON array in the order the selection screen returned
                // them.
                for (int i = 0; i < redids.size(); i++) {
                    array.put(redids.get(i));
                }
                jsonObject.put("redids", array);
                String encodedData = Encrypt.encode(jsonObject.toString());
                // Passing handler with code 3 routes the server reply to the case 3 branch above.
                OkHttpUtils.Post(this, encodedData, ExchangeSuccModel.class, "redpacket/redpackettomib", handler, 3);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void setListener() {
        super.setListener();

        // The request codes 1, 2 and 3 used here must match the branches in onActivityResult.
        torvano_redpaperex_select_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(NewExchangeDaiActivity.this, NewExchangeSearchActivity.class);
                startActivityForResult(intent, 1);
                // Slide-up entry; the search screen plays the matching slide-down in its own
                // finish.
                overridePendingTransition(R.anim.bottom_in,R.anim.bottom_silent);
            }
        });

        torvano_redpaperexchange_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(NewExchangeDaiActivity.this, SelectRedpaperActivity.class);
                startActivityForResult(intent, 2);
                overridePendingTransition(R.anim.bottom_in,R.anim.bottom_silent);
            }
        });

        acd_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order (game, then packets, then account), and only the first
                // one that fails shows a toast.
                if (agentgamelist == null) {
                    ToastUtil.showText(NewExchangeDaiActivity.this, "请选择游戏");
                } else if (redids == null) {
                    ToastUtil.showText(NewExchangeDaiActivity.this, "请选择要使用的红包");
                } else if (torvano_acd_edit_username.getText().length() == 0) {
                    ToastUtil.showText(NewExchangeDaiActivity.this, "请输入充值帐号");
                } else {
                    Intent intent = new Intent(NewExchangeDaiActivity.this, RedpaperOrderActivity.class);
                    // The order screen gets the displayed agent and game text joined with "-", not
                    // the stored agentgamelist fields.
                    intent.putExtra("name", torvano_commodity_agent.getText().toString() + "-" + torvano_commodity_name.getText().toString());
                    // paid is the displayed total text, such as "12.50", rather than the sum field
                    // itself.
                    intent.putExtra("paid", (torvano_acd_money_sum.getText().toString()));
                    intent.putExtra("username", torvano_acd_edit_username.getText().toString());
                    startActivityForResult(intent, 3);
                }

            }
        });
    }

}
