/*
 * Shows one purchasable game item: onCreate wires the views, initData starts an asynchronous fetch
 * of the item by goods_id and loads a purchase-rules web page, and setListener attaches the click
 * behaviour. Results come back through the shared Handler. Message 2 fills the views with the
 * item, stores it in kaiJuDetailsModel and only then requests the support contact, which arrives
 * as message 3 and is stored in qq. The support and buy buttons read these two fields, so they do
 * nothing until the matching response has arrived. Two header tabs switch between the item
 * description text and the rules WebView.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jude.rollviewpager.RollPagerView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.KaiJuNormalAdapter;
import com.torvano.gameapp.platform.model.KaiJuDetailsModel;
import com.torvano.gameapp.platform.model.QQ;
import com.torvano.gameapp.platform.utils.OkHttpUtils;

public class KaiJuDetailsActivity
        extends MyBaseActivity {
    /**
     * Read from the launching Intent; if the extra is absent this is null and the request path
     * ends in the literal text "null".
     */
    String goods_id;
    /**
     * Kept from onCreate but never read in this class; the buy check calls the static
     * MyAPPlication.getUsername() instead.
     */
    MyAPPlication myAPPlication = null;
    //布局
    private TextView torvano_kaiju_details_title;
    private TextView torvano_mykaiju_details_agent;
    private TextView torvano_mykaiju_details_service;
    private TextView torvano_mykaiju_details_dikou;
    private RollPagerView roll_view_img;
    private TextView torvano_kaiju_details_money_1;
    private TextView torvano_kaiju_details_text;
    private TextView torvano_kaiju_details_money;
    private LinearLayout torvano_kaiju_details_detailslin;
    private LinearLayout torvano_kaiju_details_buyrulelin;
    private TextView torvano_kaiju_details_buytext, torvano_kaiju_details_goodstext;
    private View torvano_kaiju_details_buyview, torvano_kaiju_details_goodsview;
    private LinearLayout torvano_kaiju_details_kefu, torvano_kaiju_details_buy_button;


    //Model
    KaiJuDetailsModel kaiJuDetailsModel = null;
    /**
     * Stays null until message 3 arrives, and that request is only sent after the details load, so
     * the support button has no effect before both responses.
     */
    private QQ qq = null;
    private WebView torvano_kaiju_details_web;
    /**
     * The rules page address; it is loaded once in initData and then only shown or hidden by the
     * tabs.
     */
    String weburl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must run before initUI, because findViewById finds nothing until the
        // layout is inflated. goods_id must be read before initData, which builds the request path
        // from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaiju_details);
        //接收对象
        goods_id = getIntent().getStringExtra("goods_id");
        //初始化对象
        myAPPlication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();

    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_kaiju_details_title = findViewById(R.id.torvano_kaiju_details_title);
        torvano_mykaiju_details_agent = findViewById(R.id.torvano_mykaiju_details_agent);
        torvano_mykaiju_details_service = findViewById(R.id.torvano_mykaiju_details_service);
        torvano_mykaiju_details_dikou = findViewById(R.id.torvano_mykaiju_details_dikou);
        torvano_kaiju_details_money_1 = findViewById(R.id.torvano_kaiju_details_money_1);
        torvano_kaiju_details_text = findViewById(R.id.torvano_kaiju_details_text);
        torvano_kaiju_details_money = findViewById(R.id.torvano_kaiju_details_money);

        //顶部
        torvano_kaiju_details_buytext = findViewById(R.id.torvano_kaiju_details_buytext);
        torvano_kaiju_details_goodstext = findViewById(R.id.torvano_kaiju_details_goodstext);
        torvano_kaiju_details_goodsview = findViewById(R.id.torvano_kaiju_details_goodsview);
        torvano_kaiju_details_buyview = findViewById(R.id.torvano_kaiju_details_buyview);
        torvano_kaiju_details_detailslin = findViewById(R.id.torvano_kaiju_details_detailslin);
        torvano_kaiju_details_buyrulelin = findViewById(R.id.torvano_kaiju_details_buyrulelin);
        //底部
        torvano_kaiju_details_kefu = findViewById(R.id.torvano_kaiju_details_kefu);
        torvano_kaiju_details_buy_button = findViewById(R.id.torvano_kaiju_details_buy_button);
        torvano_kaiju_details_web = findViewById(R.id.torvano_kaiju_details_web);
        roll_view_img = findViewById(R.id.roll_view_img);

    }

    @Override
    public void initData() {
        super.initData();
        // Title bar text means "Product details".
        initActionBar(true, "商品详情", null);
        //获取数据
        String url = "goods/goodsinfo?goods_id=" + goods_id;
        // The request is asynchronous. The 2 passed here matches the handler case that casts
        // msg.obj to KaiJuDetailsModel, so changing one means changing the other.
        OkHttpUtils.get(KaiJuDetailsActivity.this, KaiJuDetailsModel.class, url, handler, 2);

        weburl = OkHttpUtils.URL + "phtml/buygoodsrule";

        // Wide viewport plus overview mode fits the page to the screen width. Zoom works by
        // gesture only, since the on-screen zoom buttons are hidden.
        WebSettings webSettings = torvano_kaiju_details_web.getSettings();
        /** 设置是否支持JavaScript */
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        /** 设置是否使用缩放功能 */
        webSettings.setSupportZoom(true);
        /** 设置是否使用页面放大缩小工具 */
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // 支持缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //设置是否允许访问文件数据
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setDomStorageEnabled(true);

        // The rules page starts loading now even though the WebView may still be hidden; the
        // details tab hides it and the rules tab shows it.
        torvano_kaiju_details_web.loadUrl(weburl);
        torvano_kaiju_details_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the URL in this view and returning true keeps every followed link inside
                // this WebView instead of handing it to an external browser.
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    public void setListener() {
        super.setListener();
        //客服
        torvano_kaiju_details_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (qq != null) {
                    // Builds a chat deep link from the fetched contact number and opens it with
                    // ACTION_VIEW, so whichever installed app handles that scheme opens.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq.getQq();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
        //购买
        torvano_kaiju_details_buy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exact empty username sends the user to login; any other value, including
                // null, falls through to the purchase path.
                if ("".equals(MyAPPlication.getUsername())) {
                    jump(LoginActivity.class);
                } else if (kaiJuDetailsModel != null) {
                    Intent intent = new Intent(KaiJuDetailsActivity.this, KaiJuQueRenActivity.class);
                    // The whole fetched model goes to the confirmation screen; putExtra accepting
                    // it means KaiJuDetailsModel is Serializable or Parcelable.
                    intent.putExtra("data", kaiJuDetailsModel);
                    startActivity(intent);
                    if ("1".equals(kaiJuDetailsModel.getGoods_type())) {


                    } else if ("2".equals(kaiJuDetailsModel.getGoods_type())) {

                    }
                }
            }
        });

        //顶部切换
        torvano_kaiju_details_detailslin.setOnClickListener(new View.OnClickListener() {
            // Details tab: shows the description text, hides the WebView and moves the underline
            // and highlight colour to the goods tab. The rules listener below is its exact mirror,
            // so both must be edited together to keep the tabs consistent.
            @Override
            public void onClick(View view) {

                torvano_kaiju_details_web.setVisibility(View.GONE);
                torvano_kaiju_details_text.setVisibility(View.VISIBLE);
                torvano_kaiju_details_goodsview.setVisibility(View.VISIBLE);
                torvano_kaiju_details_buyview.setVisibility(View.GONE);
                torvano_kaiju_details_goodstext.setTextColor(getResources().getColor(R.color.torvano_main_color_new));
                torvano_kaiju_details_buytext.setTextColor(getResources().getColor(R.color.text_color_title));
            }
        });

        torvano_kaiju_details_buyrulelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rules tab: shows the WebView, hides the description, and moves the underline and
                // highlight colour to the buy-rules tab.
                torvano_kaiju_details_web.setVisibility(View.VISIBLE);
                torvano_kaiju_details_text.setVisibility(View.GONE);
                torvano_kaiju_details_goodsview.setVisibility(View.GONE);
                torvano_kaiju_details_buyview.setVisibility(View.VISIBLE);
                torvano_kaiju_details_goodstext.setTextColor(getResources().getColor(R.color.text_color_title));
                torvano_kaiju_details_buytext.setTextColor(getResources().getColor(R.color.torvano_main_color_new));
            }
        });


    }


    /**
     * Receives the results of both requests, dispatched on msg.what. Codes 10, 1 and 8 only show a
     * toast, with 10 using a fixed timeout text meaning "network unstable, request timed out".
     * Codes 2 and 3 carry the parsed models.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    Toast.makeText(KaiJuDetailsActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // For codes 1 and 8, msg.obj is cast to String, so those messages must carry
                    // text.
                    String error = (String) msg.obj;
                    Toast.makeText(KaiJuDetailsActivity.this, error, Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    String message = (String) msg.obj;
                    Toast.makeText(KaiJuDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;

                case 2:
                    //详情
                    kaiJuDetailsModel = (KaiJuDetailsModel) msg.obj;
                    torvano_kaiju_details_title.setText(kaiJuDetailsModel.getGoods_title());
                    torvano_mykaiju_details_agent.setText(kaiJuDetailsModel.getGoods_agentname());
                    torvano_mykaiju_details_service.setText(kaiJuDetailsModel.getServicename());
                    torvano_mykaiju_details_dikou.setText(kaiJuDetailsModel.getGoods_voucher());
                    // The same price, prefixed with the yuan sign, goes into two separate views,
                    // for example "￥30".
                    torvano_kaiju_details_money_1.setText("￥" + kaiJuDetailsModel.getGoods_price());
                    torvano_kaiju_details_money.setText("￥" + kaiJuDetailsModel.getGoods_price());

                    // Html.fromHtml turns the server's HTML description into styled text, so tags
                    // are not shown literally.
                    torvano_kaiju_details_text.setText(Html.fromHtml(kaiJuDetailsModel.getGoods_content()));
                    // The image carousel advances every 3000 ms with a 500 ms transition.
                    roll_view_img.setPlayDelay(3000);
                    roll_view_img.setAnimationDurtion(500);
                    roll_view_img.setAdapter(new KaiJuNormalAdapter(kaiJuDetailsModel.getGoods_image(), KaiJuDetailsActivity.this));
                    //获取qq
                    OkHttpUtils.get(KaiJuDetailsActivity.this, QQ.class, "auth/kefu", handler, 3);
                    break;
                case 3://qq
                    // The only place qq is set; the support button reads it on each tap.
                    qq = (QQ) msg.obj;
                    break;
            }
        }
    };
}
