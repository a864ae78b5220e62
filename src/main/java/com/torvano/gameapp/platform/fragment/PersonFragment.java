/*
 * Shows the signed-in user's profile header and a menu of account screens, and sends each menu tap
 * to the matching activity. Sign-in state is read from MyAPPlication.key each time: when it is
 * empty the header shows a sign-in prompt and menu rows open LoginActivity instead. When it is
 * set, initDatas calls getPersonDatas, which asks UserApiService.islogin for the account on an IO
 * thread. The main thread then fills the header and the unread dot, and caches balance and
 * user-type values that later taps pass on. initDatas runs from onCreateView and on each
 * UpDataInfoEvent; pending requests are disposed in onDestroyView before the ButterKnife bindings
 * are released.
 */
package com.torvano.gameapp.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.control.AboutActivity;
import com.torvano.gameapp.platform.control.ApkDownloadManagerActivity;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.control.MainRechangeOrderListActivity;
import com.torvano.gameapp.platform.control.MessageActivity;
import com.torvano.gameapp.platform.control.MoneyTDetailedActivity;
import com.torvano.gameapp.platform.control.MyDiKouQuanActivity;
import com.torvano.gameapp.platform.control.MyGameListActivity;
import com.torvano.gameapp.platform.control.MyInfoActivity;
import com.torvano.gameapp.platform.control.MyKaiJuOrderActivity;
import com.torvano.gameapp.platform.control.NewMiCoinListActivity;
import com.torvano.gameapp.platform.control.NewMyGiftActivity;
import com.torvano.gameapp.platform.control.PartnerCenterActivity;
import com.torvano.gameapp.platform.control.PopHelpActivity;
import com.torvano.gameapp.platform.control.RedPaperActivity;
import com.torvano.gameapp.platform.control.RedPaperShareActivity;
import com.torvano.gameapp.platform.control.VipRightActivity;
import com.torvano.gameapp.platform.control.WebViewActivity;
import com.torvano.gameapp.platform.event.UpDataInfoEvent;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonFragment extends BaseFragment {
    @BindView(R.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R.id.torvano_vip_level_img)
    ImageView torvanoVipLevelImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.layout_partner_center)
    LinearLayout layoutPartnerCenter;
    @BindView(R.id.layout_name)
    LinearLayout layoutName;
    @BindView(R.id.layout_mi_coin)
    LinearLayout layoutMiCoin;
    @BindView(R.id.layout_discount)
    LinearLayout layoutDiscount;
    @BindView(R.id.layout_repacket)
    LinearLayout layoutRepacket;
    @BindView(R.id.layout_gift_packet)
    LinearLayout layoutGiftPacket;
    @BindView(R.id.layout_integral)
    LinearLayout layoutIntegral;
    @BindView(R.id.layout_order)
    LinearLayout layoutOrder;
    @BindView(R.id.layout_open_number)
    LinearLayout layoutOpenNumber;
    @BindView(R.id.layout_inivite)
    LinearLayout layoutInivite;
    @BindView(R.id.layout_about_me)
    LinearLayout layoutAboutMe;
    @BindView(R.id.layout_help)
    LinearLayout layoutHelp;
    @BindView(R.id.layout_vip_tixian)
    LinearLayout layoutVipTixian;
    @BindView(R.id.layout_message)
    LinearLayout layoutMessage;
    @BindView(R.id.layout_my_game)
    LinearLayout layoutMyGame;
    @BindView(R.id.tv_line)
    View tvLine;
    @BindView(R.id.view_red_dot)
    View viewRedDot;
    @BindView(R.id.layout_load_manage)
    LinearLayout layoutLoadManage;
    /**
     * Returned by ButterKnife.bind; onDestroyView calls its unbind to null the view fields and
     * remove the row click listeners.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_super_partner)
    TextView tvSuperPartner;
    /**
     * Last values received from islogin; they stay null until the first response with data
     * arrives, and onViewClicked forwards money, money_freeze, usertype and invitemoney to the
     * screens it opens.
     */
    private String nickName, money, money_freeze,real_status,usertype,invitemoney;

    /**
     * Built once per fragment instance and reused for every fetch.
     */
    private UserApiService userApiService;

    /**
     * Holds each islogin subscription so onDestroyView can cancel it; clear() rather than
     * dispose() keeps the container usable when a new view is created and initDatas subscribes
     * again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public PersonFragment() {
        userApiService = RetrofitUtils.createService(UserApiService.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy rather than per view.
        // UpDataInfoEvent can therefore arrive while the view is destroyed and unbound, so
        // upDataInfo skips it when there is no view.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_person, null, false);
        // Binding must come before initDatas, which writes to tvName, ivPhoto and tvSuperPartner;
        // those fields are null until bind has run.
        unbinder = ButterKnife.bind(this, mRoot);
        initDatas();
        initViews();
        return mRoot;
    }

    /**
     * Decides from MyAPPlication.key alone: empty shows the sign-in placeholder text and avatar
     * and hides the partner badge with no network call; otherwise the header keeps its current
     * content until the islogin response fills it.
     */
    @Override
    protected void initDatas() {
        super.initDatas();
        fromTitle = getString(R.string.person_center);
        if (TextUtils.isEmpty(MyAPPlication.key)) {
            tvName.setText("登录/注册");
            ivPhoto.setImageResource(R.mipmap.not_login);
            tvSuperPartner.setVisibility(View.INVISIBLE);
        } else {
            getPersonDatas();
        }
    }

    /**
     * Requests the account with the single parameter encode=1. The call runs on an IO thread and
     * results are delivered on the main thread, which onNext needs because it writes straight to
     * views.
     */
    private void getPersonDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        userApiService.islogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        disposables.add(d);
                    }
                })
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onNext(IsLoginModel model) {
                        IsLoginModel.DataBean data = model.getData();
                        // A response without a data object changes nothing: cached fields, header
                        // and statics keep their previous values.
                        if (data == null ){
                            return;
                        }
                        money = data.getMoney();
                        money_freeze = data.getMoney_freeze();
                        real_status = data.getReal_status();
                        nickName = data.getNickname();
                        usertype = data.getUsertype();
                        invitemoney = data.getInvitemoney();
                        // String concatenation turns whatever getIs_read returns into text, so the
                        // dot shows only when that text is exactly 0; for example 1 hides it, and
                        // a null reference becomes "null" and hides it too.
                        if ("0".equals(""+data.getIs_read())){
                            viewRedDot.setVisibility(View.VISIBLE);
                        }else {
                            viewRedDot.setVisibility(View.INVISIBLE);
                        }
                        // Stored in MyAPPlication statics, where the values outlive this fragment
                        // and are visible to any code that reads them.
                        MyAPPlication.channel = data.getChannel_id();
                        MyAPPlication.usertype = data.getUsertype();
                        MyAPPlication.phone = data.getMobile();
                        // Falls back to MyAPPlication.username when the nickname is null or empty.
                        if (TextUtils.isEmpty(data.getNickname())) {
                            tvName.setText(MyAPPlication.username);
                        } else {
                            tvName.setText(data.getNickname());
                        }
                        if (TextUtils.isEmpty(data.getFace())) {
                            ivPhoto.setImageResource(R.mipmap.not_login);
                        } else {
                            // A new StringSignature from the current time gives every load a
                            // different cache key, and disk caching is off, so the avatar is
                            // downloaded again on each refresh instead of being served from
                            // Glide's caches.
                            Glide.with(MyAPPlication.mContext).load(data.getFace())
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .signature(new StringSignature(System.currentTimeMillis() + ""))
                                    .into(ivPhoto);
                        }

                        // The same StringUtils.isPartner test on the user type picks the
                        // partner-center target in onViewClicked.
                        if (StringUtils.isPartner(data.getUsertype())) {
                            tvSuperPartner.setVisibility(View.VISIBLE);
                        } else {
                            tvSuperPartner.setVisibility(View.INVISIBLE);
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
     * Handles only the signed-out case: if the key was cleared while another screen was in front,
     * the header is reset on return, including the red dot, which initDatas does not touch. A
     * signed-in resume does not refetch; new data comes only through initDatas.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(MyAPPlication.key)) {
            tvName.setText("登录/注册");
            ivPhoto.setImageResource(R.mipmap.not_login);
            tvSuperPartner.setVisibility(View.INVISIBLE);
            viewRedDot.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // tv_line gets its listener here by lookup on mRoot, outside the @OnClick table, and opens
        // MessageActivity directly without the key check that onViewClicked(View) applies.
        mRoot.findViewById(R.id.tv_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),MessageActivity.class));
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here, while the bound fields still exist, stops a late islogin response from
        // writing to views; clear() leaves the container open for the next onCreateView.
        disposables.clear();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void upDataInfo(UpDataInfoEvent event){
        if (getView() == null) {
            return;
        }
        // Re-runs the same key check and fetch as onCreateView: a signed-out state shows the
        // placeholder, a signed-in one requests islogin again.
        initDatas();
    }

    /**
     * This overload has no key check, so download management opens whether or not the user is
     * signed in; it passes the person-center title as fromTitle.
     */
    @OnClick(R.id.layout_load_manage)
    public void onViewClicked() {
        Intent intent1 = new Intent(getContext(), ApkDownloadManagerActivity.class);
        intent1.putExtra("fromTitle", getString(R.string.person_center));
        startActivity(intent1);
    }

    //修改个人信息
    private void modifyInfo(){
        // Opens MyInfoActivity when MyAPPlication.key is set, else LoginActivity with the
        // bottom-in animation; overridePendingTransition must follow startActivity directly to
        // apply to that transition.
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(MyAPPlication.key)){
            intent.setClass(getContext(), MyInfoActivity.class);
            startActivity(intent);
        }else{
            intent.setClass(getContext(), LoginActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
        }
    }
    /**
     * Every row in this table first requires a non-empty MyAPPlication.key; without it a toast is
     * shown, LoginActivity opens and the method returns. Rows then either start their own activity
     * inline (partner center for partners, and the name row) or leave an Intent in intent, which
     * is started once at the end through startJoinParamActivity.
     */
    @OnClick({R.id.layout_partner_center, R.id.layout_name, R.id.layout_mi_coin, R.id.layout_discount, R.id.layout_repacket,
            R.id.layout_gift_packet, R.id.layout_integral, R.id.layout_order, R.id.layout_open_number, R.id.layout_inivite,
            R.id.layout_about_me, R.id.layout_help, R.id.layout_vip_tixian, R.id.layout_message,  R.id.layout_my_game})
    public void onViewClicked(View view) {
        Intent intent = null;
        if (TextUtils.isEmpty(MyAPPlication.key)) {
            ToastUtil.showText(getContext(), getString(R.string.login_wuwan));
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
            return;
        }
            switch (view.getId()) {
                case R.id.layout_partner_center:
                    // Partners go straight to PartnerCenterActivity with the cached invitemoney;
                    // everyone else gets a WebViewActivity intent with the relative url
                    // "phtml/partnerindex", started at the end of the method.
                    if (StringUtils.isPartner(usertype)) {
                        Intent intent1 = new Intent(getContext(), PartnerCenterActivity.class);
                        intent1.putExtra("fromTitle", getString(R.string.person_center));
                        intent1.putExtra("invitemoney",invitemoney);
                        startActivity(intent1);
                    } else {
                        intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", "phtml/partnerindex");
                    }
                    break;
                case R.id.layout_name://个人信息
                    modifyInfo();
                    break;
                case R.id.layout_mi_coin://迷币明细
                    intent = new Intent(getContext(), NewMiCoinListActivity.class);
                    // money and money_freeze are the values cached by the last islogin response,
                    // null if none has arrived yet.
                    intent.putExtra("money", money);
                    intent.putExtra("money_freeze", money_freeze);
                    break;
                case R.id.layout_discount:
                    intent = new Intent(getContext(), MyDiKouQuanActivity.class);
                    break;
                case R.id.layout_repacket://红包
                    intent = new Intent(getContext(), RedPaperActivity.class);
                    break;
                case R.id.layout_gift_packet://礼包
                    intent = new Intent(getContext(), NewMyGiftActivity.class);
                    break;
                case R.id.layout_integral://vip 专区
                    intent = new Intent(getContext(), VipRightActivity.class);
                    break;
                case R.id.layout_order://充值订单列表
                    intent = new Intent(getContext(), MainRechangeOrderListActivity.class);
                    break;
                case R.id.layout_open_number:
                    intent = new Intent(getContext(), MyKaiJuOrderActivity.class);
                    break;
                case R.id.layout_vip_tixian://VIP提现
                    intent = new Intent(getContext(), MoneyTDetailedActivity.class);
                    break;
                case R.id.layout_inivite://邀请好友
                    intent = new Intent(getContext(), RedPaperShareActivity.class);
                    break;
                case R.id.layout_about_me:
                    intent = new Intent(getContext(), AboutActivity.class);
                    break;
                case R.id.layout_help:
                    intent = new Intent(getContext(), PopHelpActivity.class);
                    break;
                case R.id.layout_message:
                    // The dot is hidden locally on tap; the next islogin response sets it again
                    // from is_read.
                    viewRedDot.setVisibility(View.INVISIBLE);
                    intent = new Intent(getContext(), MessageActivity.class);
                    break;
                case R.id.layout_my_game://我的游戏
                    intent = new Intent(getContext(), MyGameListActivity.class);
                    break;
            }

        // intent is null when the row already started its own activity or no case matched.
        if (intent != null) {
            startJoinParamActivity(intent);
        }
    }
}
