/*
 * Builds the gift-center screen from two chained requests. initData posts the user's name, key and
 * fromtype 1 to libao/giftcenter, and the reply arrives at the handler as message 3. That branch
 * renders the "hotgamelist" section as a strip of game tiles and every other section as a heading
 * plus gift rows. It then collects the game ids stored in the local database and posts them to
 * libao/getgamegiftsbygameids, and that reply arrives as message 4 and fills the my-games strip.
 * The one handler also receives messages 1, 6, 8 and 10 from the network helper and from the gift
 * rows it is passed to.
 */
package com.torvano.gameapp.platform.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.db.DBUtil;
import com.torvano.gameapp.platform.model.GiftIndexChild;
import com.torvano.gameapp.platform.model.GiftIndexModex;
import com.torvano.gameapp.platform.model.Giftdata;
import com.torvano.gameapp.platform.model.GifthisGame;
import com.torvano.gameapp.platform.model.MainSearchGamelist;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.view.xlistview.GiftIndexTypeView;
import com.torvano.gameapp.platform.view.xlistview.GiftIndexView;
import com.torvano.gameapp.platform.view.xlistview.GiftIndexdownView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼包中心
 *
 */
public class GiftIndexActivity extends MyBaseActivity {
    RelativeLayout torvano_agi_mygift;
    RelativeLayout torvano_agi_search;
    private LinearLayout torvano_gift_index_mygame_lin;
    LinearLayout torvano_index_gift_mygame;
    LinearLayout torvano_index_gift_hotgame;
    LinearLayout torvano_index_gaif_lin;
    /**
     * Games read from the local database in message 3. Only their ids are used, as the payload of
     * the second request.
     */
    List<MainSearchGamelist> oldgamelist;
    MyAPPlication myapplication;
    GiftIndexModex giftIndexModex;
    /**
     * The hot-games section from the last message 3. It stays null until that reply arrives, so
     * until then the "more" link does nothing. If several sections carry the hot key, the last one
     * wins.
     */
    GiftIndexChild hotgift;
    /**
     * Reply to the second request. Message 8 checks it for null, so the my-games block is hidden
     * only if message 4 has not arrived yet.
     */
    GifthisGame gifthisGame;
    TextView torvano_hotgame_gift_more;
    /**
     * Replaced on every createGame call, so only the tiles from the latest call stay referenced
     * here. The views themselves stay in their layouts.
     */
    private GiftIndexView[] giftIndexViews;
    private GiftIndexTypeView indextypeView;
    private GiftIndexdownView[] giftIndexdownViews;

