/*
 * Shows a paged list of goods from the goods/goodslist endpoint, filtered by a game and ordered by
 * a sort type picked from two drop-down panels. The game id and name come from the launching
 * intent. initData fetches the filter options through the Retrofit service and asks OkHttpUtils
 * for page one, whose result arrives on the handler under what 3. The handler appends each page to
 * listorder and builds the adapter on first use; flash clears both and goes back to page 1 so the
 * next reply replaces the list, while flashmore keeps them so replies append. Every request URL reads the shared page,
 * ordertype and gameid fields, so they must be set before flash or flashmore is called.
 */
package com.torvano.gameapp.platform.control;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.KaiJuGameListAdapter;
import com.torvano.gameapp.platform.adapter.KaiJusortAdapter;
import com.torvano.gameapp.platform.adapter.MykaijuIndexadapter;
import com.torvano.gameapp.platform.apiService.KaiJiIndexApiService;
import com.torvano.gameapp.platform.model.KaiJuGameModelList;
import com.torvano.gameapp.platform.model.KaiJuIndexModel;
import com.torvano.gameapp.platform.model.KaiJuIndexSortModel;
import com.torvano.gameapp.platform.model.KaijuGoods;
import com.torvano.gameapp.platform.model.SearchBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.view.xlistview.XListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KaiJuIndexActivity extends MyBaseActivity implements XListView.IXListViewListener {
    /**
     * Page number sent in every goods list URL; onRefresh resets it to 1 and onLoadMore increments
     * it before calling flashmore.
     */
    int page = 1;
    String ordertype = "";  //排序方式
    /**
     * Game filter sent as gameid in the URL; it starts from the intent extra and is replaced by
     * the searchval of the game row the user taps.
     */
    String gameid = "";
    String gamename = "";
    //主布局的参数
    private XListView torvano_kaiju_index_xlist;
    private RelativeLayout torvano_kaiju_index_gamename_lin;
    private RelativeLayout torvano_kaiju_index_sort_lin;
    private LinearLayout torvano_kaiju_gamelin;
    private LinearLayout torvano_kaiju_goodsselectlin;
    private TextView torvano_kaiju_index_gamename;
    private TextView torvano_kaiju_index_game_gone;
    private TextView torvano_kaiju_index_sort_gone;
    private TextView torvano_kaiju_index_sort;
    private ListView torvano_kaiju_game_list;
    private ListView torvano_kaiju_goodsselect_list;
    private KaiJusortAdapter kaiJusortAdapter = null;
    /**
     * Used only for the filter options request; the goods list itself is fetched through
     * OkHttpUtils and delivered to the handler.
     */
    private KaiJiIndexApiService apiService = RetrofitUtils.createService(KaiJiIndexApiService.class);
    KaiJuIndexModel kaiJuIndexModel = null;
    /**
     * Rows backing the list adapter; null until the first page arrives, and set back to
     * null by flash so the next page starts a new list.
     */
    List<KaijuGoods> listorder = null;
    /**
     * Game options taken from group 0 of the filter response's search data, and sort options from
     * group 1; both stay null until that response succeeds with status "200".
     */
    List<SearchBean> gamebean = null;
    List<SearchBean> sortbean = null;
    private MykaijuIndexadapter mykaijuindexadapter = null;
    int requestSerial = 0;
    KaiJuGameModelList kaiJuGameModelList = null;
    KaiJuIndexSortModel kaiJuIndexSortModel = null;
    KaiJuGameListAdapter kaiJuGameListAdapter = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaiju_index);
        gameid = this.getIntent().getStringExtra("gameid");
        gamename = this.getIntent().getStringExtra("gamename");
        initUI();
        initData();
        setListener();
    }

    /**
     * 初始化控件
     */
    @Override
    public void initUI() {
        super.initUI();
        torvano_kaiju_index_xlist = (XListView) findViewById(R.id.torvano_kaiju_index_xlist);
        torvano_kaiju_index_gamename_lin = (RelativeLayout) findViewById(R.id.torvano_kaiju_index_gamename_lin);
        torvano_kaiju_index_sort_lin = (RelativeLayout) findViewById(R.id.torvano_kaiju_index_sort_lin);
        torvano_kaiju_gamelin = (LinearLayout) findViewById(R.id.torvano_kaiju_gamelin);
        torvano_kaiju_goodsselectlin = (LinearLayout) findViewById(R.id.torvano_kaiju_goodsselectlin);
        torvano_kaiju_index_gamename = (TextView) findViewById(R.id.torvano_kaiju_index_gamename);
        torvano_kaiju_index_game_gone = (TextView) findViewById(R.id.torvano_kaiju_index_game_gone);
        torvano_kaiju_index_sort_gone = (TextView) findViewById(R.id.torvano_kaiju_index_sort_gone);
        torvano_kaiju_index_sort = (TextView) findViewById(R.id.torvano_kaiju_index_sort);
        torvano_kaiju_game_list = (ListView) findViewById(R.id.torvano_kaiju_game_list);
        torvano_kaiju_goodsselect_list = (ListView) findViewById(R.id.torvano_kaiju_goodsselect_list);
        // Shows the name passed in; it is replaced by the matching option's showname once the
        // filter options arrive.
        torvano_kaiju_index_gamename.setText(gamename);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "开局号", null);
        torvano_kaiju_index_xlist.setXListViewListener(this);
        torvano_kaiju_index_xlist.setPullLoadEnable(true);
        // The handler hides the footer with View.GONE once the last page is reached.
        torvano_kaiju_index_xlist.setFooterVis(View.VISIBLE);
        //加载游戏及排序的筛选数据
        Map<String, String> sortmap = new HashMap<String, String>();
        // fromtype=1 is also appended to every goods list URL built below.
        sortmap.put("fromtype", "1");
        apiService.goodsSelect(sortmap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<KaiJuIndexSortModel>() {
            @Override
            public void onNext(KaiJuIndexSortModel model) {
                // Only a sendstatus of "200" fills the option lists; any other status leaves
                // kaiJuIndexSortModel null, so the two filter headers do nothing when tapped.
                if ("200".equals(model.getSendstatus())) {
                    kaiJuIndexSortModel = model;
                    gamebean = new ArrayList<SearchBean>();
                    gamebean.addAll(kaiJuIndexSortModel.getData().getSearch().get(0));
                    // Pre-selects the option whose searchval equals the game id from the intent,
                    // marking it checked and showing its showname in the header.
                    if (!"".equals(gameid)) {
                        for (int i = 0; i < gamebean.size(); i++) {
                            if (gameid.equals(gamebean.get(i).getSearchval())) {
                                gamebean.get(i).setIscheck(true);
                                torvano_kaiju_index_gamename.setText(gamebean.get(i).getShowname());
                            }
                        }
                    }
                    sortbean = new ArrayList<SearchBean>();
                    sortbean.addAll(kaiJuIndexSortModel.getData().getSearch().get(1));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {

            }

        });
        // First page request, sent alongside the filter options call; the URL uses page, ordertype
        // and gameid as they stand, and the reply reaches the handler as what 3.
        String url ="goods/goodslist?ordertype=" + ordertype + "&&gameid=" + gameid + "&&page=" + page  + "&&fromtype=1" ;
        OkHttpUtils.get(this,KaiJuIndexModel.class,url,replyHandler(requestSerial),3);
    }

    @Override
    public void setListener() {
        super.setListener();
        //游戏子条目的点击事件
        torvano_kaiju_game_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-choice selection: checks the tapped row, unchecks every other one, and
                // copies its searchval into gameid for the next request. For example, tapping
                // position 2 of 5 leaves only index 2 checked.
                for (int i = 0; i < gamebean.size(); i++) {
                    if (position == i) {
                        gamebean.get(i).setIscheck(true);
                        gameid = gamebean.get(i).getSearchval();
                        torvano_kaiju_index_gamename.setText(gamebean.get(i).getShowname());
                    } else {
                        gamebean.get(i).setIscheck(false);
                    }
                }
                // The adapter exists here because the list only gets rows after the header click
                // creates it.
                kaiJuGameListAdapter.notifyDataSetChanged();
                torvano_kaiju_gamelin.setVisibility(View.GONE);
                // flash drops the current rows so the reply replaces the list instead of appending
                // to it, starting again from page 1.
                KaiJuIndexActivity.this.flash();
            }
        });
        //排序子条目的点击事件
        torvano_kaiju_goodsselect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same single-choice pattern for the sort options, storing the picked searchval in
                // ordertype.
                for (int i = 0; i < sortbean.size(); i++) {
                    if (position == i) {
                        sortbean.get(i).setIscheck(true);
                        ordertype = sortbean.get(i).getSearchval();
                        torvano_kaiju_index_sort.setText(sortbean.get(i).getShowname());
                    } else {
                        sortbean.get(i).setIscheck(false);
                    }
                }
                kaiJusortAdapter.notifyDataSetChanged();
                torvano_kaiju_goodsselectlin.setVisibility(View.GONE);
                KaiJuIndexActivity.this.flash();
            }
        });
        torvano_kaiju_index_game_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                torvano_kaiju_gamelin.setVisibility(View.GONE);
            }
        });
        torvano_kaiju_index_sort_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                torvano_kaiju_goodsselectlin.setVisibility(View.GONE);
            }
        });
        torvano_kaiju_index_gamename_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check keeps the panel closed until the options request has succeeded.
                // Opening it hides the sort panel so only one panel shows. A new adapter wraps the
                // same gamebean list each time, so check marks carry over between openings.
                if (kaiJuIndexSortModel != null) {
                    torvano_kaiju_gamelin.setVisibility(View.VISIBLE);
                    torvano_kaiju_goodsselectlin.setVisibility(View.GONE);
                    kaiJuGameListAdapter = new KaiJuGameListAdapter(gamebean, KaiJuIndexActivity.this);
                    torvano_kaiju_game_list.setAdapter(kaiJuGameListAdapter);
                }
            }
        });
        torvano_kaiju_index_sort_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the game header: it waits for the options, hides the game panel, and
                // rebuilds the adapter over the shared sortbean list.
                if (kaiJuIndexSortModel != null) {
                    torvano_kaiju_goodsselectlin.setVisibility(View.VISIBLE);
                    torvano_kaiju_gamelin.setVisibility(View.GONE);
                    kaiJusortAdapter = new KaiJusortAdapter(sortbean, KaiJuIndexActivity.this);
                    torvano_kaiju_goodsselect_list.setAdapter(kaiJusortAdapter);
                }
            }
        });
        torvano_kaiju_index_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // listorder is null before the first page arrives and right after flash, so taps
                // during that time are ignored.
                if (listorder != null) {
                    // position - 1: the list has a header view
                    Intent intent = new Intent(KaiJuIndexActivity.this, KaiJuDetailsActivity.class);
                    intent.putExtra("goods_id", listorder.get(position - 1).getGoods_id());
                    startActivity(intent);
                }
            }
        });
    }

    //获取数据
    public void flash() {
        // Nulling both makes the handler create a fresh list and adapter for the reply, which
        // replaces the rows on screen with the first page.
        page = 1;
        listorder = null;
        mykaijuindexadapter = null;
        String url ="goods/goodslist?ordertype=" + ordertype + "&&gameid=" + gameid + "&&page=" + page  + "&&fromtype=1" ;
        OkHttpUtils.get(this,KaiJuIndexModel.class,url,replyHandler(++requestSerial),3);
    }

    private Handler replyHandler(final int serial) {
        return new Handler() {
            public void handleMessage(Message msg) {
                if (serial == requestSerial) {
                    handler.handleMessage(msg);
                }
            }
        };
    }

    //加载更多
    public void flashmore() {
        // Unlike flash, this keeps listorder and the adapter, so the handler appends the new page
        // to the rows already shown.
        String url ="goods/goodslist?ordertype=" + ordertype + "&&gameid=" + gameid + "&&page=" + page  + "&&fromtype=1" ;
        OkHttpUtils.get(this,KaiJuIndexModel.class,url,replyHandler(requestSerial),3);
    }

    /**
     * Receives the results posted by OkHttpUtils.get. This activity always passes 3, so the parsed
     * KaiJuIndexModel arrives under that code. Cases 1 and 8 show the String in msg.obj as a
     * toast, 10 shows a timeout toast, and 4 and 5 only store a model.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String str = (String) msg.obj;
                    Toast.makeText(KaiJuIndexActivity.this, str, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // Both spinners are stopped whichever gesture started the request, and
                    // load-more is turned back on before the last-page check may turn it off
                    // again.
                    torvano_kaiju_index_xlist.stopRefresh();
                    torvano_kaiju_index_xlist.stopLoadMore();
                    torvano_kaiju_index_xlist.setVisibility(View.VISIBLE);
                    torvano_kaiju_index_xlist.setPullLoadEnable(true);
                    torvano_kaiju_index_xlist.setFooterVis(View.VISIBLE);
                    kaiJuIndexModel = (KaiJuIndexModel) msg.obj;
                    // When the reply's current page equals its total, for example now 3 of total
                    // 3, load-more is disabled and the footer hidden.
                    if (kaiJuIndexModel.getPage().getTotal() == kaiJuIndexModel.getPage().getNow()) {
                        torvano_kaiju_index_xlist.setPullLoadEnable(false);
                        torvano_kaiju_index_xlist.setFooterVis(View.GONE);
                    }
                    if (kaiJuIndexModel.getGoodslist().size() > 0) {
                        if (listorder == null) {
                            listorder = new ArrayList<KaijuGoods>();
                        }
                        // A null adapter means this is the first page or the list was reset by
                        // flash, so the rows go into the list and a new adapter is attached.
                        // Otherwise the rows are appended and the existing adapter is notified.
                        if (mykaijuindexadapter == null) {
                            listorder.addAll(kaiJuIndexModel.getGoodslist());
                            mykaijuindexadapter = new MykaijuIndexadapter(listorder,KaiJuIndexActivity.this);
                            torvano_kaiju_index_xlist.setAdapter(mykaijuindexadapter);
                        } else {
                            listorder.addAll(kaiJuIndexModel.getGoodslist());
                            mykaijuindexadapter.notifyDataSetChanged();
                        }
                    } else {//没有更多数据了
                        // An empty page turns off load-more and shows a toast; after a reset by
                        // flash the list is emptied, otherwise rows already displayed stay.
                        if (mykaijuindexadapter == null) {
                            listorder = new ArrayList<KaijuGoods>();
                            mykaijuindexadapter = new MykaijuIndexadapter(listorder,KaiJuIndexActivity.this);
                            torvano_kaiju_index_xlist.setAdapter(mykaijuindexadapter);
                        }
                        torvano_kaiju_index_xlist.setPullLoadEnable(false);
                        torvano_kaiju_index_xlist.setFooterVis(View.GONE);
                        Toast.makeText(KaiJuIndexActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    kaiJuGameModelList = (KaiJuGameModelList) msg.obj;
                    break;
                case 5:
                    kaiJuIndexSortModel = (KaiJuIndexSortModel) msg.obj;
                    break;
                case 8:
                    String message = (String) msg.obj;
                    Toast.makeText(KaiJuIndexActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                case 10:
                    Toast.makeText(KaiJuIndexActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        // Pull-to-refresh returns to page 1, turns load-more back on, stamps the refresh time and
        // reloads through flash so the list is replaced.
        page = 1;
        torvano_kaiju_index_xlist.setPullLoadEnable(true);
        torvano_kaiju_index_xlist.setFooterVis(View.VISIBLE);
        Date element = new Date();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        torvano_kaiju_index_xlist.setRefreshTime(sdf.format(element));
        flash();
    }

    @Override
    public void onLoadMore() {
        // Compares the page already loaded with the total from the latest reply; kaiJuIndexModel
        // only stops the spinner until a reply has arrived. With page 3 of total 3 it stops; with page 2 it moves
        // to 3 and appends through flashmore.
        if (kaiJuIndexModel == null) {
            torvano_kaiju_index_xlist.stopLoadMore();
            return;
        }
        if (page >= kaiJuIndexModel.getPage().getTotal()) {
            torvano_kaiju_index_xlist.setPullLoadEnable(false);
            torvano_kaiju_index_xlist.setFooterVis(View.GONE);
            ToastUtil.showText(this, "没有更多数据了");
        } else {
            page++;
            flashmore();
        }
    }
}
