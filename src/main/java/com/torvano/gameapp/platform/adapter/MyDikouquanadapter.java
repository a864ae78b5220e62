/*
 * Turns a list of Voucher records into list rows, reusing each inflated row's child views through
 * a Hoder kept in the row's tag. getView reads the voucher at the given position and fills in its
 * game name, validity range, face value and minimum-spend line. It then sets the button label, the
 * overlay view and the card background from the voucher state. A tap on a row's submit area passes
 * that row's position to the listener stored by setOnItemDeleteClickListener. The click handler
 * calls this listener directly, so the listener must be set before rows are tapped.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Voucher;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import yyydjk.com.library.CouponView;

public class MyDikouquanadapter extends MyBaseAdapter<Voucher> {
    /**
     * Receives the row position when a submit area is tapped; it is read only at click time.
     */
    private onItemDeleteListener mOnItemDeleteListener;
    Context context;
    List<Voucher> list;
    LayoutInflater inflater;

    public MyDikouquanadapter(List<Voucher> list, Context context) {
        super(list, context);
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * When convertView is null a new row is inflated and its children are looked up once and
     * cached in a Hoder tag; otherwise the cached Hoder is reused. In both cases every shown field
     * is then rewritten for the voucher at position.
     */
    @Override
    public View getView(
            final int position,
            View convertView,
            ViewGroup parent
                       ) {
        Hoder hoder;
        if (null == convertView) {
            hoder = new Hoder();
            convertView = inflater.inflate(R.layout.item_dikouquan, null);
            hoder.torvano_dikouquan_submit = (RelativeLayout) convertView.findViewById(R.id.torvano_dikouquan_submit);
            hoder.torvano_dikouquan_name = (TextView) convertView.findViewById(R.id.torvano_dikouquan_name);
            hoder.torvano_item_dikouquan_view = convertView.findViewById(R.id.torvano_item_dikouquan_view);
            hoder.torvano_dikouquan_time = (TextView) convertView.findViewById(R.id.torvano_dikouquan_time);
            hoder.torvano_dikouquan_money = (TextView) convertView.findViewById(R.id.torvano_dikouquan_money);
            hoder.torvano_dikouquan_limit = (TextView) convertView.findViewById(R.id.torvano_dikouquan_limit);
            hoder.torvano_dikouquan_button_text = (TextView) convertView.findViewById(R.id.torvano_dikouquan_button_text);
            hoder.torvano_dikouquan_conponview = (CouponView) convertView.findViewById(R.id.torvano_dikouquan_conponview);
            // Keeps the coupon view's layout background so reused rows can be restored after
            // showing an expired voucher.
            hoder.torvano_dikouquan_conponview_bg = hoder.torvano_dikouquan_conponview.getBackground();
            convertView.setTag(hoder);
        } else {
            hoder = (Hoder) convertView.getTag();
        }
        hoder.torvano_dikouquan_name.setText(list.get(position).getGamename());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Start and end times are strings of seconds; multiplying by 1000 gives the milliseconds
        // Date expects, e.g. "90" becomes 90000. A non-numeric string makes parseLong throw.
        Date date = new Date(Long.parseLong(list.get(position).getStart_time()) * 1000);
        Date date1 = new Date(Long.parseLong(list.get(position).getEnd_time()) * 1000);
        hoder.torvano_dikouquan_time.setText(
                "有效期：" + sdf.format(date) + "至" + sdf.format(date1));
        hoder.torvano_dikouquan_money.setText(doubleToString(Double.parseDouble(
                list.get(position).getPrice() )));
        // Builds the minimum-spend line, e.g. a limit of "100.00" gives "满100元可用".
        hoder.torvano_dikouquan_limit.setText("满" + doubleToString(
                Double.parseDouble(list.get(position).getLimit())) + "元可用" );
        // Resets to the saved background first, because a recycled row may still carry the gray
        // fill set for state "3" below.
        hoder.torvano_dikouquan_conponview.setBackgroundDrawable(hoder.torvano_dikouquan_conponview_bg);
        // State "1" shows the use label and hides the overlay; "2" and "3" show it with the used
        // or expired label, and "3" also fills the card gray. Any other state sets neither label
        // nor overlay.
        if ("1".equals(list.get(position).getVoucher_state())) {
            hoder.torvano_dikouquan_button_text.setText("立即使用");
            hoder.torvano_item_dikouquan_view.setVisibility(View.GONE);
        }
        if ("2".equals(list.get(position).getVoucher_state())) {
            hoder.torvano_item_dikouquan_view.setVisibility(View.VISIBLE);
            hoder.torvano_dikouquan_button_text.setText("已使用");
        }
        if ("3".equals(list.get(position).getVoucher_state())) {
            hoder.torvano_item_dikouquan_view.setVisibility(View.VISIBLE);
            hoder.torvano_dikouquan_button_text.setText("已过期");
            hoder.torvano_dikouquan_conponview.setBackgroundDrawable(new ColorDrawable(
                    context.getResources().getColor(R.color.classification_size_text_color_gray)));
        }
        // A fresh listener is attached on every bind so the captured position matches the voucher
        // now shown in this reused row.
        hoder.torvano_dikouquan_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemDeleteListener.onDeleteClick(position);
            }
        });

        return convertView;
    }

    class Hoder {
        RelativeLayout torvano_dikouquan_submit;
        TextView torvano_dikouquan_name;
        View torvano_item_dikouquan_view;
        TextView torvano_dikouquan_time;
        TextView torvano_dikouquan_money;
        TextView torvano_dikouquan_limit;
        TextView torvano_dikouquan_button_text;
        CouponView torvano_dikouquan_conponview;
        Drawable torvano_dikouquan_conponview_bg;
    }

    public interface onItemDeleteListener {
        void onDeleteClick(
                int i
                          );
    }

    //调用设置监听的方法
    public void setOnItemDeleteClickListener(
            onItemDeleteListener mOnItemDeleteListener
                                            ) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    /**
     * Drops all fraction digits using DecimalFormat's default half-even rounding, so 2.5 gives
     * "2", 3.5 gives "4" and 0.4 gives "0".
     */
    public static String doubleToString(
            double num
                                       ) {
        //格式化为不带小数的整数
        return new DecimalFormat("######0").format(num);
    }
}
