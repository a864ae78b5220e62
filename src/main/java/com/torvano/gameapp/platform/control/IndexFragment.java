/*
 * Shows the home screen of a game catalogue: a banner carousel, hot and new game rows, a timed
 * red-packet event panel, category sections and a paged list of recommended games. Loading is a
 * chain of asynchronous OkHttpUtils requests whose results return to the handler by message code.
 * initData asks for the index data (2). Case 2 fills the top of the page and asks for the first
 * category page (4). Load-more then asks for further category pages and, once those are exhausted,
 * for recommended-game pages (5). Paging counters, loaded models and the countdown timer are
 * fields shared by the handler, the refresh listeners and the lifecycle methods.
 */
package com.torvano.gameapp.platform.control;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jude.rollviewpager.RollPagerView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.HorizontalListViewAdapter;
import com.torvano.gameapp.platform.adapter.TestNormalAdapter;
import com.torvano.gameapp.platform.model.IndexClassification;
import com.torvano.gameapp.platform.model.IndexTypeData;
import com.torvano.gameapp.platform.model.IndextGameList;
import com.torvano.gameapp.platform.model.Indextypearr;
import com.torvano.gameapp.platform.model.NewGame;
import com.torvano.gameapp.platform.model.Newgameagentlist;
import com.torvano.gameapp.platform.model.Shuffling;
import com.torvano.gameapp.platform.utils.HorizontalListView;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.view.xlistview.GifView;
import com.torvano.gameapp.platform.view.xlistview.IndexAgentGameView;
import com.torvano.gameapp.platform.view.xlistview.IndextypGameView;
import com.torvano.gameapp.platform.view.xlistview.IndextypeView;
import com.torvano.gameapp.platform.view.xlistview.MYTextView;
import com.torvano.gameapp.platform.view.xlistview.MyScrollView;
import com.torvano.gameapp.platform.view.xlistview.SearchGameHotView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.TimerTask;

/**
 * Runs as a support-library Fragment. Views are looked up once in onActivityCreated. Data loads
 * start from onResume while nothing has loaded, and from pull-to-refresh afterwards.
 */
public class IndexFragment extends Fragment  {

    private RollPagerView roll_view_pager;

    private IndextypeView indextypeView;

    /**
     * Hold the views built by the latest call of creathot, createtypegame and createagentgame.
     * Each call replaces its array, so only the last batch is referenced here, while earlier
     * batches stay in their parent layouts.
     */
    private SearchGameHotView[] searchGameHotViews;
    private IndextypGameView[] typeGameViews;
    private IndexAgentGameView[] indexagentgames;

    private GifView torvano_main_redpaper;
    LinearLayout layout1;
    private TextView torvano_main_redpaper_time;

    private MYTextView textView;

    /**
     * Latest category page. It is null until message 4 arrives after each initData, and load-more
     * requests nothing while it is null.
     */
    IndexClassification indexclassification;
    /**
     * Index data from message 2. onResume starts a load only while it is null, and the horizontal
     * list click handlers read game ids from it.
     */
    Shuffling shuffling;
    /**
     * Latest recommended-game page. Null means no recommended page has been requested in the
     * current load cycle, so the next load-more asks for the first one.
     */
    Newgameagentlist newgameagentlist;
    private ImageView torvano_index_searchimg;
    private TextView actionbar_text;
    private TextView torvano_red_paper_down_num;
    private TextView torvano_index_red_paper;
    private TextView torvano_red_paper_down_baifenbi;
    private TextView torvano_red_paper_up_num;
    private TextView torvano_index_red_paper_more;
    private TextView torvano_red_paper_up_baifenbi;
    private TextView torvano_red_paper_time;
    private TextView torvano_red_paper_qi;
    private TextView torvano_index_redpaper_h;
    private TextView torvano_index_redpaper_m;
    private TextView torvano_index_redpaper_s;
    private RelativeLayout torvano_red_paper_lin_z;
    private LinearLayout torvano_red_paper_up_lin;
    private RelativeLayout torvano_red_paper_down_lin;
    private LinearLayout torvano_index_search_edit_lin;
    private TextView torvano_index_searchtext;
    private TextView index_classification;
    private TextView index_change_pwd;
    private TextView index_wallet;//充值
    private TextView index_open_service;
    private TextView login_out;
    private LinearLayout index_more;
    private ImageView torvano_index_search_bg_img;
    int imageHeight;
    private MyScrollView torvano_index_scrollview;
    private ImageView torvano_index_logo_img;
    private ImageView torvano_index_end_redpaper;
    private LinearLayout a_index_search_lin_button;
    private LinearLayout torvano_index_search_white_bg;
    private HorizontalListView horizontallistview;
    private HorizontalListView horizontallistview_hot;
    private LinearLayout torvano_index_horizontal_new;
    private LinearLayout torvano_index_horizontal_hot;
    private LinearLayout torvano_index_end_goodgame;
    private LinearLayout torvano_index_gift_end_lin;
    private LinearLayout torvano_index_gift_center_lin;
    private LinearLayout torvano_index_h5_lin;
    private LinearLayout torvano_index_singin;
    private LinearLayout torvano_index_kaijuy_lin;
    private ImageView torvano_index_end_repoxt;

