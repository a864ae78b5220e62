/*
 * Builds a single game tile for a search hot list from a NewGame record. The two-argument
 * constructor inflates item_index_games into content_view, and initUI then binds the child views
 * from that layout. initData then sets the name and type text and starts an asynchronous Glide
 * load of the icon URL. As in the other item views, the caller shows the tile through
 * getContentView(), not through this View.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.NewGame;

public class SearchGameHotView extends View {

    // 上下文
    Context context;
    // 数据
    NewGame data;
    private ImageView item_games_img;
    private TextView item_games_name;
    private TextView item_games_type;
    private LinearLayout item_games_lin;
    protected LayoutInflater inflater;
    protected View content_view;

    /**
     * Leaves content_view and the child fields null, so getContentView() returns null here.
     */
    public SearchGameHotView(Context context) {
        super(context);
    }

    public SearchGameHotView(Context context, NewGame data) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The context must be assigned before this point, because initUI reads it to get the
        // window service.
        content_view = inflater.inflate(R.layout.item_index_games, null);
        this.data = data;
        initUI();
        initData();
        setListener();
    }

    private void initUI() {
        item_games_img = (ImageView) content_view.findViewById(R.id.item_games_img);
        item_games_name = (TextView) content_view.findViewById(R.id.item_games_name);
        item_games_type = (TextView) content_view.findViewById(R.id.item_games_type);
        item_games_lin = (LinearLayout) content_view.findViewById(R.id.item_games_lin);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
    }

    private void initData() {


        // Needs data to be non-null, or this call throws.
        item_games_name.setText(data.getName());
        item_games_type.setText(data.getTypename());
        // 加载游戏图标
        Glide.with(context).load(data.getImgurl()).into(item_games_img);
    }

    private void setListener() {

    }

    public View getContentView() {
        return content_view;
    }

}
