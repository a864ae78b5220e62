/*
 * Search screen that switches between a game search and a gift-pack search, both driven by what
 * the user types. initData requests the hot-search lists. When that reply arrives on handler as
 * what 3, the handler builds the tag grids, calls setListener for the first time and clicks the
 * tab that matches the type extra. From then on each text change posts a request for the current
 * tab, and the replies come back through the same handler as what 2 for games or 6 for gifts,
 * which swap the visible panels. The fields type and searchname and the latest result models are
 * shared between the listeners and the handler.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.IndexSearchGameListAdapter;
import com.torvano.gameapp.platform.adapter.SearchGiftAdapter;
import com.torvano.gameapp.platform.model.GiftSearchHot;
import com.torvano.gameapp.platform.model.HotSearch;
import com.torvano.gameapp.platform.model.SearchGameList;
import com.torvano.gameapp.platform.model.SearchGiftModel;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.StatusBarCompat;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.view.xlistview.GiftSearchView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends MyBaseActivity {
    private EditText torvano_asg_edit;
    private TextView torvano_asg_clean;
    private TextView torvano_search_noshuju;
    private TextView torvano_asg_game_text;
    private TextView torvano_asg_gift_text;
    private View torvano_asg_gift_text_view;
    private View torvano_asg_game_text_view;
    private LinearLayout torvano_asg_search_hot_lin;
    private LinearLayout torvano_asg_search_hotgift_lin;
    private ListView torvano_asg_list;
    IndexSearchGameListAdapter adapter;
    private ListView torvano_asg_giftlist;
    private RelativeLayout torvano_search_clean;
    GiftSearchHot giftSearchHot;
    LinearLayout tagRow;
    GiftSearchView[] tagViews;
    List<HotSearch> list;
    /**
     * 1 selects the game tab. onCreate overwrites it from the "type" extra, and the default 0 then
     * leads to the gift tab when the hot-search reply triggers the tab click.
     */
    int type = 1;
    /**
     * Query text captured when a game result arrives; it is sent with the stat log when a game row
     * is tapped.
     */
    String searchname;
    /**
     * Replaced together with the list adapter on every game reply, so a tapped row position
     * indexes this list.
     */
    SearchGameList searchGameList = null;
    SearchGiftModel searchGiftModel = null;
    SearchGiftAdapter searchgiftadapter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_game);
        // setListener is not called here. Listeners are attached only once the hot-search reply
        // reaches handler case 3, so typing before then sends no request.
        type = getIntent().getIntExtra("type", 0);
        initUI();
        initData();
    }

    @Override
    public void initUI() {
        torvano_asg_edit = (EditText) findViewById(R.id.torvano_asg_edit);
        torvano_asg_clean = (TextView) findViewById(R.id.torvano_asg_clean);
        torvano_search_noshuju = (TextView) findViewById(R.id.torvano_search_noshuju);
        torvano_asg_game_text = (TextView) findViewById(R.id.torvano_asg_game_text);
        torvano_asg_gift_text = (TextView) findViewById(R.id.torvano_asg_gift_text);
        torvano_asg_gift_text_view = findViewById(R.id.torvano_asg_gift_text_view);
        torvano_asg_game_text_view = findViewById(R.id.torvano_asg_game_text_view);
        torvano_asg_search_hot_lin = (LinearLayout) findViewById(R.id.torvano_asg_search_hot_lin);
        torvano_asg_search_hotgift_lin = (LinearLayout) findViewById(R.id.torvano_asg_search_hotgift_lin);
        torvano_asg_list = (ListView) findViewById(R.id.torvano_asg_list);
        torvano_asg_giftlist = (ListView) findViewById(R.id.torvano_asg_giftlist);
        torvano_search_clean = (RelativeLayout) findViewById(R.id.torvano_search_clean);
    }

    @Override
    public void initData() {
        super.initData();
        // The trailing 3 matches handler case 3, which casts msg.obj to GiftSearchHot.
        OkHttpUtils.get(this, GiftSearchHot.class, "libao/hotgiftsearchname?fromtype=1", handler, 3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // API 23 and later get dark status-bar icons, and API 21 and later tint the bar with
        // torvano_index_search_color; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = getWindow().getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompat.compat(this, getResources().getColor(R.color.torvano_index_search_color));
        }
    }

    /**
     *  生成热门搜索标签控件，每行4个
     */
    public void createText1(LinearLayout layout, List<HotSearch> list, int style) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Lays the tags out in rows of four inside a new vertical container that is appended to
        // layout. The outer loop has no increment: i advances only when a tag is added, and the
        // inner loop skips its remaining slots once i reaches the end. With 6 tags, row one holds
        // tags 0–3, row two holds 4 and 5 with two slots left empty, and then the outer loop
        // stops. An empty list adds an empty container.
        LinearLayout tagGrid = new LinearLayout(this);
        tagGrid.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout.LayoutParams layoutParams_left = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutParamsq = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        // The tagViews array and the tagRow field are replaced on every call, so after case 3's two
        // calls they refer to the gift-tag grid only.
        tagViews = new GiftSearchView[list.size()];
        for (int i = 0; i < list.size(); ) {
            tagRow = new LinearLayout(this);
            tagRow.setOrientation(LinearLayout.HORIZONTAL);
            tagRow.setBackgroundColor(getResources().getColor(R.color.white));
            tagRow.setLayoutParams(layoutParams_left);
            for (int t = 0; t < 4; t++) {
                if (!(i < list.size())) {
                    continue;
                }
                tagViews[i] = new GiftSearchView(this, list.get(i), style);
                tagViews[i].getContentView().setId(i);
                // Captured per tag. Tapping the tag writes this game name into the edit box, and
                // the TextWatcher then sends the search for the current tab.
                final String tagName = list.get(i).getGamename();
                tagViews[i].getContentView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Log.e("giftSearchHot", tagName);
                        torvano_asg_edit.setText(tagName);
                        torvano_asg_edit.setSelection(torvano_asg_edit.length());
                    }
                });
                tagViews[i].setLayoutParams(layoutParamsq);

                tagRow.addView(tagViews[i].getContentView());
                i++;
            }
            tagGrid.addView(tagRow);
        }
        layout.addView(tagGrid);
    }

    @Override
    public void setListener() {
        torvano_asg_giftlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(SearchActivity.this, GameInfoActivity.class);
                // Position indexes searchGiftModel's list, which is the list last handed to
                // searchgiftadapter in handler case 6.
                intent.putExtra("game_id", searchGiftModel.getGamegiftlist().get(position).getGameid());
                intent.putExtra("select", 2);
                intent.putExtra("fromTitle", "礼包搜索");
                startActivity(intent);
            }
        });
        torvano_asg_game_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to game search and re-highlights the tab, then clears and restores the
                // query. Each setText notifies the TextWatcher, so the current text is searched
                // again under the new type. The cursor is put back at the end afterwards.
                type = 1;
                torvano_asg_game_text.setTextColor(getResources().getColor(R.color.text_color_title));
                torvano_asg_gift_text.setTextColor(getResources().getColor(R.color.f_psw_text_color_gray));
                torvano_asg_game_text_view.setVisibility(View.VISIBLE);
                torvano_asg_gift_text_view.setVisibility(View.GONE);
                String s = torvano_asg_edit.getText().toString();
                torvano_asg_edit.setText("");
                torvano_asg_edit.setText(s);
                torvano_asg_edit.setSelection(torvano_asg_edit.getText().length());
            }
        });
        torvano_asg_gift_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the game tab but with type 2, so restoring the text triggers a gift
                // search.
                type = 2;
                torvano_asg_game_text.setTextColor(getResources().getColor(R.color.f_psw_text_color_gray));
                torvano_asg_gift_text.setTextColor(getResources().getColor(R.color.text_color_title));
                torvano_asg_game_text_view.setVisibility(View.GONE);
                torvano_asg_gift_text_view.setVisibility(View.VISIBLE);
                String s = torvano_asg_edit.getText().toString();
                torvano_asg_edit.setText("");
                torvano_asg_edit.setText(s);
                torvano_asg_edit.setSelection(torvano_asg_edit.getText().length());
            }
        });
        torvano_search_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing also fires the TextWatcher, which sends an empty query. If that reply
                // is empty, the handler shows the hot-search panels again.
                torvano_asg_edit.setText("");
            }
        });
        torvano_asg_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (searchGameList != null) {
                    // Logs the tapped game id with searchname, the query behind the current list,
                    // before opening the game page.
                    OkHttpUtils.PostNoresonse(SearchActivity.this, searchGameList.getGamelist().get(position).getGameid(), searchname, "stat/addsearchlog", 2);
                    Intent intent = new Intent();
                    intent.setClass(SearchActivity.this, GameInfoActivity.class);
                    intent.putExtra("game_id", searchGameList.getGamelist().get(position).getGameid());
                    intent.putExtra("game_name", searchGameList.getGamelist().get(position).getName());
                    intent.putExtra("fromTitle", "游戏搜索");
                    startActivity(intent);
                }
            }
        });
        torvano_asg_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the programmatic setText calls, and sends one
                // request per change; the tab type picks the endpoint.
                if (type == 1) {
                    Log.e("string", torvano_asg_edit.getText().toString()+"-----");
                    // Game search posts the raw query, and the reply arrives as handler case 2.
                    OkHttpUtils.PostNojia(SearchActivity.this, torvano_asg_edit.getText().toString(), SearchGameList.class, "stat/gameRechargesearch", handler, 2, 1);
                } else {
                    Log.e("string1", torvano_asg_edit.getText().toString()+"----");
                    try {
                        // Gift search builds a JSON body with searchname and fromtype 1, passes it
                        // through Encrypt.encode and posts the result; the reply arrives as
                        // handler case 6.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("searchname", torvano_asg_edit.getText().toString());
                        jsonObject.put("fromtype", 1);
                        String encodedData = Encrypt.encode(jsonObject.toString());
                        Log.e("phone", encodedData);
                        Log.e("111", jsonObject.toString()+"-------");
                        OkHttpUtils.Post(SearchActivity.this, encodedData, SearchGiftModel.class, "libao/giftgamesearch", handler, 6);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        torvano_asg_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        super.setListener();
    }
    /**
     * Created in a field initializer, so it is bound to the thread that constructs the activity.
     * It receives both plain message text and parsed models, and msg.what tells them apart.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // What 1 carries a message string, which is shown as a toast.
                case 1:
                    String text = (String) msg.obj;
                    ToastUtil.showText(SearchActivity.this, text);
                    break;
                case 2:
                    // Game results: the query is recorded for the stat log, and the game list
                    // replaces the hot and gift panels.
                    searchname = torvano_asg_edit.getText().toString();
                    torvano_asg_search_hot_lin.setVisibility(View.GONE);
                    torvano_asg_search_hotgift_lin.setVisibility(View.GONE);
                    torvano_asg_list.setVisibility(View.VISIBLE);
                    torvano_asg_giftlist.setVisibility(View.GONE);
                    torvano_search_noshuju.setVisibility(View.GONE);
                    searchGameList = (SearchGameList) msg.obj;
                    // With no hits, an empty query brings back the hot game tags, while a
                    // non-empty query shows the no-data text. The adapter is still set below, so
                    // the list is emptied in either case.
                    if (searchGameList.getGamelist().size() == 0) {
                        if (torvano_asg_edit.getText().toString().length() == 0) {
                            torvano_asg_search_hot_lin.setVisibility(View.VISIBLE);
                            torvano_asg_list.setVisibility(View.GONE);
                            torvano_asg_search_hotgift_lin.setVisibility(View.GONE);
                            torvano_asg_search_hotgift_lin.setVisibility(View.GONE);
                            torvano_search_noshuju.setVisibility(View.GONE);
                        } else {
                            torvano_search_noshuju.setVisibility(View.VISIBLE);
                        }
                    }
                    adapter = new IndexSearchGameListAdapter(searchGameList.getGamelist(), SearchActivity.this);
                    torvano_asg_list.setAdapter(adapter);
                    break;
                case 3:
                    // Hot-search reply: shows the game tag panel, puts the top search term in the
                    // hint, and builds both tag grids, game tags with style 1 and gift tags with
                    // style 2.
                    torvano_asg_search_hot_lin.setVisibility(View.VISIBLE);
                    torvano_asg_list.setVisibility(View.GONE);
                    torvano_asg_giftlist.setVisibility(View.GONE);
                    torvano_search_noshuju.setVisibility(View.GONE);
                    giftSearchHot = (GiftSearchHot) msg.obj;
                    if (giftSearchHot != null) {
                        Log.e("giftSearchHot", giftSearchHot.getTopgamesearch() + "");
                        torvano_asg_edit.setHint(giftSearchHot.getTopgamesearch());
                        createText1(torvano_asg_search_hot_lin, giftSearchHot.getHotgamesearch(), 1);
                        createText1(torvano_asg_search_hotgift_lin, giftSearchHot.getHotgiftsearch(), 2);
                    }
                    // The only call site of setListener. Clicking the tab afterwards runs its
                    // handler, which resets the text and so fires the first search for that tab.
                    setListener();
                    // Type 1 selects the game tab. Any other value, including the default 0,
                    // selects the gift tab, whose click sets type to 2.
                    if(type==1){
                        torvano_asg_game_text.performClick();
                    }else{
                        torvano_asg_gift_text.performClick();
                    }
                    break;
                case 6:
                    // Gift results mirror case 2. An empty reply with an empty query shows the hot
                    // gift tags, an empty reply with a query shows the no-data text, and hits
                    // replace every panel with the gift list. Unlike case 2, the adapter is
                    // replaced only when there are hits.
                    searchGiftModel = (SearchGiftModel) msg.obj;
                    if (searchGiftModel.getGamegiftlist().size() == 0) {
                        if (torvano_asg_edit.getText().toString().length() == 0) {
                            torvano_search_noshuju.setVisibility(View.GONE);
                            torvano_asg_search_hot_lin.setVisibility(View.GONE);
                            torvano_asg_search_hotgift_lin.setVisibility(View.VISIBLE);
                            torvano_asg_list.setVisibility(View.GONE);
                            torvano_asg_giftlist.setVisibility(View.GONE);
                        } else {
                            torvano_search_noshuju.setVisibility(View.VISIBLE);
                            torvano_asg_giftlist.setVisibility(View.GONE);
                            torvano_asg_search_hot_lin.setVisibility(View.GONE);
                            torvano_asg_search_hotgift_lin.setVisibility(View.GONE);
                            torvano_asg_list.setVisibility(View.GONE);
                        }
                    } else {
                        torvano_asg_search_hot_lin.setVisibility(View.GONE);
                        torvano_asg_list.setVisibility(View.GONE);
                        torvano_asg_search_hotgift_lin.setVisibility(View.GONE);
                        torvano_search_noshuju.setVisibility(View.GONE);
                        torvano_asg_giftlist.setVisibility(View.VISIBLE);
                        searchgiftadapter = new SearchGiftAdapter(searchGiftModel.getGamegiftlist(),SearchActivity.this);
                        torvano_asg_giftlist.setAdapter(searchgiftadapter);
                    }
                    break;
                default:
                    break;
            }
            ;
        }
    };


}
