/*
 * Shows a game list that can be filtered by category, paged by pulling up and reloaded by pulling
 * down. After the view exists, initData asks for the unfiltered stat/gamelist, and its reply
 * builds one tab per category and clicks the first tab, which asks for page 1 of that category.
 * Every request goes through OkHttpUtils with the shared handler and a what code for how the reply
 * is used: 2 is the first load, 3 appends the next page, and 4 replaces the list with page 1. The
 * fields page, type and gamecla hold the state that the tab clicks, onRefresh, onLoadMore and the
 * handler all read or reset.
 */
package com.torvano.gameapp.platform.control;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.GameListAdapter;
import com.torvano.gameapp.platform.model.Classification;
import com.torvano.gameapp.platform.model.GameList;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.view.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own pull-to-refresh listener, so the XListView calls onRefresh and onLoadMore here.
 */
public class GameClassificationFragment extends Fragment implements XListView.IXListViewListener {

    private Context context;
    private LinearLayout classification_list;
    private XListView classification_xlistview;
    private ImageView torvano_classfication_noshuju;
    LinearLayout layout1;
    /**
     * gamecla holds the last parsed reply; onLoadMore reads its page total, so a reply must have
     * arrived before load-more runs.
     */
    Gameclassification gamecla, gamecla1;
    List<GameList> gamelist;
    String username, key;
    TextView[] text;
    GameListAdapter adapter;
    OSSAsyncTask task;
    /**
     * page is the current page number, starting at 1; onLoadMore compares it with the server's
     * total before asking for page + 1.
     */
    int pos = -1, page = 1;
    // tabSeq counts tab clicks; loadSeq keeps its value from when the next page was requested.
    int tabSeq, loadSeq;
    /**
     * Id of the selected category; empty means no filter, and onRefresh uses that to choose the
     * unfiltered request.
     */
    String type = "";

