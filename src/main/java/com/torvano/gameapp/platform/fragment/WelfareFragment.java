/*
 * Builds a welfare screen as a fragment: onCreateView binds the views, initViews wires four
 * RecyclerView lists and a banner, and initDatas starts loading. With a login key, the
 * point-center request runs first to cache a level name, and its completion or error then triggers
 * the welfare request; without a key, the welfare request runs directly. The welfare response
 * refills every adapter, rebuilds the banner and switches the header between guest and member
 * layouts. EventBus update events rerun the welfare request, and the month-card fields cached from
 * the response feed click handlers and the coupon claim.
 */
package com.torvano.gameapp.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.HotDeductionAdapter;
import com.torvano.gameapp.platform.adapter.NewIndexIconAdapter;
import com.torvano.gameapp.platform.adapter.VipRightGoodAdapter;
import com.torvano.gameapp.platform.adapter.WelfareGiftAdapter;
import com.torvano.gameapp.platform.apiService.HomeApiService;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.control.AllVoucherActivity;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.control.GiftIndexActivity;
import com.torvano.gameapp.platform.control.IntegralGoodActivity;
import com.torvano.gameapp.platform.control.IntegralMallActivity;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.control.MonthCardActivity;
import com.torvano.gameapp.platform.control.NewDeductionActivity;
import com.torvano.gameapp.platform.control.PartnerCenterActivity;
import com.torvano.gameapp.platform.control.PartnerRankActivity;
import com.torvano.gameapp.platform.control.RankIntegralActivity;
import com.torvano.gameapp.platform.control.ReChargeGameCoinActivity;
import com.torvano.gameapp.platform.control.RedPaperIndexNewActivity;
import com.torvano.gameapp.platform.control.SinginActivity;
import com.torvano.gameapp.platform.control.WebViewActivity;
import com.torvano.gameapp.platform.event.UpDataInfoEvent;
import com.torvano.gameapp.platform.event.UpDataWelfareEvent;
import com.torvano.gameapp.platform.model.IntegralPersonInfoBean;
import com.torvano.gameapp.platform.model.WelfareBean;
import com.torvano.gameapp.platform.model.WxGameReChareBean;
import com.torvano.gameapp.platform.pop.PopCoupon;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.WrapContentLinearLayoutManager;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 福利页面
 */

