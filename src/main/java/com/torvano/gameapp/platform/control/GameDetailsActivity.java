/*
 * Shows one game's detail screen and drives the download of its installer APK. The screen has four
 * tabs (details, a server list fetched from stat/gamestat, gift packs and player comments), and
 * each tab toggles its own label colour, underline and content panel. Network results come back
 * through the shared handler as numbered messages. The game-info result (code 2) fills
 * gamedetails, which the voucher, server-list, agent and download steps read afterwards.
 * Downloading is a small state machine in downloadState that the download button, the
 * FileDownloader listener and the progress receiver all read and write. Comments load page by page
 * through pageEvaluate, after the user's like list when a login key exists, and go back to page 1
 * after login, a new comment or a like event.
 */
package com.torvano.gameapp.platform.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.jakewharton.rxbinding.view.RxView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.DownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.CommentAdapter;
import com.torvano.gameapp.platform.adapter.GameDetailsOpenAdapter;
import com.torvano.gameapp.platform.adapter.GamedetailsGiftAdapter;
import com.torvano.gameapp.platform.event.BeizerEvent;
import com.torvano.gameapp.platform.event.ZanEvent;
import com.torvano.gameapp.platform.model.Agent;
import com.torvano.gameapp.platform.model.AgentS;
import com.torvano.gameapp.platform.model.ApkDownLoadBean;
import com.torvano.gameapp.platform.model.Appidanddown;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.CommentBean;
import com.torvano.gameapp.platform.model.DiKouQuanModel;
import com.torvano.gameapp.platform.model.GameDetails;
import com.torvano.gameapp.platform.model.GameDetailsGift;
import com.torvano.gameapp.platform.model.GameDopenList;
import com.torvano.gameapp.platform.model.MainSearchGamelist;
import com.torvano.gameapp.platform.model.UserZanList;
import com.torvano.gameapp.platform.service.ApkDownLoadService;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.GetSDpath;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.PopAgent;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.UIUtils;
import com.torvano.gameapp.platform.view.xlistview.MyListView;
import com.torvano.gameapp.platform.view.xlistview.MyScrollView;
import com.torvano.gameapp.platform.widget.NXHooldeView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import rx.functions.Action1;

/**
 * Screen state lives in plain fields shared between the UI listeners, the handler and the network
 * callbacks. All of them run without extra locking, so they are expected to touch the fields from
 * the main thread.
 */
public class GameDetailsActivity extends MyBaseActivity {
    MyAPPlication myAPPlication;
    private LinearLayout torvano_gamedatails_return_lin, torvano_gamedatils_gamename_lin, torvano_gamedatails_open_lin,
            torvano_gamedetails_openservice_lin, torvano_gamedatails_lin, torvano_gamedetails_lin,game_details_title,
            torvano_gamedatails_kaijuhao_lin,torvano_gamedatails_dikouquan_lin,torvano_gamedetails_all_dikouquan_lin,torvano_gamedetails_all_kaiju_lin,
            torvano_gamedetails_gift_lin,torvano_gamedatails_all_lin,game_details_layout;
    private View torvano_gamedatails_gift_view, torvano_gamedatails_view, torvano_gamedatails_open_view;
    private ImageView game_details_big_img, game_details_icon, torvano_gamedatails_gameimg,iv_Load;
    private TextView torvano_gamedatails_text,game_details_name, torvano_gamedatails_gamename,torvano_gamedetatils_no_gift,
            torvano_gamedatails_open_text, game_details_rate, torvano_gamedatails_gift_text,
            torvano_gamedetails_type, torvano_gamedetails_biaoyu, torvano_gamedetails_size2,igame_down_num,
            torvano_gamedetails_version, torvano_gamedetails_type2, game_details_down, torvano_gamedetails_language,
            torvano_gamedetails_open,game_details_adxt,game_enews_introduction;

    private HorizontalScrollView torvano_gamedetails_imgs;
    private LinearLayout torvano_gamedetails_horizontal;
    private MyListView torvano_gamedetails_openservice,torvano_gamedetails_gift_list;
    PopupWindow pop;
    private TextView item_gamelist_size;

    private MyScrollView torvano_gamedatails_scroll;
    /**
     * Height of the title block, re-read on every scroll event. It is the distance over which the
     * small game-name bar switches from hidden to shown.
     */
    private int imageHeight;
    GameDetails gamedetails = null;
    String gamedown;


    /**
     * Download state read by the download button. 0 means no download is known here. 1 means
     * DownService is downloading this game, 2 means that download was stopped, and 3 means it
     * reached 100%. 5 means another game's download is running. 7 means a FileDownloader task is
     * running, 8 means that task is paused, and 9 means it completed.
     */
    int downloadState = 0;
    PopAgent popAgent;
    Appidanddown appidanddown;
    AgentS agents;
    GameDetailsGift gameDetailsGift;
    private CommentAdapter hotCommentAdapter;
    MainSearchGamelist mainSearchGamelist;
    private CommentAdapter commentAdapter;
    private ImageView[] screenshotViews;
    /**
     * Page of the server list. That list is only requested while this value is 1.
     */
    int page = 1;
    OSSAsyncTask task;
    DownloadTask downloadTask = null;
    GamedetailsGiftAdapter gamedetailsGiftAdapter = null;
    /**
     * Next comment page to request. setData advances it after each response, and a refresh resets
     * it to 1.
     */
    private int pageEvaluate = 1;
    /**
     * Page size of the comment list. A page shorter than this ends load-more.
     */
    private int LIMIT = 20;
    DownloadInfo downloadInfo = null;
    private LinearLayout layoutHot;
    private View commentHead;
    private RatingBar ratingBar;
    private TextView tvScore;
    private TextView tvFiveStar;
    private TextView tvFourStar;
    private TextView tvThreeStar;
    private TextView tvTwoStar;
    private TextView tvOneStar;
    private TextView tvComment;
    private ProgressBar progressBarFiveStar;
    private ProgressBar progressBarFourStar;
    private ProgressBar progressBarThreeStar;
    private ProgressBar progressBarTwoStar;
    private ProgressBar progressBarOneStar;
    private RecyclerView hotRecyclerView;
    /**
     * Last progress label from the receiver, restored on the button when a stopped download is
     * resumed.
     */
    String progress;
    /**
     * Folder for FileDownloader APKs under the SD path. initData creates it if it is missing.
     */
    final  String downloadDirPath= GetSDpath.getpath()+"/huwangame/down";
    final File downloadDir = new File(downloadDirPath);
    private DownloadManager downloadManager;
    @BindView(R.id.torvano_gamedatails_comment_text)
    TextView torvanoGamedatailsCommentText;
    @BindView(R.id.torvano_gamedatails_comment_view)
    View torvanoGamedatailsCommentView;
    @BindView(R.id.torvano_gamedatails_comment_lin)
    LinearLayout torvanoGamedatailsCommentLin;
    @BindView(R.id.torvano_gamedetails_comment_list)
    RecyclerView torvanoGamedetailsCommentList;
    /**
     * Order matters here: game_id is read before initUI hands it to the comment adapter, and
     * listeners are set before the performClick calls so the chosen tab's handler actually runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_details);
        ButterKnife.bind(this);
        myAPPlication = (MyAPPlication) getApplicationContext();
        Intent intent = getIntent();
        // Comment, gift, voucher and comment-list requests all send this id. If the extra is
        // absent, the id is null.
        game_id = intent.getStringExtra("game_id");
        int from = intent.getIntExtra("from", 0);
        // Registered here and unregistered in onDestroy, so like events and animation events reach
        // this screen only while it exists.
        EventBus.getDefault().register(this);
        initUI();
        initData();
        setListener();
        // A from value of 2 opens the gift tab, which also fires the gift request. Any other
        // value, including the default 0, opens the details tab.
        if (2 == from) {
            torvano_gamedatails_gift_text.performClick();
        } else {
            torvano_gamedatails_lin.performClick();
        }
    }

    /**
     * Game id taken from the launching intent. It is set in onCreate before any request uses it.
     */
    String game_id;

