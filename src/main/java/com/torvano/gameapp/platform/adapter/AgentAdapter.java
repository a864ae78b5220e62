/*
 * Lists the agent variants of games as rows showing discount rates, a download progress ring and a
 * download button, and drives downloads from those rows. The rate text differs for partner and
 * non-partner users, as decided by StringUtils.isPartner on MyAPPlication.usertype. The download
 * button chooses among three actions from each Agent's progress and start flag. It starts a
 * download by recording it with LitePal and starting ApkDownLoadService, pauses one by posting a
 * ListToDownLoadServiceEvent, or reports a finished one with a DownLoadServiceToListEvent. Popups,
 * re-login and the saved-games list are driven through EventBus events.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.WebViewActivity;
import com.torvano.gameapp.platform.event.BeizerEvent;
import com.torvano.gameapp.platform.event.DownLoadServiceToListEvent;
import com.torvano.gameapp.platform.event.ListToDownLoadServiceEvent;
import com.torvano.gameapp.platform.event.PopCloseEvent;
import com.torvano.gameapp.platform.event.ReLoginEvent;
import com.torvano.gameapp.platform.event.UpDataMyGameLitpalEvent;
import com.torvano.gameapp.platform.model.Agent;
import com.torvano.gameapp.platform.model.ApkDownLoadBean;
import com.torvano.gameapp.platform.model.MyGameLitpal;
import com.torvano.gameapp.platform.service.ApkDownLoadService;
import com.torvano.gameapp.platform.utils.GetSDpath;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class AgentAdapter extends MyBaseAdapter<Agent> {
  private int temp = -1;
  Context context;
  List<Agent> list;
  LayoutInflater inflater;
  private MyClickListenerago mListener;

  public AgentAdapter(List<Agent> list, Context context, MyClickListenerago itemClick) {
    super(list, context);
    this.context = context;
    this.mListener = itemClick;
    this.list = list;
    this.inflater = LayoutInflater.from(context);
  }

  /**
   * Marks the row at position as checked and clears every other row, so at most one Agent stays
   * checked; a position outside 0..size-1 clears them all. Nothing here redraws the list, so the
   * caller must refresh it to show the change.
   */
  public void changecheck(final int position) {
    for (int i = 0; i < list.size(); i++) {
      if (i == position) {
        list.get(i).setIscheck(true);
      } else {
        list.get(i).setIscheck(false);
      }
    }
  }

  @Override
  public View getView(final int position, View view, ViewGroup parent) {
    final Agent agent = getItem(position);
    Hoder hoder;
    if (view == null) {
      hoder = new Hoder();
      view = inflater.inflate(R.layout.item_game_agent_list, null);
      hoder.item_game_agent_text = (TextView) view.findViewById(R.id.item_game_agent_text);
      hoder.item_game_name_text = (TextView) view.findViewById(R.id.item_game_name_text);
      hoder.torvano_agent_first_rate = (TextView) view.findViewById(R.id.torvano_agent_first_rate);
      hoder.torvano_agent_last_rate = (TextView) view.findViewById(R.id.torvano_agent_last_rate);
      hoder.layoutDownload = (LinearLayout) view.findViewById(R.id.layout_download);
      hoder.layoutShowInfo = (RelativeLayout) view.findViewById(R.id.layout_show_info);
      hoder.layoutShowInfo = (RelativeLayout) view.findViewById(R.id.layout_show_info);
      hoder.iv_download = (ImageView) view.findViewById(R.id.iv_download);
      hoder.ivStartDownload = (ImageView) view.findViewById(R.id.iv_start_download);
      hoder.tv_rechange_info = (TextView) view.findViewById(R.id.tv_rechange_info);
      hoder.tv_rechange_info = (TextView) view.findViewById(R.id.tv_rechange_info);
      hoder.tv_parnter_rechange = (TextView) view.findViewById(R.id.tv_parnter_rechange);
      hoder.tv_name = (TextView) view.findViewById(R.id.tv_name);
      hoder.donutProgress = (DonutProgress) view.findViewById(R.id.donut_progress);
      hoder.ivLine = (View) view.findViewById(R.id.iv_line);
      hoder.item_game_agent_img = (ImageView) view.findViewById(R.id.item_game_agent_img);
      view.setTag(hoder);
    } else {
      hoder = (Hoder) view.getTag();
    }
    // The divider is hidden on the last row only, so no line trails the list.
    if (position == getCount() - 1) {
      hoder.ivLine.setVisibility(View.GONE);
    } else {
      hoder.ivLine.setVisibility(View.VISIBLE);
    }
    // The non-partner branch below keeps this text and the partner branch overwrites it. Example:
    // with firstrate 5, rate 7 and partner_rate 4, a non-partner sees "首充5 /续充 7", while a partner
    // sees "首充5 /续充 4".
    hoder.tv_rechange_info.setText("首充" + agent.getFirstrate() + " /续充 " + agent.getRate());
    //       区别合伙人
    if (!StringUtils.isPartner(MyAPPlication.usertype)) {
      hoder.tv_rechange_info.setTextColor(MyAPPlication.getContext().getResources().getColor(R.color.f_psw_text_color_gray));
      // Because rows are recycled, a view last drawn for a partner may still carry strike-through,
      // so it is removed here.
      hoder.tv_parnter_rechange.setPaintFlags(hoder.tv_parnter_rechange.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
      // With an empty partner rate only the first-charge figure is offered, e.g. "合伙人折扣：首充 5   >".
      if (TextUtils.isEmpty(list.get(position).getPartner_rate())) {
        hoder.tv_parnter_rechange.setText("合伙人折扣：首充 " + list.get(position).getFirstrate() + "   >");
      } else {
        hoder.tv_parnter_rechange.setText("合伙人折扣：首充 " + list.get(position).getFirstrate() + "/ 续充  " + list.get(position).getPartner_rate() + "   >");
      }
    } else {
      hoder.tv_rechange_info.setTextColor(MyAPPlication.getContext().getResources().getColor(R.color.member));
      if (TextUtils.isEmpty(list.get(position).getPartner_rate())) {
        hoder.tv_rechange_info.setText("首充" + list.get(position).getFirstrate());
      } else {
        hoder.tv_rechange_info.setText("首充" + list.get(position).getFirstrate() + " /续充 " + list.get(position).getPartner_rate());
      }
      // Strike-through is added to the existing paint flags here and cleared in the other branch.
      hoder.tv_parnter_rechange.setPaintFlags(hoder.tv_parnter_rechange.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      hoder.tv_parnter_rechange.setText("原折扣：首充 " + list.get(position).getFirstrate() + "/续充" + list.get(position).getRate());
      hoder.tv_parnter_rechange.setBackgroundColor(MyAPPlication.getContext().getResources().getColor(R.color.transparent));
      hoder.tv_parnter_rechange.setTextColor(MyAPPlication.getContext().getResources().getColor(R.color.classification_size_text_color_gray));
    }

    hoder.item_game_agent_text.setText(list.get(position).getAgentname());
    hoder.item_game_name_text.setText(list.get(position).getGamename());
    hoder.torvano_agent_last_rate.setText(",续充" + list.get(position).getRate() + "折");
    hoder.torvano_agent_first_rate.setText("首充" + list.get(position).getFirstrate() + "折");
    hoder.donutProgress.setProgress(list.get(position).getProgress());
    hoder.tv_name.setText(agent.getAgentname() + "  -  " +
            agent.getGamename() + "  -  " + agent.getPublicity());
    // A logged-out user (empty key) gets popups closed and a re-login request, and a non-partner
    // is sent to the partner page in WebViewActivity. For a partner the click does nothing.
    hoder.tv_parnter_rechange.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        /**先判断当前用户是否登录*/
        if (TextUtils.isEmpty(MyAPPlication.key)) {
          EventBus.getDefault().post(new PopCloseEvent());
          EventBus.getDefault().post(new ReLoginEvent());
          return;
        }

        /**是否合伙人*/
        if (!StringUtils.isPartner(MyAPPlication.usertype)) {
          Intent intent = new Intent();
          intent.setClass(context, WebViewActivity.class);
          intent.putExtra("url", "phtml/partnerindex");
          context.startActivity(intent);
          EventBus.getDefault().post(new PopCloseEvent());
          return;
        }

      }
    });

    //判断下载状态显示
    if (list.get(position).getProgress() == 100) {
      // A finished row (progress 100) shows the start icon with the info area hidden, and a row
      // whose start flag is set shows the downloading icon with the info area visible.
      hoder.iv_download.setImageResource(R.drawable.start_download);
      hoder.ivStartDownload.setVisibility(View.VISIBLE);
      hoder.layoutShowInfo.setVisibility(View.GONE);
    } else if (list.get(position).isStart()) {
      hoder.iv_download.setImageResource(R.drawable.downloading);
      hoder.ivStartDownload.setVisibility(View.GONE);
      hoder.layoutShowInfo.setVisibility(View.VISIBLE);
    } else {
      // A row stopped partway, e.g. progress 40 with isStart false, shows the continue icon.
      // Progress 0, or any value outside 1..99, falls through to the start icon.
      if (list.get(position).getProgress() > 0 && list.get(position).getProgress() < 100) {
        hoder.iv_download.setImageResource(R.drawable.continue_download);
        hoder.ivStartDownload.setVisibility(View.GONE);
        hoder.layoutShowInfo.setVisibility(View.VISIBLE);
      } else {
        hoder.iv_download.setImageResource(R.drawable.start_download);
        hoder.ivStartDownload.setVisibility(View.VISIBLE);
        hoder.layoutShowInfo.setVisibility(View.GONE);
      }
    }

    // A final copy of the holder for the anonymous listener below. The listener is replaced on
    // every bind, so a recycled view never keeps the listener of its earlier position.
    final Hoder newHolde = hoder;
    hoder.ivStartDownload.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        /**先判断当前用户是否登录*/
        if (TextUtils.isEmpty(MyAPPlication.key)) {
          EventBus.getDefault().post(new ReLoginEvent());
          EventBus.getDefault().post(new PopCloseEvent());
          return;
        }

        /**未在下载且未完成，开始下载*/
        if (!list.get(position).isStart() && list.get(position).getProgress() < 100) {
          final Agent agent1 = getItem(position);
          final ApkDownLoadBean bean = new ApkDownLoadBean();
          // A down path without "http" is taken as relative and prefixed with the download host.
          // This changes the Agent object itself, so later reads of getDown on it see the full
          // URL.
          if (!agent1.getDown().contains("http")) {
            agent1.setDown("https://down.gamehost.example/" + agent1.getDown());
          }
          bean.setUrl(agent1.getDown());
          bean.setImageUrl(agent1.getMicon());
          bean.setApkName(agent1.getGameName() + "  " + agent1.getAgentname());
          bean.setDownloadProgress(0);
          bean.setStart(true);
          bean.setAppid(agent1.getAppid());
          bean.setAgentcolor(agent1.getAgentcolor());
          bean.setRate(agent1.getRate());
          bean.setFirstrate(agent1.getFirstrate());
          // The game is written to the saved-games table before the download records are checked,
          // so this happens even when the URL was downloaded before.
          saveMyGame(bean, agent1);
          // Download records are matched by full URL. The first match is flagged as started and
          // saved, and only when no record matches is the new bean saved.
          final List<ApkDownLoadBean> beans = LitePal.findAll(ApkDownLoadBean.class);
          boolean alreadyStored = false;
          /**判断是否下载过*/
          for (ApkDownLoadBean dowBean : beans) {
            if (dowBean.getUrl().equals(bean.getUrl())) {
              alreadyStored = true;
              dowBean.setStart(true);
              dowBean.save();
              break;
            }
          }
          /**游戏未下载过，保存下载记录*/
          if (!alreadyStored) {
            bean.setStart(true);
            bean.save();
          }
          ToastUtil.showText(context,bean.getApkName()+"开始下载");
          /**开始下载，设置游戏状态*/
          Intent intent = new Intent(context, ApkDownLoadService.class);
          intent.putExtra("bean", bean);
          context.startService(intent);
          // Only the icon changes here and the Agent's own start flag is left as it was, so a
          // later rebind draws whatever the list data holds.
          newHolde.iv_download.setImageResource(R.drawable.downloading);
          /**发送贝塞尔动画事件*/
          BeizerEvent beizerEvent = new BeizerEvent();
          // The animation event carries the agent icon view as its start point and the game icon
          // URL as the image to animate.
          beizerEvent.setView(newHolde.item_game_agent_img);
          beizerEvent.setPath(agent1.getMicon());
          EventBus.getDefault().post(beizerEvent);

          /**删除已安装渠道游戏缓存文件*/
          if ("TT".equals(agent1.getAgentname())) {

            /**TTgame渠道*/
            File file = new File(GetSDpath.getpath() + "/TTGameSDK/" + agent1.getAppid().substring(2, agent1.getAppid().length()));
            // The cache folder name is the appid without its first two characters, e.g. appid
            // "ab123" gives "123". For rows whose agent name is "TT", four such folders under
            // TTGameSDK are removed. An appid shorter than two characters makes substring throw
            // StringIndexOutOfBoundsException.
            Log.e("ISAGENT1", agent1.getAppid().substring(2, agent1.getAppid().length()) + "--" + agent1.getAgentname());
            deleteFile(file);

            /**TT渠道*/
            file = new File(GetSDpath.getpath() + "/TTGameSDK/channel/" + agent1.getAppid().substring(2, agent1.getAppid().length()));
            Log.e("ISAGENT1", agent1.getAppid().substring(2, agent1.getAppid().length()) + "--" + agent1.getAgentname());
            deleteFile(file);

            /**X.TTgame渠道*/
            file = new File(GetSDpath.getpath() + "/TTGameSDK/xtt_sdk/" + agent1.getAppid().substring(2, agent1.getAppid().length()));
            Log.e("ISAGENT1", agent1.getAppid().substring(2, agent1.getAppid().length()) + "--" + agent1.getAgentname());
            deleteFile(file);

            /**X.TT渠道*/
            file = new File(GetSDpath.getpath() + "/TTGameSDK/xtt_sdk/channel/" + agent1.getAppid().substring(2, agent1.getAppid().length()));
            Log.e("ISAGENT1", agent1.getAppid().substring(2, agent1.getAppid().length()) + "--" + agent1.getAgentname());
            deleteFile(file);
          }

          /**暂停正在下载的游戏*/
        } else if (list.get(position).isStart() && list.get(position).getProgress() < 100) {

          ToastUtil.showText(context,list.get(position).getGameName()+ "暂停下载");
          /**设置游戏状态为暂停*/
          newHolde.iv_download.setImageResource(R.drawable.continue_download);
          // A new bean carrying only the URL and start=false is built, with the URL normalised the
          // same way as in the start branch so it can match the stored record.
          ApkDownLoadBean bean = new ApkDownLoadBean();
          bean.setStart(false);
          // The host prefix is added only when the down path is still relative.
          if (list.get(position).getDown().contains("http")) {
            bean.setUrl(list.get(position).getDown());
          } else {
            bean.setUrl("https://down.gamehost.example/" + list.get(position).getDown());
          }
          ListToDownLoadServiceEvent downLoadServiceEvent = new ListToDownLoadServiceEvent();
          EventBus.getDefault().post(new PopCloseEvent());
          // The stored record with the same URL is flagged as stopped, and its download id is
          // copied onto the bean before the type 1 event is posted. When no stored record matches,
          // no event is posted.
          List<ApkDownLoadBean> beans1 = LitePal.findAll(ApkDownLoadBean.class);
          for (ApkDownLoadBean bean1 : beans1) {
            if (bean1.getUrl().equals(bean.getUrl())) {
              bean1.setStart(false);
              bean1.save();
              bean.setDownLoadId(bean1.getDownLoadId());
              downLoadServiceEvent.setBean(bean);
              downLoadServiceEvent.setType(1);
              EventBus.getDefault().post(downLoadServiceEvent);
              break;
            }
          }
        } else if (list.get(position).getProgress() == 100) {

          /**下载完成，通知下载管理*/
          DownLoadServiceToListEvent downLoadServiceToListEvent = new DownLoadServiceToListEvent();
          // Only the normalised URL and the progress value (100 here) are sent in the completion
          // event.
          ApkDownLoadBean bean = new ApkDownLoadBean();
          Agent agent1 = getItem(position);
          if (agent1.getDown().contains("http")) {
            bean.setUrl(agent1.getDown());
          } else {
            bean.setUrl("https://down.gamehost.example/" + agent1.getDown());
          }
          bean.setDownloadProgress(list.get(position).getProgress());
          downLoadServiceToListEvent.setBean(bean);
          EventBus.getDefault().post(downLoadServiceToListEvent);
        }

        // Every click that passes the login check ends here, so the popup closes whichever branch
        // ran, including when none matched.
        EventBus.getDefault().post(new PopCloseEvent());

      }
    });
    // Glide.with throws when given an Activity that is already destroyed. The catch prints the
    // trace and leaves the image view as it was.
    try {
      Glide.with(context).load(list.get(position).getAgenticon()).into(hoder.item_game_agent_img);
    } catch (Exception e) {
      e.printStackTrace();
    }


    // 生成圆角半径为6的矩形
    float[] outerRadii = new float[8];
    float radius = 6;
    for (int i = 0; i < 8; i++) {
      outerRadii[i] = radius;
    }
    float inset = 0;
    RectF voutRectF = new RectF(inset, inset, inset, inset);
    float[] innerRadii = new float[8];
    float innerRadius = 6;
    for (int j = 0; j < 8; j++) {
      innerRadii[j] = innerRadius;
    }

    RoundRectShape shape = new RoundRectShape(outerRadii, voutRectF,
            innerRadii);
    ShapeDrawable badge = new ShapeDrawable(shape);

    // A null or empty colour leaves the badge at the default paint colour. Color.parseColor throws
    // IllegalArgumentException on text it cannot parse.
    if (!"".equals(list.get(position).getAgentcolor()) && list.get(position).getAgentcolor() != null) {
      badge.getPaint().setColor(Color.parseColor(list.get(position).getAgentcolor()));

    }

    // setBackground exists from API 16 (JELLY_BEAN), and earlier versions use
    // setBackgroundDrawable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      hoder.item_game_agent_text.setBackground(badge);
    } else {
      hoder.item_game_agent_text.setBackgroundDrawable(badge);
    }
    return view;
  }

  /**
   * 保存下载游戏到已存储的游戏
   *
   * @param bean
   */
  private void saveMyGame(ApkDownLoadBean bean, Agent agent) {
    // Deletes every saved game with this appid and then inserts one fresh row built from the bean
    // and the Agent. It then posts UpDataMyGameLitpalEvent so the saved-games list can refresh.
    List<MyGameLitpal> list = LitePal.where("appid= ?", bean.getAppid()).find(MyGameLitpal.class);
    if (list != null || list.size() > 0) {
      for (MyGameLitpal myGameLitpal : list) {
        myGameLitpal.delete();
      }
    }
    MyGameLitpal myGameLitpal = new MyGameLitpal();
    myGameLitpal.setAppid(bean.getAppid());
    myGameLitpal.setAgentname(agent.getAgentname());
    // Stores the agent's game name.
    myGameLitpal.setApkName(agent.getGameName());
    // These bean fields were copied from the Agent in the start branch, so they hold the same
    // icon, colour and rates.
    myGameLitpal.setImageUrl(bean.getImageUrl());
    myGameLitpal.setAgentcolor(bean.getAgentcolor());
    myGameLitpal.setFirstrate(bean.getFirstrate());
    myGameLitpal.setRate(bean.getRate());
    myGameLitpal.save();
    EventBus.getDefault().post(new UpDataMyGameLitpalEvent());
  }

  /**
   * 删除渠道游戏文件夹
   *
   * @param file
   */
  private void deleteFile(File file) {
    // Deletes depth-first, removing children before their directory, because File.delete fails on
    // a non-empty directory. If listFiles returns null, only the directory delete is tried. A path
    // that does not exist is left alone.
    if (file.isDirectory()) {
      File[] files = file.listFiles();
      if (files != null) {
        for (int i = 0; i < files.length; i++) {
          deleteFile(files[i]);
        }
      }
      file.delete();
    } else if (file.exists()) {
      file.delete();
    }
  }

  /**
   * Reads the row position from the clicked view's tag, which must hold an Integer. A null tag
   * fails on unboxing and another type fails on the cast.
   */
  public static abstract class MyClickListenerago implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      myOnClick((Integer) v.getTag(), v);
    }

    public abstract void myOnClick(int position, View v);
  }

  /**
   * Child views looked up once per inflated row and kept in the row's tag for reuse.
   */
  class Hoder {
    TextView item_game_agent_text;//渠道code
    TextView item_game_name_text;//游戏名称
    TextView torvano_agent_last_rate;//续充折扣
    TextView torvano_agent_first_rate;//首充折扣
    ImageView item_game_agent_img;//渠道图标
    LinearLayout layoutDownload;
    RelativeLayout layoutShowInfo;
    ImageView iv_download;
    ImageView ivStartDownload;
    TextView tv_name;
    TextView tv_rechange_info;
    TextView tv_parnter_rechange;
    DonutProgress donutProgress;
    View ivLine;

  }
}
