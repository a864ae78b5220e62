/*
 * Shows the details of one small-account listing that is for sale, identified by the "info" intent
 * extra, and lets the user share it, download its game, contact support over QQ or start buying
 * it. onCreate registers for EventBus, binds the views, builds the image list and then runs
 * getData. getData sends two separate requests: one fills the views and stores dataBean, and the
 * other stores shareInfoDataBean. The click handlers depend on those two fields being loaded:
 * download needs dataBean, and sharing needs both. Buying first checks the user's bound accounts
 * to choose the next screen. A SmallPaySuccessEvent closes the page, and onDestroy unregisters
 * from EventBus.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.net.Uri;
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
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.SellSmallCImageAdapter;
import com.torvano.gameapp.platform.apiService.SmallTradeApiService;
import com.torvano.gameapp.platform.event.DownLoadServiceToListEvent;
import com.torvano.gameapp.platform.event.SmallPaySuccessEvent;
import com.torvano.gameapp.platform.model.ApkDownLoadBean;
import com.torvano.gameapp.platform.model.BindAccountList;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

/**
 * 类描述：购买小号商品详情
 */
public class BuySmallCGoodDetailsActivity extends MyBaseActivity {
    /**
     * Listing id read in initData and sent with the detail, share and purchase-flow requests. If
     * the "info" extra is missing, getStringExtra replaces this "" with null.
     */
    private String infoid = "";
    private SmallTradeApiService smallTradeApiService = RetrofitUtils.createService(SmallTradeApiService.class);
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_game_photo)
    RoundedImageView ivGamePhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_small_name)
    TextView tvSmallName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_small_title)
    TextView tvSmallTitle;
    @BindView(R.id.tv_verify_name)
    TextView tvVerifyName;
    @BindView(R.id.tv_small_create_desc)
    TextView tvSmallCreateDesc;
    private SellSmallCImageAdapter adapter;
    /**
     * Stays null until a detail response carries data; down and share return early while it is
     * null.
     */
    private SmallCDetailsBean.DataBean dataBean;
    /**
     * Only share reads this, and share does nothing until it is set.
     */
    private ShareInfoBean.DataBean shareInfoDataBean;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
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
    @BindView(R.id.layout_service)
    LinearLayout layoutService;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_small_c_goods_details);
        // Registration is paired with the unregister in onDestroy, so the page receives
        // SmallPaySuccessEvent for exactly as long as it exists.
        EventBus.getDefault().register(this);
        // Binding has to come before initUI, which writes to the bound views right away.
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
        // Starts empty; getData replaces the contents with the listing's image URLs through
        // setNewData.
        adapter = new SellSmallCImageAdapter(R.layout.item_sell_small_c_image, new ArrayList<>());
        rvImage.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        rvImage.setAdapter(adapter);
        // Tapping a thumbnail passes the whole image list plus the tapped index, so the viewer can
        // open at that picture.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> images = (ArrayList<String>) adapter.getData();
                Intent intent = new Intent(getApplicationContext(), WatchPhotoActivity.class);
                intent.putStringArrayListExtra("images", images);
                intent.putExtra("postion", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        infoid = getIntent().getStringExtra("info");
        getData();
    }

    /**
     * The two requests run at the same time and can finish in either order; each one sets only its
     * own field, so neither depends on the other.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("infoid", infoid);
        map.put("encode", "1");
        // Network work runs on the io scheduler and results are delivered on the main thread so
        // views can be updated, and bindUntilEvent(DESTROY) drops a response that arrives after
        // the page is destroyed.
        smallTradeApiService.xcinfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<SmallCDetailsBean>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new NetObserver<SmallCDetailsBean>() {
            @Override
            public void onNext(SmallCDetailsBean smallCDetailsBean) {
                // When data is null the views keep their layout defaults and dataBean stays null,
                // which keeps download and share disabled.
                if (smallCDetailsBean.getData() != null) {
                    dataBean = smallCDetailsBean.getData();
                    tvPrice.setText("¥" + dataBean.getMoney());
                    GlideUtils.loadImage(BuySmallCGoodDetailsActivity.this, dataBean.getGame_icon(), ivGamePhoto);
                    tvName.setText(dataBean.getGamename());
                    tvSmallName.setText(dataBean.getXc_name());
                    tvStatus.setText(dataBean.getXc_status());
                    adapter.setNewData(dataBean.getImages());
                    tvDesc.setText(dataBean.getContent());
                    tvServiceName.setText(dataBean.getServername());
                    tvSmallTitle.setText(dataBean.getTitle());
                    tvVerifyName.setText(dataBean.getVerify_name());
                    // For example, create_day 12 and xc_paymoney 100 produce "此小号已创建12天，累计充值100元".
                    tvSmallCreateDesc.setText("此小号已创建" + dataBean.getCreate_day() + "天，累计充值" + dataBean.getXc_paymoney() + "元");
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

        // The same map is reused, so these puts only overwrite the keys with identical values and
        // the share request sends the same parameters as the detail request.
        map.put("infoid", infoid);
        map.put("encode", "1");
        smallTradeApiService.sharexcinfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<ShareInfoBean>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new NetObserver<ShareInfoBean>() {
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


    @OnClick({R.id.layout_service, R.id.iv_qq_share, R.id.tv_buy, R.id.tv_download, R.id.layout_back, R.id.iv_wx_friend_share, R.id.iv_wx_share, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_service:
                goQQ();
                break;
            case R.id.iv_wx_friend_share:
                //分享到微信朋友圈
                share(WechatMoments.NAME);
                break;
            case R.id.iv_qq_share:
                //分享到QQ
                share(QQ.NAME);
                break;
            case R.id.iv_wx_share:
                //微信好友
                share(Wechat.NAME);
                break;
            case R.id.tv_download:
                down();
                break;
            // Buying does not pay here; getAccountList first decides whether the user must pick an
            // account or bind one.
            case R.id.tv_buy:
                getAccountList();
                break;
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(getApplicationContext(), HomeActivityWebActivity.class);
                // The rules page URL is the shared base URL from OkHttpUtils followed by a fixed
                // path, opened in the in-app web page.
                intent.putExtra("url", OkHttpUtils.URL + "phtml/xcinforule");
                startJoinParamActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Stores or reactivates a download record in LitePal, shows a toast and hands the download to
     * ApkDownLoadService.
     */
    private void down() {
        // 详情尚未加载完成时无法下载
        if (dataBean == null) return;
        new DownLoadServiceToListEvent();
        ApkDownLoadBean apkDownLoadBean = new ApkDownLoadBean();
        apkDownLoadBean.setUrl(dataBean.getGame_downurl());
        apkDownLoadBean.setImageUrl(dataBean.getGame_icon());
        apkDownLoadBean.setApkName(dataBean.getGamename() + "  小c");
        apkDownLoadBean.setDownloadProgress(0);
        apkDownLoadBean.setStart(true);
        apkDownLoadBean.setAppid(dataBean.getAppid());
        // The stored records are scanned by download URL, so a game downloaded before is reused
        // instead of getting a second row.
        boolean existesDb = false;
        List<ApkDownLoadBean> allApkDownLoadBean = LitePal.findAll(ApkDownLoadBean.class);
        for (ApkDownLoadBean downLoadBean : allApkDownLoadBean) {
            // On a match, only the stored record is marked started and saved; the service still
            // receives the newly built bean, whose progress is 0.
            if (downLoadBean.getUrl().equals(apkDownLoadBean.getUrl())) {
                downLoadBean.setStart(true);
                downLoadBean.save();
                existesDb = true;
                break;
            }
        }
        if (!existesDb) {
            apkDownLoadBean.setStart(true);
            apkDownLoadBean.save();
        }
        ToastUtil.showText(getApplicationContext(), apkDownLoadBean.getApkName() + "开始下载");
        Intent startService = new Intent(getApplicationContext(), ApkDownLoadService.class);
        startService.putExtra("bean", apkDownLoadBean);
        startService(startService);
    }

    /**
     * Returns without any message when either the details or the share info has not loaded yet.
     */
    private void share(String name) {
        if (dataBean == null) return;
        if (shareInfoDataBean == null) return;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(name);
        final String url = shareInfoDataBean.getShareurl();
        // Runs for the chosen platform just before sending. Only QQ gets the share link as its
        // title URL, and every platform gets the same share type.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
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
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        oks.setUrl(shareInfoDataBean.getShareurl());
        oks.setTitle("正在出售" + dataBean.getGamename());
        // Each part is added only when its field is non-empty. For example, server "S1" and paid
        // "50" give "【安卓】区服：S1（已充值50元）", and if both are empty the comment is "".
        String comment = "";
        if (!TextUtils.isEmpty(dataBean.getServername()))
            comment += "【安卓】" + "区服：" + dataBean.getServername();
        if (!TextUtils.isEmpty(dataBean.getXc_paymoney()))
            comment += "（已充值" + dataBean.getXc_paymoney() + "元）";
        oks.setComment(comment);
        // The same text is used for both the comment and the body of the share.
        oks.setText(comment);
        oks.setImageUrl(shareInfoDataBean.getImgurl());
        oks.setUrl(shareInfoDataBean.getShareurl());
        oks.show(getApplicationContext());
    }

    /**
     * 前往QQ
     */
    private void goQQ() {
        // 已安装QQ则打开与客服QQ的会话，否则提示未安装QQ
        if (ToastUtil.isQQClientAvailable(BuySmallCGoodDetailsActivity.this)) {
            // When QQ is installed but no support number is set, nothing happens and no message is
            // shown.
            if (!TextUtils.isEmpty(MyAPPlication.qq)) {
                // The mqqwpa URI asks the QQ client to open a chat with the given uin.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + MyAPPlication.qq;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        } else {
            ToastUtil.showText(getApplicationContext(), getApplicationContext().getString(R.string.no_install_qq));
        }
    }


    /**
     * 查询账号信息
     */
    public void getAccountList() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        // Only the user's own bound accounts are fetched, so the request needs no infoid.
        smallTradeApiService.xcaccountlist(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<BindAccountList>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new NetObserver<BindAccountList>() {
            @Override
            public void onNext(BindAccountList bindAccountList) {
                // A non-empty list leads to choosing an account, and a null or empty list leads to
                // binding one. Both screens get isBuy=true and the listing id so they can carry on
                // with the purchase.
                if (bindAccountList.getData() != null && bindAccountList.getData().size() > 0) {
                    Intent selectIntent = new Intent(getApplicationContext(), SelectSmallCAccountActivity.class);
                    selectIntent.putExtra("isBuy", true);
                    selectIntent.putExtra("infoid", infoid);
                    startJoinParamActivity(selectIntent);
                } else {
                    Intent bindIntent = new Intent(getApplicationContext(), BindSmallCActivity.class);
                    bindIntent.putExtra("isBuy", true);
                    bindIntent.putExtra("infoid", infoid);
                    startJoinParamActivity(bindIntent);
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
     * After a successful payment this detail page closes. The subscriber method has the same name
     * as the event class.
     */
    @Subscribe
    public void SmallPaySuccessEvent(SmallPaySuccessEvent smallPaySuccessEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep holding the destroyed activity and would keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
