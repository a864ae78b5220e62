/*
 * Turns a list of Voucher records into list rows built from the item_dikouquan_new layout, reusing
 * each row's child views through a Hoder kept in its tag. getView fills in the voucher title,
 * validity range, face value and minimum-spend line. It sets the label, overlay and background
 * from the voucher state. It shows an account-restriction line only when the voucher names a
 * paying account. No click listener is attached to rows here.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Voucher;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import yyydjk.com.library.CouponView;

public class MyDikouquanuseradapter extends MyBaseAdapter<Voucher> {

    Context context;
    List<Voucher> list;
    LayoutInflater inflater;

    public MyDikouquanuseradapter(List<Voucher> list, Context context) {
        super(list, context);
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Inflates and caches child views only when convertView is null, then rewrites every field for
     * the voucher at position, so nothing from a previous row's binding survives except where a
     * branch below leaves a view untouched.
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
            convertView = inflater.inflate(R.layout.item_dikouquan_new, null);
            hoder.torvano_dikouquan_submit = (RelativeLayout) convertView.findViewById(R.id.torvano_dikouquan_submit);
            hoder.torvano_dikouquan_name = (TextView) convertView.findViewById(R.id.torvano_dikouquan_name);
            hoder.torvano_item_dikouquan_view = convertView.findViewById(R.id.torvano_item_dikouquan_view);
            hoder.torvano_dikouquan_time = (TextView) convertView.findViewById(R.id.torvano_dikouquan_time);
            hoder.torvano_dikouquan_money = (TextView) convertView.findViewById(R.id.torvano_dikouquan_money);
            hoder.torvano_dikouquan_limit = (TextView) convertView.findViewById(R.id.torvano_dikouquan_limit);
            hoder.torvano_dikouquan_button_text = (TextView) convertView.findViewById(R.id.torvano_dikouquan_button_text);
            hoder.torvano_dikou_xianding_text = (TextView) convertView.findViewById(R.id.torvano_dikou_xianding_text);
            hoder.torvano_dikouquan_conponview = (CouponView) convertView.findViewById(R.id.torvano_dikouquan_conponview);
            hoder.torvano_dikouquan_conponview_bg = hoder.torvano_dikouquan_conponview.getBackground();
            hoder.torvano_dikou_xianding_lin = (LinearLayout) convertView.findViewById(R.id.torvano_dikou_xianding_lin);
            convertView.setTag(hoder);
        } else {
            hoder = (Hoder) convertView.getTag();
        }
        hoder.torvano_dikouquan_name.setText(list.get(position).getTitle());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Times arrive as seconds in strings and are scaled by 1000 into milliseconds; a
        // non-numeric value makes parseLong throw.
        Date date = new Date(Long.parseLong(list.get(position).getStart_time()) * 1000);
        Date date1 = new Date(Long.parseLong(list.get(position).getEnd_time()) * 1000);
        hoder.torvano_dikouquan_time.setText(
                "有效期：" + sdf.format(date) + "至" + sdf.format(date1));
        hoder.torvano_dikouquan_money.setText(doubleToString(Double.parseDouble(
                list.get(position).getPrice() )));
        // Shows the minimum spend without decimals, e.g. "50.5" rounds half-even to "满50元可用".
        hoder.torvano_dikouquan_limit.setText("满" + doubleToString(
                Double.parseDouble(list.get(position).getLimit())) + "元可用" );
        // Restores the saved background before the state checks, since a recycled row may still be
        // gray from an expired voucher.
        hoder.torvano_dikouquan_conponview.setBackgroundDrawable(hoder.torvano_dikouquan_conponview_bg);
        // States map as "1" use label with overlay hidden, "2" used label with overlay shown, and
        // "3" expired label with overlay shown and a gray card.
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
        // The restriction line appears only when the pay username is neither empty, nor the text
        // "null", nor null. "".equals(null) returns false, so a null value reaches the last check
        // without throwing. For example, "abc" shows "限指定账号：abc使用".
        if (!"".equals(list.get(position).getPay_username()) && !"null".equals(list.get(position).getPay_username()) && list.get(position).getPay_username() != null) {
            hoder.torvano_dikou_xianding_text.setText(
                    "限指定账号：" + list.get(position).getPay_username() + "使用");
            hoder.torvano_dikou_xianding_lin.setVisibility(View.VISIBLE);
        } else {
            hoder.torvano_dikou_xianding_lin.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds one row's looked-up child views, including the restriction line and its container,
     * plus the coupon view's original background.
     */
    class Hoder {
        RelativeLayout torvano_dikouquan_submit;
        TextView torvano_dikouquan_name;
        TextView torvano_dikou_xianding_text;
        LinearLayout torvano_dikou_xianding_lin;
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

    /**
     * Formats with no fraction digits, rounding half-even, e.g. 9.99 gives "10" and 0.5 gives "0".
     */
    public static String doubleToString(
            double num
                                       ) {
        //格式化为不带小数的整数
        return new DecimalFormat("######0").format(num);
    }
}
