/*
 * Shows two grids of RedPView tiles built from the index/redpacketlist response: today's entries,
 * which open RedPaperGoOpenActivity when tapped, and the getForenotice list, which is only
 * displayed. Data is reloaded on every onResume: initData sends the request, the old tiles are
 * cleared, and then handler builds the grids from the reply (what 2). For a logged-in user,
 * handler then posts the username and key, encoded with Encrypt, to redpacket/getcanbuynum, and
 * the reply (what 3) fills the banner with the count. A guest sees the banner at once, and its
 * button leads to login instead of sharing.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.RedPaperData;
import com.torvano.gameapp.platform.model.RedPaperGetnum;
import com.torvano.gameapp.platform.model.RedPaperList;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.view.xlistview.RedPView;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPaperListActivity extends MyBaseActivity {
    private LinearLayout torvano_red_lin, torvano_red_lin_mor;
    /**
     * Tiles of the latest createText call. The second call in case 2 replaces the array, so
     * afterwards it holds only the forenotice tiles.
     */
    private RedPView[] redview;
    private LinearLayout torvano_redpaper_title_lin;
    private RelativeLayout torvano_redpaper_title_close;
    private TextView torvano_redpaper_title_text3, torvano_redpaper_title_text1, torvano_redpaper_title_textbutton;
    /**
     * Set in initData when both the stored username and key are non-empty. It decides whether the
     * count is requested and where the banner button leads.
     */
    boolean islogin;
    /**
     * Row currently being filled in createText; after the call it holds the last row built.
     */
    LinearLayout rowLayout;
    MyAPPlication myAPPlication;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_paper_list);
        myAPPlication = (MyAPPlication) getApplicationContext();
        // initData is not called here because onResume, which follows onCreate, calls it.
        initUI();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_red_lin = (LinearLayout) findViewById(R.id.torvano_red_lin);
        torvano_red_lin_mor = (LinearLayout) findViewById(R.id.torvano_red_lin_mor);
        torvano_redpaper_title_lin = (LinearLayout) findViewById(R.id.torvano_redpaper_title_lin);
        torvano_redpaper_title_text3 = (TextView) findViewById(R.id.torvano_redpaper_title_text3);
        torvano_redpaper_title_text1 = (TextView) findViewById(R.id.torvano_redpaper_title_text1);
        torvano_redpaper_title_textbutton = (TextView) findViewById(R.id.torvano_redpaper_title_textbutton);
        torvano_redpaper_title_close = (RelativeLayout) findViewById(R.id.torvano_redpaper_title_close);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "限时抢红包", null);
        if (!"".equals(MyAPPlication.getUsername()) && !"".equals(MyAPPlication.getKey())) {
            islogin = true;
        } else {
            // Guests see the banner at once with its layout text. Logged-in users see it only once
            // the count arrives in case 3.
            torvano_redpaper_title_lin.setVisibility(View.VISIBLE);
            islogin = false;
        }
        OkHttpUtils.get(this, RedPaperList.class, "index/redpacketlist", handler, 2);
    }


    RedPaperList redpaperlist;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.showText(RedPaperListActivity.this, (String) msg.obj);
                    break;
                case 2:
                    redpaperlist = (RedPaperList) msg.obj;
                    // Today's entries are reordered so that status 2 comes first and the rest
                    // follow by ascending status, using the same three passes as
                    // RedPaperGoOpenActivity. That activity depends on this order, since a tile's
                    // index is passed to it as the page to open.
                    if ("200".equals(redpaperlist.getTodayredpacket().getStatus())) {
                        for (int i = 0; i < redpaperlist.getTodayredpacket().getData().size(); i++) {
                            if (Integer.parseInt(redpaperlist.getTodayredpacket().getData().get(i).getEventstatus()) == 2) {
                                redpaperlist.getTodayredpacket().getData().get(i).setEventstatus("0");
                            }
                        }
                        // Exchange sort: any later entry with a smaller status is swapped into
                        // slot i, so [1,0,3] becomes [0,1,3].
                        for (int i = 0; i < redpaperlist.getTodayredpacket().getData().size(); i++) {
                            for (int j = i; j < redpaperlist.getTodayredpacket().getData().size(); j++) {
                                if (Integer.parseInt(redpaperlist.getTodayredpacket().getData().get(i).getEventstatus())
                                        > Integer.parseInt(redpaperlist.getTodayredpacket().getData().get(j).getEventstatus())) {
                                    Collections.swap(redpaperlist.getTodayredpacket().getData(), i, j); // 交换
                                }
                            }
                        }
                        // Every 0 becomes 2 again, giving [2,1,3] for the example above.
                        for (int i = 0; i < redpaperlist.getTodayredpacket().getData().size(); i++) {
                            if (Integer.parseInt(redpaperlist.getTodayredpacket().getData().get(i).getEventstatus()) == 0) {
                                redpaperlist.getTodayredpacket().getData().get(i).setEventstatus("2");
                            }
                        }
                        // Mode 1 makes these tiles open RedPaperGoOpenActivity when tapped.
                        createText(torvano_red_lin, redpaperlist.getTodayredpacket().getData(), 1);
                    }
                    if ("200".equals(redpaperlist.getForenotice().getStatus())) {
                        // The second list is only sorted by ascending status, with no special case
                        // for 2. It is built in mode 2, without click handlers.
                        for (int i = 0; i < redpaperlist.getForenotice().getData().size(); i++) {
                            for (int j = i; j < redpaperlist.getForenotice().getData().size(); j++) {
                                if (Integer.parseInt(redpaperlist.getForenotice().getData().get(i).getEventstatus())
                                        > Integer.parseInt(redpaperlist.getForenotice().getData().get(j).getEventstatus())) {
                                    Collections.swap(redpaperlist.getForenotice().getData(), i, j); // 交换
                                }
                            }
                        }
                        createText(torvano_red_lin_mor, redpaperlist.getForenotice().getData(), 2);
                    }
                    // The count is requested only after the list has arrived, so in one load case
                    // 3 always follows case 2.
                    if (islogin) {
                        JSONObject jsonparam = new JSONObject();
                        try {
                            jsonparam.put("username", MyAPPlication.getUsername());
                            jsonparam.put("memkey", MyAPPlication.getKey());
                            String encodedData = Encrypt.encode(jsonparam.toString());
                            // The reply is delivered to handler with what 3.
                            OkHttpUtils.Post(RedPaperListActivity.this, encodedData, RedPaperGetnum.class, "redpacket/getcanbuynum", handler, 3);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3:
                    torvano_redpaper_title_lin.setVisibility(View.VISIBLE);
                    RedPaperGetnum redpaperget = (RedPaperGetnum) msg.obj;
                    // The banner text is filled with the count from the reply, and its button text
                    // is set for inviting.
                    torvano_redpaper_title_text1.setText("温馨提示：您当前可抢次数为" + redpaperget.getCanbuynum() + "次,");
                    torvano_redpaper_title_text3.setText("增加可抢次数");
                    torvano_redpaper_title_textbutton.setText("立即邀请");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        initData();
        // initData has only queued the request, and handler processes the reply after onResume
        // returns. Clearing here removes the previous tiles before new ones are added, so a resume
        // does not duplicate them.
        redpaperlist = null;
        torvano_red_lin_mor.removeAllViews();
        torvano_red_lin.removeAllViews();
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_redpaper_title_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                torvano_redpaper_title_lin.setVisibility(View.GONE);
            }
        });
        torvano_redpaper_title_textbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logged-in users go to RedPaperShareActivity and guests to LoginActivity.
                if (islogin == true) {
                    jump(RedPaperShareActivity.class);
                } else {
                    jump(LoginActivity.class);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending replies, so handleMessage does not touch the views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Lays out entries two per row inside a new vertical layout and appends it to layout. type is
     * passed to each RedPView, and a value of 1 also enables tapping. Example: 5 entries give rows
     * of 2, 2 and 1. An empty list still appends an empty vertical layout.
     */
    public void createText(LinearLayout layout, List<RedPaperData> entries, int type) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout gridLayout = new LinearLayout(this);
        gridLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // Margins are in pixels: 10 above and 10 to the right of each row.
        rowParams.setMargins(0, 10, 10, 0);
        LinearLayout.LayoutParams tileParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        redview = new RedPView[entries.size()];
        // i advances only inside the inner loop, once per tile placed, so the outer loop ends as
        // soon as every entry has a tile.
        for (int i = 0; i < entries.size(); ) {
            rowLayout = new LinearLayout(this);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setLayoutParams(rowParams);
            rowLayout.setBackgroundColor(Color.WHITE);
            for (int j = 0; j < 2; j++) {
                // Leaves the inner loop when the last row is only half filled.
                if (i < entries.size()) {
                    redview[i] = new RedPView(RedPaperListActivity.this, entries.get(i), type);
                    // The view id is the entry's index, which the click handler reads back as the
                    // page number.
                    redview[i].getContentView().setId(i);
                    redview[i].setLayoutParams(tileParams);
                    if (type == 1) {
                        redview[i].getContentView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(RedPaperListActivity.this, RedPaperGoOpenActivity.class);
                                // "num" is the tile's index in the sorted list, and
                                // RedPaperGoOpenActivity opens the page at that index.
                                intent.putExtra("num", v.getId());
                                startActivity(intent);
                            }
                        });
                    }
                    rowLayout.addView(redview[i].getContentView());
                    i++;
                } else {
                    break;
                }

            }
            gridLayout.addView(rowLayout);

        }

        layout.addView(gridLayout);
    }


}
