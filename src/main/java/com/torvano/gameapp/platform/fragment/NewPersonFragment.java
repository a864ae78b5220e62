/*
 * Shows the personal-centre screen. It inflates the layout, binds views with ButterKnife, and
 * fills them from two server calls when MyAPPlication.key is non-empty, or with zero placeholders
 * when it is empty. initViews must run before initDatas, because both the logged-out reset and the
 * pointmsg response write into collectionGameAdapter, which initViews creates. EventBus events
 * re-run parts of the load: a logout event resets the views, an info-update event repeats the
 * whole load, and a game-list event repeats only the pointmsg call. While the key is empty, every
 * click opens LoginActivity.
 */
package com.torvano.gameapp.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.PersonCollectionGameAdapter;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.control.AboutActivity;
import com.torvano.gameapp.platform.control.ApkDownloadManagerActivity;
import com.torvano.gameapp.platform.control.BindSmallCActivity;
import com.torvano.gameapp.platform.control.InivitePrizeActivity;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.control.MainRechangeOrderListActivity;
import com.torvano.gameapp.platform.control.MessageActivity;
import com.torvano.gameapp.platform.control.MoneyTDetailedActivity;
import com.torvano.gameapp.platform.control.MyDiKouQuanActivity;
import com.torvano.gameapp.platform.control.MyGameListActivity;
import com.torvano.gameapp.platform.control.MyInfoActivity;
import com.torvano.gameapp.platform.control.MyWelfareListActivity;
import com.torvano.gameapp.platform.control.NewMiCoinListActivity;
import com.torvano.gameapp.platform.control.NewMyGiftActivity;
import com.torvano.gameapp.platform.control.PartnerCenterActivity;
import com.torvano.gameapp.platform.control.PopHelpActivity;
import com.torvano.gameapp.platform.control.RedPaperActivity;
import com.torvano.gameapp.platform.control.RedPaperShareActivity;
import com.torvano.gameapp.platform.control.VipRightActivity;
import com.torvano.gameapp.platform.event.UnLoginEvent;
import com.torvano.gameapp.platform.event.UpDataInfoEvent;
import com.torvano.gameapp.platform.event.UpDataMyGameLitpalEvent;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.PointMsgBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：个人中心
 */
