/*
 * A ListView adapter for DaiJinQ records that caches one row's views in a holder stored as the
 * view's tag. getView inflates item_daijinquan_record the first time and reuses the view and
 * holder after that.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.DaiJinQ;

import java.util.List;

public class DaiJinQRecordAdapter extends MyBaseAdapter<DaiJinQ> {


    Context context;
    List<DaiJinQ> list;
    LayoutInflater inflater;

    //构造函数
    public DaiJinQRecordAdapter(List<DaiJinQ> list, Context context) {
        super(list, context);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Hoder hoder = null;
        // A recycled convertView already carries its Hoder from the first inflate, so only new
        // rows are inflated.
        if (convertView == null) {
            //通过inflate方法将定义好的布局加载到适配器之中
            hoder = new Hoder();
            view = inflater.inflate(R.layout.item_daijinquan_record, null);

            hoder.item_dai_record_name = (TextView) view.findViewById(R.id.item_dai_record_name);

            hoder.item_dai_record_time = (TextView) view.findViewById(R.id.item_dai_record_time);
            hoder.item_dai_record_type = (TextView) view.findViewById(R.id.item_dai_record_type);
            hoder.item_dai_record_number = (TextView) view.findViewById(R.id.item_dai_record_number);


            view.setTag(hoder);
        } else {
            view = convertView;
            hoder = (Hoder) view.getTag();
        }


        //圆角值，未使用
        float[] outter = new float[8];
        float[] inner = new float[8];
        for (int i = 0; i < 8; i++) {
            outter[i] = 6;
            inner[i] = 6;
        }


        return view;
    }

    /**
     * Holds the name, time, type and number views of one record row.
     */
    class Hoder {
        TextView item_dai_record_name, item_dai_record_time, item_dai_record_type, item_dai_record_number;

    }

}
