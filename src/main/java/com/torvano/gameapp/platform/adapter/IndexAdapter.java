/*
 * Binds each game row of a home-screen list: icon, name, size and download count, discount badge,
 * horizontal label list, optional section title and banner image, with taps routed to detail,
 * label, web and feature screens. The download button opens a download popup and records the
 * tapped row in itemView, after which the Handler drives the rest of the flow. A message with what
 * 11 carries an AgentS. Its agents get the game info, resolved download URLs and stored progress,
 * and are then shown as a PopAgent list anchored to itemView. Message 12 carries the picked
 * Appidanddown, which becomes an ApkDownLoadBean that is saved once per URL and handed to
 * ApkDownLoadService.
 */
package com.torvano.gameapp.platform.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.control.GiftIndexActivity;
import com.torvano.gameapp.platform.control.HomeActivityWebActivity;
import com.torvano.gameapp.platform.control.IndexTypeGameActivity;
import com.torvano.gameapp.platform.control.LabelGameListActivity;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.control.NewDeductionActivity;
import com.torvano.gameapp.platform.control.RankIntegralActivity;
import com.torvano.gameapp.platform.control.ReChargeGameCoinActivity;
import com.torvano.gameapp.platform.control.RedPaperListActivity;
import com.torvano.gameapp.platform.control.SinginActivity;
import com.torvano.gameapp.platform.model.Agent;
import com.torvano.gameapp.platform.model.AgentS;
import com.torvano.gameapp.platform.model.ApkDownLoadBean;
import com.torvano.gameapp.platform.model.Appidanddown;
import com.torvano.gameapp.platform.model.Indextypearr;
import com.torvano.gameapp.platform.model.TypeGameBean;
import com.torvano.gameapp.platform.pop.MainHomePopupWindowDownApk;
import com.torvano.gameapp.platform.service.ApkDownLoadService;
import com.torvano.gameapp.platform.utils.PopAgent;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

import rx.functions.Action1;

/**
 * mContext is cast to Activity both for the download popup and for the login transition, so this
 * adapter must be used in a RecyclerView whose context is an Activity.
 */
public class IndexAdapter extends BaseQuickAdapter<TypeGameBean.DataBean, BaseViewHolder> {
    /**
     * Created once in the constructor and shared by every row's download button.
     */
    private MainHomePopupWindowDownApk mainHomePopupWindowDownApk;
    /**
     * Holds the popup returned by the latest PopAgent.showpop call; it is replaced each time
     * message 11 arrives.
     */
    PopupWindow pop;

    Appidanddown appidanddown;
    AgentS agents;
    /**
     * appName and imageUrl are copied from agents in case 11 so that case 12, whose message has no
     * game info of its own, can label and illustrate the download it queues.
     */
    private String appName;
    private String imageUrl;
    /**
     * Root view of the row whose download button was tapped last; it is set before the download
     * popup opens.
     */
    private View itemView;

