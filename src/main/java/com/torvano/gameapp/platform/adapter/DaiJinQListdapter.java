/*
 * A ListView adapter over DaiJinQ entries that uses a view holder kept in each row's tag. Each row
 * shows the game icon and name, the amount from getMib, and the agent name on a rounded badge
 * whose color comes from the entry.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.DaiJinQ;

import java.util.List;

public class DaiJinQListdapter extends MyBaseAdapter<DaiJinQ> {


    /**
     * The context and list are also kept here, and getView reads rows from this list.
     */
    Context context;
    List<DaiJinQ> list;
    LayoutInflater inflater;

    //构造函数
    public DaiJinQListdapter(List<DaiJinQ> list, Context context) {
        super(list, context);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Hoder hoder = null;
        // The first time, the row layout is inflated and its views are cached in a Hoder tag; a
        // recycled view reuses that tag and skips the findViewById lookups.
        if (convertView == null) {
            //通过inflate方法将定义好的布局加载到适配器之中
            hoder = new Hoder();
            view = inflater.inflate(R.layout.item_daijinquan_list, null);

            hoder.torvano_daijinquan_name = (TextView) view.findViewById(R.id.torvano_daijinquan_name);

            hoder.torvano_daijinquan_agent = (TextView) view.findViewById(R.id.torvano_daijinquan_agent);

            hoder.torvano_daijinquan_item_money = (TextView) view.findViewById(R.id.torvano_daijinquan_item_money);

            hoder.torvano_daijinquan_imageView = (ImageView) view.findViewById(R.id.torvano_daijinquan_imageView);


            view.setTag(hoder);
        } else {
            view = convertView;
            hoder = (Hoder) view.getTag();
        }
        //进行数据填充和赋值
        hoder.torvano_daijinquan_agent.setText(list.get(position).getAgentname());

        hoder.torvano_daijinquan_item_money.setText(list.get(position).getMib());

        //设置背景圆角值
        float[] outter = new float[8];
        float[] inner = new float[8];
        for (int i = 0; i < 8; i++) {
            outter[i] = 6;
            inner[i] = 6;
        }
        int inset = 0;
        RoundRectShape rr = new RoundRectShape(outter, new RectF(inset, inset, inset, inset), inner);
        ShapeDrawable shap = new ShapeDrawable(rr);
        // The color is only set when agentcolor is non-empty; otherwise the paint keeps its
        // default. Color.parseColor throws IllegalArgumentException for text it cannot parse, such
        // as a color without "#".
        if (!"".equals(list.get(position).getAgentcolor()) && list.get(position).getAgentcolor() != null) {
            shap.getPaint().setColor(Color.parseColor(list.get(position).getAgentcolor()));
        }
        // setBackground needs API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            hoder.torvano_daijinquan_agent.setBackground(shap);
        } else {
            hoder.torvano_daijinquan_agent.setBackgroundDrawable(shap);
        }

        Glide.with(context).load(list.get(position).getMicon()).into(hoder.torvano_daijinquan_imageView);
        hoder.torvano_daijinquan_name.setText(list.get(position).getGamename());


        return view;
    }

    /**
     * Caches one row's views so that recycled rows skip the lookups.
     */
    class Hoder {
        TextView torvano_daijinquan_name, torvano_daijinquan_agent, torvano_daijinquan_item_money;
        ImageView torvano_daijinquan_imageView;
    }

}
