/*
 * Shows recharge-search history as swipeable rows laid out like search results, letting the user
 * delete an entry or pick one to return. Each bind fills the row as the plain search list does,
 * gives the slide base class the row's position, and installs a listener. Tapping a row's delete
 * button removes that game from the local database and from the list. Tapping the row itself sends
 * the chosen entry back as the host Activity's result and closes that Activity.
 */
package com.torvano.gameapp.platform.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.db.DBUtil;
import com.torvano.gameapp.platform.model.MainSearchGamelist;
import com.solo.library.ISlide;
import com.solo.library.OnClickSlideItemListener;
import com.solo.library.SlideBaseAdapter;
import com.solo.library.SlideTouchView;

import java.util.List;

public class MainRechangehisadapter extends SlideBaseAdapter {
    /**
     * Held as an Activity rather than a plain Context because item selection calls setResult and
     * finish on it.
     */
    Activity context;
    List<MainSearchGamelist> list;
    LayoutInflater inflater;
    List<MainSearchGamelist> mainlist = null;
    private MyClickListenerago mListener;

    public MainRechangehisadapter(List<MainSearchGamelist> list, Activity context) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an entry's id shifts whenever an earlier entry is deleted.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hoder hoder = null;
        if (convertView == null) {
            hoder = new Hoder();
            convertView = inflater.inflate(R.layout.item_main_searchhis, null);
            hoder.mSlideTouchView = (SlideTouchView) convertView.findViewById(R.id.main_mSlideTouchView);
            hoder.torvano_main_rechange_search_icon = (ImageView) convertView.findViewById(R.id.torvano_main_rechange_search_icon);
            hoder.torvano_main_rechange_search_agent = (TextView) convertView.findViewById(R.id.torvano_main_rechange_search_agent);
            hoder.torvano_main_rechange_search_name = (TextView) convertView.findViewById(R.id.torvano_main_rechange_search_name);
            hoder.torvano_main_rechange_search_first = (TextView) convertView.findViewById(R.id.torvano_main_rechange_search_first);
            hoder.torvano_main_rechange_search_last = (TextView) convertView.findViewById(R.id.torvano_main_rechange_search_last);
            convertView.setTag(hoder);
            // Slide state is bound once per newly inflated row. The position is rebound on every
            // call further down, because recycled rows change position.
            bindSlideState(hoder.mSlideTouchView);
        } else {
            hoder = (Hoder) convertView.getTag();
        }
        hoder.torvano_main_rechange_search_name.setText(list.get(position).getGamename());
        hoder.torvano_main_rechange_search_first.setText("首充" + list.get(position).getFirstrate() + "折");
        hoder.torvano_main_rechange_search_last.setText("续充" + list.get(position).getRate() + "折");
        hoder.torvano_main_rechange_search_agent.setText(list.get(position).getAgentname());
        float[] outR = new float[]{6, 6, 6, 6, 6, 6, 6, 6};
        RectF inset = new RectF(0, 0, 0, 0);
        float[] inR = new float[]{6, 6, 6, 6, 6.0f, 6.0f, 6.0f, 6.0f};
        RoundRectShape roundRectShape = new RoundRectShape(outR, inset, inR);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        if(!"".equals(list.get(position).getAgentcolor())&&list.get(position).getAgentcolor()!=null){
            shapeDrawable.getPaint().setColor(Color.parseColor(list.get(position).getAgentcolor()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            hoder.torvano_main_rechange_search_agent.setBackground(shapeDrawable);
        } else {
            hoder.torvano_main_rechange_search_agent.setBackgroundDrawable(shapeDrawable);
        }
        Glide.with(context).load(list.get(position).getMicon()).into(hoder.torvano_main_rechange_search_icon);
        bindSlidePosition(hoder.mSlideTouchView, position);
        // The listener selects the entry by its own position argument, not getView's, so it acts
        // on the row actually tapped.
        setOnClickSlideItemListener(new OnClickSlideItemListener() {
            @Override
            public void onClick(ISlide slide, View v, int position) {
                // Only the delete button is listed in getBindOnClickViewsIds, and this id check
                // picks it out. The database row is deleted by appid before the entry leaves the
                // list, because the appid is read from the list. notifyDataSetChanged then redraws
                // the shorter list.
                if (v.getId() == R.id.btn_del_his) {
                    DBUtil.deletegame(MyAPPlication.db, list.get(position).getAppid());
                    list.remove(position);
                    notifyDataSetChanged();
                }
            }
            @Override
            public void onItemClick(ISlide slide,View v,int position){
                Log.e("2222","----");
                // The open slide is closed first. The entry is then put under the key "data" and
                // returned with result code 1 to the caller's onActivityResult.
                slide.close();
                Intent intent=new Intent();
                intent.putExtra("data",list.get(position));
                Log.e("agentname",String.valueOf(list.get(position).getAgentname()));
                context.setResult(1,intent);
                context.finish();
            }
        });
        return convertView;
    }

    class Hoder {
        SlideTouchView mSlideTouchView;
        ImageView torvano_main_rechange_search_icon;
        TextView torvano_main_rechange_search_agent;
        TextView torvano_main_rechange_search_name;
        TextView torvano_main_rechange_search_first;
        TextView torvano_main_rechange_search_last;
    }

    /**
     * View ids whose clicks the slide base class routes to onClick, which acts only on the ids it
     * checks.
     */
    @Override
    public int[] getBindOnClickViewsIds() {
        return new int[]{R.id.btn_del_his};
    }
    /**
     * 点击监听，将被点击View的Integer类型tag作为位置传给myOnClick
     */
    public static  abstract class MyClickListenerago implements View.OnClickListener {
        /**
         * The tag must be an Integer: any other type throws ClassCastException, and a null tag
         * throws NullPointerException when unboxed.
         */
        @Override
        public void onClick(View v) {
            myOnClick( (Integer) v.getTag(),v);
        }
        public abstract void myOnClick(int position, View v);
    }
}
