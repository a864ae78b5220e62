/*
 * Shows one recommendation article. The header image comes from the launching intent's "imageUrl"
 * extra, and everything else comes from a recommendinfo request keyed by getGameId() and
 * MyAPPlication.fromtype. When the response reaches the main thread, the title, time and game card
 * are filled in at once. The HTML body is parsed on a background thread, because its inline images
 * are downloaded synchronously through getImageFromNetwork. The parsed text is posted back through
 * mHandler, which is the only place tvContent is set, and the request is bound to the DESTROY
 * event so it ends with the activity.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.LabelAdapter;
import com.torvano.gameapp.platform.apiService.HomeApiService;
import com.torvano.gameapp.platform.model.RecommendDetailsBean;
import com.torvano.gameapp.platform.model.TypeGameBean;
import com.torvano.gameapp.platform.pop.MainHomePopupWindowDownApk;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class RecommendDetailsActivity extends MyBaseActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cardview)
    LinearLayout cardview;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.index_gamelist_igame_down_num)
    TextView indexGamelistIgameDownNum;
    @BindView(R.id.rv_label)
    RecyclerView rvLabel;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.layout_root)
    CoordinatorLayout layoutRoot;
    /**
     * Built in the constructor, so it already exists when onCreate calls getDetails.
     */
    private HomeApiService homeApiService;
    /**
     * One popup instance is reused for every download tap on this screen.
     */
    private MainHomePopupWindowDownApk mainHomePopupWindowDownApk;

    public RecommendDetailsActivity() {
        homeApiService = RetrofitUtils.createService(HomeApiService.class);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_details);
        // Must come after setContentView, since the binding looks views up in the window's decor
        // view.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        mainHomePopupWindowDownApk = new MainHomePopupWindowDownApk();
        // Expects the launching intent to carry extras with an "imageUrl" string for the header
        // image.
        Bundle bundle = this.getIntent().getExtras();
        String imageUrl = bundle.getString("imageUrl");
        Glide.with(MyAPPlication.mContext).load(imageUrl).into(image);

        getDetails();

        // On Lollipop and later, the layout is drawn behind a transparent status bar instead of a
        // translucent one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 去掉透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置透明颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // 改变 状态栏字体颜色为黑色
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            // setSystemUiVisibility replaces the earlier value rather than adding to it, so on API
            // 23+ the flags end up as LIGHT_STATUS_BAR plus LAYOUT_FULLSCREEN, without
            // LAYOUT_STABLE.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }

    /**
     * Sends the id/fromtype request on the io scheduler and handles the response on the main
     * thread. It updates views only when the response carries a data object.
     */
    private void getDetails() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", getGameId());
        params.put("fromtype", MyAPPlication.fromtype);
        homeApiService.recommendinfo(params)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<RecommendDetailsBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<RecommendDetailsBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(RecommendDetailsBean recommendDetailsBean) {
                        final RecommendDetailsBean.DataBean data = recommendDetailsBean.getData();
                        // With no data nothing is touched, so the views keep their layout
                        // defaults.
                        if (data != null) {
                            tvTitle.setText(data.getTitle());
                            tvTime.setText(StringUtils.formatTime(data.getCreate_time()));
                            setGameInfo(data.getGameinfo());

                            // Html.fromHtml calls the ImageGetter synchronously for every img tag,
                            // and each call blocks on a network download, so the whole parse has
                            // to run off the main thread.
                            new Thread(new Runnable() {
                                private Spanned htmlSpan;
                                private Drawable drawable;
                                //在主线程中不允许执行耗时操作，否则卡主线程UI，也不能在子线程更新UI
                                //所以采用 handler将更新UI任务发送到主线程
                                Message msg = Message.obtain();

                                @Override
                                public void run() {
                                    Html.ImageGetter imageGetter = new Html.ImageGetter() {
                                        @Override
                                        public Drawable getDrawable(String source) {
                                            // Target width is the screen width minus the dp_30
                                            // margin. For example, 1080 px minus 90 px gives 990.
                                            int width = (int) (getResources().getDisplayMetrics().widthPixels - getResources().getDimension(R.dimen.dp_30));
                                            drawable = getImageFromNetwork(source);
                                            if (drawable == null) {
                                                return null;
                                            }
                                            // Tall images narrower than the target are shrunk to
                                            // three fifths of it. For example, 990 becomes 594, so
                                            // a small portrait image is not blown up to full
                                            // width.
                                            if (drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth() && drawable.getIntrinsicWidth() < width) {
                                                width = width * 3 / 5;
                                            }
                                            // Height keeps the source aspect ratio. For example, a
                                            // 400x800 image at width 594 gets bounds of 594x1188.
                                            drawable.setBounds(0, 0, width, (int) (width * (drawable.getIntrinsicHeight() * 1.0f / drawable.getIntrinsicWidth())));
                                            return drawable;
                                        }
                                    };
                                    // No tag handler is passed, so only the tags Html understands
                                    // are styled.
                                    htmlSpan = Html.fromHtml(data.getContent(), imageGetter, null);
                                    msg.what = 0x101;
                                    msg.obj = htmlSpan;
                                    // mHandler was created on the main thread, so the Spanned is
                                    // applied to tvContent there rather than from this worker
                                    // thread.
                                    mHandler.sendMessage(msg);
                                }
                            }).start();
                        }
                    }
                });
    }

    /**
     * Fills the game card: icon, name, label row, size/download text, discount tag and download
     * button, all from the same GameinfoBean.
     */
    private void setGameInfo(final RecommendDetailsBean.DataBean.GameinfoBean gameinfoBean) {
        Glide.with(MyAPPlication.mContext).load(gameinfoBean.getMicon()).into(ivPhoto);
        tvName.setText(gameinfoBean.getName());
        rvLabel.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        LabelAdapter labelAdapter = new LabelAdapter(R.layout.item_label, gameinfoBean.getLabel());
        rvLabel.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same label list that was handed to the adapter.
                TypeGameBean.DataBean.Label labels = gameinfoBean.getLabel().get(position);
                // The tapped label and the source name "推荐详情" are passed to LabelGameListActivity.
                Intent intent = new Intent(getApplicationContext(), LabelGameListActivity.class);
                intent.putExtra("label", labels);
                intent.putExtra("fromName", "推荐详情");
                startActivity(intent);
            }
        });
        //设置下载数
        if (!TextUtils.isEmpty(gameinfoBean.getDownloads())) {
            // When a discount tag is shown, the size text gets a leading " · " separator. For
            // example, size "120M" with 5000 downloads gives "120M · 5000次" without a discount and
            // " · 120M · 5000次" with one.
            if (StringUtils.isNoDiscount(gameinfoBean.getAd_min_rate())) {
                indexGamelistIgameDownNum.setText(gameinfoBean.getAdsize() + " · " + gameinfoBean.getDownloads() + "次");
            } else {
                indexGamelistIgameDownNum.setText(" · " + gameinfoBean.getAdsize() + " · " + gameinfoBean.getDownloads() + "次");
            }
        } else {
            if (StringUtils.isNoDiscount(gameinfoBean.getAd_min_rate())) {
                indexGamelistIgameDownNum.setText(gameinfoBean.getAdsize());
            } else {
                indexGamelistIgameDownNum.setText(" · " + gameinfoBean.getAdsize());
            }
        }
        // The text is set before the visibility check, so it is always filled even when the tag
        // ends up hidden.
        tvDiscount.setText(gameinfoBean.getAd_min_rate() + "折起");
        if (StringUtils.isNoDiscount(gameinfoBean.getAd_min_rate())) {
            tvDiscount.setVisibility(View.GONE);
        } else {
            tvDiscount.setVisibility(View.VISIBLE);
        }

        // throttleFirst lets the first tap through and ignores further taps for 2 seconds, so the
        // popup is not opened repeatedly.
        RxView.clicks(tvDownload).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mainHomePopupWindowDownApk.showPopUpWindow(RecommendDetailsActivity.this, layoutRoot, gameinfoBean.getGameid());
            }
        });
    }


    /**
     * 使用Handler
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only code 0x101 carries content. Returning false lets Handler's own handleMessage
            // run after this callback.
            switch (msg.what) {
                case 0x101:
                    tvContent.setText((CharSequence) msg.obj);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 根据图片地址返回drawable对象
     */
    public Drawable getImageFromNetwork(String urlString) {
        // Blocking download used by the ImageGetter, so it must not run on the main thread. It
        // returns null on failure.
        Drawable drawable = null;
        URL url;
        try {
            // A src without a protocol, such as "/img/a.png", throws MalformedURLException here
            // and yields null.
            url = new URL(urlString);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            url = null;
        }
        if (url == null) {
            return null;
        }

        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            // createFromStream returns null when the bytes cannot be decoded, and that null is
            // passed on to the caller.
            drawable = Drawable.createFromStream(is, null);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return drawable;
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        // Runs the reverse activity transition where the platform supports it; otherwise it simply
        // finishes.
        ActivityCompat.finishAfterTransition(this);
    }
}