    String username ;
    MyAPPlication myAPPlication=null;
    int scrollYold;
    /**
     * Stays -1 when the platform has no status_bar_height dimension.
     */
    int statusBarHeight1 = -1;
    /**
     * page counts recommended-game pages and fenpage counts category pages. Both start at 1, and
     * initData resets them.
     */
    int page = 1;
    /**
     * Is 0 until the recommended-games header is added, so that header appears once per load
     * cycle.
     */
    int isfirst=0;
    int fenpage = 1;
    String key;
    private Context context;

    private PtrClassicFrameLayout torvano_index_ptrlayout;
    private SmartRefreshLayout refresh;
    /**
     * Seconds left on the red-packet countdown, computed from an event time minus the server's
     * nowtime.
     */
    long countdownSeconds ;
    /**
     * The running event countdown. It is cancelled on refresh and on destroy so that its onFinish
     * does not start another reload.
     */
    CountDownTimer timer = null;
    @Override
    public void onAttach(Context context) {
        // Kept so request callbacks and the view builders have a Context.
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
        // Inflated without a parent. The fragment manager attaches the returned view, and initUI
        // later looks up children through getView.
        return inflater.inflate(R.layout.activity_index, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The application is cast to MyAPPlication so the good-game click handler can read the
        // channel.
        myAPPlication = (MyAPPlication) getActivity().getApplicationContext();
        // initUI must run before setListener, because setListener attaches listeners to the fields
        // initUI fills. Both need getView, which exists only after onCreateView.
        initUI();
        setListener();
    }

    private void initUI() {
        roll_view_pager = (RollPagerView) getView().findViewById(R.id.roll_view_pager);
        torvano_index_scrollview = (MyScrollView) getView().findViewById(R.id.torvano_index_scrollview);
        torvano_index_searchimg = (ImageView) getView().findViewById(R.id.torvano_index_searchimg);
        torvano_index_searchtext = (TextView) getView().findViewById(R.id.torvano_index_searchtext);
        torvano_main_redpaper_time = (TextView) getView().findViewById(R.id.torvano_main_redpaper_time);
        horizontallistview = (HorizontalListView) getView().findViewById(R.id.horizontallistview);
        horizontallistview_hot = (HorizontalListView) getView().findViewById(R.id.horizontallistview_hot);
        actionbar_text = (TextView) getView().findViewById(R.id.actionbar_text);
        torvano_red_paper_down_num = (TextView) getView().findViewById(R.id.torvano_red_paper_down_num);
        torvano_index_red_paper = (TextView) getView().findViewById(R.id.torvano_index_red_paper);
        torvano_red_paper_down_baifenbi = (TextView) getView().findViewById(R.id.torvano_red_paper_down_baifenbi);
        torvano_red_paper_up_num = (TextView) getView().findViewById(R.id.torvano_red_paper_up_num);
        torvano_index_red_paper_more = (TextView) getView().findViewById(R.id.torvano_index_red_paper_more);
        torvano_red_paper_up_baifenbi= (TextView) getView().findViewById(R.id.torvano_red_paper_up_baifenbi);
        torvano_red_paper_time= (TextView) getView().findViewById(R.id.torvano_red_paper_time);
        torvano_red_paper_qi= (TextView) getView().findViewById(R.id.torvano_red_paper_qi);
        torvano_index_redpaper_h= (TextView) getView().findViewById(R.id.torvano_index_redpaper_h);
        torvano_index_redpaper_m= (TextView) getView().findViewById(R.id.torvano_index_redpaper_m);
        torvano_index_redpaper_s= (TextView) getView().findViewById(R.id.torvano_index_redpaper_s);
        torvano_red_paper_lin_z= (RelativeLayout) getView().findViewById(R.id.torvano_red_paper_lin_z);
        torvano_red_paper_up_lin= (LinearLayout) getView().findViewById(R.id.torvano_red_paper_up_lin);
        torvano_index_horizontal_hot= (LinearLayout) getView().findViewById(R.id.torvano_index_horizontal_hot);
        torvano_index_gift_end_lin= (LinearLayout) getView().findViewById(R.id.torvano_index_gift_end_lin);
        torvano_index_horizontal_new= (LinearLayout) getView().findViewById(R.id.torvano_index_horizontal_new);
        torvano_index_gift_center_lin= (LinearLayout) getView().findViewById(R.id.torvano_index_gift_center_lin);
        torvano_index_h5_lin= (LinearLayout) getView().findViewById(R.id.torvano_index_h5_lin);
        index_more= (LinearLayout) getView().findViewById(R.id.index_more);
        torvano_index_end_repoxt= (ImageView) getView().findViewById(R.id.torvano_index_end_repoxt);
        torvano_index_end_redpaper= (ImageView) getView().findViewById(R.id.torvano_index_end_redpaper);
        torvano_red_paper_down_lin= (RelativeLayout) getView().findViewById(R.id.torvano_red_paper_down_lin);
        a_index_search_lin_button= (LinearLayout) getView().findViewById(R.id.a_index_search_lin_button);
        torvano_index_end_goodgame= (LinearLayout) getView().findViewById(R.id.torvano_index_end_goodgame);
        torvano_index_search_edit_lin= (LinearLayout) getView().findViewById(R.id.torvano_index_search_edit_lin);
        torvano_index_singin= (LinearLayout) getView().findViewById(R.id.torvano_index_singin);
        torvano_index_kaijuy_lin= (LinearLayout) getView().findViewById(R.id.torvano_index_kaijuy_lin);
        torvano_main_redpaper= (GifView) getView().findViewById(R.id.torvano_main_redpaper);
        refresh = (SmartRefreshLayout)getView().findViewById(R.id.refresh);
        torvano_main_redpaper.setMovieResource(R.mipmap.torvano_main_redpaper_gif);
    }

    /**
     * Starts a full reload of the page. It configures the refresh layout, resets paging and the
     * loaded lists, and requests the index data, which arrives as message 2.
     */
    private void initData() {
        refresh.setEnableScrollContentWhenLoaded(true);//允许加载时内容滚动
        refresh.setEnableNestedScroll(false);
        refresh.setEnableOverScrollBounce(true);
        refresh.setEnableOverScrollDrag(true);
        refresh.setEnableLoadMore(true);
        // With fenpage back at 1 the category list restarts at page 1. With indexclassification
        // null, load-more asks for nothing until message 4 arrives.
        page =1;
        fenpage = 1;
        isfirst=0;
        indexclassification = null;
        newgameagentlist = null;
        // The hot and new rows are emptied here because case 2 appends to them. index_more is
        // emptied by the callers instead.
        torvano_index_horizontal_hot.removeAllViews();
        torvano_index_horizontal_new.removeAllViews();

        // Looks up the platform's status bar dimension by name. getIdentifier returns 0 when no
        // such resource exists.
        int resId = getResources().getIdentifier("status_bar_height","dimen","android");
        if(resId>0){
            statusBarHeight1 = getResources().getDimensionPixelSize(resId);
        }
        // First link of the request chain. The Shuffling result comes back as message 2.
        OkHttpUtils.get(context, Shuffling.class,"index/index",handler,2);
    }

    private void setListener() {
        torvano_index_gift_end_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,GiftIndexActivity.class);
                startActivity(intent);
            }
        });
        torvano_index_kaijuy_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showText(context,"该功能暂未开放");
            }
        });
        torvano_index_end_goodgame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty channel opens the H5 game screen. Any other channel only shows a toast.
                if(!"".equals(myAPPlication.getChannel())){
                    ToastUtil.showText(context,"敬请期待");
                }else{
                    Intent intent = new Intent(context,H5GameActivity.class);
                    startActivity(intent);
                }
            }
        });
        torvano_index_end_repoxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,ReportActivity.class);
                startActivity(intent);
            }
        });

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the refresh layout stops any nested scroll in progress.
                refresh.stopNestedScroll();
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more stays off until case 4 or 5 turns it back on, so a second pull cannot
                // send another request while one is pending.
                refresh.setEnableLoadMore(false);
                String s;
                if(indexclassification!=null){
                        // Category pages come first. While now differs from total, fenpage goes 1,
                        // 2, 3 and each reply returns as message 4. Once now and total match,
                        // later pulls move on to recommended games.
                        if(indexclassification.getPage().getNow() == indexclassification.getPage().getTotal()){
                            // The first recommended request uses page as initData left it (1)
                            // without incrementing. Later requests increment first, so pages go 1,
                            // 2, 3.
                            if(newgameagentlist==null){
                                s="index/newgameagentlist?fromtype="+1+"&page="+page;
                                OkHttpUtils.get(context,Newgameagentlist.class,s,handler,5);
                            }
                            else{
                                // When the last recommended page is already loaded, an end-of-list
                                // toast shows, the animation closes and no request is sent.
                                if(newgameagentlist.getPage().getTotal()==newgameagentlist.getPage().getNow()){
                                    ToastUtil.showText(context,"我是有底线的！");
                                    refresh.finishLoadmore();
                                }else{
                                    page++;
                                    s="index/newgameagentlist?fromtype="+1+"&page="+page;
                                    OkHttpUtils.get(context,Newgameagentlist.class,s,handler,5);
                                }
                            }
                        }
                        else{
                            fenpage++;
                            s = "index/indextypegamelist?fromtype="+1+"&page="+fenpage;
                            OkHttpUtils.get(context,IndexClassification.class,s,handler,4);
                        }
                }
                // Closes the load-more animation after 3 s as a fallback, whichever branch ran.
                // Cases 4 and 5 close it sooner when a reply arrives.
                refresh.finishLoadmore(3000);
            }
        });



        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The category and recommended sections live in index_more, which initData does
                // not clear, so it is emptied here before reloading.
                index_more.removeAllViews();
                // Cancelling the old countdown stops its onFinish from triggering a second reload
                // in the middle of this one.
                if(timer!=null){
                    timer.cancel();
                    timer= null;
                }
                initData();
                // This local java.util.Timer runs on a background thread, and finishRefresh is
                // called from there after 3 s.
                final java.util.Timer fallbackTimer = new java.util.Timer();
                fallbackTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Cancelling inside run makes this a one-shot timer and lets its thread
                        // end after the task.
                        fallbackTimer.cancel();
                        refresh.finishRefresh();
                        //重要 传入等待关闭时间 例如3秒后自动关闭刷新收缩动画
                        refreshlayout.finishRefresh(3000);
                    }
                }, 3000);
            }
        });

        a_index_search_lin_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, SearchActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });

        // This image and the two text views below all open the red-packet list.
        torvano_index_end_redpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, RedPaperListActivity.class);
                startActivity(intent);
            }
        });

        torvano_index_red_paper_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, RedPaperListActivity.class);
                startActivity(intent);
            }
        });

        torvano_index_red_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, RedPaperListActivity.class);
                startActivity(intent);
            }
        });

        horizontallistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, GameDetailsActivity.class);
                // position indexes shuffling.getNewgame(), the same list this view's adapter is
                // built from in case 2, so the tapped row and the opened game match.
                intent.putExtra("game_id", shuffling.getNewgame().get(position).getGame_id());
                intent.putExtra("game_name", shuffling.getNewgame().get(position).getName());
                startActivity(intent);

            }
        });
        horizontallistview_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, GameDetailsActivity.class);
                // Same as the new-games row, but indexed into the hot-game list that the adapter
                // of horizontallistview_hot uses.
                intent.putExtra("game_id", shuffling.getHotgame().get(position).getGame_id());
                intent.putExtra("game_name", shuffling.getHotgame().get(position).getName());
                startActivity(intent);

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment styles the status bar.
        if(!isHidden()){
            // API 21 and above can colour the status bar. API 23 and above also get dark
            // status-bar icons through the light flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.torvano_index_search_color));
            }
        }
        // Loads only while no index data has arrived, so returning to this screen after a load
        // keeps the current content. Pull-to-refresh is the way to reload.
        if (shuffling == null) {
            initData();
        }
    }




    /**
     *添加头部
     */
    public void createText(LinearLayout parent, Indextypearr indextypearr) {
        // Builds the header view for one category from its Indextypearr and appends it to parent.
        // The field keeps only the most recent header.
        indextypeView = new IndextypeView(context,indextypearr);
        parent.addView(indextypeView.getContentView());
    }
    /**
     *添加栏目
     */
    public void createtable(LinearLayout parent,String s) {
        // Appends a section title with the given text. Case 5 uses it for the recommended-games
        // heading.
        textView = new MYTextView(context,s);
        parent.addView(textView.getContentView());
    }
    /**
     * 热门游戏
     */
    public void creathot(LinearLayout parent, List<NewGame> newGames) {
        // Creates one view per game in list order. An empty list adds nothing to parent.
        searchGameHotViews = new SearchGameHotView[newGames.size()];
        for (int i = 0; i < newGames.size(); i++) {
            searchGameHotViews[i] = new SearchGameHotView(context, newGames.get(i));

            // Ids are the list positions 0 to n-1, so views from separate calls share the same
            // ids.
            searchGameHotViews[i].getContentView().setId(i);
            // The id and name are copied into finals so each listener opens the game it was built
            // for, not whatever the loop variable later points to.
            final String gameid = newGames.get(i).getGame_id();
            final String game_name = newGames.get(i).getName();
            searchGameHotViews[i].getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();
                    intent.setClass(context, GameDetailsActivity.class);
                    intent.putExtra("game_id", gameid);
                    intent.putExtra("game_name", game_name);
                    startActivity(intent);

                }
            });
            parent.addView(searchGameHotViews[i].getContentView());
        }
    }

    /**
     * 栏目游戏列表
     */
    public void createtypegame(LinearLayout parent, List<IndexTypeData> list) {
        // Same pattern as creathot, over one category's IndexTypeData entries, whose id comes from
        // getGameid.
        typeGameViews = new IndextypGameView[list.size()];
        for (int i = 0; i < list.size(); i++) {
            typeGameViews[i] = new IndextypGameView(context, list.get(i));

            typeGameViews[i].getContentView().setId(i);
            final String gameid = list.get(i).getGameid();
            final String game_name = list.get(i).getName();
            typeGameViews[i].getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();
                    intent.setClass(context, GameDetailsActivity.class);
                    intent.putExtra("game_id", gameid);
                    intent.putExtra("game_name", game_name);
                    startActivity(intent);

                }
            });
            parent.addView(typeGameViews[i].getContentView());
        }
    }

    /**
     * 推荐游戏列表
     */
    public void createagentgame(LinearLayout parent, List<IndextGameList> list) {
        // Same pattern again for recommended games. The name comes from getGamename, and each
        // page's views are appended after the earlier pages.
        indexagentgames = new IndexAgentGameView[list.size()];
        for (int i = 0; i < list.size(); i++) {
            indexagentgames[i] = new IndexAgentGameView(context, list.get(i));

            indexagentgames[i].getContentView().setId(i);
            final String gameid = list.get(i).getGameid();
            final String game_name = list.get(i).getGamename();
            indexagentgames[i].getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();
                    intent.setClass(context, GameDetailsActivity.class);
                    intent.putExtra("game_id", gameid);
                    intent.putExtra("game_name", game_name);
                    startActivity(intent);

                }
            });

            parent.addView(indexagentgames[i].getContentView());
        }
    }


    public static String doubleToString(double d) {
        // Keeps at least one integer digit and exactly two decimals: 3.14159 gives "3.14" and 0.5
        // gives "0.50".
        return new DecimalFormat("######0.00").format(d);
    }

    /**
     * Receives OkHttpUtils results by what code: 1 is an error text, 2 the index data, 4 a
     * category page, 5 a recommended page and 10 a timeout. It is created without a Looper
     * argument, so it runs on the looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String error = (String) msg.obj;
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // Ends the pull-down animation once the index data arrives.
                    refresh.finishRefresh(); //传入false表示刷新失败
                    shuffling = (Shuffling) msg.obj;
                    torvano_index_searchtext.setText(shuffling.getHotsearch());
                    // The hot and new rows are appended to here. initData emptied them before
                    // sending this request.
                    creathot(torvano_index_horizontal_hot, shuffling.getHotgame());
                    creathot(torvano_index_horizontal_new, shuffling.getNewgame());
                    // Status "500" hides the red-packet panel and starts no countdown.
                    if("500".equals(shuffling.getIndexredevent().getStatus())){
                        torvano_red_paper_lin_z.setVisibility(View.GONE);
                    }else{
                        // The right margin is 38% of the screen width and the bottom margin is a
                        // third of the view's layout height. On a 1080-pixel-wide screen the right
                        // margin is (int)410.4 = 410.
                        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
                        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) torvano_main_redpaper_time.getLayoutParams();
                        ll.setMargins(0,0,(int)(width*0.38),ll.height/3);
                        // Formatting a remaining duration in GMT splits it into hours, minutes and
                        // seconds with no local offset: 3,725,000 ms shows as 01, 02 and 05.
                        final SimpleDateFormat simpleDateFormath = new SimpleDateFormat("HH");
                        final SimpleDateFormat simpleDateFormatm = new SimpleDateFormat("mm");
                        final SimpleDateFormat simpleDateFormats = new SimpleDateFormat("ss");
                        simpleDateFormath.setTimeZone(TimeZone.getTimeZone("GMT"));
                        simpleDateFormatm.setTimeZone(TimeZone.getTimeZone("GMT"));
                        simpleDateFormats.setTimeZone(TimeZone.getTimeZone("GMT"));
                        // The device clock picks the phase. Before start_time the timer counts to
                        // the start, and after it to end_time. When the current second equals
                        // start_time, neither branch runs and no timer starts.
                        if((System.currentTimeMillis()/1000)<shuffling.getIndexredevent().getData().getStart_time()){
                            // The length comes from the server's nowtime. For example, start_time
                            // 1000 and nowtime 400 give 600 s, a 600,000 ms timer that ticks every
                            // second.
                            countdownSeconds = shuffling.getIndexredevent().getData().getStart_time() - shuffling.getIndexredevent().getData().getNowtime();
                            timer =new CountDownTimer(countdownSeconds*1000, 1000) {
                                @Override
                                public void onTick(long l) {
                                    // l is the milliseconds still remaining, shown as separate
                                    // hour, minute and second fields.
                                    torvano_index_redpaper_h.setText(simpleDateFormath.format(new Date(l)));
                                    torvano_index_redpaper_m.setText(simpleDateFormatm.format(new Date(l)));
                                    torvano_index_redpaper_s.setText(simpleDateFormats.format(new Date(l)));
                                }
                                @Override
                                public void onFinish() {
                                    // When the countdown ends, the whole page reloads so the event
                                    // switches to its next state. index_more is cleared first,
                                    // since initData does not clear it.
                                    index_more.removeAllViews();
                                    initData();
                                }
                            }.start();
                        }else if((System.currentTimeMillis()/1000)>shuffling.getIndexredevent().getData().getStart_time()){
                            countdownSeconds = shuffling.getIndexredevent().getData().getEnd_time() - shuffling.getIndexredevent().getData().getNowtime();
                            ViewGroup.LayoutParams layoutParams = torvano_red_paper_up_lin.getLayoutParams();
                            // The progress width is the full bar's width scaled by claimed over
                            // total packets, multiplied before the integer division. Width 300,
                            // getnum "45" and packetnum "100" give 300*45/100 = 135. getnum is
                            // parsed as a double and cast to int, so "45.9" counts as 45.
                            layoutParams.width = (torvano_red_paper_down_lin.getLayoutParams().width)*(int)Double.parseDouble(shuffling.getIndexredevent().getData().getGetnum())/Integer.parseInt(shuffling.getIndexredevent().getData().getPacketnum());
                            torvano_red_paper_up_lin.setLayoutParams(layoutParams);


                            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

                            timer =new CountDownTimer(countdownSeconds*1000, 1000) {
                                @Override
                                public void onTick(long l) {
                                    torvano_index_redpaper_h.setText(simpleDateFormath.format(new Date(l)));
                                    torvano_index_redpaper_m.setText(simpleDateFormatm.format(new Date(l)));
                                    torvano_index_redpaper_s.setText(simpleDateFormats.format(new Date(l)));
                                }

                                @Override
                                public void onFinish() {
                                    /**
                                     * 已经结束了
                                     */
                                    index_more.removeAllViews();
                                    // Same reload as the pre-start timer, here once the event's
                                    // end time is reached.
                                    initData();
                                }
                            }.start();

                        }
                    }
                    // The carousel advances every 3 s with a 500 ms page animation.
                    roll_view_pager.setPlayDelay(3000);
                    roll_view_pager.setAnimationDurtion(500);
                    roll_view_pager.setAdapter(new TestNormalAdapter(shuffling.getCarousel(), context));
                    horizontallistview.setAdapter(new HorizontalListViewAdapter(shuffling.getNewgame(), context));
                    horizontallistview_hot.setAdapter(new HorizontalListViewAdapter(shuffling.getHotgame(), context));
                    // Requests category page fenpage, which is 1 after initData. The result comes
                    // back as message 4.
                    String s = "index/indextypegamelist?fromtype="+1+"&page="+fenpage;
                    OkHttpUtils.get(context,IndexClassification.class,s,handler,4);
                    break;

                case 4:
                    // Closing load-more and re-enabling it undoes the disable set in onLoadmore.
                    refresh.finishLoadmore();
                    refresh.setEnableLoadMore(true);
                    indexclassification = (IndexClassification) msg.obj;

                    Log.e("indexclassification",indexclassification.getIndextypegamelist().size()+"");
                    // Each category appends its header and then its games to index_more after the
                    // sections already there, so successive pages accumulate.
                    for (int i = 0; i < indexclassification.getIndextypegamelist().size() ; i++) {
                        createText(index_more, indexclassification.getIndextypegamelist().get(i).getIndextypearr());
                        createtypegame(index_more, indexclassification.getIndextypegamelist().get(i).getDatalist());
                    }


                    break;
                case 5:
                    // The heading is added only before the first recommended page of a load cycle.
                    // initData sets isfirst back to 0.
                    if(isfirst==0){
                        createtable(index_more,"更多推荐游戏");
                        isfirst=1;
                    }
                    refresh.setEnableLoadMore(true);
                    refresh.finishLoadmore();

                    // Stored so the next load-more can compare now with total before asking for
                    // another page.
                    newgameagentlist = (Newgameagentlist) msg.obj;
                    createagentgame(index_more, newgameagentlist.getGamelist());

                    break;
                case 10:
                        // Code 10 shows a fixed timeout message. Code 1 instead shows whatever
                        // error text came in msg.obj.
                        Toast.makeText(context, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every message still queued on this handler, so queued results are not applied to
        // the views after destroy.
        handler.removeCallbacksAndMessages(null);
        // Cancelling the countdown keeps its onFinish from calling initData after the fragment is
        // destroyed.
        if(timer!=null){
            timer.cancel();
            timer= null;
        }
    }

}