public class WelfareFragment extends BaseFragment {


    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    /**
     * Created in initViews and refilled on each welfare response, so initViews must run before any
     * response arrives.
     */
    private NewIndexIconAdapter indexIconAdapter;
    private WelfareGiftAdapter welfareGiftAdapter;
    private HotDeductionAdapter hotDeductionAdapter;
    private VipRightGoodAdapter vipRightGoodAdapter;
    private HomeApiService homeApiService = RetrofitUtils.createService(HomeApiService.class);
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);
    /**
     * Set only by setUserInfo and null until a logged-in welfare response arrives; passed as an
     * extra to MonthCardActivity.
     */
    private String monthtime;
    private String ismonthvip;
    /**
     * "0" lets setUserInfo show the claim button for month-card members; set to "1" locally after
     * a successful claim.
     */
    private String is_receive_vipvoucher;
    /**
     * One popup instance, reused for every successful coupon claim.
     */
    private PopCoupon popCoupon=new PopCoupon();
    /**
     * Cached from the point-center response and passed to IntegralGoodActivity; stays null if that
     * request lacks level info or has not finished.
     */
    private String levelName;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering in onCreate rather than onCreateView keeps one subscription across view
        // rebuilds; the two @Subscribe getInfo overloads receive the events.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Paired with the register in onCreate so the bus drops its reference to this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        mRoot = inflater.inflate(R.layout.fragment_welfare, null, false);
        // Binding must come before initViews, which reads the bound RecyclerViews and banner.
        unbinder = ButterKnife.bind(this, mRoot);
        // initViews creates the adapters first, because the requests started by initDatas fill
        // them when their responses arrive.
        initViews();
        initDatas();
        return mRoot;
    }


    @Override
    protected void initDatas() {
        super.initDatas();

        // A non-empty key counts as logged in; only then is the point-center request worth making
        // before the welfare request.
        if (!TextUtils.isEmpty(MyAPPlication.getKey())) {
            getPointcenterInfo();
        } else {
            getInfo(new UpDataWelfareEvent());
        }
        fromTitle = "福利";
    }

    /**
     * Guest header: hides the points row, sign-in, month-card expiry and coupon button, and shows
     * a placeholder avatar and prompt. It pushes the header down by dp_15, which setUserInfo
     * resets to dp_0.
     */
    private void setNoLoginInfo() {

        layoutIntegralInfo.setVisibility(View.GONE);
        tvName.setText("登录/注册领取福利");
        tvSignIn.setVisibility(View.GONE);
        ivPhoto.setImageResource(R.mipmap.not_login);

        tvTimes.setVisibility(View.GONE);
        tvCoupon.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutHeadInfo.getLayoutParams();
        layoutParams.topMargin = getDimension(R.dimen.dp_15);
        layoutHeadInfo.setLayoutParams(layoutParams);

    }

    /**
     * Fetches the member's point-center info only to cache levelName, then chains the welfare
     * request so the page loads whatever this call returns.
     */
    private void getPointcenterInfo() {

        Map<String, String> parameter = new HashMap<>();
        parameter.put("encode", MyAPPlication.encode);
        userApiService.pointcenterInfo(parameter)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<IntegralPersonInfoBean>() {
                    @Override
                    public void onNext(IntegralPersonInfoBean bean) {

                        // Returning here still lets onComplete run, so the welfare request still
                        // starts.
                        if (bean.getData() == null) {
                            return;
                        }
                        if (bean.getData().getLevelinfo() != null) {
                            WelfareFragment.this.levelName=bean.getData().getLevelinfo().getLevel_name();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the welfare content is loaded anyway, so the page does not
                        // stay empty.
                        getInfo(new UpDataWelfareEvent());
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext, so levelName is already cached by the time the
                        // welfare data and goods clicks can use it.
                        getInfo(new UpDataWelfareEvent());
                    }
                });
    }

    /**
     * A user-info update reloads the same welfare data; the event's contents are not read.
     */
    @Subscribe
    public void getInfo(UpDataInfoEvent upDataInfoEvent) {
        getInfo(new UpDataWelfareEvent());
    }


    @Subscribe
    public void getInfo(UpDataWelfareEvent upDataWelfareEvent) {

        Map<String, String> parameter = new HashMap<>();
        parameter.put("encode", MyAPPlication.encode);
        homeApiService.welfare(parameter)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<WelfareBean>() {
                    @Override
                    public void onNext(WelfareBean bean) {
                        WelfareBean.DataBeanXX data = bean.getData();
                        // bindUntilEvent disposes only at onDestroy, but views are unbound in
                        // onDestroyView, so getView() guards against a response arriving while the
                        // view is gone.
                        if (data != null && getView() != null) {

                            // setNewData replaces each list wholesale instead of appending to it.
                            indexIconAdapter.setNewData(data.getIndexicon().getData());
                            welfareGiftAdapter.setNewData(data.getHotgamelist());
                            hotDeductionAdapter.setNewData(data.getGamevoucherlist());
                            vipRightGoodAdapter.setNewData(data.getGoodslist());
                            // The banner is rebuilt with new listeners and data on every response.
                            initBanner(data.getIndexactivity().getData());

                            // The key is read when the response arrives, so a logout during the
                            // request still produces the guest header.
                            if (TextUtils.isEmpty(MyAPPlication.key)) {
                                setNoLoginInfo();
                            } else {
                                setUserInfo(data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        // String.valueOf turns a null message into the text "null" before logging.
                        Log.e("Throwable", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Member header: fills name, avatar, packet count and points, and caches the month-card fields
     * that the click handlers forward.
     */
    private void setUserInfo(WelfareBean.DataBeanXX data) {

        tvName.setText(data.getUsername());
        Glide.with(MyAPPlication.mContext).load(data.getFace()).into(ivPhoto);
        tvPacketNums.setText(data.getCanbuynum());
        tvIntegration.setText(data.getPoints());
        monthtime = data.getMonthtime();
        is_receive_vipvoucher = data.getIs_receive_vipvoucher();
        ismonthvip = data.getIsmonthvip();
        layoutIntegralInfo.setVisibility(View.VISIBLE);
        tvSignIn.setVisibility(View.VISIBLE);
        // "1" marks a month-card member. In that case getMonthtime must hold decimal digits,
        // because parseLong throws on null or non-numeric text.
        if ("1".equals(data.getIsmonthvip())) {
            tvTimes.setText("狐玩月卡到期时间  " + StringUtils.dateToStamp(Long.parseLong(data.getMonthtime())));
            tvTimes.setVisibility(View.VISIBLE);
            // The button appears only while the voucher is unclaimed ("0"). Any other value leaves
            // its visibility as it was, for example hidden after getmonthvipvoucher succeeds.
            if ("0".equals(is_receive_vipvoucher)) {
                tvCoupon.setVisibility(View.VISIBLE);
            }
        } else {
            tvTimes.setVisibility(View.GONE);
            tvCoupon.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutHeadInfo.getLayoutParams();
        // Undoes the dp_15 top margin that setNoLoginInfo applies to the guest header.
        layoutParams.topMargin = getDimension(R.dimen.dp_0);
        layoutHeadInfo.setLayoutParams(layoutParams);

    }


    @Override
    protected void initViews() {
        super.initViews();

        // Icons are laid out five per row.
        rvIndexIcon.setLayoutManager(new GridLayoutManager(getContext(), 5));
        indexIconAdapter = new NewIndexIconAdapter(R.layout.item_index_new_icon, new ArrayList<>());
        rvIndexIcon.setAdapter(indexIconAdapter);

        indexIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WelfareBean.DataBeanXX.IndexiconBean.DataBean item = (WelfareBean.DataBeanXX.IndexiconBean.DataBean) adapter.getData().get(position);
                // Dispatches on the icon's type string; a type not listed here does nothing on
                // tap.
                if ("giftcenter".equals(item.getCaruoseltype())) {
                    Intent intent = new Intent(getContext(), GiftIndexActivity.class);
                    startJoinParamActivity(intent);
                } else if ("dailytask".equals(item.getCaruoseltype())) {
                    // Daily tasks need a login, so guests are sent to the login screen instead.
                    if (TextUtils.isEmpty(MyAPPlication.key)) {
                        loginDialog();
                        return;
                    }
                    Intent intent = new Intent(getContext(), SinginActivity.class);
                    startJoinParamActivity(intent);
                } else if ("redpacket".equals(item.getCaruoseltype())) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), RedPaperIndexNewActivity.class);
                    startJoinParamActivity(intent);

                } else if ("pointstop".equals((item.getCaruoseltype()))) {
                    Intent intent = new Intent(getContext(), RankIntegralActivity.class);
                    startJoinParamActivity(intent);
                } else if ("taoka".equals((item.getCaruoseltype()))) {
                    Intent intent = new Intent(getContext(), ReChargeGameCoinActivity.class);
                    startJoinParamActivity(intent);
                } else if ("partnertop".equals((item.getCaruoseltype()))) {
                    Intent intent = new Intent(getContext(), PartnerRankActivity.class);
                    startJoinParamActivity(intent);
                } else if ("monthcard".equals((item.getCaruoseltype()))) {

                    if (TextUtils.isEmpty(MyAPPlication.key)) {
                        loginDialog();
                        return;
                    }
                    Intent intent1 = new Intent(getContext(), MonthCardActivity.class);
                    // Forwards the cached month-card state, which is null if no logged-in welfare
                    // response has arrived yet.
                    intent1.putExtra("monthtime", monthtime);
                    intent1.putExtra("ismonthvip", ismonthvip);
                    intent1.putExtra("is_receive_vipvoucher", is_receive_vipvoucher);

                    startJoinParamActivity(intent1);
                }

            }
        });
        welfareGiftAdapter = new WelfareGiftAdapter(R.layout.item_welfare_gift, new ArrayList<>());
        // Gifts scroll sideways in a single row.
        rvGift.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false));
        rvGift.setAdapter(welfareGiftAdapter);
        welfareGiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(getContext(), GameInfoActivity.class);
                // getItem(position) reads from the list most recently passed to setNewData.
                intent.putExtra("game_id", welfareGiftAdapter.getItem(position).getGameid());
                startJoinParamActivity(intent);
            }
        });

        rvDeduction.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        hotDeductionAdapter = new HotDeductionAdapter(R.layout.item_hot_deduction, new ArrayList<>());
        rvDeduction.setAdapter(hotDeductionAdapter);
        hotDeductionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), GameInfoActivity.class);
                intent.putExtra("game_id", hotDeductionAdapter.getItem(position).getGameid());
                startJoinParamActivity(intent);
            }
        });
        // Nested scrolling is off so this list scrolls with the page's outer container rather than
        // by itself.
        rvDeduction.setNestedScrollingEnabled(false);
        rvDeduction.setHasFixedSize(true);

        vipRightGoodAdapter = new VipRightGoodAdapter(R.layout.item_vip_right_goods, new ArrayList<>());
        rvGoods.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        rvGoods.setAdapter(vipRightGoodAdapter);
        rvGoods.setNestedScrollingEnabled(false);
        rvGoods.setHasFixedSize(true);
        vipRightGoodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Guests get a toast and the login screen with a slide-up animation; the login
                // screen is started through the context, not through startJoinParamActivity.
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    ToastUtil.showText(getContext(), getString(R.string.login_wuwan));
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                    return;
                }
                Intent intent = new Intent(getContext(), IntegralGoodActivity.class);
                // Each element is cast to the point-center goods type, so the welfare response's
                // goods list must hold that type.
                intent.putExtra("good_id",((IntegralPersonInfoBean.DataBean.GoodslistBean)adapter.getData().get(position)).getGood_id());
                intent.putExtra("levelName",levelName);
                startJoinParamActivity(intent);
            }
        });
        // Only the page transformer is set here; the listeners and data come later in initBanner.
        banner.setPageTransformer(Transformer.Default);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound views must not be touched; async callbacks rely on the
        // getView() check for this.
        unbinder.unbind();
    }

    /**
     * These views are bound in onCreateView and released in onDestroyView, and are usable only in
     * between.
     */
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.rv_index_icon)
    RecyclerView rvIndexIcon;
    @BindView(R.id.rv_gift)
    RecyclerView rvGift;
    @BindView(R.id.tv_all_gift)
    TextView tvAllGift;
    @BindView(R.id.rv_deduction)
    RecyclerView rvDeduction;
    @BindView(R.id.tv_all_deduction)
    TextView tvAllDeduction;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_all_goods)
    TextView tvAllGoods;
    @BindView(R.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.layout_head_info)
    LinearLayout layoutHeadInfo;
    @BindView(R.id.tv_sign_in)
    TextView tvSignIn;
    @BindView(R.id.tv_packet_nums)
    TextView tvPacketNums;
    @BindView(R.id.tv_integration)
    TextView tvIntegration;
    @BindView(R.id.layout_integral_info)
    LinearLayout layoutIntegralInfo;
    Unbinder unbinder;

    /**
     * Shared login gate: opens the login screen with a slide-up animation and shows the login
     * toast.
     */
    public void loginDialog() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startJoinParamActivity(intent);
        getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);

        ToastUtil.showText(getContext(), getString(R.string.login_wuwan));

    }


    /**
     * The click and image callbacks capture the same list that the pruning below edits, so their
     * positions index the pruned list.
     */
    private void initBanner(List<WelfareBean.DataBeanXX.IndexactivityBean.DataBeanX> data) {
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Position indexes the captured list directly, with no bounds check of its own.
                WelfareBean.DataBeanXX.IndexactivityBean.DataBeanX item = data.get(position);


                // Checked in a separate if ahead of the chain; "monthcard" matches none of the
                // later types, so only this branch acts.
                if ("monthcard".equals((item.getCaruoseltype()))) {

                    if (TextUtils.isEmpty(MyAPPlication.key)) {
                        loginDialog();
                        return;
                    }
                    Intent intent1 = new Intent(getContext(), MonthCardActivity.class);
                    intent1.putExtra("monthtime", monthtime);
                    intent1.putExtra("ismonthvip", ismonthvip);
                    intent1.putExtra("is_receive_vipvoucher", is_receive_vipvoucher);

                    startJoinParamActivity(intent1);
                }


                if ("game".equals(item.getCaruoseltype())) {
                    Intent intent = new Intent(getContext(), GameInfoActivity.class);
                    // For "game" entries, adurl carries the game id rather than a web address.
                    intent.putExtra("game_id", item.getAdurl());
                    intent.putExtra("fromTitle", getString(R.string.index_home));
                    startJoinParamActivity(intent);

                } else if ("redpacket".equals(item.getCaruoseltype())) {
                    Intent intent = new Intent(getContext(), RedPaperIndexNewActivity.class);
                    startJoinParamActivity(intent);

                } else if ("url".equals(item.getCaruoseltype())) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), WebViewActivity.class);
                    intent.putExtra("url", item.getAdurl());
                    startJoinParamActivity(intent);

                } else if ("giftcenter".equals(item.getCaruoseltype())) {
                    Intent intent = new Intent(getContext(), GiftIndexActivity.class);
                    startJoinParamActivity(intent);

                } else if ("dailytask".equals(item.getCaruoseltype())) {
                    if (TextUtils.isEmpty(MyAPPlication.key)) {
                        loginDialog();
                        return;
                    }
                    Intent intent = new Intent(getContext(), SinginActivity.class);
                    startJoinParamActivity(intent);

                } else if ("redpacket".equals(item.getCaruoseltype())) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), RedPaperIndexNewActivity.class);
                    startJoinParamActivity(intent);

                } else if ("pointstop".equals((item.getCaruoseltype()))) {
                    Intent intent = new Intent(getContext(), RankIntegralActivity.class);
                    startJoinParamActivity(intent);

                } else if ("taoka".equals((item.getCaruoseltype()))) {
                    Intent intent = new Intent(getContext(), ReChargeGameCoinActivity.class);
                    startJoinParamActivity(intent);

                } else if ("commonvoucher".equals((item.getCaruoseltype()))) {
                    if (TextUtils.isEmpty(MyAPPlication.key)) {
                        loginDialog();
                        return;
                    }
                    // Passes the background image and its size, plus the banner title, so the next
                    // screen can lay out its header.
                    Intent intent = new Intent(getActivity(), NewDeductionActivity.class);
                    intent.putExtra("imgBackUrl", item.getImgurl());
                    intent.putExtra("title", item.getCn_name());
                    intent.putExtra("bgimg_height", item.getImg_height());
                    intent.putExtra("bgimg_width", item.getImg_width());
                    startJoinParamActivity(intent);
                } else if ("partnerindex".equals((item.getCaruoseltype()))) {
                    if (TextUtils.isEmpty(MyAPPlication.key)) {
                        loginDialog();
                        return;
                    }
                    // Partners open the partner center; other logged-in users open the web page at
                    // adurl.
                    if (StringUtils.isPartner(MyAPPlication.usertype)) {
                        Intent intent = new Intent(getContext(), PartnerCenterActivity.class);
                        startJoinParamActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), WebViewActivity.class);
                        intent.putExtra("url", item.getAdurl());
                        startJoinParamActivity(intent);
                    }

                } else if ("draw".equals((item.getCaruoseltype()))) {

                    if (TextUtils.isEmpty(MyAPPlication.key)) {
                        loginDialog();
                        return;
                    }
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    // The username and key are serialized to JSON with baseGson, encoded with
                    // Encrypt.encode, and appended to adurl after "?" as the whole query string.
                    Map<String, String> parameter = new HashMap<>();
                    parameter.put("username", MyAPPlication.username);
                    parameter.put("memkey", MyAPPlication.key);
                    String drawParam = Encrypt.encode(baseGson.toJson(parameter));
                    intent.putExtra("url", item.getAdurl() + "?" + drawParam);
                    startJoinParamActivity(intent);
                } else if ("springfestival".equals((item.getCaruoseltype()))) {
                    // Login-gated web page, opened at adurl unchanged.
                    if (TextUtils.isEmpty(MyAPPlication.key)) {
                        loginDialog();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(getContext(), WebViewActivity.class);
                    intent.putExtra("url", item.getAdurl());
                    startJoinParamActivity(intent);

                }

            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                try {
                    // The slide view is cast to ImageView; any exception here, such as a failed
                    // cast or bad position, is printed and that slide stays blank.
                    ImageView imageView = (ImageView) view;
                    Glide.with(MyAPPlication.mContext).load(data.get(position).getImgurl()).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Partners don't get the partner-center banner entry
        if (StringUtils.isPartner(MyAPPlication.usertype)) {
            // Only the first "partnerindex" entry is removed, because the loop stops at the first
            // match.
            for (int i = 0; i < data.size(); i++) {
                if ("partnerindex".equals((data.get(i).getCaruoseltype()))) {
                    data.remove(i);
                    break;
                }
            }
        }
        // An empty list hides the banner entirely. For example, a single partner-only entry shown
        // to a partner leaves zero items and the banner hidden.
        if (data.size() == 0) {
            banner.setVisibility(View.GONE);

        } else {
            banner.setVisibility(View.VISIBLE);
        }
        // Autoplay only with two or more slides; one slide stays still.
        banner.setAutoPlayAble(data.size() > 1);
        banner.setIsClipChildrenMode(true);
        // Three or more slides use the multi-image item layout; one or two use the plain item
        // layout.
        if (data.size() > 2) {

            banner.setBannerData(R.layout.item_image_more_two, data);
        } else {
            banner.setBannerData(R.layout.item_image, data);

        }
        banner.startAutoPlay();
    }

    /**
     * Each tap picks a target activity, and the shared call at the end starts it. A null intent
     * means there is nothing to start.
     */
    @OnClick({R.id.tv_all_deduction, R.id.tv_all_goods, R.id.tv_coupon,R.id.tv_all_gift, R.id.tv_sign_in, R.id.tv_name})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_all_gift:
                intent = new Intent(getContext(), GiftIndexActivity.class);

                break;
            case R.id.tv_all_deduction:
                intent = new Intent(getContext(), AllVoucherActivity.class);

                break;
            case R.id.tv_all_goods:
                intent = new Intent(getContext(), IntegralMallActivity.class);
                break;
            case R.id.tv_sign_in:
                intent = new Intent(getContext(), SinginActivity.class);
                break;
            case R.id.tv_name:
                // The name opens login only for guests; for members the tap does nothing.
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    intent = new Intent(getContext(), LoginActivity.class);
                }
                break;
            case R.id.tv_coupon:
                // The coupon claim is a network request, not a screen change, so the intent stays
                // null.
                getmonthvipvoucher();
                break;

        }
        if (intent != null) {
            startJoinParamActivity(intent);
        }
    }

    /**
     * Claims the month-card voucher. On success it shows the coupon popup and marks the voucher as
     * received locally until the next welfare response replaces the value.
     */
    private void getmonthvipvoucher() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", MyAPPlication.encode);
        userApiService.getmonthvipvoucher(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<WxGameReChareBean>() {
                    @Override
                    public void onNext(WxGameReChareBean bean) {
                        // "200" in sendstatus means the voucher was sent; any other status shows
                        // the server's sendmsg as a toast.
                        if ("200".equals(bean.getSendstatus())) {

                            // The popup is anchored to the root layout of this screen.
                            popCoupon.showPop(layoutRoot,getActivity());
                            tvCoupon.setVisibility(View.GONE);
                            // Keeps the value forwarded to MonthCardActivity in step with the
                            // hidden button until the next setUserInfo call.
                            is_receive_vipvoucher="1";
                        } else {
                            ToastUtil.showText(getContext(), bean.getSendmsg());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
