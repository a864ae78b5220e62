/*
 * Shows the user's favourite games in a BaseQuickAdapter list; each row has an icon, name, first
 * and repeat recharge rates, and a coloured channel tag. Tapping a row's more area opens a pop-up
 * strip below it with three actions. Cancelling calls delGame and removes the row at once.
 * Recharging fetches rate data and, if the data is present, opens MemberRechargeActivity.
 * Downloading records the APK in LitePal and starts ApkDownLoadService. One API service instance,
 * made in the constructor, serves both network actions, and their results are observed on the main
 * thread.
 */
package com.torvano.gameapp.platform.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhouwei.library.CustomPopWindow;
import com.jakewharton.rxbinding.view.RxView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.MyGameApiService;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.control.MemberRechargeActivity;
import com.torvano.gameapp.platform.event.BeizerEvent;
import com.torvano.gameapp.platform.event.UpDataMyGameLitpalEvent;
import com.torvano.gameapp.platform.model.AddMyGameBean;
import com.torvano.gameapp.platform.model.ApkDownLoadBean;
import com.torvano.gameapp.platform.model.MemberRechargeBean;
import com.torvano.gameapp.platform.model.MyGameListBean;
import com.torvano.gameapp.platform.model.TopRankBean;
import com.torvano.gameapp.platform.service.ApkDownLoadService;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import rx.functions.Action1;

public class MyGameAdapter extends BaseQuickAdapter<MyGameListBean.DataBean.GamefavoBean,BaseViewHolder> {

    /**
     * Created once per adapter and shared by the recharge request in pop and by delGame.
     */
    private MyGameApiService apiService;