    /**
     * Looks up every view and builds the comment list, whose rating summary header is inflated
     * separately and attached to the adapter.
     */
    @Override
    public void initUI() {
        super.initUI();
        iv_Load= (ImageView) findViewById(R.id.iv_load);
        torvano_gamedatails_return_lin = (LinearLayout) findViewById(R.id.torvano_gamedatails_return_lin);
        game_details_title= (LinearLayout) findViewById(R.id.game_details_title);
        torvano_gamedatails_dikouquan_lin= (LinearLayout) findViewById(R.id.torvano_gamedatails_dikouquan_lin);
        torvano_gamedatails_kaijuhao_lin= (LinearLayout) findViewById(R.id.torvano_gamedatails_kaijuhao_lin);
        torvano_gamedatails_all_lin= (LinearLayout) findViewById(R.id.torvano_gamedatails_all_lin);
        torvano_gamedetails_all_kaiju_lin= (LinearLayout) findViewById(R.id.torvano_gamedetails_all_kaiju_lin);
        torvano_gamedetails_all_dikouquan_lin= (LinearLayout) findViewById(R.id.torvano_gamedetails_all_dikouquan_lin);
        torvano_gamedetails_gift_lin= (LinearLayout) findViewById(R.id.torvano_gamedetails_gift_lin);
        torvano_gamedatails_scroll = (MyScrollView) findViewById(R.id.torvano_gamedatails_scroll);
        torvano_gamedatils_gamename_lin = (LinearLayout) findViewById(R.id.torvano_gamedatils_gamename_lin);
        game_details_big_img = (ImageView) findViewById(R.id.game_details_big_img);
        game_details_icon = (ImageView) findViewById(R.id.game_details_icon);
        torvano_gamedatails_gameimg = (ImageView) findViewById(R.id.torvano_gamedatails_gameimg);
        game_details_name = (TextView) findViewById(R.id.game_details_name);
        torvano_gamedatails_gamename = (TextView) findViewById(R.id.torvano_gamedatails_gamename);
        torvano_gamedetatils_no_gift = (TextView) findViewById(R.id.torvano_gamedetatils_no_gift);
        game_details_adxt = (TextView) findViewById(R.id.game_details_adxt);
        torvano_gamedetails_openservice = (MyListView) findViewById(R.id.torvano_gamedetails_openservice);
        torvano_gamedetails_imgs = (HorizontalScrollView) findViewById(R.id.game_details_imgs);
        torvano_gamedetails_horizontal = (LinearLayout) findViewById(R.id.torvano_gamedetails_horizontal);
        torvano_gamedatails_open_lin = (LinearLayout) findViewById(R.id.torvano_gamedatails_open_lin);
        torvano_gamedatails_lin = (LinearLayout) findViewById(R.id.torvano_gamedatails_lin);
        torvano_gamedetails_lin = (LinearLayout) findViewById(R.id.torvano_gamedetails_lin);
        torvano_gamedatails_text = (TextView) findViewById(R.id.torvano_gamedatails_text);
        torvano_gamedatails_open_text = (TextView) findViewById(R.id.torvano_gamedatails_open_text);
        torvano_gamedatails_view = (View) findViewById(R.id.torvano_gamedatails_view);
        torvano_gamedatails_open_view = (View) findViewById(R.id.torvano_gamedatails_open_view);
        torvano_gamedatails_gift_view = (View) findViewById(R.id.torvano_gamedatails_gift_view);
        torvano_gamedetails_type = (TextView) findViewById(R.id.game_details_type);
        torvano_gamedetails_biaoyu = (TextView) findViewById(R.id.game_details_biaoyu);
        torvano_gamedetails_size2 = (TextView) findViewById(R.id.game_details_size2);
        torvano_gamedetails_version = (TextView) findViewById(R.id.game_details_version);
        game_details_layout = (LinearLayout) findViewById(R.id.game_details_layout);
        torvano_gamedetails_openservice_lin = (LinearLayout) findViewById(R.id.torvano_gamedetails_openservice_lin);
        torvano_gamedetails_type2 = (TextView) findViewById(R.id.game_details_type2);
        game_details_down = (TextView) findViewById(R.id.game_details_down);
        torvano_gamedetails_open = (TextView) findViewById(R.id.game_details_open);
        torvano_gamedatails_gift_text = (TextView) findViewById(R.id.torvano_gamedatails_gift_text);
        torvano_gamedetails_language = (TextView) findViewById(R.id.game_details_language);
        game_enews_introduction = (TextView) findViewById(R.id.game_details_introduction);
        game_details_rate = (TextView) findViewById(R.id.game_details_rate);
        torvano_gamedetails_gift_list = (MyListView) findViewById(R.id.torvano_gamedetails_gift_list);

        // The comment tab starts unselected, so its underline is hidden until onViewClicked.
        torvanoGamedatailsCommentView.setVisibility(View.GONE);
        // Inflated with no parent because the adapter adds it as its header view below.
        commentHead = getLayoutInflater().inflate(R.layout.head_comment_list, null);
        tvScore = (TextView) commentHead.findViewById(R.id.tv_score);
        ratingBar = (RatingBar) commentHead.findViewById(R.id.room_ratingbar);
        hotRecyclerView = (RecyclerView) commentHead.findViewById(R.id.rv_hot_comment);
        layoutHot = (LinearLayout) commentHead.findViewById(R.id.layout_hot);
        layoutHot.setVisibility(View.GONE);
        hotRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        tvFiveStar = (TextView) commentHead.findViewById(R.id.tv_five_star);
        tvFourStar = (TextView) commentHead.findViewById(R.id.tv_four_start);
        tvThreeStar = (TextView) commentHead.findViewById(R.id.tv_three_star);
        tvTwoStar = (TextView) commentHead.findViewById(R.id.tv_two_star);
        tvOneStar = (TextView) commentHead.findViewById(R.id.tv_one_star);

        progressBarFiveStar = (ProgressBar) commentHead.findViewById(R.id.progressBar_five_star);
        progressBarFourStar = (ProgressBar) commentHead.findViewById(R.id.progressBar_four_star);
        progressBarThreeStar = (ProgressBar) commentHead.findViewById(R.id.progressBar_three_star);
        progressBarTwoStar = (ProgressBar) commentHead.findViewById(R.id.progressBar_two_star);
        progressBarOneStar = (ProgressBar) commentHead.findViewById(R.id.progressBar_one_star);

        // Two adapters share one item layout: the paged list and the hot list shown inside the
        // header.
        commentAdapter = new CommentAdapter(R.layout.item_comment, new ArrayList<CommentBean.DataBean.EvlistBean>());
        hotCommentAdapter = new CommentAdapter(R.layout.item_comment, new ArrayList<CommentBean.DataBean.EvlistBean>());

        hotRecyclerView.setAdapter(hotCommentAdapter);
        tvComment = (TextView) findViewById(R.id.tv_comment);
        // The header carries the score, the star bars and the hot comments, so it scrolls with the
        // paged comment list.
        commentAdapter.setHeaderView(commentHead);
        torvanoGamedetailsCommentList.setAdapter(commentAdapter);
        torvanoGamedetailsCommentList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        torvanoGamedetailsCommentList.setVisibility(View.GONE);
        // Nested scrolling is off for both lists so the outer scroll view moves the whole page
        // instead of the lists scrolling on their own.
        torvanoGamedetailsCommentList.setNestedScrollingEnabled(false);
        torvanoGamedetailsCommentList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(0xffe8e8e8).sizeResId(R.dimen.divider).build());
        // When the adapter reaches its end, this asks for the page held in pageEvaluate.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getEvaluatelist();
            }
        });
        // Uses game_id, which onCreate has already read before calling initUI.
        commentAdapter.setGameid(game_id);
        torvanoGamedetailsCommentList.setHasFixedSize(true);
        hotRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(0xffe8e8e8).sizeResId(R.dimen.divider).build());
        hotRecyclerView.setNestedScrollingEnabled(false);
        hotRecyclerView.setHasFixedSize(true);
        // Opens the download manager screen. This icon is also the end point of the flying
        // animation in addAction.
        iv_Load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),ApkDownloadManagerActivity.class));
            }
        });
    }

    /**
     * Creates the APK folder and requests game info, which arrives as message 2. It then starts
     * the comment chain; onActivityResult calls this again after a login.
     */
    @Override
    public void initData() {
        super.initData();
        // mkdirs also creates any missing parent folders. Its result is not checked.
        if (!downloadDir.exists())
        {
            downloadDir.mkdirs();
        }
        downloadManager = DownloadService.getDownloadManager(getApplicationContext());
        mainSearchGamelist=new MainSearchGamelist();
        // The response lands in handler case 2, which fills gamedetails and then asks for
        // vouchers.
        OkHttpUtils.get(this, GameDetails.class, "stat/gameinfo?gameid=" + game_id, handler, 2);

        // Loads the like list first when logged in, then the comments. Without a key it goes
        // straight to the comments.
        userevZanList();
    }

    /**
     * Selects the comment tab: every other tab's underline and panel are hidden and their labels
     * greyed.
     */
    @OnClick(R.id.torvano_gamedatails_comment_lin)
    public void onViewClicked() {
        torvano_gamedatails_open_text.setTextColor(getResources().getColor(R.color.game_dai_title_color));
        torvano_gamedatails_open_view.setVisibility(View.GONE);
        torvano_gamedatails_text.setTextColor(getResources().getColor(R.color.game_dai_title_color));
        torvano_gamedatails_view.setVisibility(View.GONE);
        torvano_gamedetails_openservice_lin.setVisibility(View.GONE);
        torvano_gamedetails_lin.setVisibility(View.GONE);
        torvano_gamedetails_gift_lin.setVisibility(View.GONE);
        torvano_gamedatails_gift_view.setVisibility(View.GONE);
        torvano_gamedatails_gift_text.setTextColor(getResources().getColor(R.color.game_dai_title_color));
        torvanoGamedatailsCommentView.setVisibility(View.VISIBLE);
        torvanoGamedatailsCommentText.setTextColor(getResources().getColor(R.color.text_color_title));
        torvanoGamedetailsCommentList.setVisibility(View.VISIBLE);
        // On the comment tab the write-comment button replaces the download button. Every other
        // tab does the reverse.
        tvComment.setVisibility(View.VISIBLE);
        game_details_down.setVisibility(View.GONE);
    }


    /**
     * Wires the tab switches, the shortcut rows, the collapsing title and the download button
     * state machine.
     */
    @Override
    public void setListener() {
        super.setListener();
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check is asynchronous. The popup opens only once the server reports that no
                // comment exists yet.
                checkevaluate();
            }
        });

        // Reads gamedetails, so it relies on message 2 having arrived. The row is only made
        // visible by case 12, which runs after that.
        torvano_gamedatails_dikouquan_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GameDetailsActivity.this,DiscountActivity.class);
                intent.putExtra("gamename",gamedetails.getName());
                intent.putExtra("gameid",gamedetails.getGameid());
                startActivity(intent);
            }
        });
        // The combined row shown by case 12 forwards its clicks to the single rows, so both paths
        // open the same screen.
        torvano_gamedetails_all_dikouquan_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                torvano_gamedatails_dikouquan_lin.performClick();
            }
        });
        torvano_gamedatails_kaijuhao_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GameDetailsActivity.this,KaiJuIndexActivity.class);
                Log.e("gameid",gamedetails.getGameid());
                intent.putExtra("gameid",gamedetails.getGameid());
                intent.putExtra("gamename",gamedetails.getName());
                startActivity(intent);
            }
        });
        torvano_gamedetails_all_kaiju_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                torvano_gamedatails_kaijuhao_lin.performClick();
            }
        });
        // The position indexes straight into the gift list loaded by case 11, which also built
        // this list's adapter.
        torvano_gamedetails_gift_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(GameDetailsActivity.this, GiftDetailsActivity.class);
                intent.putExtra("data", gameDetailsGift.getLibaoinfo().get(position).getInfoid());
                startActivity(intent);
            }
        });

        // Selects the gift tab and reloads the gift list on every visit. The result arrives as
        // message 11.
        torvano_gamedatails_gift_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvComment.setVisibility(View.GONE);
                game_details_down.setVisibility(View.VISIBLE);
                torvano_gamedatails_open_text.setTextColor(getResources().getColor(R.color.game_dai_title_color));
                torvano_gamedatails_open_view.setVisibility(View.GONE);
                torvano_gamedatails_text.setTextColor(getResources().getColor(R.color.game_dai_title_color));
                torvano_gamedatails_view.setVisibility(View.GONE);
                torvano_gamedetails_openservice_lin.setVisibility(View.GONE);
                torvano_gamedetails_lin.setVisibility(View.GONE);
                torvano_gamedetails_gift_lin.setVisibility(View.VISIBLE);
                torvano_gamedatails_gift_view.setVisibility(View.VISIBLE);
                torvano_gamedatails_gift_text.setTextColor(getResources().getColor(R.color.text_color_title));
                torvanoGamedatailsCommentView.setVisibility(View.GONE);
                torvanoGamedatailsCommentText.setTextColor(getResources().getColor(R.color.game_dai_title_color));
                torvanoGamedetailsCommentList.setVisibility(View.GONE);
                try {
                    // The request body is a JSON object of game id, username and key, encoded by
                    // Encrypt and posted to libao/gamegiftlist.
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("gameid",
                            game_id
                    );
                    jsonObject.put("username",
                            myAPPlication.getUsername());
                    jsonObject.put("memkey", myAPPlication.getKey());
                    String encode = Encrypt.encode(jsonObject.toString());
                    OkHttpUtils.Post(GameDetailsActivity.this, encode, GameDetailsGift.class, "libao/gamegiftlist", handler, 11);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Shows the small game-name bar once the title block has mostly scrolled off the top of
        // the screen.
        torvano_gamedatails_scroll.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                int[] location = new int[2];
                game_details_title.getLocationOnScreen(location);
                // The title's screen top turns negative as it scrolls up. A top of -150 px gives y
                // = 150 px scrolled past.
                int y = -location[1];
                imageHeight =  game_details_title.getHeight();
                if (game_details_title != null && imageHeight > 0) {
                    if (y<=0){
                        torvano_gamedatils_gamename_lin.setVisibility(View.GONE);
                    }else if (y < imageHeight) {
                        // With a title height of 200 and y = 150, alpha is 0.75, above 0.6, so the
                        // bar shows. With y = 100, alpha is 0.5, so it hides. The switch point is
                        // 120 px.
                        float alpha = (float) y / imageHeight;
                        if (alpha>0.6f){
                            torvano_gamedatils_gamename_lin.setVisibility(View.VISIBLE);
                        }else {
                            torvano_gamedatils_gamename_lin.setVisibility(View.GONE);
                        }
                    } else {
                        torvano_gamedatils_gamename_lin.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        torvano_gamedatails_return_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Selects the server-list tab and shows its list.
        torvano_gamedatails_open_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvComment.setVisibility(View.GONE);
                game_details_down.setVisibility(View.VISIBLE);
                torvano_gamedatails_open_text.setTextColor(getResources().getColor(R.color.text_color_title));
                torvano_gamedatails_open_view.setVisibility(View.VISIBLE);
                torvano_gamedatails_text.setTextColor(getResources().getColor(R.color.game_dai_title_color));
                torvano_gamedatails_view.setVisibility(View.GONE);
                torvano_gamedetails_openservice_lin.setVisibility(View.VISIBLE);
                torvano_gamedetails_lin.setVisibility(View.GONE);
                torvano_gamedetails_openservice.setVisibility(View.VISIBLE);
                torvano_gamedetails_gift_lin.setVisibility(View.GONE);
                torvano_gamedatails_gift_view.setVisibility(View.GONE);
                torvano_gamedatails_gift_text.setTextColor(getResources().getColor(R.color.game_dai_title_color));
                torvanoGamedatailsCommentView.setVisibility(View.GONE);
                torvanoGamedetailsCommentList.setVisibility(View.GONE);
                torvanoGamedatailsCommentText.setTextColor(getResources().getColor(R.color.game_dai_title_color));
                // The game id comes from gamedetails, so nothing is requested before message 2 has
                // arrived. The result comes back as message 7.
                if (page==1)
                {
                    if (gamedetails != null) {
                        String s = "stat/gamestat?gameid=" + gamedetails.getGameid() + "&fromtype=1&page=" + page;
                        OkHttpUtils.get(GameDetailsActivity.this,GameDopenList.class, s, handler, 7);
                    }
                }
            }
        });
        // Selects the details tab. onCreate clicks this one by default.
        torvano_gamedatails_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvComment.setVisibility(View.GONE);
                game_details_down.setVisibility(View.VISIBLE);
                torvano_gamedatails_open_text.setTextColor(getResources().getColor(R.color.game_dai_title_color));
                torvano_gamedatails_open_view.setVisibility(View.GONE);
                torvano_gamedatails_text.setTextColor(getResources().getColor(R.color.text_color_title));
                torvano_gamedatails_view.setVisibility(View.VISIBLE);
                torvano_gamedetails_openservice_lin.setVisibility(View.GONE);
                torvano_gamedetails_lin.setVisibility(View.VISIBLE);
                torvano_gamedetails_gift_lin.setVisibility(View.GONE);
                torvano_gamedatails_gift_view.setVisibility(View.GONE);
                torvano_gamedatails_gift_text.setTextColor(getResources().getColor(R.color.game_dai_title_color));
                torvanoGamedatailsCommentView.setVisibility(View.GONE);
                torvanoGamedatailsCommentText.setTextColor(getResources().getColor(R.color.game_dai_title_color));
                torvanoGamedetailsCommentList.setVisibility(View.GONE);
            }
        });
        // throttleFirst passes the first click and drops any others within shakeTime seconds, so a
        // double tap cannot start and stop a download at once.
        RxView.clicks(game_details_down).throttleFirst(MyAPPlication.shakeTime, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Running under DownService: broadcast the stop action and show the resume label.
                if (downloadState == 1) {
                    Intent intent=new Intent();
                    intent.setAction("com.excample.stopService");
                    sendBroadcast(intent);
                    game_details_down.setText("继续");
                    downloadState = 2;
                } else if ((downloadState == 2)) {
                    if (!(myAPPlication.getGamedown() == null)) {
                        game_details_down.setText(progress);
                        Intent intent = new Intent();
                        intent.setClass(GameDetailsActivity.this, DownService.class);
                        Log.e("111", myAPPlication.getGamedown());
                        intent.putExtra("gamedown", myAPPlication.getGamedown());
                        intent.putExtra("gameid", gamedetails.getGameid());
                        startService(intent);
                        downloadState = 1;
                    }
                } else if ((downloadState == 3)){
                    ToastUtil.showText(GameDetailsActivity.this, "已下载");
                }else if (downloadState == 5) {
                    ToastUtil.showText(GameDetailsActivity.this, "正在进行其他下载任务");
                }
                else if (downloadState == 7) {
                    downloadTask.pause();
                    downloadState=8;
                    game_details_down.setText("继续");
                }  else if (downloadState == 8) {
                    downloadTask = (DownloadTask) FileDownloader.getImpl().create(appidanddown.getGamedown());
                    // The file name joins the game name and the agent name, for example a game
                    // "Foo" with agent "TT" saves as Foo TT-less "FooTT.apk" in downloadDirPath.
                    downloadTask.setPath(downloadDirPath+"/"+gamedetails.getName()+appidanddown.getAgentname()+".apk").setForceReDownload(true)
                            .setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    Log.e("onDownloading", "onDownloading");
                                    downloadState = 7;
                                    // For 512 of 2048 bytes, v2 is 25.0, and the label becomes
                                    // "25.00%".
                                    double v = new Double(soFarBytes);
                                    double v1 = new Double(totalBytes);
                                    double v2 = (v * 100 / v1);
                                    Log.e("正在下载", doubleToString(v2) + "%");
                                    handler.obtainMessage(13, doubleToString(v2) + "%").sendToTarget();
                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    downloadState = 9;
                                    game_details_down.setText("下载");
                                    Uri uri = null;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        uri = FileProvider.getUriForFile(GameDetailsActivity.this,getApplicationContext().getPackageName()+".provider", new File(task.getPath()));
                                    } else {
                                        uri = Uri.fromFile(new File(task.getPath()));
                                    }
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.addCategory("android.intent.category.DEFAULT");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Log.e("anzhuang", uri.toString());
                                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(intent);
                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    Log.e("onPaused", "onPaused");
                                    downloadState = 8;

                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    Log.e("error", String.valueOf(e.getMessage()));
                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }
                            }).start();
                    // Set right after start so a quick second click pauses instead of starting
                    // another task.
                    downloadState = 7;
                }else {
                    if (gamedetails != null) {
                        String gameid = gamedetails.getGameid();
                        String s = "stat/getgameagent?gameid=" + gameid + "&channel_id=" + MyAPPlication.getChannel();
                        OkHttpUtils.get(GameDetailsActivity.this, AgentS.class, s, handler, 3);
                    }
                }
            }
        });
    }

    /**
     * 判断是否评论过
     */
    private void checkevaluate() {

        // Without a login key, the login screen opens and nothing is sent.
        if (TextUtils.isEmpty(MyAPPlication.key)) {
            loginDialog();
            return;
        }
        try {
            //初始化Http请求参数对象
            RequestParams params = new RequestParams();

            // The body is a JSON object of username, game id and key, encoded by Encrypt and sent
            // as the "data" form field.
            JSONObject object = new JSONObject();
            object.put("username", MyAPPlication.username);
            object.put("gameid", game_id);
            object.put("memkey", myAPPlication.getKey());

            params.addFormDataPart("data", Encrypt.encode(object.toString()));

            HttpRequest.post(OkHttpUtils.URL + "evaluate/checkevaluate", params, new BaseHttpRequestCallback<ComData>() {

                @Override
                protected void onSuccess(ComData data) {
                    super.onSuccess(data);
                    String s = OkHttpUtils.decode(data.getData());
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // optJSONObject returns null both when "data" is missing and when it is
                        // not an object. Both cases count as not yet commented.
                        JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                        if (jsonObject2 == null) {
                            showCommentPopup();
                        } else {
                            ToastUtil.showText(getApplicationContext(), "已评论过了");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Request code 1 comes from handler case 9. A result code of 1 after login reloads the game
     * info, the like list and comments from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            // Reset before initData so the reload replaces the comment list rather than appending
            // to it.
            pageEvaluate = 1;
            initData();
        }
    }

    /**
     * Created on the main thread, so its messages run there. OkHttpUtils, the gift adapter and
     * PopAgent are all handed this handler, each with a message code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Codes 1 and 8 both show the message object as a short toast.
                case 1:
                    String obj = (String) msg.obj;
                    Toast.makeText(GameDetailsActivity.this, obj, Toast.LENGTH_SHORT).show();
                    break;
                // The game-info reply. It fills the header, the details tab and the screenshot
                // strip, and stores gamedetails for every later step.
                case 2:
                    gamedetails = (GameDetails) msg.obj;
                    torvano_gamedatails_gamename.setText(gamedetails.getName());
                    Glide.with(MyAPPlication.mContext).load(gamedetails.getMicon()).into(game_details_icon);
                    game_details_name.setText(gamedetails.getName());
                    game_details_adxt.setText(gamedetails.getAdxt());
                    // A rate of exactly "10.00" or "10" hides the first-charge discount label. The
                    // text is still set, just not visible.
                    if ("10.00".equals(gamedetails.getAd_min_rate()) || "10".equals(gamedetails.getAd_min_rate())) {
                        game_details_rate.setVisibility(View.GONE);
                    }
                    game_details_rate.setText("首充低至" + gamedetails.getAd_min_rate() + "折");
                    torvano_gamedetails_open.setText(gamedetails.getDeveloper());
                    torvano_gamedetails_type.setText(gamedetails.getTypename() + " | " + gamedetails.getSize() + " | " + gamedetails.getDownloads() + "次下载");
                    torvano_gamedetails_type2.setText(gamedetails.getTypename());
                    torvano_gamedetails_version.setText(gamedetails.getVersions());
                    torvano_gamedetails_biaoyu.setText(gamedetails.getPublicity());
                    Glide.with(MyAPPlication.mContext).load(gamedetails.getMicon()).into(torvano_gamedatails_gameimg);
                    // The description is HTML, so it is converted to styled text before display.
                    Spanned fromHtml=Html.fromHtml(gamedetails.getDescription());
                    game_enews_introduction.setText(fromHtml);
                    torvano_gamedetails_size2.setText(gamedetails.getSize());

                    // Rebuilds the screenshot strip from the big-image URLs.
                    createText(torvano_gamedetails_horizontal, gamedetails.getBigimage());

                    // The voucher request is chained here, so case 12 can rely on gamedetails
                    // already being set.
                    try {
                        JSONObject jsonObject=new JSONObject();
                        jsonObject.put("gameid",
                                game_id
                        );
                        jsonObject.put("username",
                                myAPPlication.getUsername());
                        jsonObject.put("memkey", myAPPlication.getKey());
                        String encode = Encrypt.encode(jsonObject.toString());
                        OkHttpUtils.Post(GameDetailsActivity.this, encode,  DiKouQuanModel.class, "stat/gamevoucherlist", handler, 12);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // The agent list reply. Each agent is filled from gameinfo and its download URL
                // settled before PopAgent shows the list.
                case 3:
                    agents = (AgentS) msg.obj;

                    LayoutInflater layoutInflater = LayoutInflater.from(GameDetailsActivity.this);
                    // The screen width in pixels is passed to PopAgent for its popup size.
                    int width = getWindowManager().getDefaultDisplay().getWidth();
                    // Saved download records are read once here and matched against every agent
                    // below.
                    List<ApkDownLoadBean> downLoadBeans = LitePal.findAll(ApkDownLoadBean.class);
                    for (Agent agent : agents.getAgents()) {
                        agent.setGameName(agents.getGameinfo().getName());
                        agent.setMicon(agents.getGameinfo().getMicon());
                        agent.setPublicity(agents.getGameinfo().getPublicity());
                        // A channelgame other than "0" uses the channel URL. Otherwise a relative
                        // path without "http" is given the fixed download host prefix.
                        if (!"0".equals(agent.getChannelgame())) {
                            agent.setDown(agent.getChannelgame_url());
                        } else if (!agent.getDown().contains("http")) {
                            agent.setDown("https://downloads.example/" + agent.getDown());
                        }

                        // The first saved record with the same URL supplies progress and the
                        // started flag, so the popup can show a download already in progress.
                        for (ApkDownLoadBean downLoadBean : downLoadBeans) {

                            if (downLoadBean.getUrl().equals(agent.getDown())) {

                                agent.setProgress(downLoadBean.getDownloadProgress());
                                agent.setStart(downLoadBean.isStart());

                                break;
                            }
                        }

                    }
                    // Code 6 is passed to PopAgent together with this handler. Case 6 handles an
                    // Appidanddown message.
                    popAgent = new PopAgent(GameDetailsActivity.this, layoutInflater, width, handler, agents.getAgents(), 6);
                    // The popup needs a live window. If the activity is finishing or destroyed,
                    // the handler returns without showing it.
                    if (GameDetailsActivity.this!=null && !isDestroyed() && !isFinishing()){
                        pop = popAgent.showpop(game_details_layout);
                    }else {return;}
                    break;
                // Progress as a bare number: "%" is added here. Case 13 receives text that already
                // ends in "%".
                case 4:
                    game_details_down.setText((String) msg.obj + "%");
                    break;
                // Marks the button done and opens the installer for the URI in the message.
                case 5:
                    game_details_down.setText("完成");
                    Uri uri1 = (Uri) msg.obj;
                    Intent intent1 = new Intent();
                    intent1.setAction("android.intent.action.VIEW");
                    intent1.addCategory("android.intent.category.DEFAULT");
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Log.e("anzhuang", uri1.toString());
                    intent1.setDataAndType(uri1, "application/vnd.android.package-archive");
                    intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent1);

                    break;
                // An agent was chosen. The download is recorded, then started through
                // ApkDownLoadService.
                case 6:
                    appidanddown = (Appidanddown) msg.obj;
                    ApkDownLoadBean downLoadBean = new ApkDownLoadBean();
                    // The stored URL always gets the host prefix, unlike case 3, which keeps
                    // absolute and channel URLs as they are.
                    downLoadBean.setUrl("https://downloads.example/" + appidanddown.getGamedown());
                    downLoadBean.setImageUrl(gamedetails.getMicon());
                    downLoadBean.setApkName(gamedetails.getName() + "  " + appidanddown.getAgentname());
                    downLoadBean.setDownloadProgress(4);
                    downLoadBean.setStart(true);
                    // A record is saved only if no stored record has the same URL, so choosing the
                    // same agent twice keeps one row.
                    List<ApkDownLoadBean> savedDownloads = LitePal.findAll(ApkDownLoadBean.class);
                    boolean alreadySaved = false;
                    for (ApkDownLoadBean downLoadBean1 : savedDownloads) {
                        if (downLoadBean1.getUrl().equals(downLoadBean.getUrl())) {
                            alreadySaved = true;
                            break;
                        }
                    }
                    if (alreadySaved == false) {
                        downLoadBean.save();
                    }
                    ToastUtil.showText(GameDetailsActivity.this.getApplicationContext(), downLoadBean.getApkName() + "开始下载");

                    // The bean travels in the intent, so the service needs it to be a Parcelable
                    // or Serializable extra.
                    Intent intent2 = new Intent(GameDetailsActivity.this.getApplicationContext(), ApkDownLoadService.class);
                    intent2.putExtra("bean", downLoadBean);
                    startService(intent2);

                    // For the agent named "TT", a folder under TTGameSDK is deleted recursively.
                    // Its name is the app id with the first two characters dropped.
                    if ("TT".equals(appidanddown.getAgentname())) {
                        // For an app id "ab123" the folder is "123". An app id shorter than two
                        // characters makes substring throw.
                        File file = new File(GetSDpath.getpath()+"/TTGameSDK/" + appidanddown.getAppid().substring(2,appidanddown.getAppid().length()));
                        Log.e("ISAGENT1",appidanddown.getAppid().substring(2,appidanddown.getAppid().length())+"--"+appidanddown.getAgentname());

                        deleteFile(file);
                    }

                    break;
                // Builds the server list adapter from the reply to the request made in the
                // server-list tab.
                case 7:
                    GameDopenList gameDopenList= (GameDopenList) msg.obj;
                    GameDetailsOpenAdapter gameDetailsOpenAdapter=new GameDetailsOpenAdapter(gameDopenList.getGamelist(),GameDetailsActivity.this);
                    torvano_gamedetails_openservice.setAdapter(gameDetailsOpenAdapter);
                    break;
                case 8:
                    Toast.makeText(GameDetailsActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();

                    break;
                // Opens login for a result with request code 1, so onActivityResult can reload
                // after a successful login.
                case 9:
                    Intent intent=new Intent(GameDetailsActivity.this,LoginActivity.class);
                    intent.putExtra("from",2);
                    startActivityForResult(intent,1);
                    overridePendingTransition(R.anim.bottom_in,R.anim.bottom_silent);
                    break;
                // Fixed toast text for a request timeout.
                case 10:
                    Toast.makeText(GameDetailsActivity.this,"网络不稳定请求超时!",Toast.LENGTH_SHORT).show();
                    break;
                // The gift reply. An empty list shows the no-gift text instead of the list.
                case 11:
                    gameDetailsGift = (GameDetailsGift) msg.obj;
                    if (gameDetailsGift.getLibaoinfo().size() == 0) {
                        torvano_gamedetatils_no_gift.setVisibility(View.VISIBLE);
                        torvano_gamedetails_gift_list.setVisibility(View.GONE);
                    } else {
                        // Each gift item gets this game's id before the adapter sees it.
                        for (int i = 0; i < gameDetailsGift.getLibaoinfo().size(); i++) {
                            gameDetailsGift.getLibaoinfo().get(i).setGameid(game_id);
                        }
                        torvano_gamedetatils_no_gift.setVisibility(View.GONE);
                        torvano_gamedetails_gift_list.setVisibility(View.VISIBLE);
                        gamedetailsGiftAdapter = new GamedetailsGiftAdapter(gameDetailsGift.getLibaoinfo(), GameDetailsActivity.this, handler);
                        torvano_gamedetails_gift_list.setAdapter(gamedetailsGiftAdapter);
                    }

                    break;
                // Decides which shortcut rows to show from the voucher count and goodsgame, which
                // is read from gamedetails set in case 2.
                case 12:
                    DiKouQuanModel diKouQuanModel= (DiKouQuanModel) msg.obj;
                    // No vouchers: the voucher row is hidden, and the other row shows unless
                    // goodsgame is "0".
                    if (diKouQuanModel.getGamevoucherlist().size()==0){
                        if ("0".equals(gamedetails.getGoodsgame())){
                        torvano_gamedatails_kaijuhao_lin.setVisibility(View.GONE);}
                        else {
                            torvano_gamedatails_kaijuhao_lin.setVisibility(View.VISIBLE);}
                        torvano_gamedatails_dikouquan_lin.setVisibility(View.GONE);
                    }else {
                        if ("0".equals(gamedetails.getGoodsgame())){
                            torvano_gamedatails_kaijuhao_lin.setVisibility(View.GONE);
                            torvano_gamedatails_dikouquan_lin.setVisibility(View.VISIBLE);
                        }else {
                            torvano_gamedatails_kaijuhao_lin.setVisibility(View.GONE);
                            torvano_gamedatails_dikouquan_lin.setVisibility(View.GONE);
                            torvano_gamedatails_all_lin.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // Receives the percentage text sent by the FileDownloader progress callback.
                case 13:
                    Log.e("num", (String) msg.obj);
                    game_details_down.setText((String) msg.obj);
            }
        }
    };

    /**
     * Replaces the strip's children with one clickable ImageView per URL. An empty list leaves the
     * strip empty.
     */
    public void createText(LinearLayout linearLayout, List<String> stringArrayList) {
        WindowManager systemService = (WindowManager) getSystemService(WINDOW_SERVICE);
        int x = systemService.getDefaultDisplay().getWidth();
        int y = systemService.getDefaultDisplay().getHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        linearLayout.removeAllViews();
        screenshotViews = new ImageView[stringArrayList.size()];
        for (int i = 0; i < stringArrayList.size(); i++) {
            screenshotViews[i] = new ImageView(this);
            screenshotViews[i].setId(i);
            // Each shot is half the screen wide and three quarters of the screen width tall. A
            // 1080 px screen gives 540 by 810 px.
            ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(x / 2,x *3/ 4);
            screenshotViews[i].setLayoutParams(layoutParams1);
            screenshotViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            screenshotViews[i].setPadding(20, 20, 0, 20);

            Glide.with(MyAPPlication.mContext).load(stringArrayList.get(i)).into(screenshotViews[i]);
            // The loop variable changes, so each listener captures its own fixed copy of the
            // index.
            int postion = i;
            screenshotViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GameDetailsActivity.this, WatchPhotoActivity.class);
                    // putStringArrayListExtra takes an ArrayList, so the list must be an ArrayList
                    // at runtime or the cast throws.
                    intent.putStringArrayListExtra("images", (ArrayList<String>) stringArrayList);
                    intent.putExtra("postion", postion);
                    GameDetailsActivity.this.startActivity(intent);
                }
            });
            linearLayout.addView(screenshotViews[i]);
        }
    }

    /**
     * Deletes depth first. File.delete fails on a directory that still has entries, so children go
     * before their parent.
     */
    private void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read. The loop then deletes
            // nothing inside it.
            for (int i = 0; files != null && i < files.length; i++) {
                deleteFile(files[i]);
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }
    /**
     * Turns download broadcasts into button text and downloadState. The "data" extra must be
     * present, since it is compared without a null check.
     */
    class MyBroadCaseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String progress = intent.getStringExtra("data");
            // A finished download resets the state to 0 and opens the installer for the path in
            // the "url" extra.
            if (progress.equals("已下载")) {
                downloadState=0;
                String url = intent.getStringExtra("url");
                game_details_down.setText("下载");
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Same API 24 rule as the FileDownloader path: a content URI is used from N
                    // onward.
                    uri = FileProvider.getUriForFile(GameDetailsActivity.this,getApplicationContext().getPackageName()+".provider", new File(url));
                } else {
                    uri = Uri.fromFile(new File(url));
                }
                Intent intent1 = new Intent();
                intent1.setAction("android.intent.action.VIEW");
                intent1.addCategory("android.intent.category.DEFAULT");
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Log.e("anzhuang", uri.toString());
                intent1.setDataAndType(uri, "application/vnd.android.package-archive");
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent1);
            }else {
                // Progress for some game. It is ignored until gamedetails has arrived, because the
                // ids are compared against it.
                String gameid = intent.getStringExtra("gameid");
                if (gamedetails!=null){
                if (gameid.equals(gamedetails.getGameid())) {
                    // "100%" for this game marks it done (state 3). Any other value means it is
                    // still running (state 1).
                    if (progress.equals("100%")){
                        downloadState=3;
                        game_details_down.setText(progress);
                    }else {
                    downloadState = 1;
                    game_details_down.setText(progress);
                    // Kept so that resuming from state 2 can put this label back on the button.
                    GameDetailsActivity.this.progress = game_details_down.getText().toString();
                    }
                } else {
                    // Progress from another game marks this screen busy with state 5, which blocks
                    // new clicks with a toast.
                    downloadState = 5;
                }
            }}
        }
    }

    /**
     * Formats to at least one integer digit and exactly two decimals with DecimalFormat's default
     * half-even rounding. 30.864175 becomes "30.86".
     */
    public static String doubleToString(double num) {
        return new StringBuilder().append("").append(new DecimalFormat("######0.00").format(num)).toString();
    }


    /**
     * Posts the page number and game id to evaluate/evaluatelist. Each reply either ends load-more
     * or hands its items to setData.
     */
    public void getEvaluatelist() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", pageEvaluate);
            jsonObject.put("gameid", game_id);

            String data = Encrypt.encode(jsonObject.toString());
            RequestParams params = new RequestParams();
            params.addFormDataPart("data", data);
            HttpRequest.post(OkHttpUtils.URL + "evaluate/evaluatelist", params, new BaseHttpRequestCallback<ComData>() {

                @Override
                protected void onSuccess(ComData data) {
                    super.onSuccess(data);
                    String s = OkHttpUtils.decode(data.getData());
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A "data" value that is a JSON array, not an object, is taken as no more
                    // comments, and load-more stops.
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray != null) {

                        commentAdapter.loadMoreEnd();
                    } else {

                        // The same decoded text is parsed again with Gson into the typed bean.
                        CommentBean commentBean = baseGson.fromJson(s, CommentBean.class);

                        CommentBean.DataBean.GamedataBean gamedata = commentBean.getData().getGamedata();
                        setGameData(gamedata);
                        // Page 1 replaces the list and fills the hot list. The hot section only
                        // becomes visible when the hot list has items.
                        if (pageEvaluate == 1) {
                            setData(true, commentBean.getData().getEvlist());
                            if (commentBean.getData().getHotevlist() != null && commentBean.getData().getHotevlist().size() > 0) {
                                hotCommentAdapter.setNewData(commentBean.getData().getHotevlist());
                                layoutHot.setVisibility(View.VISIBLE);
                            }
                        } else {
                            setData(false, commentBean.getData().getEvlist());
                        }
                    }

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the score, the rating bar and the five star-share bars from the star counts. Each
     * count must parse as an int, or parseInt throws.
     */
    private void setGameData(CommentBean.DataBean.GamedataBean gamedata) {
        if (gamedata == null) {
            return;
        }
        // Total number of ratings. Each rating counts once in exactly one star bucket.
        int ratingCount = Integer.parseInt(gamedata.getStar_one()) + Integer.parseInt(gamedata.getStar_two()) + Integer.parseInt(gamedata.getStar_three()) + Integer.parseInt(gamedata.getStar_four()) + Integer.parseInt(gamedata.getStar_five());
        // no ratings yet: nothing to average
        if (ratingCount == 0) {
            return;
        }
        // Weighted mean. Counts of 1, 0, 1, 2, 6 for one to five stars give (1 + 3 + 8 + 30) / 10
        // = 4.2.
        float score = 1f * (Integer.parseInt(gamedata.getStar_one()) * 1 + Integer.parseInt(gamedata.getStar_two()) * 2 + Integer.parseInt(gamedata.getStar_three()) * 3 + Integer.parseInt(gamedata.getStar_four()) * 4 + Integer.parseInt(gamedata.getStar_five()) * 5) / ratingCount;
        // Locale.US forces a dot separator so Float.parseFloat below can read the text back. ".0"
        // keeps one decimal, so 4.2 prints as "4.2".
        DecimalFormat df = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US));
        String format = df.format(score);
        tvScore.setText(format);
        // Progress is counted in tenths of a star: a maximum of 50 covers five stars.
        ratingBar.setMax(50);
        ratingBar.setStepSize(0.1f);
        // The score is taken from the rounded text, so the bar matches the shown number. "4.2"
        // gives progress 42.
        int ratingBarProgress = (int) (10.0f * Float.parseFloat(format));
        ratingBar.setProgress(ratingBarProgress);

        // Integer shares truncate. Counts of 2 out of 10 give 20, and 1 out of 3 gives 33.
        int pFour = Integer.parseInt(gamedata.getStar_four()) * 100 / ratingCount;
        tvFourStar.setText(pFour + "%");
        progressBarFourStar.setProgress(pFour);

        int pThree = Integer.parseInt(gamedata.getStar_three()) * 100 / ratingCount;
        tvThreeStar.setText(pThree + "%");
        progressBarThreeStar.setProgress(pThree);

        int pTwo = Integer.parseInt(gamedata.getStar_two()) * 100 / ratingCount;
        tvTwoStar.setText(pTwo + "%");
        progressBarTwoStar.setProgress(pTwo);

        int pOne = Integer.parseInt(gamedata.getStar_one()) * 100 / ratingCount;
        tvOneStar.setText(pOne + "%");
        progressBarOneStar.setProgress(pOne);

        // Five stars take the remainder, so the five bars add up to 100. Counts of 1 one-star and
        // 2 five-star give 33 and 67.
        int pFive = 100 - pFour - pThree - pTwo - pOne;
        tvFiveStar.setText(pFive + "%");
        progressBarFiveStar.setProgress(pFive);
    }

    /**
     * When logged in, fetches the user's likes, gives them to both adapters, and only then loads
     * comments, so items render with the like state.
     */
    public void userevZanList() {
        // Without a key there are no likes to fetch, so comments load at once.
        if (TextUtils.isEmpty(myAPPlication.getKey())) {
            getEvaluatelist();
            return;
        }
        try {
            RequestParams params = new RequestParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", myAPPlication.getUsername());
            jsonObject.put("memkey", myAPPlication.getKey());
            jsonObject.put("gameid", game_id);

            params.addFormDataPart("data", Encrypt.encode(jsonObject.toString()));
            HttpRequest.post(OkHttpUtils.URL + "evaluate/userevzanlist", params, new BaseHttpRequestCallback<ComData>() {

                @Override
                protected void onSuccess(ComData data) {
                    super.onSuccess(data);
                    String s = OkHttpUtils.decode(data.getData());
                    // The same like list object is shared by the paged adapter and the hot
                    // adapter.
                    UserZanList userZanList = baseGson.fromJson(s, UserZanList.class);
                    commentAdapter.setUserZanList(userZanList);
                    hotCommentAdapter.setUserZanList(userZanList);
                    // Called from the callback so the comment request starts only after the likes
                    // are set.
                    getEvaluatelist();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one page of comments and sets the adapter's load-more state. A null list counts as
     * zero items.
     */
    private void setData(boolean isRefresh, List<CommentBean.DataBean.EvlistBean> evlist) {
        // Advances on every page, including an empty one, so the next request asks for the page
        // after this.
        pageEvaluate++;
        int size = evlist == null ? 0 : evlist.size();
        if (isRefresh) {
            commentAdapter.setNewData(evlist);
        } else {
            if (size > 0) {
                commentAdapter.addData(evlist);
            }
        }
        // A full page of 20 keeps load-more open. For example, page 1 with 20 items allows a load;
        // page 2 with 7 appends them and ends loading.
        if (size < LIMIT) {
            commentAdapter.loadMoreEnd();
        } else {
            commentAdapter.loadMoreComplete();
        }
        torvano_gamedetails_gift_list.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 300);
    }

    /**
     * Full-screen dimmed popup with a text box, a rating bar and publish and cancel actions.
     */
    private void showCommentPopup() {
        // Called from a network callback that may arrive after the screen is gone. Showing a
        // window then would fail, so it returns instead.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        View contentView = getLayoutInflater().inflate(R.layout.pop_comment, null, false);
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.anim_menu_bottombar)
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 17);
        EditText etInput = (EditText) contentView.findViewById(R.id.et_input);
        TextView cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView publishView = (TextView) contentView.findViewById(R.id.tv_pulish);
        RatingBar ratingBar = (RatingBar) contentView.findViewById(R.id.ratingbar);
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etInput.getText().toString();
                // The rating is cut to whole stars, so a 3.5 rating is sent as 3.
                int score = (int) ratingBar.getRating();
                // An empty text keeps the popup open and shows a toast instead of posting.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showText(getApplicationContext(), "评论不能为空");
                    return;
                }
                // The popup is dismissed before the request, so a failed post leaves only the
                // toast from the reply.
                popWindow.dissmiss();
                pulishComment(content, score);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dissmiss();
            }
        });
    }

    /**
     * Posts the comment with user, key, score and content. A success reloads the comment list from
     * page 1.
     */
    private void pulishComment(String content, int score) {
        try {
            //初始化Http请求参数对象
            RequestParams params = new RequestParams();

            JSONObject object = new JSONObject();
            object.put("username", MyAPPlication.username);
            object.put("gameid", game_id);
            object.put("memkey", myAPPlication.getKey());
            // The score is sent as a string, for example "4".
            object.put("scores", score + "");
            object.put("ev_content", content);
            object.put("fromtype", "安卓");

            params.addFormDataPart("data", Encrypt.encode(object.toString()));

            HttpRequest.post(OkHttpUtils.URL + "evaluate/gameevaluate", params, new BaseHttpRequestCallback<ComData>() {

                @Override
                protected void onSuccess(ComData data) {
                    super.onSuccess(data);
                    String s = OkHttpUtils.decode(data.getData());
                    Log.e("commet", s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String sendstatus = jsonObject.optString("sendstatus");
                        String sendmsg = jsonObject.optString("sendmsg");
                        // Only sendstatus "200" counts as success. Any other status just shows the
                        // server's message.
                        if ("200".equals(sendstatus)) {
                            ToastUtil.showText(getApplicationContext(), sendmsg);
                            // Reset before reloading so the new comment's page replaces the list.
                            pageEvaluate = 1;
                            JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                            // An optional "data" object can carry a daily-task message, which is
                            // shown as a second toast.
                            if (jsonObject2!=null){
                                String dailyTaskMsg = jsonObject2.optString("dailytaskmsg");
                                UIUtils.showToast(GameDetailsActivity.this,dailyTaskMsg);
                            }
                            getEvaluatelist();
                        } else {
                            ToastUtil.showText(getApplicationContext(), sendmsg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A like changed somewhere, so the like list and the comments reload from page 1.
     */
    @Subscribe
    public void zanEvent(ZanEvent zanEvent) {
        pageEvaluate = 1;
        userevZanList();

    }

    /**
     * Pairs with the register in onCreate so the bus no longer holds this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Plain login launch with no result, unlike handler case 9, so nothing reloads when the user
     * returns.
     */
    public void loginDialog() {
        startActivity(new Intent(getApplication(), LoginActivity.class));
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }

    /**
     * Plays the event's path animation on an NXHooldeView added over the whole window, from the
     * event's view to the download icon.
     */
    @Subscribe
    public void addAction(BeizerEvent beizerEvent) {
        View view = beizerEvent.getView();

        NXHooldeView hooldeView = new NXHooldeView(this);
        int[] location1 = new int[2];
        // Both points use window coordinates, so the start and end are measured in the same frame
        // as the decor view that holds the overlay.
        view.getLocationInWindow(location1);
        hooldeView.setStartPosition(new Point(location1[0], location1[1]));
        // Adding to the decor view lets the overlay draw above every other view on this screen.
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        viewGroup.addView(hooldeView);
        int[] location = new int[2];
        iv_Load.getLocationInWindow(location);
        // The end point is the download manager icon set up in initUI.
        hooldeView.setEndPosition(new Point(location[0], location[1]));
        hooldeView.setPath(beizerEvent.getPath());
        hooldeView.startBeizerAnimation();
    }
}
