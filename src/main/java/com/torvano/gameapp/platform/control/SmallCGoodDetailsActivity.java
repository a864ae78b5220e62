/*
 * Shows one small-account listing: it reads the listing id from the launching Intent, sends two
 * independent requests (details and share data), and fills the views from the details response.
 * Both responses are kept in fields that the click handlers read later, so download and share do
 * nothing until the data they need has arrived. Download records an ApkDownLoadBean in LitePal,
 * matched by url, and passes it to ApkDownLoadService. Share builds a OnekeyShare dialog for the
 * chosen platform. Both requests are bound to the activity lifecycle, so a response that arrives
 * after DESTROY is not delivered.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.SellSmallCImageAdapter;
import com.torvano.gameapp.platform.apiService.SmallTradeApiService;
import com.torvano.gameapp.platform.event.DownLoadServiceToListEvent;
import com.torvano.gameapp.platform.model.ApkDownLoadBean;
import com.torvano.gameapp.platform.model.ShareInfoBean;
import com.torvano.gameapp.platform.model.SmallCDetailsBean;
import com.torvano.gameapp.platform.service.ApkDownLoadService;
import com.torvano.gameapp.platform.utils.GlideUtils;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

/**
 * 小c商品详情
 */
public class SmallCGoodDetailsActivity extends MyBaseActivity {

