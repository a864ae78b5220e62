/*
 * Shows a paged list of goods rows that can be narrowed by a game filter and a sort filter, each
 * picked from a drop-down panel. After the view is created, initUI finds the views, initData loads
 * the filter options through Retrofit and the first page through OkHttpUtils, and setListener
 * wires the taps. Every page response comes back to the handler as message 3, which either builds
 * the list and adapter or appends to them. Picking a filter calls flash, which drops the list and
 * adapter so the next response replaces the rows. Pull-to-refresh resets page to 1, and load-more
 * raises it and appends. The fields page, gameid, ordertype, listorder and mykaijuindexadapter are
 * shared by all of these paths.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/***开启服务(修改为开局号)***/
public class OpenServiceFragment extends Fragment implements XListView.IXListViewListener {

    /**
     * One-based page number sent with every list request; onRefresh sets it back to 1 and
     * onLoadMore raises it by one before asking for the next page.
     */
    int page = 1;
    /**
     * ordertype and gameid are pasted into every list URL as they are, so they stay empty until a
     * sort or game row is picked; an empty gameid also makes the first game row start out checked
     * when the filter options arrive.
     */
    String ordertype="",gameid="",gamename="";

    private XListView torvano_kaiju_index_xlist;
    private RelativeLayout torvano_kaiju_index_gamename_lin,torvano_kaiju_index_sort_lin;
    private LinearLayout torvano_kaiju_gamelin,torvano_kaiju_goodsselectlin;
    private TextView torvano_kaiju_index_gamename,torvano_kaiju_index_game_gone,torvano_kaiju_index_sort_gone,torvano_kaiju_index_sort,actionbar_text;
    private ListView torvano_kaiju_game_list,torvano_kaiju_goodsselect_list;

    private KaiJusortAdapter kaiJusortAdapter=null;

    ///开局号请求api
    private KaiJiIndexApiService apiService = RetrofitUtils.createService(KaiJiIndexApiService.class);

    ///开局号model
    KaiJuIndexModel kaiJuIndexModel=null;
    ///开局号商品list
    List<KaijuGoods> listorder=null;
    ///开局游戏列表
    List<SearchBean> gamebean=null;
    ///开局排序
    List<SearchBean> sortbean=null;

    ///开局号适配器
    private MykaijuIndexadapter mykaijuindexadapter=null;
    ///列表请求序号,flash时增加
    private int requestSeq=0;
    ///开局号游戏列表model
    KaiJuGameModelList kaiJuGameModelList=null;
    ///开局号筛选model
    KaiJuIndexSortModel kaiJuIndexSortModel=null;
    ///开局号游戏列表adapter
    KaiJuGameListAdapter kaiJuGameListAdapter=null;

    /**
     * Kept from onAttach and used for toasts, adapters and requests, so it is null until the
     * fragment is attached.
     */
    private Context context ;
    @Override
    public void onAttach(Context context) {
        this.context =context;
        super.onAttach(context);
    }