    public MyGameAdapter(int layoutResId, @Nullable List<MyGameListBean.DataBean.GamefavoBean> data) {
        super(layoutResId, data);
        apiService = RetrofitUtils.createService(MyGameApiService.class);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyGameListBean.DataBean.GamefavoBean item) {
        final ImageView ivPhoto = helper.getView(R.id.iv_photo);
        Glide.with(MyAPPlication.mContext).load(item.getMicon()).into(ivPhoto);
        helper.setText(R.id.tv_name,item.getGamename());
        // Joins both rates with a trailing slash that the next line strips, e.g. firstrate "0.9"
        // and rate "0.95" give "首充0.9/续充0.95".
        String text = "首充" + item.getFirstrate()
                + "/"
                + "续充" + item.getRate()
                + "/";
        helper.setText(R.id.tv_discount,text.substring(0,text.length()-1));
        helper.setOnClickListener(R.id.layout_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time, so the pop-up gets the row's current
                // position rather than the one from binding.
                pop(helper.getView(R.id.layout_more),item,helper.getAdapterPosition(),ivPhoto);
            }
        });
        helper.setText(R.id.tv_top, item.getAgentname());
        // Color.parseColor throws on text that is not a colour, and the catch leaves the tag's
        // background unchanged instead of failing the bind.
        try {
            helper.setBackgroundColor(R.id.tv_top, Color.parseColor(item.getAgentcolor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pop(View view, final MyGameListBean.DataBean.GamefavoBean item, final int pos, final ImageView ivPhoto){
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_my_game_oper,null,false);
        // Builds a full-width pop-up, dp_50 tall, anchored below the tapped more area; each action
        // dismisses it first.
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(popView).size(ViewGroup.LayoutParams.MATCH_PARENT,(int) mContext.getResources().getDimension(R.dimen.dp_50))
                .create()
                .showAsDropDown(view);
        popView.findViewById(R.id.tv_cancel_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed at once by the position captured when the pop-up opened; the
                // server call in delGame runs asynchronously and its result does not affect this
                // removal.
                popWindow.dissmiss();
                delGame(item.getAppid());
                remove(pos);
            }
        });
        popView.findViewById(R.id.tv_rechange).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("encode", "1");
                    map.put("appid", item.getAppid());
                    // Asks the server for this game's recharge rate data; nothing on screen
                    // changes until onNext arrives.
                    apiService.getRateByAppid(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetObserver<MemberRechargeBean>() {
                                // Checks the channel first, so a game whose agent name
                                // StringUtils.isNoReCharge flags only shows a toast, whatever the
                                // server returned.
                                @Override
                                public void onNext(MemberRechargeBean bean) {
                                    popWindow.dissmiss();
                                    if (StringUtils.isNoReCharge(item.getAgentname())) {
                                        ToastUtil.showText(mContext, "该渠道游戏暂不可充值");
                                        return;
                                    }
                                    if (bean.getData() == null) {
                                        ToastUtil.showText(mContext, bean.getSendmsg());
                                        // The item is looked up again because rows may have moved
                                        // since the pop-up opened; a negative index means the item
                                        // is already gone, and nothing is removed.
                                        int curPos = getData().indexOf(item);
                                        if (curPos >= 0) {
                                            remove(curPos);
                                        }
                                        return;
                                    }
                                    // Copies the favourite's fields into the bean type that the
                                    // recharge activity reads from the "data" extra.
                                    TopRankBean.DataBean.TopdataBean.MidoogametopBean dataBean = new TopRankBean.DataBean.TopdataBean.MidoogametopBean();
                                    dataBean.setFirstrate(item.getFirstrate());
                                    dataBean.setAgentcolor(item.getAgentcolor());
                                    dataBean.setAgentid(item.getAgentid());
                                    dataBean.setAppid(item.getAppid());
                                    dataBean.setRate(item.getRate());
                                    dataBean.setPartner_rate(item.getPartner_rate());
                                    dataBean.setMicon(item.getMicon());
                                    dataBean.setAgentname(item.getAgentname());
                                    dataBean.setGamename(item.getGamename());
                                    Intent intent = new Intent(mContext, MemberRechargeActivity.class);
                                    intent.putExtra("fromTitle", mContext.getString(R.string.recharge_center));
                                    intent.putExtra("data", dataBean);
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }
            });
        TextView tvDownload = (TextView) popView.findViewById(R.id.tv_download);
        // throttleFirst passes the first tap and ignores later ones for two seconds, so a double
        // tap starts one download.
        RxView.clicks(tvDownload)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        popWindow.dissmiss();
                        // An empty key means no login, so the login screen opens instead. The
                        // slide animation casts mContext to Activity, so the adapter needs an
                        // Activity context.
                        if (TextUtils.isEmpty(MyAPPlication.key)) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                            return;
                        }
                        ApkDownLoadBean bean = new ApkDownLoadBean();
                        // A link without "http" in it is treated as a relative path and prefixed
                        // with the fixed download host.
                        if (!item.getDown().contains("http")) {
                            bean.setUrl("https://down.apphost.example/" + item.getDown());
                        } else {
                            bean.setUrl(item.getDown());
                        }
                        bean.setImageUrl(item.getMicon());
                        bean.setAppid(item.getAppid());
                        bean.setApkName(item.getGamename() + "  " + item.getAgentname());
                        boolean alreadyStored = false;
                        bean.setDownloadProgress(0);
                        bean.setStart(true);
                        // Stored records are matched by URL; a match is marked started and
                        // re-saved, otherwise the new bean is saved, so each URL is stored once.
                        List<ApkDownLoadBean> beanList = LitePal.findAll(ApkDownLoadBean.class);
                        for (ApkDownLoadBean curBean : beanList) {
                            if (curBean.getUrl().equals(bean.getUrl())) {
                                curBean.setStart(true);
                                curBean.save();
                                alreadyStored = true;
                                break;
                            }
                        }
                        if (!alreadyStored) {
                            bean.setStart(true);
                            bean.save();
                        }
                        ToastUtil.showText(mContext, bean.getApkName() + "开始下载");
                        // The service receives the newly built bean with progress zero, even when
                        // an existing record was matched above.
                        Intent intent = new Intent(mContext, ApkDownLoadService.class);
                        intent.putExtra("bean", bean);
                        mContext.startService(intent);
                        // Posts the row's icon view and image path so a subscriber can animate the
                        // download start from this row.
                        BeizerEvent event = new BeizerEvent();
                        event.setView(ivPhoto);
                        event.setPath(item.getMicon());
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * Asks the server to drop appid from the favourites. On success it posts
     * UpDataMyGameLitpalEvent so subscribers can refresh their stored game list.
     */
    private void delGame(String appid) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", appid);
        map.put("encode", MyAPPlication.encode);
        apiService.delfavogame(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<AddMyGameBean>() {
                    @Override
                    public void onNext(AddMyGameBean bean) {
                        EventBus.getDefault().post(new UpDataMyGameLitpalEvent());

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