public class NewPersonFragment extends BaseFragment {
    @BindView(R.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_super_partner)
    TextView tvSuperPartner;
    @BindView(R.id.layout_name)
    LinearLayout layoutName;
    @BindView(R.id.layout_message)
    ImageView layoutMessage;
    @BindView(R.id.layout_set)
    ImageView layoutSet;
    @BindView(R.id.nestscoller)
    NestedScrollView nestscoller;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_line)
    View tvLine;
    @BindView(R.id.torvano_vip_level_img)
    ImageView torvanoVipLevelImg;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.layout_mi_coin)
    LinearLayout layoutMiCoin;
    @BindView(R.id.tv_voucher_nums)
    TextView tvVoucherNums;
    @BindView(R.id.layout_discount)
    LinearLayout layoutDiscount;
    @BindView(R.id.tv_red_packet)
    TextView tvRedPacket;
    @BindView(R.id.layout_repacket)
    LinearLayout layoutRepacket;
    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum;
    @BindView(R.id.layout_gift_packet)
    LinearLayout layoutGiftPacket;
    @BindView(R.id.tv_collection_nums)
    TextView tvCollectionNums;
    @BindView(R.id.layout_my_game)
    LinearLayout layoutMyGame;
    @BindView(R.id.layout_my_game_all)
    LinearLayout layoutMyGameAll;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.layout_order)
    LinearLayout layoutOrder;
    @BindView(R.id.layout_my_welfare)
    LinearLayout layoutMyWelfare;
    @BindView(R.id.layout_inivite_prize)
    LinearLayout layoutInivitePrize;
    @BindView(R.id.layout_manage_small_c)
    LinearLayout layoutManageSmallC;
    @BindView(R.id.layout_load_manage)
    LinearLayout layoutLoadManage;
    @BindView(R.id.layout_about_me)
    LinearLayout layoutAboutMe;
    @BindView(R.id.layout_help)
    LinearLayout layoutHelp;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears the
     * bound view fields; the callbacks below test a bound view for null to detect that state.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_cash_money)
    TextView tvCashMoney;
    @BindView(R.id.layout_vip_tixian)
    LinearLayout layoutVipTixian;
    @BindView(R.id.layout_partner_center)
    LinearLayout layoutPartnerCenter;
    @BindView(R.id.layout_integral)
    LinearLayout layoutIntegral;
    @BindView(R.id.layout_inivite)
    LinearLayout layoutInivite;
    /**
     * Filled by getPersonDatas and passed as extras to NewMiCoinListActivity; both stay null until
     * that response arrives.
     */
    private String money;
    private String money_freeze;
    private String usertype;
    private PersonCollectionGameAdapter collectionGameAdapter;
    /**
     * Set from the islogin response and forwarded to PartnerCenterActivity as the invitemoney
     * extra.
     */
    private String invitemoney;
    //滑动监听初始透明度为：0f
    private float alpha = 0f;

    /**
     * Built once per fragment instance at field initialisation; both the pointmsg and islogin
     * requests go through it.
     */
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);

    /**
     * EventBus registration lives for the whole fragment, from onCreate to onDestroy, so events
     * can arrive while only the view is destroyed; the handlers' null checks on bound views cover
     * that gap.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Inflates without a parent, binds views, then calls initViews before initDatas; reversing
     * them would let setNoLogin reach collectionGameAdapter while it is still null.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_new_person, null, false);
        unbinder = ButterKnife.bind(this, mRoot);
        initViews();
        initDatas();
        return mRoot;
    }

    /**
     * Sets the inherited fromTitle, then branches on MyAPPlication.key. An empty key resets the
     * views synchronously; otherwise both requests start, and their responses can land in either
     * order because they write to separate views.
     */
    @Override
    protected void initDatas() {
        super.initDatas();
        fromTitle = getString(R.string.person_center);
        if (TextUtils.isEmpty(MyAPPlication.key)) {
            setNoLogin(null);
        } else {
            pointMsg();
            getPersonDatas();
        }
    }

    //事件总线-未登录状态
    @Subscribe
    public void setNoLogin(UnLoginEvent event) {
        // Returns early once unbind has cleared tvName. initDatas calls this directly with null,
        // and the body never reads the event, so both callers behave the same.
        if (tvName == null) return;
        tvName.setText("登录/注册");
        tvSuperPartner.setVisibility(View.INVISIBLE);
        tvMoney.setText("0.00");
        tvVoucherNums.setText("0");
        tvRedPacket.setText("0");
        tvGiftNum.setText("0");
        // Same label format that pointMsg builds from the list size, with zero filled in.
        tvCollectionNums.setText("全部( 0 ) ");
        // Clears the collected-games list so no stale entries from a previous login remain.
        collectionGameAdapter.setNewData(new ArrayList<>());
        torvanoVipLevelImg.setVisibility(View.INVISIBLE);
        ivPhoto.setImageResource(R.mipmap.not_login);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Applies the starting alpha of 0, so the title begins fully transparent before any
        // scroll.
        tvTitle.setAlpha(alpha);
        // Horizontal list of collected games starts empty; pointMsg later replaces its data with
        // the server list.
        collectionGameAdapter = new PersonCollectionGameAdapter(R.layout.item_person_center_my_game, new ArrayList<>());
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(collectionGameAdapter);
        // Inflated without a parent and cast straight to ImageView, so that layout's root must be
        // an ImageView or the cast throws.
        ImageView emptyView = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.layout_empty_my_game, null, false);
        collectionGameAdapter.setEmptyView(emptyView);
        //监听滑动距离进行处理
        nestscoller.setOnScrollChangeListener((NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> {
            //获取已经滑走的高度与50dp比值,使得50dp为透明度完全切换的滚动距离，从而实现灵活的透明度自动转换
            alpha = scrollY * 1.0f / getDimension(R.dimen.dp_50);
            // Example: if dp_50 resolves to 150 px, scrollY 75 gives alpha 0.5 and scrollY 300
            // gives 2.0, which is clamped here to 1.0. Scrolling back to the top returns it to 0.
            if (alpha > 1.0f) {
                alpha = 1.0f;
            }
            //设置透明度
            tvTitle.setAlpha(alpha);
        });
    }

    //购物券/红包/礼包
    private void pointMsg() {
        // Sends MyAPPlication.encode as the only request parameter.
        Map<String, String> map = new HashMap<>();
        map.put("encode", MyAPPlication.encode);
        // Runs on the io scheduler and delivers on the main thread. bindUntilEvent disposes it at
        // fragment DESTROY; a response arriving after onDestroyView but before DESTROY is caught
        // by the tvGiftNum check below.
        userApiService.pointmsg(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<PointMsgBean>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(PointMsgBean bean) {
                        PointMsgBean.DataBean data = bean.getData();
                        // A null data object leaves the values already on screen unchanged.
                        if (data != null) {
                            // Checking one bound view is enough, because unbind clears all of them
                            // together.
                            if (tvGiftNum == null) return;
                            tvGiftNum.setText(data.getLibao());
                            tvMoney.setText(data.getMoney());
                            tvRedPacket.setText(data.getRedpacket());
                            tvVoucherNums.setText(data.getVouchernums());
                            //网络拿到数据后替换本地数据
                            collectionGameAdapter.setNewData(data.getCollectlist().getGamefavo());
                            tvCollectionNums.setText("全部( " + data.getCollectlist().getGamefavo().size() + " ) ");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void upDataInfo(UpDataInfoEvent event) {
        initDatas();
    }

    //获取用户信息
    private void getPersonDatas() {
        // Sends encode fixed as "1", whereas pointMsg sends MyAPPlication.encode.
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        // Unlike pointMsg, this chain is not tied to the fragment lifecycle, so onNext relies on
        // the tvName check to tell whether views still exist.
        userApiService.islogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(IsLoginModel model) {
                        IsLoginModel.DataBean data = model.getData();
                        if (data != null) {
                            if (tvName == null) return;
                            // Kept for click handling: the two money values go to the mini-coin
                            // screen and invitemoney goes to the partner centre.
                            money = data.getMoney();
                            money_freeze = data.getMoney_freeze();
                            usertype = data.getUsertype();
                            invitemoney = data.getInvitemoney();
                            // Copies channel, user type, phone and real-name status into
                            // MyAPPlication's static fields, which are shared across the process.
                            MyAPPlication.channel = data.getChannel_id();
                            MyAPPlication.usertype = data.getUsertype();
                            MyAPPlication.phone = data.getMobile();
                            MyAPPlication.real_status = data.getReal_status();
                            // Falls back to MyAPPlication.username when the nickname is null or
                            // empty.
                            if (TextUtils.isEmpty(data.getNickname())) {
                                tvName.setText(MyAPPlication.username);
                            } else {
                                tvName.setText(data.getNickname());
                            }
                            if (TextUtils.isEmpty(data.getFace())) {
                                ivPhoto.setImageResource(R.mipmap.not_login);
                            } else {
                                // Skips the disk cache and signs the request with the current
                                // time, so each load gets a new cache key and the avatar is
                                // fetched again rather than reused. It uses the application
                                // context, so the load is not tied to this fragment's lifecycle.
                                Glide.with(MyAPPlication.mContext).load(data.getFace())
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .signature(new StringSignature(System.currentTimeMillis() + ""))
                                        .into(ivPhoto);
                            }
                            if (StringUtils.isPartner(data.getUsertype())) {
                                tvSuperPartner.setVisibility(View.INVISIBLE);
                            } else {
                                tvSuperPartner.setVisibility(View.INVISIBLE);
                            }
                            // The badge is shown before the level is checked, so a level outside 1
                            // to 5 keeps whatever image the view already had.
                            torvanoVipLevelImg.setVisibility(View.VISIBLE);
                            setVipLevelImg(data.getUser_level());
                        }
                    }

                    // Maps level strings "1" to "5" to their icons. Calling equals on the literal
                    // means a null level matches nothing instead of throwing.
                    private void setVipLevelImg(String user_level) {
                        if ("1".equals(user_level)) {
                            torvanoVipLevelImg.setImageResource(R.mipmap.torvano_vip_icon_lv1);
                        } else if ("2".equals(user_level)) {
                            torvanoVipLevelImg.setImageResource(R.mipmap.torvano_vip_icon_lv2);
                        } else if ("3".equals(user_level)) {
                            torvanoVipLevelImg.setImageResource(R.mipmap.torvano_vip_icon_lv3);
                        } else if ("4".equals(user_level)) {
                            torvanoVipLevelImg.setImageResource(R.mipmap.torvano_vip_icon_lv4);
                        } else if ("5".equals(user_level)) {
                            torvanoVipLevelImg.setImageResource(R.mipmap.torvano_vip_icon_lv5);
                        }
                    }
                });
    }

    /**
     * After unbind the bound fields are null, which is the state the null checks in setNoLogin and
     * both onNext callbacks test for.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The login gate runs first: with an empty key, any of these views opens LoginActivity with
     * the bottom-in animation. Otherwise the switch builds one intent per view and launches it
     * through startJoinParamActivity. layout_name and layout_set both reach MyInfoActivity, but
     * layout_name goes through modifyInfo and plain startActivity.
     */
    @OnClick({R.id.layout_name, R.id.layout_message, R.id.layout_set,
            R.id.layout_mi_coin, R.id.layout_discount, R.id.layout_repacket, R.id.layout_gift_packet,
            R.id.layout_my_game, R.id.layout_my_welfare, R.id.layout_order, R.id.layout_inivite_prize, R.id.layout_manage_small_c,
            R.id.layout_load_manage, R.id.layout_about_me,
            R.id.layout_help, R.id.layout_partner_center, R.id.layout_vip_tixian, R.id.layout_integral, R.id.layout_inivite})
    public void onViewClicked(View view) {
        if (TextUtils.isEmpty(MyAPPlication.key)) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
        } else {
            Intent intent = null;
            switch (view.getId()) {
                case R.id.layout_name://个人信息
                    modifyInfo();
                    break;
                case R.id.layout_message:
                    intent = new Intent(getContext(), MessageActivity.class);
                    break;
                case R.id.layout_set://设置
                    intent = new Intent(getContext(), MyInfoActivity.class);
                    break;
                case R.id.layout_mi_coin://迷你币
                    intent = new Intent(getContext(), NewMiCoinListActivity.class);
                    // Taken from the last islogin response; both extras are null if that response
                    // has not arrived yet.
                    intent.putExtra("money", money);
                    intent.putExtra("money_freeze", money_freeze);
                    break;
                case R.id.layout_discount://抵扣券
                    intent = new Intent(getContext(), MyDiKouQuanActivity.class);
                    break;
                case R.id.layout_repacket://红包
                    intent = new Intent(getContext(), RedPaperActivity.class);
                    break;
                case R.id.layout_gift_packet://礼包
                    intent = new Intent(getContext(), NewMyGiftActivity.class);
                    break;
                case R.id.layout_my_game://游戏
                    intent = new Intent(getContext(), MyGameListActivity.class);
                    break;
                case R.id.layout_my_welfare://福利
                    intent = new Intent(getContext(), MyWelfareListActivity.class);
                    break;
                case R.id.layout_order://订单
                    intent = new Intent(getContext(), MainRechangeOrderListActivity.class);
                    break;
                case R.id.layout_inivite_prize://邀请奖励榜
                    intent = new Intent(getContext(), InivitePrizeActivity.class);
                    break;
                case R.id.layout_manage_small_c://小c管理
                    intent = new Intent(getContext(), BindSmallCActivity.class);
                    break;
                case R.id.layout_load_manage://下载管理
                    intent = new Intent(getContext(), ApkDownloadManagerActivity.class);
                    break;
                case R.id.layout_about_me://关于我们
                    intent = new Intent(getContext(), AboutActivity.class);
                    break;
                case R.id.layout_help://帮助
                    intent = new Intent(getContext(), PopHelpActivity.class);
                    break;
                case R.id.layout_vip_tixian://VIP提现
                    intent = new Intent(getContext(), MoneyTDetailedActivity.class);
                    break;
                case R.id.layout_partner_center://分销商中心
                    // Passes the person-centre title as fromTitle, together with invitemoney.
                    Intent partnerIntent = new Intent(getContext(), PartnerCenterActivity.class);
                    partnerIntent.putExtra("fromTitle", getString(R.string.person_center));
                    partnerIntent.putExtra("invitemoney", invitemoney);
                    intent = partnerIntent;
                    break;
                case R.id.layout_integral://会员权益
                    intent = new Intent(getContext(), VipRightActivity.class);
                    break;
                case R.id.layout_inivite://邀请好友
                    intent = new Intent(getContext(), RedPaperShareActivity.class);
                    break;
                default:
                    break;
            }
            // intent stays null only for layout_name, which has already launched its own activity,
            // and for unmatched ids.
            if (intent != null) {
                startJoinParamActivity(intent);
            }

        }
    }

    //个人信息
    private void modifyInfo() {
        Intent intent = new Intent();
        // When reached from onViewClicked the key is already non-empty, so only the MyInfoActivity
        // branch runs on that path.
        if (!TextUtils.isEmpty(MyAPPlication.key)) {
            intent.setClass(getContext(), MyInfoActivity.class);
            startActivity(intent);
        } else {
            intent.setClass(getContext(), LoginActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
        }
    }

    /**
     * Refreshes only the pointmsg data (counters and collected games) and leaves the profile
     * fields as they are.
     */
    @Subscribe
    public void upDataMyGameLitpalEvent(UpDataMyGameLitpalEvent event) {
        pointMsg();
    }
}
