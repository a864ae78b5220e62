/*
 * Binds search results into list rows and runs a two-step download from each row's button. getView
 * inflates or recycles a row, caches its child views in a Hoder tag, and fills in the name, type,
 * size, download count, icon and a discount slogan. Tapping download stores the game's icon and
 * name in fields and requests the game's agents, passing the shared handler and code 11. Message
 * 11 merges game info and stored download state into each agent and shows a PopAgent popup that is
 * given the same handler. Message 12 saves a download row unless its URL already exists, then
 * starts ApkDownLoadService with it.
 */
package com.torvano.gameapp.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Agent;
import com.torvano.gameapp.platform.model.AgentS;
import com.torvano.gameapp.platform.model.ApkDownLoadBean;
import com.torvano.gameapp.platform.model.Appidanddown;
import com.torvano.gameapp.platform.model.SearchGame;
import com.torvano.gameapp.platform.service.ApkDownLoadService;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.PopAgent;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.util.List;

import org.litepal.LitePal;

public class IndexSearchGameListAdapter extends
        MyBaseAdapter<SearchGame> {

    LayoutInflater inflater;
    Context context;
    List<SearchGame> list;
    PopAgent popAgent;
    PopupWindow pop;
    /**
     * Icon URL of the game whose download button was tapped last. Message 12 reads it into the new
     * download row, so a later tap replaces it first.
     */
    private String imageUrl;
    /**
     * Name of the last tapped game. Message 12 joins it with the agent name to build the
     * download's display name.
     */
    private String appName;
    AgentS agents;
    Appidanddown appidanddown;
    /**
     * Row view most recently returned by getView. Message 11 anchors the agent popup on it.
     */
    private View itemView;

    public IndexSearchGameListAdapter(
            List<SearchGame> list, Context context) {
        super(list, context);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    /**
     * Callback set through setOnMyClickListener; it stays null until a caller sets one.
     */
    private MyClickListener mListener;

    // 回调借口
    public interface MyClickListener {
        void down(BaseAdapter adapter, View view, int position);
    }

    // 设置监听的方法
    public void setOnMyClickListener(MyClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hoder hoder = null;
        View view = null;
        // A null convertView means there is no row to recycle. The row is inflated once and its
        // child views are cached in a Hoder tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            hoder = new Hoder();
            view = inflater.inflate(
                    R.layout.item_gamelist, null);
            hoder.item_gamelist_size = (TextView) view
                    .findViewById(R.id.gamelist_item_gamelist_size);
            hoder.item_gamelist_type = (TextView) view
                    .findViewById(R.id.item_gamelist_type);
            hoder.item_gamelist_name = (TextView) view
                    .findViewById(R.id.item_gamelist_name);
            hoder.igame_down_num = (TextView) view
                    .findViewById(R.id.gamelist_igame_down_num);
            hoder.item_gamelist_biaoyu = (TextView) view
                    .findViewById(R.id.item_gamelist_biaoyu);
            hoder.item_gamelist_icon = (ImageView) view
                    .findViewById(R.id.item_gamelist_icon);
            hoder.ivDownload = view.findViewById(R.id.iv_download);
            view.setTag(hoder);
        } else {
            view = convertView;
            hoder = (Hoder) convertView.getTag();
        }


        // Visibility is set in both branches because a recycled row may still carry the previous
        // item's state.
        if (StringUtils.isNoDiscount(list.get(position).getAd_min_rate())) {//无折扣的不显示标语
            hoder.item_gamelist_biaoyu.setVisibility(View.GONE);
        } else {
            hoder.item_gamelist_biaoyu.setVisibility(View.VISIBLE);
        }
        itemView = view;
        // Type and size go into one view with " | " separators, for example "RPG | 120M | ".
        hoder.item_gamelist_size.setText(list.get(position).getTypename() + " | " + list.get(position).getAdsize() + " | ");
        hoder.item_gamelist_name.setText(list.get(position)
                .getName() + "-" + list.get(position).getPublicity());
        hoder.item_gamelist_biaoyu.setTextColor(context.getResources().getColor(R.color.index_rata));
        // The slogan text is filled in even when the check above hid it.
        hoder.item_gamelist_biaoyu.setText("首充低至" + list.get(position).getAd_min_rate() + "折");
        hoder.igame_down_num.setText(list.get(position).getDownloads() + "次下载");

        // A new listener is set on every bind, so a recycled row's button always acts on the
        // current position.
        hoder.ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchGame searchBean = list.get(position);
                imageUrl = searchBean.getMicon();
                appName = searchBean.getName();
                // Relative request path carrying the game id and the app channel. The handler and
                // code 11 are passed along, and the result is handled as message 11 below.
                String url = "stat/getgameagent?gameid=" + searchBean.getGameid() + "&channel_id=" + MyAPPlication.channel;
                OkHttpUtils.get(context, AgentS.class, url, handler, 11);
            }
        });
        Glide.with(context).load(list.get(position).getMicon()).into(hoder.item_gamelist_icon);
        return view;
    }

    class Hoder {
        TextView item_gamelist_name;
        TextView item_gamelist_size;
        TextView item_gamelist_type;
        ImageView item_gamelist_icon;
        TextView item_gamelist_down;
        TextView item_gamelist_biaoyu;
        TextView igame_down_num;
        /**
         * 下载按钮
         */
        ImageView ivDownload;
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // msg.obj holds the AgentS result. Each agent gets the game's name, icon and
                // publicity copied from getGameinfo before it is shown.
                case 11:
                    agents = (AgentS) msg.obj;
                    LayoutInflater inflater = LayoutInflater
                            .from(context);
                    int width = context.getResources().getDisplayMetrics().widthPixels;
                    // Stored download rows are read once here and then compared against every
                    // agent in the loop.
                    List<ApkDownLoadBean> storedDownloads = LitePal.findAll(ApkDownLoadBean.class);
                    for (Agent agent : agents.getAgents()) {
                        agent.setGameName(agents.getGameinfo().getName());
                        agent.setMicon(agents.getGameinfo().getMicon());
                        agent.setPublicity(agents.getGameinfo().getPublicity());
                        // An agent whose channelgame is anything but "0" downloads from
                        // getChannelgame_url. Otherwise getDown is kept, and the fixed file host
                        // is prefixed when the value lacks "http". For example, "a/b.apk" becomes
                        // the host plus "a/b.apk".
                        if (!"0".equals(agent.getChannelgame())) {
                            agent.setDown(agent.getChannelgame_url());
                        } else {
                            if (!agent.getDown().contains("http")) {
                                agent.setDown("https://files.example/" + agent.getDown());
                            }
                        }
                        // The first stored row with an equal URL supplies the agent's progress and
                        // started flag, so the popup reflects downloads already recorded. Agents
                        // with no match keep their own values.
                        for (ApkDownLoadBean bean : storedDownloads) {
                            if (bean.getUrl().equals(agent.getDown())) {
                                agent.setProgress(bean.getDownloadProgress());
                                agent.setStart(bean.isStart());
                                break;
                            }
                        }
                    }
                    Activity activity = (Activity) context;
                    // The popup opens only while the activity is alive. On a destroyed or
                    // finishing activity the merged agents stay in the field and nothing is shown.
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        break;
                    }
                    // PopAgent receives this handler, which lets messages from it come back into
                    // this switch.
                    popAgent = new PopAgent(
                            context,
                            inflater,
                            width,
                            handler,
                            agents.getAgents(),
                            6
                    );
                    pop = popAgent.showpop(itemView);
                    break;
                case 12:
                    appidanddown = (Appidanddown) msg.obj;
                    ApkDownLoadBean bean = new ApkDownLoadBean();
                    // The download URL is the fixed file host plus getGamedown. The same string is
                    // the key matched against stored rows.
                    bean.setUrl("https://files.example/" + appidanddown.getGamedown());
                    bean.setImageUrl(imageUrl);
                    bean.setApkName(appName + "  " + appidanddown.getAgentname());
                    // A new row starts with progress 4 and the started flag set.
                    bean.setDownloadProgress(4);
                    bean.setStart(true);

                    //判断本地是否有相同的下载
                    boolean alreadyStored = false;
                    // Duplicates are found by URL. An existing row blocks a second save, but the
                    // toast and the service start below still run.
                    List<ApkDownLoadBean> existingDownloads = LitePal.findAll(ApkDownLoadBean.class);
                    for (ApkDownLoadBean stored : existingDownloads) {
                        if (stored.getUrl().equals(bean.getUrl())) {
                            alreadyStored = true;
                            break;
                        }
                    }
                    if (!alreadyStored) {
                        //加入数据库队列
                        bean.save();
                    }
                    ToastUtil.showText(context, bean.getApkName() + "开始下载");
                    //加入服务队列
                    Intent intent = new Intent(context, ApkDownLoadService.class);
                    // The service is handed the bean under the extra key "bean".
                    intent.putExtra("bean", bean);//把当前apk的bean传递到service去下载
                    context.startService(intent);
                    break;
                default:
                    break;
            }
        }

        ;
    };

}