    /**
     * Replaced in initData by the "info" extra, which is null when that extra is absent; the value
     * is sent as the infoid parameter of both requests.
     */
    private String infoid = "";
    /**
     * Created during field initialization, before onCreate runs, so it is ready by the time
     * getData is called.
     */
    private SmallTradeApiService smallTradeApiService = RetrofitUtils.createService(SmallTradeApiService.class);
    /**
     * Stays null until a details response arrives with non-null data; down and share both return
     * early while it is null.
     */
    private SmallCDetailsBean.DataBean dataBean;
    /**
     * Filled only by a share response with non-null data; share needs it for the url and the
     * image.
     */
    private ShareInfoBean.DataBean shareInfoDataBean;
    /**
     * Built in initUI with an empty list; the details response replaces its data with the
     * listing's images.
     */
    private SellSmallCImageAdapter adapter;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_game_photo)
    RoundedImageView ivGamePhoto;
    @BindView(R.id.iv_qq_share)
    ImageView ivQqShare;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.iv_wx_friend_share)
    ImageView ivWxFriendShare;
    @BindView(R.id.iv_wx_share)
    ImageView ivWxShare;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_paw)
    TextView tvPaw;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.tv_small_create_desc)
    TextView tvSmallCreateDesc;
    @BindView(R.id.tv_small_name)
    TextView tvSmallName;
    @BindView(R.id.tv_small_title)
    TextView tvSmallTitle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_verify_name)
    TextView tvVerifyName;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * The order matters: views must be bound before initUI touches them, and initUI must create
     * the adapter before initData starts the request whose callback fills it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_c_goods_details);
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    @Override
    public void initUI() {
        super.initUI();
        tvTitle.setText("商品详情");
        tvRight.setText("交易需知");
        tvRight.setVisibility(View.VISIBLE);
        tvLeftText.setText(getLeftText());
        viewLine.setVisibility(View.VISIBLE);

        // Starting with an empty list lets the horizontal RecyclerView show nothing until the
        // images arrive.
        adapter = new SellSmallCImageAdapter(R.layout.item_sell_small_c_image, new ArrayList<>());
        rvImage.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        rvImage.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap opens WatchPhotoActivity with the whole image list and the tapped index,
                // so the viewer can start at that photo. The index key is spelled "postion", and
                // the receiving screen must read that same key.
                ArrayList<String> data = (ArrayList<String>) adapter.getData();
                Intent intent = new Intent(getApplicationContext(), WatchPhotoActivity.class);
                intent.putStringArrayListExtra("images", data);
                intent.putExtra("postion", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The id comes from the "info" extra; getData sends it as infoid, together with encode
        // "1".
        infoid = getIntent().getStringExtra("info");
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("infoid", infoid);
        map.put("encode", "1");
        // The request runs on the io scheduler and its result comes back on the main thread, so
        // onNext can update views directly.
        smallTradeApiService.xcinfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SmallCDetailsBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<SmallCDetailsBean>() {
                    @Override
                    public void onNext(SmallCDetailsBean smallCDetailsBean) {
                        // A response with null data leaves the layout's default texts and leaves
                        // dataBean null, so download and share stay inactive.
                        if (smallCDetailsBean.getData() != null) {
                            dataBean = smallCDetailsBean.getData();
                            tvPrice.setText("¥" + dataBean.getMoney());
                            GlideUtils.loadImage(SmallCGoodDetailsActivity.this, dataBean.getGame_icon(), ivGamePhoto);
                            tvName.setText(dataBean.getGamename());
                            tvSmallName.setText(dataBean.getXc_name());
                            tvStatus.setText(dataBean.getXc_status());
                            adapter.setNewData(dataBean.getImages());
                            tvDesc.setText(dataBean.getContent());
                            tvServiceName.setText(dataBean.getServername());
                            tvSmallTitle.setText(dataBean.getTitle());
                            tvVerifyName.setText(dataBean.getVerify_name());
                            // For example, create_day 30 and xc_paymoney "100" produce a sentence
                            // saying the account was created 30 days ago and has 100 yuan of
                            // top-ups.
                            tvSmallCreateDesc.setText("此小号已创建" + dataBean.getCreate_day() + "天，累计充值" + dataBean.getXc_paymoney() + "元");
                            // A null or empty second password shows fixed placeholder text
                            // instead.
                            if (!TextUtils.isEmpty(dataBean.getSecontpw())) {
                                tvPaw.setText(dataBean.getSecontpw());
                            } else {
                                tvPaw.setText("未购买不显示或者未设置");
                            }
                        }
                    }

                    // Only NetObserver's default error handling runs, so dataBean stays as it was.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // The same map is reused; these puts overwrite the keys with the same values, so both
        // requests send identical parameters.
        map.put("infoid", infoid);
        map.put("encode", "1");
        // Runs alongside the details request, and the two may finish in either order; sharing
        // works only once both have delivered data.
        smallTradeApiService.sharexcinfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ShareInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<ShareInfoBean>() {
                    @Override
                    public void onNext(ShareInfoBean shareInfoBean) {
                        if (shareInfoBean.getData() != null) {
                            shareInfoDataBean = shareInfoBean.getData();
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
    }


    /**
     * One handler serves six views and dispatches by view id. The generated binding attaches it to
     * each view through a debouncing listener.
     */
    @OnClick({R.id.layout_back, R.id.tv_download, R.id.iv_wx_share, R.id.iv_wx_friend_share, R.id.iv_qq_share, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_download:
                down();
                break;
            case R.id.iv_wx_share:
                //微信好友
                share(Wechat.NAME);
                break;
            case R.id.iv_wx_friend_share:
                //微信朋友圈
                share(WechatMoments.NAME);
                break;
            case R.id.iv_qq_share:
                share(QQ.NAME);
                break;
            // The braces give the local Intent its own scope. The rules page opens in
            // HomeActivityWebActivity, with its url built from OkHttpUtils.URL.
            case R.id.tv_right: {
                Intent intent = new Intent(getApplicationContext(), HomeActivityWebActivity.class);
                intent.putExtra("url", OkHttpUtils.URL + "phtml/xcinforule");
                startJoinParamActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 下载
     */
    private void down() {
        // Ignores taps before the details have loaded, because the url, icon and appid all come
        // from dataBean.
        if (dataBean == null) {
            return;
        }
        new DownLoadServiceToListEvent();

        // The display name is the game name followed by a fixed suffix, for example "GameX  小c".
        ApkDownLoadBean apkDownLoadBean = new ApkDownLoadBean();
        apkDownLoadBean.setUrl(dataBean.getGame_downurl());
        apkDownLoadBean.setImageUrl(dataBean.getGame_icon());
        apkDownLoadBean.setApkName(dataBean.getGamename() + "  小c");
        apkDownLoadBean.setDownloadProgress(0);
        apkDownLoadBean.setStart(true);
        apkDownLoadBean.setAppid(dataBean.getAppid());

        boolean isCurrent = false;
        // Scans every stored download record and compares urls. The first match is marked started
        // and saved again, so this path never adds a second record for the same url. If nothing
        // matches, the new bean is saved. In both cases the service receives the newly built bean,
        // not the stored record.
        List<ApkDownLoadBean> storedDownloads = LitePal.findAll(ApkDownLoadBean.class);
        for (ApkDownLoadBean bean : storedDownloads) {
            if (bean.getUrl().equals(apkDownLoadBean.getUrl())) {
                isCurrent = true;
                bean.setStart(true);
                bean.save();
                break;
            }
        }
        if (!isCurrent) {
            apkDownLoadBean.setStart(true);
            apkDownLoadBean.save();
        }

        ToastUtil.showText(getApplicationContext(), apkDownLoadBean.getApkName() + "开始下载");


        Intent intent = new Intent(getApplicationContext(), ApkDownLoadService.class);
        intent.putExtra("bean", apkDownLoadBean);
        startService(intent);

    }
    /**
     * 分享
     */
    private void share(String name) {
        // Both the details and the share data are required, so a tap before both requests succeed
        // does nothing.
        if (dataBean == null || shareInfoDataBean == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        // Turns off SSO when authorizing, then limits the dialog to the single platform the user
        // tapped.
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(name);
        //点击后的回调地址，这是一个链接
        final String url = shareInfoDataBean.getShareurl();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Only QQ gets a title link, while every platform is set to share a webpage.
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    //只对QQ设置标题链接
                    paramsToShare.setTitleUrl(url);
                }
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            }
        });

        // 设置分享事件回调
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

        oks.setUrl(url);

        oks.setTitle("正在出售" + dataBean.getGamename());
        // The text is built step by step. With servername "S1" and xc_paymoney "50" it becomes
        // "【安卓】区服：S1（已充值50元）". With only xc_paymoney set it is just the top-up part, and with
        // neither it stays "".
        String shareText = "";
        if (!TextUtils.isEmpty(dataBean.getServername())) {
            shareText = "【安卓】区服：" + dataBean.getServername();
        }

        if (!TextUtils.isEmpty(dataBean.getXc_paymoney())) {

            shareText = shareText + "（已充值" + dataBean.getXc_paymoney() + "元）";
        }

        // The same text is used as both the comment and the body.
        oks.setComment(shareText);

        oks.setText(shareText);
        oks.setImageUrl(shareInfoDataBean.getImgurl());
        oks.setUrl(shareInfoDataBean.getShareurl());

        //启动分享GUI
        oks.show(getApplicationContext());

    }

}