    /**
     * The no-argument Handler uses the Looper of the thread that builds the fragment, so these UI
     * updates run on that thread; what 3 carries a page of goods and the other cases only show
     * toasts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Cases 1 and 8 expect msg.obj to be a String and show it as is.
                    Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 3://开局号请求
                    // Both indicators are stopped because a message 3 can answer a refresh, a
                    // filter change or a load-more.
                    torvano_kaiju_index_xlist.stopRefresh();
                    torvano_kaiju_index_xlist.stopLoadMore();
                    torvano_kaiju_index_xlist.setVisibility(View.VISIBLE);
                    torvano_kaiju_index_xlist.setPullLoadEnable(true);
                    torvano_kaiju_index_xlist.setFooterVis(View.VISIBLE);
                    kaiJuIndexModel= (KaiJuIndexModel) msg.obj;
                    // The server reports the current and total pages; for example, with total 3
                    // and now 3 the load-more footer is hidden and disabled.
                    if(kaiJuIndexModel.getPage().getTotal()==kaiJuIndexModel.getPage().getNow()){
                        torvano_kaiju_index_xlist.setPullLoadEnable(false);
                        torvano_kaiju_index_xlist.setFooterVis(View.GONE);
                    }
                    // An empty page turns load-more off and tells the user there is no more data,
                    // and the rows already shown stay unless this page answers flash, which
                    // clears them.
                    if(kaiJuIndexModel.getGoodslist().size()>0){//判断是否请求到数据
                        if(listorder==null){
                            listorder=new ArrayList<KaijuGoods>();
                        }
                        // A null adapter means this is the first page after startup or after
                        // flash, so a new list and adapter are built; otherwise the rows are
                        // appended to listorder, which backs the adapter, and a notify redraws it.
                        if(mykaijuindexadapter==null){
                            listorder.addAll(kaiJuIndexModel.getGoodslist());
                            mykaijuindexadapter=new MykaijuIndexadapter(listorder,context);
                            torvano_kaiju_index_xlist.setAdapter(mykaijuindexadapter);
                        }else{
                            listorder.addAll(kaiJuIndexModel.getGoodslist());
                            mykaijuindexadapter.notifyDataSetChanged();
                        }
                    }else{
                        if(mykaijuindexadapter==null){
                            torvano_kaiju_index_xlist.setAdapter(null);
                        }
                        torvano_kaiju_index_xlist.setPullLoadEnable(false);
                        torvano_kaiju_index_xlist.setFooterVis(View.GONE);
                        Toast.makeText(context,"没有更多数据了",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 8:
                    Toast.makeText(context, (String)msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 10:
                    Toast.makeText(context,"网络不稳定请求超时!",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params come from the fragment's container
        // when it is attached.
        return inflater.inflate(R.layout.activity_kaiju_index, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        actionbar_text=(TextView) getView().findViewById(R.id.actionbar_text);
        actionbar_text.setText("开局号");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //设置白色状态栏字体为黑色
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //设置白色状态栏
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }


        // The order matters: initUI must find the views before initData touches the list and
        // setListener attaches handlers to them.
        initUI();
        initData();
        setListener();
    }

    /**初始化页面**/
    private void initUI() {
        torvano_kaiju_index_xlist=(XListView)getView().findViewById(R.id.torvano_kaiju_index_xlist);
        torvano_kaiju_index_gamename_lin=(RelativeLayout)getView().findViewById(R.id.torvano_kaiju_index_gamename_lin);
        torvano_kaiju_index_sort_lin=(RelativeLayout)getView().findViewById(R.id.torvano_kaiju_index_sort_lin);
        torvano_kaiju_gamelin=(LinearLayout)getView().findViewById(R.id.torvano_kaiju_gamelin);
        torvano_kaiju_goodsselectlin=(LinearLayout)getView().findViewById(R.id.torvano_kaiju_goodsselectlin);

        torvano_kaiju_index_gamename=(TextView)getView().findViewById(R.id.torvano_kaiju_index_gamename);
        torvano_kaiju_index_game_gone=(TextView)getView().findViewById(R.id.torvano_kaiju_index_game_gone);
        torvano_kaiju_index_sort_gone=(TextView)getView().findViewById(R.id.torvano_kaiju_index_sort_gone);

        torvano_kaiju_index_sort=(TextView)getView().findViewById(R.id.torvano_kaiju_index_sort);

        torvano_kaiju_game_list=(ListView)getView().findViewById(R.id.torvano_kaiju_game_list);
        torvano_kaiju_goodsselect_list=(ListView)getView().findViewById(R.id.torvano_kaiju_goodsselect_list);

    }

