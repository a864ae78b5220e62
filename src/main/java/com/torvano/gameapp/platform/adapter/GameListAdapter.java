/*
 * Builds the rows of a game list in a ListView-style adapter, reusing inflated rows through a view
 * holder kept in the view tag. Each row shows type, size and download count, the name with its
 * slogan, an optional first-charge discount line and an icon loaded by Glide. The download icon
 * opens a download popup for the row's game id, and repeated taps are throttled.
 */
package com.torvano.gameapp.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.GameList;
import com.torvano.gameapp.platform.pop.MainHomePopupWindowDownApk;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class GameListAdapter extends MyBaseAdapter<GameList> {
    LayoutInflater inflater;
    Context context;
    /**
     * Kept as passed to the constructor; getView reads every row from this reference by position.
     */
    List<GameList> list;
    private MainHomePopupWindowDownApk mainHomePopupWindowDownApk;
    /**
     * 自定义回调事件
     */
    private MyClickListener mListener;

    public void setOnMyClickListener(MyClickListener listener) {
        this.mListener = listener;
    }

    public GameListAdapter(List<GameList> dataList, Context context) {
        super(dataList, context);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = dataList;
        // A single popup helper is shared by all rows.
        mainHomePopupWindowDownApk = new MainHomePopupWindowDownApk();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Hoder hoder = null;
        // Child views are looked up only when a new row is inflated; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
            hoder = new Hoder();
            convertView = inflater.inflate(R.layout.item_gamelist, null);
            hoder.item_gamelist_size = convertView.findViewById(R.id.gamelist_item_gamelist_size);
            hoder.item_gamelist_type = convertView.findViewById(R.id.item_gamelist_type);
            hoder.item_gamelist_name = convertView.findViewById(R.id.item_gamelist_name);
            hoder.igame_down_num = convertView.findViewById(R.id.gamelist_igame_down_num);
            hoder.item_game_down = (LinearLayout) convertView.findViewById(R.id.item_game_down);

            hoder.item_gamelist_icon = convertView.findViewById(R.id.item_gamelist_icon);
            hoder.item_gamelist_biaoyu = convertView.findViewById(R.id.item_gamelist_biaoyu);
            hoder.ivDownload = (ImageView) convertView.findViewById(R.id.iv_download);
            convertView.setTag(hoder);
        } else {
            hoder = (Hoder) convertView.getTag();
        }
        hoder.item_gamelist_size.setText(list.get(position).getTypename() + "|" + list.get(position).getAdsize() + " | " + list.get(position).getDownloads() + "次下载");
        hoder.item_gamelist_name.setText(list.get(position).getName() + "-" + list.get(position).getPublicity());
        hoder.item_gamelist_biaoyu.setText(list.get(position).getPublicity());
        hoder.item_gamelist_biaoyu.setTextColor(context.getResources().getColor(R.color.index_rata));
        // The discount line is hidden when StringUtils.isNoDiscount accepts ad_min_rate; its text
        // is set in both cases.
        if (StringUtils.isNoDiscount(list.get(position).getAd_min_rate())) {
            hoder.item_gamelist_biaoyu.setVisibility(View.GONE);
        } else {
            hoder.item_gamelist_biaoyu.setVisibility(View.VISIBLE);
        }
        hoder.item_gamelist_biaoyu.setText("首充低至" + list.get(position).getAd_min_rate() + "折");
        Glide.with(context).load(list.get(position).getMicon()).into(hoder.item_gamelist_icon);
        // throttleFirst passes the first tap and drops further taps for MyAPPlication.shakeTime
        // seconds. Subscribing again on a recycled view replaces its click listener, so a tap uses
        // the position from the latest bind.
        RxView.clicks(hoder.ivDownload)
                .throttleFirst(MyAPPlication.shakeTime, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The cast requires context to be an Activity; the popup is anchored on
                        // the list's parent view.
                        mainHomePopupWindowDownApk.showPopUpWindow((Activity) context, parent, list.get(position).getGameid());
                    }
                });
        return convertView;
    }

    public interface MyClickListener {
        void down(BaseAdapter adapter, View parsenView, int position);
    }

    /**
     * View holder stored in each row's tag, so findViewById runs only once per inflated row.
     */
    class Hoder {
        TextView item_gamelist_type;
        TextView item_gamelist_size;
        TextView item_gamelist_name;
        TextView igame_down_num;
        LinearLayout item_game_down;
        ImageView item_gamelist_icon;
        TextView item_gamelist_biaoyu;
        private ImageView ivDownload;
    }
}
