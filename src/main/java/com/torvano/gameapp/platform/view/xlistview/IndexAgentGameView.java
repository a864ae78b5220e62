/*
 * Builds one home-page game row from an IndextGameList using the index_type_game layout. The
 * constructor inflates the layout, binds the widgets and fills them, in that order, since initData
 * reads the fields initUI sets. The row shows the game name with its slogan, a line with type,
 * size and download count, and the lowest first-recharge discount as a coloured tagline. It hides
 * the separate size and first-recharge widgets. No click handling is attached; the download icon
 * is exposed through getIvDownload.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.IndextGameList;
import com.torvano.gameapp.platform.utils.ToastUtil;

/**
 * 首页游戏view
 */
public class IndexAgentGameView extends View {
    //游戏大小
    TextView index_gamelist_item_gamelist_size;
    //首充
    TextView index_torvano_main_rechange_first;
    /**
     * Container of the first-recharge label; initData hides it together with the label.
     */
    private RelativeLayout index_torvano_main_rechange_first_lin;
    //下载按钮
    private ImageView ivDownload;
    //所有类型
    LinearLayout torvano_index_type_more;
    private TextView index_gamelist_igame_down_num;
    private ImageView index_item_gamelist_icon;
    //标题
    TextView index_item_gamelist_name;
    //副标题
    private TextView index_item_gamelist_biaoyu;
    //上下文
    Context context;
    //数据
    com.torvano.gameapp.platform.model.IndextGameList data;
    //app内存对象
    MyAPPlication myAPPlication;

    /**
     * 内容区域的view
     */
    protected View content_view;
    /**
     * 内容区域的布局生成器
     */
    protected LayoutInflater inflater;
    private long time = 0;

    /**
     * Code 1 shows obj as a toast, so obj must be a String there; code 8 does nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.showText(context, (String) msg.obj);
                    break;
                case 8:
                    break;
            }
        }
    };

    /**
     * Exposes the download icon; this class sets no listener on it.
     */
    public ImageView getIvDownload() {
        return ivDownload;
    }

    //构造函数
    public IndexAgentGameView(Context context) {
        super(context);
    }

    /**
     * data must not be null, because initData reads it right away.
     */
    public IndexAgentGameView(Context context, com.torvano.gameapp.platform.model.IndextGameList data) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        content_view = inflater.inflate(R.layout.index_type_game, null);
        this.data = data;
        myAPPlication = (MyAPPlication) context.getApplicationContext();
        /** 初始化控件 */
        initUI();
        /** 初始化数据 */
        initData();
        /** 设置监听 */
        setListener();
    }

    public View getContentView() {
        return content_view;
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        index_item_gamelist_icon = (ImageView) getContentView().findViewById(R.id.index_item_gamelist_icon);
        index_item_gamelist_name = (TextView) getContentView().findViewById(R.id.index_item_gamelist_name);
        index_gamelist_igame_down_num = (TextView) getContentView().findViewById(R.id.index_gamelist_igame_down_num);
        index_gamelist_item_gamelist_size = (TextView) getContentView().findViewById(R.id.index_gamelist_item_gamelist_size);

        index_item_gamelist_biaoyu = (TextView) getContentView().findViewById(R.id.index_item_gamelist_biaoyu);
        index_torvano_main_rechange_first = (TextView) getContentView().findViewById(R.id.index_torvano_main_rechange_first);
        index_torvano_main_rechange_first_lin = (RelativeLayout) getContentView().findViewById(R.id.index_torvano_main_rechange_first_lin);
        ivDownload = (ImageView) getContentView().findViewById(R.id.iv_download);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The size view is hidden; adsize appears inside the combined line below instead.
        index_gamelist_item_gamelist_size.setVisibility(View.GONE);
        // Example: gamename "A" and publicity "B" give "A-B"; a null part prints as "null".
        index_item_gamelist_name.setText(data.getGamename() + "-" + data.getPublicity());
        // Example: typename RPG, adsize 500M and downloads 1200 give "RPG | 500M | 1200次下载".
        index_gamelist_igame_down_num.setText(data.getTypename() + " | " + data.getAdsize() + " | " + data.getDownloads() + "次下载");
        //折扣和描述
        index_item_gamelist_biaoyu.setTextColor(getResources().getColor(R.color.index_rata));
        // Example: ad_min_rate 3.5 gives "首充低至3.5折", drawn in the index_rata colour set just
        // above.
        index_item_gamelist_biaoyu.setText("首充低至" + data.getAd_min_rate() + "折");
        // With both the label and its container hidden, the discount appears in this row only in
        // the tagline.
        index_torvano_main_rechange_first.setVisibility(View.GONE);
        index_torvano_main_rechange_first_lin.setVisibility(View.GONE);
        // The icon is loaded by Glide with the constructor's context.
        Glide.with(context).load(data.getMicon()).into(index_item_gamelist_icon);

    }

    /**
     * 设置监听事件
     */
    private void setListener() {
    }
}
