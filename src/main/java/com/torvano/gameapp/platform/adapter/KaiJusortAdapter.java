/*
 * Renders SearchBean entries as rows of a game-selection list, each showing the entry's display
 * name and, when checked, a mark. The adapter keeps its own references to the list and context it
 * also hands to MyBaseAdapter. It reads each entry's checked flag on every bind, so code that
 * changes that flag must refresh the adapter before the mark moves.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.SearchBean;

import java.util.List;

/**
 * 开局游戏选择列表适配器，选中项显示标记并高亮
 */
public class KaiJusortAdapter extends MyBaseAdapter<SearchBean> {
    Context context;
    List<SearchBean> list;
    LayoutInflater inflater;

    public KaiJusortAdapter(List<SearchBean> list, Context context) {
        super(list, context);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    /**
     * Callback shape for a per-row action, receiving the adapter, the clicked view and the row
     * position.
     */
    public interface MyClickListener {

        public void down(BaseAdapter adapter, View v, int position);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hoder hoder = null;
        if (convertView == null) {
            hoder = new Hoder();
            convertView = inflater.inflate(R.layout.item_kaijugame, null);
            hoder.torvano_kaijugame_name = (TextView) convertView.findViewById(R.id.torvano_kaijugame_name);
            hoder.torvano_kaijugame_select = (ImageView) convertView.findViewById(R.id.torvano_kaijugame_select);
            convertView.setTag(hoder);
        } else {
            hoder = (Hoder) convertView.getTag();
        }
        hoder.torvano_kaijugame_name.setText(list.get(position).getShowname());
        // Both branches set visibility and colour because a recycled row may still show its
        // previous entry's state. Checked rows show the mark with red text; unchecked rows remove
        // the mark with GONE and use the title colour.
        if (list.get(position).isIscheck()) {
            hoder.torvano_kaijugame_select.setVisibility(View.VISIBLE);
            hoder.torvano_kaijugame_name.setTextColor(context.getResources().getColor(R.color.torvano_red_text));
        } else {
            hoder.torvano_kaijugame_select.setVisibility(View.GONE);
            hoder.torvano_kaijugame_name.setTextColor(context.getResources().getColor(R.color.text_color_title));
        }

        return convertView;
    }

    class Hoder {
        TextView torvano_kaijugame_name;
        ImageView torvano_kaijugame_select;
    }

}