    public GiftIndexActivity() {
        oldgamelist = null;
        giftIndexModex = null;
        hotgift = null;
        gifthisGame = null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_index);
        myapplication = (MyAPPlication) getApplicationContext();
        // initUI must run first, because initData's reply and setListener both use the views it
        // looks up.
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_index_gift_mygame = (LinearLayout) findViewById(R.id.torvano_index_gift_mygame);
        torvano_gift_index_mygame_lin = (LinearLayout) findViewById(R.id.torvano_gift_index_mygame_lin);
        torvano_index_gift_hotgame = (LinearLayout) findViewById(R.id.torvano_index_gift_hotgame);
        torvano_index_gaif_lin = (LinearLayout) findViewById(R.id.torvano_index_gaif_lin);
        torvano_agi_mygift = (RelativeLayout) findViewById(R.id.torvano_agi_mygift);
        torvano_agi_search = (RelativeLayout) findViewById(R.id.torvano_agi_search);
        torvano_hotgame_gift_more = (TextView) findViewById(R.id.torvano_hotgame_gift_more);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "礼包中心", null);
        try {
            JSONObject object = new JSONObject();
            object.put("username", MyAPPlication.getUsername());
            object.put("memkey", MyAPPlication.getKey());
            object.put("fromtype", 1);
            // The JSON is sent only in its Encrypt.encode form. The last argument 3 routes the
            // parsed GiftIndexModex to case 3 of the handler.
            String info = Encrypt.encode(object.toString());
            OkHttpUtils.GiftPost(GiftIndexActivity.this, info, "libao/giftcenter", GiftIndexModex.class, handler, 3);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_agi_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GiftIndexActivity.this, NewSearchActivity.class);
                startActivity(intent);
            }
        });
        torvano_agi_mygift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty key is treated as logged out, so the login screen opens instead of the
                // user's gifts.
                if("".equals(MyAPPlication.getKey())){
                    loginDialog();
                }else {
                    // jump is provided by the base activity.
                    jump(MyGiftActivity.class);
                }
            }
        });
        torvano_hotgame_gift_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hotgift != null) {
                    Intent intent = new Intent();
                    intent.setClass(GiftIndexActivity.this, GiftMoreActivity.class);
                    // Passes the whole section object, which GiftMoreActivity reads back with
                    // getSerializableExtra("data").
                    intent.putExtra("data", hotgift);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Created in a field initializer, so it uses the looper of the thread that builds the
     * activity, and all view changes below run there.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 10 comes from the network layer and shows a timeout toast.
                case 10:
                    Toast.makeText(GiftIndexActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // Code 1 carries a ready-made message string in msg.obj.
                    ToastUtil.showText(GiftIndexActivity.this, (String) msg.obj);
                    break;
                case 3:
                    giftIndexModex = (GiftIndexModex) msg.obj;
                    if (giftIndexModex != null) {
                        // Sections are added in server order, each section's heading directly
                        // before its gift rows.
                        for (int i = 0; i < giftIndexModex.getList().size(); i++) {
                            if ("hotgamelist".equals(giftIndexModex.getList().get(i).getDatakey())) {
                                hotgift = giftIndexModex.getList().get(i);
                                if (giftIndexModex.getList().get(i).getData() != null)
                                    createGame(torvano_index_gift_hotgame, giftIndexModex.getList().get(i).getData());
                            } else {
                                createText(torvano_index_gaif_lin, giftIndexModex.getList().get(i));
                                // A heading is added even for a section with null data, but gift
                                // rows are built only when the section has data.
                                if (giftIndexModex.getList().get(i).getData() != null)
                                    createGift(torvano_index_gaif_lin, giftIndexModex.getList().get(i).getData());
                            }
                        }

                    }

                    // This runs even when the first reply was null. Each time message 3 arrives,
                    // another my-games request follows.
                    oldgamelist = DBUtil.querygameList(MyAPPlication.db);
                    List<String> gameids = new ArrayList<>();
                    // For example, two stored games give {"gameids":[id1,id2]}, and an empty table
                    // sends an empty array.
                    for (int i = 0; i < oldgamelist.size(); i++) {
                        gameids.add(oldgamelist.get(i).getGameid());
                    }
                    try {
                        JSONObject object = new JSONObject();
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < gameids.size(); i++) {
                            array.put(gameids.get(i));
                        }
                        object.put("gameids", array);
                        String info = Encrypt.encode(object.toString());
                        Log.e("111", object.toString() + "-------");
                        // The last argument 4 routes the parsed GifthisGame to case 4.
                        OkHttpUtils.Post(GiftIndexActivity.this, info, GifthisGame.class, "libao/getgamegiftsbygameids", handler, 4);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    gifthisGame = (GifthisGame) msg.obj;
                    // The block is made visible before the tiles are added, and tiles are appended
                    // to whatever the strip already holds.
                    torvano_gift_index_mygame_lin.setVisibility(View.VISIBLE);
                    createGame(torvano_index_gift_mygame, gifthisGame.getGamelist());
                    break;
                case 6:
                    // Opens login with request code 1. A result code of 1 then makes
                    // onActivityResult reload the page.
                    Intent intent2 = new Intent(GiftIndexActivity.this, LoginActivity.class);
                    intent2.putExtra("from", 2);
                    startActivityForResult(intent2, 1);
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                    break;
                case 8:
                    // Hides the my-games block only while no message 4 has been processed.
                    if (gifthisGame == null) {
                        torvano_gift_index_mygame_lin.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Adds one clickable tile per game to the given strip. Every tile shares the same LayoutParams
     * instance: wrap-content width, full height and a 30-pixel right margin.
     */
    public void createGame(LinearLayout container, List<Giftdata> gamelist) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
        params.setMargins(0, 0, 30, 0);
        giftIndexViews = new GiftIndexView[gamelist.size()];
        for (int i = 0; i < gamelist.size(); i++) {
            giftIndexViews[i] = new GiftIndexView(this, gamelist.get(i));
            // Ids are list positions, so they repeat across strips and across calls.
            giftIndexViews[i].getContentView().setId(i);
            // A per-iteration final copy, so each listener opens its own game rather than the last
            // one.
            final String gameid = gamelist.get(i).getGameid();
            giftIndexViews[i].getContentView().setLayoutParams(params);
            giftIndexViews[i].getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GiftIndexActivity.this, GameInfoActivity.class);
                    intent.putExtra("game_id", gameid);
                    intent.putExtra("from", 2);
                    intent.putExtra("fromTitle", "礼包中心");
                    startActivity(intent);
                }
            });
            container.addView(giftIndexViews[i].getContentView());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches only the login started by message 6. The section container and both game
        // strips are emptied before initData runs the whole chain again.
        if (requestCode == 1 && resultCode == 1) {
            torvano_index_gaif_lin.removeAllViews();
            torvano_index_gift_hotgame.removeAllViews();
            torvano_index_gift_mygame.removeAllViews();
            initData();
        }
    }

    /**
     * Appends one gift row per item. Each row gets the handler so it can post messages into the
     * same switch.
     */
    public void createGift(LinearLayout container, List<Giftdata> gamelist) {
        giftIndexdownViews = new GiftIndexdownView[gamelist.size()];
        for (int i = 0; i < gamelist.size(); i++) {
            giftIndexdownViews[i] = new GiftIndexdownView(this, gamelist.get(i), handler);
            giftIndexdownViews[i].getContentView().setId(i);
            final String infid = gamelist.get(i).getInfoid();
            container.addView(giftIndexdownViews[i].getContentView());
        }

    }

    /**
     * Adds the heading view for one section. The field keeps only the most recent heading.
     */
    public void createText(LinearLayout container, GiftIndexChild section) {
        indextypeView = new GiftIndexTypeView(this, section);
        container.addView(indextypeView.getContentView());
    }

    public void loginDialog() {
        // Started without a request code, so returning from this login never triggers
        // onActivityResult's reload.
        Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(loginIntent);
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }


}
