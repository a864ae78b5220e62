/*
 * Builds one home-page game row from an IndexTypeData, reusing the index_type_game layout. The
 * constructor inflates the layout, binds the widgets, then fills them, since initData reads the
 * fields initUI sets. The row shows the name with its slogan, a type and size line, a coloured
 * first-recharge tagline and a discount label that keeps its layout visibility. No click handling
 * is attached; the download icon is exposed through getIvDownload.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.IndexTypeData;
import com.torvano.gameapp.platform.utils.ToastUtil;

/**
 * 首页
 */
public class IndextypGameView extends View {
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
    IndexTypeData data;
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
    TextView index_gamelist_item_gamelist_size;
    //折扣
    TextView index_torvano_main_rechange_first;
    private ImageView ivDownload;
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
    public IndextypGameView(Context context) {
        super(context);
    }

    /**
     * data must not be null, because initData reads it at once.
     */
    public IndextypGameView(Context context, IndexTypeData data) {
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

    /**
     * Returns the inflated row; the IndextypGameView object itself holds no children.
     */
    public View getContentView() {
        return content_view;
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        index_item_gamelist_icon = (ImageView) getContentView().findViewById(R.id.index_item_gamelist_icon);
        index_item_gamelist_name = (TextView) getContentView().findViewById(R.id.index_item_gamelist_name);
        index_item_gamelist_biaoyu = (TextView) getContentView().findViewById(R.id.index_item_gamelist_biaoyu);
        index_gamelist_item_gamelist_size = (TextView) getContentView().findViewById(R.id.index_gamelist_item_gamelist_size);
        index_gamelist_igame_down_num = (TextView) getContentView().findViewById(R.id.index_gamelist_igame_down_num);
        index_torvano_main_rechange_first = (TextView) getContentView().findViewById(R.id.index_torvano_main_rechange_first);
        ivDownload = (ImageView) getContentView().findViewById(R.id.iv_download);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The name, the type line and the tagline are each set twice, and the later calls win: the
        // row ends with "name-publicity", "typename | adsize" and the coloured first-recharge
        // tagline.
        index_item_gamelist_name.setText(data.getName());
        index_gamelist_item_gamelist_size.setVisibility(View.GONE);
        // Unlike the agent row, there is no download count here; only type and size are joined.
        index_gamelist_igame_down_num.setText(data.getTypename() + " | " + data.getAdsize());
        index_item_gamelist_biaoyu.setText(data.getPublicity());
        // Example: rate 3 gives "3折" on the first-recharge label, whose visibility is left as the
        // layout sets it.
        index_torvano_main_rechange_first.setText(data.getRate() + "折");
        index_item_gamelist_name.setText(data.getName() + "-" + data.getPublicity());
        index_gamelist_igame_down_num.setText(data.getTypename() + " | " + data.getAdsize());
        index_item_gamelist_biaoyu.setTextColor(getResources().getColor(R.color.index_rata));
        // Example: rate 3 gives "首充低至3折", replacing the publicity text set a few lines above.
        index_item_gamelist_biaoyu.setText("首充低至" + data.getRate() + "折");
        // The icon is loaded by Glide with the constructor's context.
        Glide.with(context).load(data.getMicon()).into(index_item_gamelist_icon);
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
    }
}
