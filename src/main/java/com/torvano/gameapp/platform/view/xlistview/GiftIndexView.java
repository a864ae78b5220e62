/*
 * Builds a list row that sums up one game's gifts from a Giftdata model: the game icon, the game
 * name and a count line. The constructor inflates view_gift_game, finds the three child views in
 * initUI and fills them in initData, so those two must run in that order. The row is shown through
 * getContentView, not through this View.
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
import com.torvano.gameapp.platform.model.Giftdata;

public class GiftIndexView extends View {
    Giftdata data;
    MyAPPlication myAPPlication;
    Context context;
    protected LayoutInflater inflater;
    protected View content_view;
    public GiftIndexView(Context context) {
        super(context);
    }
    public GiftIndexView(Context context, Giftdata data){
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Reads data before it is stored, so a null data fails here. The game name is logged under
        // the tag "data".
        Log.e("data",data.getGamename());
        content_view = inflater.inflate(R.layout.view_gift_game,null);
        this.data = data;
        myAPPlication = (MyAPPlication) context.getApplicationContext();
        initUI();
        initData();
    }
    private ImageView torvano_view_gift_icon;
    private TextView torvano_view_gift_num,torvano_view_gift_name;

    private void initUI(){
        torvano_view_gift_icon = (ImageView) getContentView().findViewById(R.id.torvano_view_gift_icon);
        torvano_view_gift_num = (TextView) getContentView().findViewById(R.id.torvano_view_gift_num);
        torvano_view_gift_name = (TextView) getContentView().findViewById(R.id.torvano_view_gift_name);
    }
    private void initData(){
        // Wraps the count in fixed text, so a gift_num of 5 gives 共5款礼包.
        torvano_view_gift_num.setText("共"+data.getGift_num()+"款礼包");
        torvano_view_gift_name.setText(data.getGamename());
        Glide.with(context).load(data.getMicon()).into(torvano_view_gift_icon);
    }
    public View getContentView() {
        return content_view;
    }
}