    @Override
    public void onAttach(Context context) {
        // Saved so the handler, adapters, toasts and requests can use it once the fragment is
        // attached.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes are not applied
        // against the container.
        return inflater.inflate(R.layout.activity_classification, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On API 21 and later the status bar is tinted white; from API 23 the light flag also
        // turns its icons dark so they stay visible on white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = getActivity().getWindow().getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        // initUI finds the views that initData and setListener then use. getView() is already set,
        // because this runs after onCreateView.
        initUI();
        initData();
        setListener();

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void initUI() {
        classification_list = (LinearLayout) this.getView().findViewById(R.id.classification_list);
        classification_xlistview = (XListView) this.getView().findViewById(R.id.classification_xlistview);
        torvano_classfication_noshuju = (ImageView) this.getView().findViewById(R.id.torvano_classfication_noshuju);
    }

    private void initData() {
        classification_xlistview.setXListViewListener(this);
        classification_xlistview.setPullLoadEnable(true);
        classification_xlistview.setFooterVis(View.VISIBLE);
        // Unfiltered first load; the reply arrives as what 2 and builds the category tabs.
        OkHttpUtils.get(context, Gameclassification.class, "stat/gamelist", handler, 2);
    }


    private void setListener() {
        classification_xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // gamelist stays null until the first non-empty reply, so clicks before then are
                // ignored.
                if (gamelist != null) {
                    Intent intent = new Intent();
                    intent.setClass(context, GameDetailsActivity.class);
                    // position 0 is the list header
                    intent.putExtra("game_id", gamelist.get(position - 1).getGameid());
                    intent.putExtra("game_name", gamelist.get(position - 1).getName());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Built on the thread that creates the fragment, so replies are handled on that thread's
     * looper and can touch views. Codes 1, 8 and 10 are handled here but are never passed by this
     * file's own requests.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String str = (String) msg.obj;
                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    torvano_classfication_noshuju.setVisibility(View.GONE);
                    classification_xlistview.setVisibility(View.VISIBLE);
                    gamecla = (Gameclassification) msg.obj;
                    // Tabs are built only from this first reply. Clicking tab 0 sends a what-4
                    // request for page 1 of the first category, and its reply replaces the
                    // unfiltered list filled in below.
                    if (gamecla != null && gamecla.getTypearr() != null && gamecla.getTypearr().size() > 0) {
                        createText(classification_list, gamecla.getTypearr());
                        text[0].performClick();
                    }
                    if (gamecla != null && gamecla.getGamelist().size() > 0) {
                        gamelist = new ArrayList<GameList>();
                        gamelist.addAll(gamecla.getGamelist());
                        Log.e("gamecla2", gamelist.size() + "");
                        if (adapter == null) {
                            adapter = new GameListAdapter(gamelist, context);
                            classification_xlistview.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty reply means there is nothing more to page through, so the
                        // footer and pull-up loading are turned off.
                        classification_xlistview.setPullLoadEnable(false);
                        classification_xlistview.setFooterVis(View.GONE);
                        Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    // Stopping both ends the spinner of whichever gesture started this request,
                    // the refresh header or the load-more footer.
                    classification_xlistview.stopRefresh();
                    classification_xlistview.stopLoadMore();
                    break;
                case 3:
                    if (loadSeq != tabSeq) {
                        classification_xlistview.stopLoadMore();
                        break;
                    }
                    torvano_classfication_noshuju.setVisibility(View.GONE);
                    classification_xlistview.setVisibility(View.VISIBLE);
                    gamecla = (Gameclassification) msg.obj;
                    if (gamecla != null && gamecla.getGamelist().size() > 0) {
                        Log.e("gamelist", gamecla.getGamelist().get(0).getGameid());
                        // Appends to the list, so gamelist must already exist from an earlier
                        // what-2 or what-4 reply.
                        gamelist.addAll(gamecla.getGamelist());
                        // Takes the page number from the server's reply instead of keeping the
                        // local increment from onLoadMore.
                        page = gamecla.getPage().getNow();
                        Log.e("gamecla3", gamelist.size() + "");
                        if (adapter == null) {
                            adapter = new GameListAdapter(gamelist, context);
                            classification_xlistview.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        classification_xlistview.setPullLoadEnable(false);
                        classification_xlistview.setFooterVis(View.GONE);
                        Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    classification_xlistview.stopRefresh();
                    classification_xlistview.stopLoadMore();
                    break;
                case 4:
                    torvano_classfication_noshuju.setVisibility(View.GONE);
                    classification_xlistview.setVisibility(View.VISIBLE);
                    gamecla = (Gameclassification) msg.obj;
                    // Checked first so that a single-page category turns off load-more at once.
                    // For example, page 1 with total 1 hides the footer.
                    if (page >= gamecla.getPage().getTotal()) {
                        classification_xlistview.setPullLoadEnable(false);
                        classification_xlistview.setFooterVis(View.GONE);
                    }
                    if (gamecla != null && gamecla.getGamelist().size() > 0) {
                        gamelist = new ArrayList<GameList>();
                        gamelist.addAll(gamecla.getGamelist());
                        Log.e("gamecla4", gamelist.size() + "");
                        // A new list and a fresh adapter replace the old ones, because a tab
                        // switch or a refresh starts again at page 1.
                        adapter = new GameListAdapter(gamelist, context);
                        classification_xlistview.setAdapter(adapter);
                    } else {
                        if (gamelist != null) {
                            gamelist.clear();
                            adapter.notifyDataSetChanged();
                        }
                        classification_xlistview.setPullLoadEnable(false);
                        classification_xlistview.setFooterVis(View.GONE);
                        Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    classification_xlistview.stopRefresh();
                    classification_xlistview.stopLoadMore();
                    break;
                case 8:
                    Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    // No results: the empty image replaces the list, and a cleared list with a new
                    // adapter drops the previous category's games.
                    torvano_classfication_noshuju.setVisibility(View.VISIBLE);
                    classification_xlistview.setVisibility(View.GONE);
                    gamelist.clear();
                    adapter = new GameListAdapter(gamelist, context);
                    classification_xlistview.setAdapter(adapter);
                    classification_xlistview.setPullLoadEnable(false);
                    classification_xlistview.setFooterVis(View.GONE);
                    classification_xlistview.stopRefresh();
                    classification_xlistview.stopLoadMore();
                    break;
                case 10:
                    Toast.makeText(context, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Adds one TextView per category to id_gallery and keeps them in text. Each view gets its
     * index as its id, so the click handler can tell which tab was hit by comparing ids. Each
     * tab's base width is an eighth of the screen, with weight 1; on a 1080-pixel screen that is
     * 1080 / 8 = 135 pixels.
     */
    public void createText(LinearLayout id_gallery, List<Classification> list) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout layout1 = new LinearLayout(context);
        layout1.setOrientation(LinearLayout.VERTICAL);
        layout1.setPadding(10, 10, 10, 10);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dm.widthPixels / 8, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(10, 10, 10, 10);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams1.setMargins(10, 0, 10, 0);
        text = new TextView[list.size()];
        for (int i = 0; i < list.size(); i++) {
            text[i] = new TextView(context);
            text[i].setId(i);
            text[i].setGravity(Gravity.CENTER);
            text[i].setText(list.get(i).getName());
            text[i].setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    TextView clickedTab = (TextView) v;
                    // Walks every tab: all but the clicked one turn gray, and the clicked one is
                    // highlighted and starts a reload.
                    for (int i = 0; i < text.length; i++) {
                        if (text[i].getId() != clickedTab.getId()) {
                            text[i].setTextColor(getResources().getColor(R.color.classification_text_color_gray));
                        } else {
                            classification_xlistview.setXListViewListener(GameClassificationFragment.this);
                            // Re-enabled because an earlier category may have reached its last
                            // page and turned load-more off.
                            classification_xlistview.setPullLoadEnable(true);
                            classification_xlistview.setFooterVis(View.VISIBLE);
                            clickedTab.setTextColor(getResources().getColor(R.color.text_color_title));
                            // i is both the tab index and its view id, so list.get(i) is the
                            // clicked category.
                            type = list.get(i).getId();
                            tabSeq++;
                            page = 1;
                            // For example, a category with id 3 gives stat/gamelist?page=1&type=3,
                            // and the reply comes back as what 4.
                            String str = "stat/gamelist?page=" + page + "&type=" + type;
                            OkHttpUtils.get(context, Gameclassification.class, str, handler, 4);
                        }
                    }
                }
            });
            text[i].setTextSize(14);
            text[i].setBackgroundDrawable(null);
            text[i].setTextColor(getResources().getColor(R.color.text_color_gray));
            text[i].setLayoutParams(layoutParams);
            id_gallery.addView(text[i]);
        }
    }

    @Override
    public void onRefresh() {
        Log.e("onRefresh", (gamelist == null ? 0 : gamelist.size()) + "");
        // A pull-down always restarts at page 1 and re-enables paging, since the what-4 reply
        // replaces the whole list.
        page = 1;
        classification_xlistview.setPullLoadEnable(true);
        classification_xlistview.setFooterVis(View.VISIBLE);
        // The header shows the time of this refresh as year-month-day hours:minutes:seconds.
        classification_xlistview.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // With no category chosen the unfiltered list is fetched; otherwise page 1 of the current
        // type.
        if ("".equals(type)) {
            OkHttpUtils.get(context, Gameclassification.class, "stat/gamelist", handler, 4);
        } else {
            String str = "stat/gamelist?page=" + page + "&type=" + type;
            OkHttpUtils.get(context, Gameclassification.class, str, handler, 4);
        }
    }

    @Override
    public void onLoadMore() {

        // For example, at page 2 of 3 this asks for page 3 as what 3. The next pull finds 3 >= 3
        // and stops with a toast.
        if (gamecla == null) {
            classification_xlistview.stopLoadMore();
        } else if (page >= gamecla.getPage().getTotal()) {
            classification_xlistview.setPullLoadEnable(false);
            classification_xlistview.setFooterVis(View.GONE);
            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {
            page++;
            loadSeq = tabSeq;
            String str = "stat/gamelist?page=" + page + "&type=" + type;
            OkHttpUtils.get(context, Gameclassification.class, str, handler, 3);
        }

    }


}
