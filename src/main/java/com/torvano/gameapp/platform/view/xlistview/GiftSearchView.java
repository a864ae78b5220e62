/*
 * Builds one search-result row for a game from a HotSearch: it inflates view_gift_search, binds
 * the icon, name and gift-count views, then fills them, with type deciding whether the count is
 * shown.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.HotSearch;

/**
 * 礼包搜索cell
 */
public class GiftSearchView extends View {
    private TextView torvano_view_gift_num;
    private ImageView torvano_view_gift_icon;
    private TextView torvano_view_gift_name;
    //上下文
    Context context;
    //数据
    HotSearch data;
    //app内存对象
    MyAPPlication myAPPlication;
    /**
     * In initData, 1 hides the gift count and any other value shows it.
     */
    int type;
    //构造函数
    public GiftSearchView(Context context) {
        super(context);
    }

    /**
     * data must not be null, because its game name is logged before the layout is even inflated.
     */
    public GiftSearchView(Context context, HotSearch data, int type) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        Log.e("data", data.getGamename());
        content_view = inflater.inflate(R.layout.view_gift_search, null);
        this.data = data;
        this.type = type;
        myAPPlication = (MyAPPlication) context.getApplicationContext();
        /** 初始化控件 */
        initUI();
        /** 初始化数据 */
        initData();
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        // The field names differ from the ids: torvano_view_gift_* are bound to
        // torvano_view_searchgift_* views.
        torvano_view_gift_icon = (ImageView) getContentView().findViewById(R.id.torvano_view_searchgift_icon);
        torvano_view_gift_num = (TextView) getContentView().findViewById(R.id.torvano_view_searchgift_num);
        torvano_view_gift_name = (TextView) getContentView().findViewById(R.id.torvano_view_searchgift_name);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Example: type 1 gives only the name and icon; type 0 with gift_num 3 also shows "共3款礼包".
        if (type == 1) {
            torvano_view_gift_num.setVisibility(View.GONE);
        } else {
            torvano_view_gift_num.setText("共" + data.getGift_num() + "款礼包");
            torvano_view_gift_num.setVisibility(View.VISIBLE);
        }
        torvano_view_gift_name.setText(data.getGamename());
        // The image load goes through MyAPPlication.mContext rather than the constructor's
        // context, so Glide ties the request to that context.
        Glide.with(MyAPPlication.mContext).load(data.getImgurl()).into(torvano_view_gift_icon);
    }


    /**
     * 内容区域的view
     */
    protected View content_view;
    /**
     * 内容区域的布局生成器
     */
    protected LayoutInflater inflater;

    /**
     * Returns the inflated row; GiftSearchView itself holds no children, so this is the view that
     * carries the content.
     */
    public View getContentView() {
        return content_view;
    }
}