    PopAgent popAgent;
    /**
     * new Handler() binds to the Looper of the thread that builds the adapter. The same handler
     * both receives results for the download flow and is handed to PopAgent, so the popup and this
     * adapter exchange data through it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 11:
                    agents = (AgentS) msg.obj;
                    appName = agents.getGameinfo().getName();
                    imageUrl = agents.getGameinfo().getMicon();
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    int width = mContext.getResources().getDisplayMetrics().widthPixels;

                    // All stored download records are read once and matched against each agent
                    // below, instead of querying once per agent.
                    List<ApkDownLoadBean> downLoadBeanList = LitePal.findAll(ApkDownLoadBean.class);
                    for (Agent agent : agents.getAgents()) {
                        agent.setGameName(agents.getGameinfo().getName());
                        agent.setMicon(agents.getGameinfo().getMicon());
                        agent.setPublicity(agents.getGameinfo().getPublicity());
                        // An agent whose channelgame is anything other than "0" downloads from its
                        // channel URL. With "0", its own down value is used, and the download host
                        // is prefixed when the value holds no "http"; for example "a.apk" becomes
                        // the host base plus "a.apk".
                        if (!"0".equals(agent.getChannelgame())) {
                            agent.setDown(agent.getChannelgame_url());
                        } else {
                            if (!agent.getDown().contains("http")) {
                                agent.setDown("https://down.gamecdn.example/" + agent.getDown());
                            }
                        }
                        // Copies progress and started state from the first stored record with the
                        // same URL, so a list reopened mid-download shows its progress; agents
                        // with no matching record are left unchanged.
                        for (ApkDownLoadBean bean : downLoadBeanList) {
                            if (bean.getUrl().equals(agent.getDown())) {
                                agent.setProgress(bean.getDownloadProgress());
                                agent.setStart(bean.isStart());
                                break;
                            }
                        }
                    }
                    // The handler is passed in so the popup can post message 12 back here. The
                    // popup anchors to itemView, the row whose download button was tapped last.
                    popAgent = new PopAgent(mContext, inflater, width, handler, agents.getAgents(), 6);
                    pop = popAgent.showpop(itemView);
                    break;

                case 12:
                    // Here the chosen agent's gamedown is always prefixed with the download host.
                    // The bean's name joins the game name from case 11 with the agent name, so
                    // "GameX" and "A1" give "GameX  A1" with two spaces.
                    appidanddown = (Appidanddown) msg.obj;
                    ApkDownLoadBean bean = new ApkDownLoadBean();
                    bean.setUrl("https://down.gamecdn.example/" + appidanddown.getGamedown());
                    bean.setImageUrl(imageUrl);
                    bean.setApkName(appName + "  " + appidanddown.getAgentname());
                    bean.setDownloadProgress(4);
                    bean.setStart(true);
                    bean.setAppid(appidanddown.getAppid());

                    // A record is saved only if no stored record has the same URL, so repeating a
                    // download adds no duplicate row; the service below is started either way.
                    boolean isSave = false;
                    List<ApkDownLoadBean> downLoadList = LitePal.findAll(ApkDownLoadBean.class);
                    for (ApkDownLoadBean bean1 : downLoadList) {
                        if (bean1.getUrl().equals(bean.getUrl())) {
                            isSave = true;
                            break;
                        }
                    }
                    if (!isSave) {
                        bean.save();
                    }

                    ToastUtil.showText(mContext, bean.getApkName() + "开始下载");
                    Intent intent = new Intent(mContext, ApkDownLoadService.class);
                    intent.putExtra("bean", bean);
                    mContext.startService(intent);
                    break;
            }
        }
    };

    public IndexAdapter(int layoutResId, @Nullable List<TypeGameBean.DataBean> data) {
        super(layoutResId, data);
        mainHomePopupWindowDownApk = new MainHomePopupWindowDownApk();
    }

    /**
     * Rows are recycled, so each view whose state depends on the item is reset here before the
     * item-specific branches run. The divider and line are hidden and the watch-all link is shown,
     * and each is changed again only for its matching case.
     */
    @Override
    protected void convert(BaseViewHolder helper, TypeGameBean.DataBean item) {
        //游戏icon
        ImageView imageView_icon = (ImageView) helper.getView(R.id.index_item_gamelist_icon);
        View view_divider = helper.getView(R.id.view_divider);
        view_divider.setVisibility(View.GONE);
        Glide.with(mContext)
                .load(item.getMicon())
                .into(imageView_icon);
        View tv_line = helper.getView(R.id.tv_line);
        // Opens the type listing for this row's section, passing the item id and super type as an
        // Indextypearr.
        helper.setOnClickListener(R.id.layout_watch_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Indextypearr indextypearr = new Indextypearr();
                indextypearr.setId(item.getId());
                indextypearr.setTypename(item.getSuperType());

                Intent intent = new Intent(mContext, IndexTypeGameActivity.class);
                intent.putExtra("data", indextypearr);
                mContext.startActivity(intent);
            }
        });

        //游戏昵称
        helper.setText(R.id.index_item_gamelist_name, item.getName());
        tv_line.setVisibility(View.GONE);

        // A new horizontal LabelAdapter is built on every bind, so the label click listener
        // further down is attached to this fresh instance.
        RecyclerView rv_label = (RecyclerView) helper.getView(R.id.rv_label);
        rv_label.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        LabelAdapter labelAdapter = new LabelAdapter(R.layout.item_label, item.getLabel());
        rv_label.setAdapter(labelAdapter);

        //下载次数
        if (!TextUtils.isEmpty(item.getDownloads())) {
            if (StringUtils.isNoDiscount(item.getRate())) {
                helper.setText(R.id.index_gamelist_igame_down_num, item.getAdsize() + " · " + item.getDownloads() + "次");
            } else {
                helper.setText(R.id.index_gamelist_igame_down_num, " · " + item.getAdsize() + " · " + item.getDownloads() + "次");
            }

        } else {
            if (StringUtils.isNoDiscount(item.getRate())) {      //没折扣
                helper.setText(R.id.index_gamelist_igame_down_num, item.getAdsize());
            } else {
                helper.setText(R.id.index_gamelist_igame_down_num, " · " + item.getAdsize());
            }
        }

        //折扣图标
        if (StringUtils.isNoDiscount(item.getRate())) {      //没折扣
            helper.setGone(R.id.tv_discount, false);
        } else {
            helper.setGone(R.id.tv_discount, true);
        }
        helper.setText(R.id.tv_discount, item.getRate() + "折起");
        //标签列表点击事件
        labelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The position indexes item.getLabel(), the same list the LabelAdapter was built
                // from.
                TypeGameBean.DataBean.Label labels = item.getLabel().get(position);
                Intent intent_labelGame = new Intent(mContext, LabelGameListActivity.class);
                intent_labelGame.putExtra("label", labels);
                intent_labelGame.putExtra("fromName", "找游戏");
                mContext.startActivity(intent_labelGame);
            }
        });

        LinearLayout layout_title = (LinearLayout) helper.getView(R.id.layout_title);
        ImageView iv_advImg = (ImageView) helper.getView(R.id.iv_advImg);
        // This reset matters for recycled rows: the watch-all link stays visible unless the super
        // type below is "更多推荐", which also reveals the line and divider hidden earlier.
        helper.setVisible(R.id.layout_watch_all, true);
        if (!TextUtils.isEmpty(item.getSuperType())) {
            helper.setText(R.id.tv_title, item.getSuperType());
            layout_title.setVisibility(View.VISIBLE);

            if ("更多推荐".equals(item.getSuperType())) {
                helper.setVisible(R.id.layout_watch_all, false);
                tv_line.setVisibility(View.VISIBLE);
                view_divider.setVisibility(View.VISIBLE);
                helper.setVisible(R.id.layout_watch_all, false);
            }
        } else {
            layout_title.setVisibility(View.GONE);
        }

        LinearLayout layout_content = (LinearLayout) helper.getView(R.id.layout_content);
        // The tappable game body appears only for items with a typename, so items without one show
        // at most the title and the banner.
        if (!TextUtils.isEmpty(item.getTypename()))
            layout_content.setVisibility(View.VISIBLE);
        else
            layout_content.setVisibility(View.GONE);

        // A non-empty adurl shows the banner at full screen width, with its height scaled to the
        // image ratio. On a 1080 px wide screen, a 750 x 300 image gives 1080 * 300 / 750 = 432
        // px; multiplying before dividing keeps integer precision.
        if (!TextUtils.isEmpty(item.getAdurl())) {
            iv_advImg.setVisibility(View.VISIBLE);
            iv_advImg.setScaleType(ImageView.ScaleType.FIT_XY);
            int width = MyAPPlication.mContext.getResources().getDisplayMetrics().widthPixels;
            int height = width * item.getImg_height() / item.getImg_width();
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            layoutParams1.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.dp_18),
                    0, (int) mContext.getResources().getDimension(R.dimen.dp_12));
            iv_advImg.setLayoutParams(layoutParams1);
            // view_line is hidden while a banner shows and is shown otherwise.
            helper.setGone(R.id.view_line, false);

        } else {
            iv_advImg.setVisibility(View.GONE);
            helper.setGone(R.id.view_line, true);
        }
        // The banner image is loaded on every bind, including for rows whose banner is hidden.
        Glide.with(mContext).load(item.getImgurl()).into(iv_advImg);

        layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GameInfoActivity.class);
                intent.putExtra("game_id", item.getGameid());
                intent.putExtra("game_name", item.getName());
                intent.putExtra("fromTitle", "找游戏");
                mContext.startActivity(intent);
            }
        });

        // Routes banner taps by caruoseltype. "game" passes adurl as the game id and "url" passes
        // it as the url extra. The daily task, coin recharge and voucher types need a non-empty
        // MyAPPlication.key and otherwise show the login dialog instead. Unmatched types do
        // nothing.
        helper.setOnClickListener(R.id.iv_advImg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("game".equals(item.getCaruoseltype())) {      // 游戏详情
                    Intent intent = new Intent(mContext, GameInfoActivity.class);
                    intent.putExtra("game_id", item.getAdurl());
                    intent.putExtra("fromTitle", "找游戏");
                    mContext.startActivity(intent);
                } else if ("redpacket".equals(item.getCaruoseltype())) {      //红包
                    Intent intent = new Intent(mContext, RedPaperListActivity.class);
                    mContext.startActivity(intent);
                } else if ("url".equals(item.getCaruoseltype())) {              //跳转链接
                    Intent intent = new Intent();
                    intent.setClass(mContext, HomeActivityWebActivity.class);
                    intent.putExtra("url", item.getAdurl());
                    mContext.startActivity(intent);
                } else if ("giftcenter".equals(item.getCaruoseltype())) {          //礼包中心
                    Intent intent = new Intent(mContext, GiftIndexActivity.class);
                    mContext.startActivity(intent);
                } else if ("dailytask".equals(item.getCaruoseltype())) {           // 每日签到
                    if (TextUtils.isEmpty(MyAPPlication.key)) {     //没登录
                        loginDialog();
                        return;
                    }
                    Intent intent = new Intent(mContext, SinginActivity.class);
                    mContext.startActivity(intent);
                } else if ("redpacket".equals(item.getCaruoseltype())) {          //红包
                    Intent intent = new Intent();
                    intent.setClass(mContext, RedPaperListActivity.class);
                    mContext.startActivity(intent);
                } else if ("pointstop".equals(item.getCaruoseltype())) {          //积分排行榜
                    mContext.startActivity(new Intent(mContext, RankIntegralActivity.class));
                } else if ("taoka".equals(item.getCaruoseltype())) {          //游戏币充值
                    if (TextUtils.isEmpty(MyAPPlication.key)) {     //没登录
                        loginDialog();
                        return;
                    }
                    mContext.startActivity(new Intent(mContext, ReChargeGameCoinActivity.class));
                } else if ("commonvoucher".equals(item.getCaruoseltype())) {          //代金券
                    if (TextUtils.isEmpty(MyAPPlication.key)) {     //没登录
                        loginDialog();
                        return;
                    }
                    mContext.startActivity(new Intent(mContext, NewDeductionActivity.class));
                }
            }
        });
        // throttleFirst lets the first click through and drops any further clicks within the next
        // two seconds, so a double tap opens the popup only once.
        RxView.clicks(helper.getView(R.id.tv_download)).throttleFirst(2, TimeUnit.SECONDS).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // itemView must be set before the popup opens, because the handler's case
                        // 11 anchors the agent list to it.
                        itemView = helper.getConvertView();
                        mainHomePopupWindowDownApk.showPopUpWindow((Activity) mContext, helper.getConvertView(), item.getGameid());
                    }
                });
    }

    /**
     * Used by the login-gated banner types; Cancel only closes the dialog.
     */
    public void loginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("请先登录");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                return;
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The key is read again when OK is pressed, so the login screen opens only if the
                // user is still not logged in.
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    //跳转登录界面
                    ToastUtil.showText(mContext, mContext.getResources().getString(R.string.login_wuwan));
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                }
            }
        });
        builder.show();
    }
}