    /**初始化数据**/
    private void initData() {
        // The fragment itself gets the onRefresh and onLoadMore callbacks.
        torvano_kaiju_index_xlist.setXListViewListener(this);
        torvano_kaiju_index_xlist.setPullLoadEnable(true);
        torvano_kaiju_index_xlist.setFooterVis(View.VISIBLE);

        Map<String, String> map = new HashMap<>();
        map.put("fromtype", "1");
        // The filter options are fetched on the io scheduler and handled on the main thread,
        // separately from and alongside the first page request below.
        apiService.goodsSelect(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<KaiJuIndexSortModel>() {
                    @Override
                    public void onNext(KaiJuIndexSortModel sortModel) {
                        // Only a sendstatus of "200" fills the option lists; otherwise
                        // kaiJuIndexSortModel stays null and the two filter headers ignore taps.
                        if ("200".equals(sortModel.getSendstatus())) {
                            kaiJuIndexSortModel=sortModel;

                            ///游戏列表赋值
                            gamebean=new ArrayList<>();
                            // Search entry 0 holds the game options and entry 1 the sort options.
                            gamebean.addAll(kaiJuIndexSortModel.getData().getSearch().get(0));
                            ///如果游戏id没选择就选第一个
                            if("".equals(gameid)){
                                gamebean.get(0).setIscheck(true);
                            }
                            ///筛选列表赋值
                            sortbean=new ArrayList<>();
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

        ///请求开局号商品
        String url="goods/goodslist?ordertype="+ordertype+"&&gameid="+gameid+"&&page="+page+"&&fromtype=1";
        // First page with the current filters; the result arrives on the handler as what 3.
        OkHttpUtils.get(context,KaiJuIndexModel.class,url,replyHandler(),3);
    }

    ///设置页面点击事件
    private void setListener() {
        ///游戏名字
        torvano_kaiju_game_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Single choice: only the tapped row is checked, its searchval becomes gameid and
                // its showname goes into the header. Tapping position 2 of four rows unchecks rows
                // 0, 1 and 3.
                for(int i=0;i<gamebean.size();i++){
                    if(position==i){
                        gamebean.get(i).setIscheck(true);
                        gameid=gamebean.get(i).getSearchval();
                        torvano_kaiju_index_gamename.setText(gamebean.get(i).getShowname());
                    }else{
                        gamebean.get(i).setIscheck(false);
                    }
                }
                // kaiJuGameListAdapter exists by now, because the list can only be tapped after
                // the header click has shown the panel and set the adapter.
                kaiJuGameListAdapter.notifyDataSetChanged();
                torvano_kaiju_gamelin.setVisibility(View.GONE);

                flash();

            }
        });

        ///条件筛选
        torvano_kaiju_goodsselect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Same single-choice loop as the game list, but it sets ordertype from the sort
                // options.
                for(int i=0;i<sortbean.size();i++){
                    if(position==i){
                        sortbean.get(i).setIscheck(true);
                        ordertype=sortbean.get(i).getSearchval();
                        torvano_kaiju_index_sort.setText(sortbean.get(i).getShowname());
                    }else{
                        sortbean.get(i).setIscheck(false);
                    }
                }
                kaiJusortAdapter.notifyDataSetChanged();
                torvano_kaiju_goodsselectlin.setVisibility(View.GONE);
                flash();
            }
        });

        ///关闭游戏列表
        torvano_kaiju_index_game_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                torvano_kaiju_gamelin.setVisibility(View.GONE);
            }
        });
        ///隐藏货筛选列表
        torvano_kaiju_index_sort_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                torvano_kaiju_goodsselectlin.setVisibility(View.GONE);
            }
        });


        ///显示游戏列表
        torvano_kaiju_index_gamename_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panels open only after the filter options have loaded. The adapter is
                // rebuilt from the same gamebean on each open, so the checked flags set by earlier
                // taps are kept.
                if(kaiJuIndexSortModel!=null){
                    torvano_kaiju_gamelin.setVisibility(View.VISIBLE);
                    torvano_kaiju_goodsselectlin.setVisibility(View.GONE);
                    kaiJuGameListAdapter=new KaiJuGameListAdapter(gamebean,context);
                    torvano_kaiju_game_list.setAdapter(kaiJuGameListAdapter);
                }
            }
        });

        ///显示货筛选列表
        torvano_kaiju_index_sort_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(kaiJuIndexSortModel!=null){
                    torvano_kaiju_goodsselectlin.setVisibility(View.VISIBLE);
                    // Opening one panel hides the other, so at most one is visible.
                    torvano_kaiju_gamelin.setVisibility(View.GONE);
                    kaiJusortAdapter=new KaiJusortAdapter(sortbean,context);
                    torvano_kaiju_goodsselect_list.setAdapter(kaiJusortAdapter);
                }
            }
        });

        ///点击item详情
        torvano_kaiju_index_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // listorder is null until the first non-empty page arrives, and again between
                // flash and its response, so taps in that gap do nothing.
                if(listorder!=null){
                    Intent i = new Intent(context, KaiJuDetailsActivity.class);
                    // Row positions are offset by one from listorder, so the row at position 1
                    // opens listorder item 0.
                    i.putExtra("goods_id",listorder.get(position-1).getGoods_id());
                    startActivity(i);
                }

            }
        });
    }

    ///刷新数据
    public void flash(){

        // Clearing both makes the next what 3 message build a fresh list and adapter, so the old
        // rows are replaced rather than appended; page is set back to 1 so the first page of the
        // current filters is requested.
        listorder=null;
        mykaijuindexadapter=null;
        page=1;
        requestSeq++;

        String url="goods/goodslist?ordertype="+ordertype+"&&gameid="+gameid+"&&page="+page+"&&fromtype=1";
        OkHttpUtils.get(context,KaiJuIndexModel.class,url,replyHandler(),3);
    }

    ///加载更多数据
    public void flashmore(){
        // The list and adapter are kept, so the handler appends this page's rows to those already
        // shown.
        String url="goods/goodslist?ordertype="+ordertype+"&&gameid="+gameid+"&&page="+page+"&&fromtype=1";
        OkHttpUtils.get(context,KaiJuIndexModel.class,url,replyHandler(),3);
    }

    ///只转发当前序号的列表结果
    private Handler replyHandler(){
        final int seq=requestSeq;
        return new Handler(){
            @Override
            public void handleMessage(Message msg){
                if(msg.what!=3||seq==requestSeq){
                    handler.handleMessage(msg);
                }
            }
        };
    }

    @Override
    public void onRefresh() {
        page = 1;
        torvano_kaiju_index_xlist.setPullLoadEnable(true);
        torvano_kaiju_index_xlist.setFooterVis(View.VISIBLE);
        // Current local time, shown by the list as its last refresh time.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        torvano_kaiju_index_xlist.setRefreshTime(time);
        flash();
    }

    @Override
    public void onLoadMore() {
        // Uses the total from the last page response; with a total of 5, page 5 stops here with a
        // toast, while page 4 becomes 5 and is requested.
        if (kaiJuIndexModel == null) {
            torvano_kaiju_index_xlist.stopLoadMore();
            return;
        }
        if (page >= kaiJuIndexModel.getPage().getTotal()) {
            torvano_kaiju_index_xlist.setPullLoadEnable(false);
            torvano_kaiju_index_xlist.setFooterVis(View.GONE);
            ToastUtil.showText(context, "没有更多数据了");
        } else {
            page++;
            flashmore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs each resume; nothing is reloaded here.
        Log.e("open","onresume");
    }
}
