/*
 * Binds voucher items into the rows of a list adapter and hands clicks on the claim button to an
 * outside listener. getView reuses rows through a Hoder kept in the view tag. It fills the title,
 * validity dates, rounded face value and minimum spend, and picks the button text and colour from
 * isget. The click does no work itself: it passes the row position to the listener registered
 * through setOnItemDeleteClickListener, and that caller decides what happens.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Gamevoucherlist;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import yyydjk.com.library.CouponView;

/**
 * 代金券的适配器
 *
 */
public class Dikouquanadapter extends MyBaseAdapter<Gamevoucherlist> {
    Context context;
    List<Gamevoucherlist> list;
    LayoutInflater inflater;

    public Dikouquanadapter(List<Gamevoucherlist> list, Context context) {
        super(list, context);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hoder hoder;
        // Views are looked up only when a row is first inflated. Recycled rows take the cached
        // Hoder from their tag.
        if (convertView == null) {
            hoder = new Hoder();
            convertView = inflater.inflate(R.layout.item_dikouquan, null);
            hoder.torvano_dikouquan_submit = (RelativeLayout) convertView.findViewById(R.id.torvano_dikouquan_submit);
            hoder.torvano_dikouquan_name = (TextView) convertView.findViewById(R.id.torvano_dikouquan_name);
            hoder.torvano_dikouquan_time = (TextView) convertView.findViewById(R.id.torvano_dikouquan_time);
            hoder.torvano_dikouquan_money = (TextView) convertView.findViewById(R.id.torvano_dikouquan_money);
            hoder.torvano_dikouquan_limit = (TextView) convertView.findViewById(R.id.torvano_dikouquan_limit);
            hoder.torvano_dikouquan_button_text = (TextView) convertView.findViewById(R.id.torvano_dikouquan_button_text);
            hoder.torvano_dikouquan_conponview = (CouponView) convertView.findViewById(R.id.torvano_dikouquan_conponview);

            convertView.setTag(hoder);
        } else {
            hoder = (Hoder) convertView.getTag();
        }

        hoder.torvano_dikouquan_name.setText(list.get(position).getTitle());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // Times are epoch seconds in string form, multiplied by 1000 into milliseconds. A
        // non-numeric string throws NumberFormatException, and so does a non-numeric price or
        // limit below.
        Date date = new Date(Long.parseLong(list.get(position).getStart_time()) * 1000);
        Date date2 = new Date(Long.parseLong(list.get(position).getEnd_time()) * 1000);
        hoder.torvano_dikouquan_time.setText("有效期：" + sdf.format(date) + "至" + sdf.format(date2));
        hoder.torvano_dikouquan_money.setText(doubleToString(Double.parseDouble(list.get(position).getPrice())));
        hoder.torvano_dikouquan_limit.setText("满" + doubleToString(Double.parseDouble(list.get(position).getLimit())) + "元可用");


        // isget is compared as a string here: "0" shows the claim prompt with the download colour,
        // and "1" shows the claimed text in grey. Any other value leaves the text and colour that
        // the recycled row already had.
        if ("0".equals(list.get(position).getIsget())) {
            hoder.torvano_dikouquan_button_text.setText("立即领取");
            hoder.torvano_dikouquan_conponview.setBackgroundColor( context.getResources().getColor(R.color.download_color));

        }
        if ("1".equals(list.get(position).getIsget())) {
            hoder.torvano_dikouquan_button_text.setText("已领取");
            hoder.torvano_dikouquan_conponview.setBackgroundColor( context.getResources().getColor(R.color.classification_size_text_color_gray));

        }
        // A fresh listener is attached on every bind, so a recycled row reports its current
        // position rather than the one it was inflated for. A listener must be registered before
        // any click, because the field is used without a null check.
        hoder.torvano_dikouquan_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemDeleteListener.onDeleteClick(position);
            }
        });
        return convertView;
    }

    class Hoder {
        TextView torvano_dikouquan_name, torvano_dikouquan_time, torvano_dikouquan_money, torvano_dikouquan_limit, torvano_dikouquan_button_text;
        RelativeLayout torvano_dikouquan_submit;
        CouponView torvano_dikouquan_conponview;
    }

    /**
     * Rounds to a whole number with DecimalFormat's default half-even rounding and no grouping, so
     * 20.0 gives "20" and 2.5 gives "2".
     */
    public static String doubleToString(double l) {
        DecimalFormat df = new DecimalFormat("######0");
        return df.format(l);
    }

    /**
     * Set from outside and null until setOnItemDeleteClickListener is called.
     */
    private Dikouquanadapter.onItemDeleteListener mOnItemDeleteListener;

    public interface onItemDeleteListener {
        void onDeleteClick(int i);
    }

    public void setOnItemDeleteClickListener(Dikouquanadapter.onItemDeleteListener onItemDeleteListener) {
        this.mOnItemDeleteListener = onItemDeleteListener;
    }
}
