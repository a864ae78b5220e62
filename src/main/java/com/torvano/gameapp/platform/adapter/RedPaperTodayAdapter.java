/*
 * Lays out a list of red packet records two per row, drawing items 2p and 2p+1 into the left and
 * right halves of row p. getCount turns the item count into a row count. getView rebuilds the
 * working copy listnew from list at position*2, then picks a branch by the copy's size. Each half
 * shows a status label, claimed and total counts and amounts, and an hours, minutes and seconds
 * countdown to the start or end time, or zeros once the event has ended. Row views are reused
 * through a holder kept in each view's tag.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.RedPaperData;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Shows today's red packets two per row, left and right, and reads them from a private copy that
 * getView refills from the row's position.
 */
public class RedPaperTodayAdapter extends MyBaseAdapter<RedPaperData> {
    Context context;
    /**
     * Built once from the context in the constructor, and used by getView to inflate each new row.
     */
    LayoutInflater inflater;
    /**
     * The caller's list itself, stored without copying, so items the caller adds or removes change
     * both getCount and the rows getView draws. It must hold no null records, since getters are
     * called on every record that is drawn.
     */
    List<RedPaperData> list;
    /**
     * Working copy of list. getView refills it from the row's position before drawing, so rows may
     * be drawn in any order and any number of times.
     */
    List<RedPaperData> listnew;

    /**
     * Holds a row's views, looked up once when the row is inflated and then reused through the
     * view tag, so recycled rows skip findViewById. The fields form a left set and a right set
     * with matching roles, each set filled from one record. The two image layouts get their top
     * margin in getView, and torvano_red_paper_right is the whole right half, which is hidden when
     * only one item is left.
     */
    class Hoder {
        LinearLayout torvano_item_red_paper_img_lin;
        LinearLayout torvano_item_red_paper_img_lin2;
        RelativeLayout torvano_red_paper_lin_hei;
        TextView torvano_red_paper_list_left_end;
        TextView torvano_red_paper_list_left_shengyu;
        TextView torvano_red_paper_list_left_sum;
        TextView torvano_red_paper_list_left_time_h;
        TextView torvano_red_paper_list_left_time_m;
        TextView torvano_red_paper_list_left_time_s;
        TextView torvano_red_paper_list_left_type;
        TextView torvano_red_paper_list_right_end;
        TextView torvano_red_paper_list_right_shengyu;
        TextView torvano_red_paper_list_right_sum;
        TextView torvano_red_paper_list_right_time_h;
        TextView torvano_red_paper_list_right_time_m;
        TextView torvano_red_paper_list_right_time_s;
        TextView torvano_red_paper_list_right_type;
        RelativeLayout torvano_red_paper_right;

        Hoder() {
        }
    }

    /**
     * The copy is first taken when the adapter is built, and each getView call refills it from
     * list.
     */
    public RedPaperTodayAdapter(List<RedPaperData> list, Context context) {
        super(list, context);
        this.context = context;
        this.list = list;
        // Starts as a full copy, but the first getView call replaces it, so this copy only matters
        // before any row is drawn.
        this.listnew = new ArrayList<>();
        this.listnew.addAll(list);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the number of rows, rounding up so an odd last item gets a row of its own: 1 item
     * gives 1, 5 items give 5/2+1 = 3, and 4 items give 4/2 = 2. The third check can only return
     * for an empty list, because size 1 has already returned, so 0 items give 0 rows.
     */
    public int getCount() {
        if (this.list.size() == 1) {
            return this.list.size();
        }
        if (this.list.size() > 1 && this.list.size() % 2 == 1) {
            return (this.list.size() / 2) + 1;
        }
        if (this.list.size() <= 1 || this.list.size() % 2 != 0) {
            return this.list.size();
        }
        return this.list.size() / 2;
    }

    /**
     * Fills one row from the head of listnew, which is refilled with the items of list from
     * position * 2 onward.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Hoder holder;
        // Copies the items from position*2 to the end, so for row p the copy holds n - 2p items:
        // with 5 items, rows 0, 1 and 2 see 5, 3 and 1. A new ArrayList keeps the later remove(0)
        // calls off the caller's list, since removing from a subList view would also remove from
        // list. A position*2 above the size throws IndexOutOfBoundsException, and getCount keeps
        // positions within range.
        this.listnew = new ArrayList<>(this.list.subList(position * 2, this.list.size()));
        // A new row is inflated and its views are looked up once. After that, the holder saves
        // those lookups on every later draw.
        if (convertView == null) {
            holder = new Hoder();
            // With a null parent, the root view's layout attributes from the XML are not applied
            // here.
            convertView = this.inflater.inflate(R.layout.item_red_paper, null);
            holder.torvano_red_paper_list_left_type = (TextView) convertView.findViewById(R.id.torvano_red_paper_list_left_type);
            holder.torvano_red_paper_list_right_time_h = (TextView) convertView.findViewById(R.id.torvano_red_paper_list_right_time_h);
            holder.torvano_red_paper_list_right_time_m = (TextView) convertView.findViewById(R.id.torvano_red_paper_list_right_time_m);
            holder.torvano_red_paper_list_right_time_s = (TextView) convertView.findViewById(R.id.torvano_red_paper_list_right_time_s);
            holder.torvano_red_paper_list_left_time_h = (TextView) convertView.findViewById(R.id.torvano_red_paper_list_left_time_h);
            holder.torvano_red_paper_list_left_time_m = (TextView) convertView.findViewById(R.id.torvano_red_paper_list_left_time_m);
            holder.torvano_red_paper_list_left_time_s = (TextView) convertView.findViewById(R.id.torvano_red_paper_list_left_time_s);
            holder.torvano_red_paper_lin_hei = (RelativeLayout) convertView.findViewById(R.id.torvano_red_paper_lin_hei);
            holder.torvano_red_paper_list_left_shengyu = (TextView) convertView.findViewById(R.id.torvano_red_paper_list_left_shengyu);
            holder.torvano_red_paper_list_left_end = (TextView) convertView.findViewById(R.id.torvano_red_paper_list_left_end);
            holder.torvano_red_paper_list_left_sum = (TextView) convertView.findViewById(R.id.torvano_red_paper_list_left_sum);
            holder.torvano_red_paper_list_right_type = (TextView) convertView.findViewById(R.id.torvano_red_paper_list_right_type);
            holder.torvano_red_paper_list_right_shengyu = (TextView) convertView.findViewById(R.id.torvano_red_paper_list_right_shengyu);
            holder.torvano_red_paper_list_right_end = (TextView) convertView.findViewById(R.id.torvano_red_paper_list_right_end);
            holder.torvano_red_paper_list_right_sum = (TextView) convertView.findViewById(R.id.torvano_red_paper_list_right_sum);
            holder.torvano_red_paper_right = (RelativeLayout) convertView.findViewById(R.id.torvano_red_paper_right);
            holder.torvano_item_red_paper_img_lin = (LinearLayout) convertView.findViewById(R.id.torvano_item_red_paper_img_lin);
            holder.torvano_item_red_paper_img_lin2 = (LinearLayout) convertView.findViewById(R.id.torvano_item_red_paper_img_lin2);
            // Storing the holder in the tag lets getView take it back when the list hands this
            // view in again.
            convertView.setTag(holder);
        } else {
            // A recycled view must come from this adapter, or the cast to Hoder fails.
            holder = (Hoder) convertView.getTag();
        }
        // The casts require both image layouts to sit in a RelativeLayout and
        // torvano_red_paper_lin_hei to sit in a LinearLayout in the row layout; any other parent
        // throws ClassCastException.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.torvano_item_red_paper_img_lin.getLayoutParams();
        RelativeLayout.LayoutParams param_2 = (RelativeLayout.LayoutParams) holder.torvano_item_red_paper_img_lin2.getLayoutParams();
        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) holder.torvano_red_paper_lin_hei.getLayoutParams();
        // Both image layouts get a top margin of 46% of the height set in lin_hei's layout params,
        // truncated to int: a height of 100 px gives 46 px. The params objects are changed in
        // place, so a recycled row gets the same margin set again on each call.
        param.setMargins(0, (int) (param1.height * 0.46d), 0, 0);
        param_2.setMargins(0, (int) (param1.height * 0.46d), 0, 0);
        // The hour formatter prints the whole hours of a duration, and the other two use UTC so
        // no time zone offset shifts the fields.
        SimpleDateFormat formatter = StringUtils.wholeHoursFormat();
        SimpleDateFormat formatter2 = new SimpleDateFormat("mm");
        SimpleDateFormat formatter3 = new SimpleDateFormat("ss");
        formatter2.setTimeZone(TimeZone.getTimeZone("UTC"));
        formatter3.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Now in whole seconds. Start and end times are parsed as longs and taken as seconds too,
        // and the difference is turned back into milliseconds for Date.
        long nowtime = System.currentTimeMillis() / 1000;
        Date date;
        // With a single item the right half is hidden. INVISIBLE keeps its space. The list is not
        // shrunk here.
        if (this.listnew.size() == 1) {
            holder.torvano_red_paper_right.setVisibility(View.INVISIBLE);
            // Status "1" counts down to the start time, "2" to the end time, and "3" shows zeros.
            // Any other status writes nothing to the left half, so a recycled row keeps its
            // earlier text.
            if ("1".equals(this.listnew.get(0).getEventstatus())) {
                holder.torvano_red_paper_list_left_type.setText("即将开始");
                holder.torvano_red_paper_list_left_shengyu.setText("红包剩余");
                // Shows claimed over total packets: getnum 3 and packetnum 10 give "已领取 3/10个".
                // The next line does the same for the money amounts.
                holder.torvano_red_paper_list_left_end.setText("已领取 " + this.listnew.get(0).getGetnum() + "/" + this.listnew.get(0).getPacketnum() + "个");
                holder.torvano_red_paper_list_left_sum.setText("共" + this.listnew.get(0).getGetmoney() + "/" + this.listnew.get(0).getMoney() + "元");
                // A start 3725 s after now gives new Date(3725000), which the UTC formatters print
                // as minute "02" and second "05". A start that has already passed gives a negative
                // duration, printed as the time before the epoch: 5 s past gives minute "59" and
                // second "55". A start_time that is not a whole number throws
                // NumberFormatException.
                date = new Date((Long.valueOf(this.listnew.get(0).getStart_time()).longValue() - nowtime) * 1000);
                holder.torvano_red_paper_list_left_time_s.setText(formatter3.format(date));
                holder.torvano_red_paper_list_left_time_m.setText(formatter2.format(date));
                holder.torvano_red_paper_list_left_time_h.setText(formatter.format(date));
            }
            // The running state uses the same label and count text, but counts down to the end
            // time instead of the start time.
            if ("2".equals(this.listnew.get(0).getEventstatus())) {
                holder.torvano_red_paper_list_left_type.setText("限抢中");
                holder.torvano_red_paper_list_left_shengyu.setText("红包剩余");
                holder.torvano_red_paper_list_left_end.setText("已领取 " + this.listnew.get(0).getGetnum() + "/" + this.listnew.get(0).getPacketnum() + "个");
                holder.torvano_red_paper_list_left_sum.setText("共" + this.listnew.get(0).getGetmoney() + "/" + this.listnew.get(0).getMoney() + "元");
                date = new Date((Long.valueOf(this.listnew.get(0).getEnd_time()).longValue() - nowtime) * 1000);
                holder.torvano_red_paper_list_left_time_s.setText(formatter3.format(date));
                holder.torvano_red_paper_list_left_time_m.setText(formatter2.format(date));
                holder.torvano_red_paper_list_left_time_h.setText(formatter.format(date));
            }
            if ("3".equals(this.listnew.get(0).getEventstatus())) {
                holder.torvano_red_paper_list_left_type.setText("已结束");
                // The counts are compared with equals, so getGetnum must not return null. A fully
                // claimed event shows this field with empty text; otherwise the field is hidden
                // but keeps its space.
                if (this.listnew.get(0).getGetnum().equals(this.listnew.get(0).getPacketnum())) {
                    holder.torvano_red_paper_list_left_shengyu.setVisibility(View.VISIBLE);
                    holder.torvano_red_paper_list_left_shengyu.setText("");
                } else {
                    holder.torvano_red_paper_list_left_shengyu.setVisibility(View.INVISIBLE);
                }
                holder.torvano_red_paper_list_left_end.setText("已领取 " + this.listnew.get(0).getGetnum() + "/" + this.listnew.get(0).getPacketnum() + "个");
                holder.torvano_red_paper_list_left_sum.setText("共" + this.listnew.get(0).getGetmoney() + "/" + this.listnew.get(0).getMoney() + "元");
                // An ended item shows 00 in all three fields and computes no time.
                holder.torvano_red_paper_list_left_time_s.setText("00");
                holder.torvano_red_paper_list_left_time_m.setText("00");
                holder.torvano_red_paper_list_left_time_h.setText("00");
            }
        }
        // Reached only for the last row of an even count: with 4 items, row 1 copies items 2 and
        // 3. listnew.get(0) fills the left half and get(1) fills the right half.
        if (this.listnew.size() == 2) {
            // Making it visible undoes the hiding a recycled view may carry from the single-item
            // case.
            holder.torvano_red_paper_right.setVisibility(View.VISIBLE);
            if ("1".equals(this.listnew.get(0).getEventstatus())) {
                holder.torvano_red_paper_list_left_type.setText("即将开始");
                holder.torvano_red_paper_list_left_shengyu.setText("红包剩余");
                holder.torvano_red_paper_list_left_end.setText("已领取 " + this.listnew.get(0).getGetnum() + "/" + this.listnew.get(0).getPacketnum() + "个");
                holder.torvano_red_paper_list_left_sum.setText("共" + this.listnew.get(0).getGetmoney() + "/" + this.listnew.get(0).getMoney() + "元");
                date = new Date((Long.valueOf(this.listnew.get(0).getStart_time()).longValue() - nowtime) * 1000);
                holder.torvano_red_paper_list_left_time_s.setText(formatter3.format(date));
                holder.torvano_red_paper_list_left_time_m.setText(formatter2.format(date));
                holder.torvano_red_paper_list_left_time_h.setText(formatter.format(date));
            }
            if ("2".equals(this.listnew.get(0).getEventstatus())) {
                holder.torvano_red_paper_list_left_type.setText("限抢中");
                holder.torvano_red_paper_list_left_shengyu.setText("红包剩余");
                holder.torvano_red_paper_list_left_end.setText("已领取 " + this.listnew.get(0).getGetnum() + "/" + this.listnew.get(0).getPacketnum() + "个");
                holder.torvano_red_paper_list_left_sum.setText("共" + this.listnew.get(0).getGetmoney() + "/" + this.listnew.get(0).getMoney() + "元");
                date = new Date((Long.valueOf(this.listnew.get(0).getEnd_time()).longValue() - nowtime) * 1000);
                holder.torvano_red_paper_list_left_time_s.setText(formatter3.format(date));
                holder.torvano_red_paper_list_left_time_m.setText(formatter2.format(date));
                holder.torvano_red_paper_list_left_time_h.setText(formatter.format(date));
            }
            if ("3".equals(this.listnew.get(0).getEventstatus())) {
                holder.torvano_red_paper_list_left_type.setText("已结束");
                // In the two-item rows, an ended item shows getFinish_time in this field instead
                // of the blank or hidden field of the single-item case.
                holder.torvano_red_paper_list_left_shengyu.setText(this.listnew.get(0).getFinish_time());
                holder.torvano_red_paper_list_left_end.setText("已领取 " + this.listnew.get(0).getGetnum() + "/" + this.listnew.get(0).getPacketnum() + "个");
                holder.torvano_red_paper_list_left_sum.setText("共" + this.listnew.get(0).getGetmoney() + "/" + this.listnew.get(0).getMoney() + "元");
                holder.torvano_red_paper_list_left_time_s.setText("00");
                holder.torvano_red_paper_list_left_time_m.setText("00");
                holder.torvano_red_paper_list_left_time_h.setText("00");
            }
            // The right half repeats the left half's three status cases with listnew.get(1). A
            // status outside these leaves the right half's earlier text in place.
            if ("1".equals(this.listnew.get(1).getEventstatus())) {
                date = new Date((Long.valueOf(this.listnew.get(1).getStart_time()).longValue() - nowtime) * 1000);
                holder.torvano_red_paper_list_right_time_s.setText(formatter3.format(date));
                holder.torvano_red_paper_list_right_time_m.setText(formatter2.format(date));
                holder.torvano_red_paper_list_right_time_h.setText(formatter.format(date));
                holder.torvano_red_paper_list_right_type.setText("即将开始");
                holder.torvano_red_paper_list_right_shengyu.setText("红包剩余");
                holder.torvano_red_paper_list_right_end.setText("已领取 " + this.listnew.get(1).getGetnum() + "/" + this.listnew.get(1).getPacketnum() + "个");
                holder.torvano_red_paper_list_right_sum.setText("共" + this.listnew.get(1).getGetmoney() + "/" + this.listnew.get(1).getMoney() + "元");
            }
            if ("2".equals(this.listnew.get(1).getEventstatus())) {
                date = new Date((Long.valueOf(this.listnew.get(1).getEnd_time()).longValue() - nowtime) * 1000);
                holder.torvano_red_paper_list_right_time_s.setText(formatter3.format(date));
                holder.torvano_red_paper_list_right_time_m.setText(formatter2.format(date));
                holder.torvano_red_paper_list_right_time_h.setText(formatter.format(date));
                holder.torvano_red_paper_list_right_type.setText("限抢中");
                holder.torvano_red_paper_list_right_shengyu.setText("红包剩余");
                holder.torvano_red_paper_list_right_end.setText("已领取 " + this.listnew.get(1).getGetnum() + "/" + this.listnew.get(1).getPacketnum() + "个");
                holder.torvano_red_paper_list_right_sum.setText("共" + this.listnew.get(1).getGetmoney() + "/" + this.listnew.get(1).getMoney() + "元");
            }
            if ("3".equals(this.listnew.get(1).getEventstatus())) {
                holder.torvano_red_paper_list_right_time_s.setText("00");
                holder.torvano_red_paper_list_right_time_m.setText("00");
                holder.torvano_red_paper_list_right_time_h.setText("00");
                holder.torvano_red_paper_list_right_type.setText("已结束");
                holder.torvano_red_paper_list_right_shengyu.setText(this.listnew.get(1).getFinish_time());
                holder.torvano_red_paper_list_right_end.setText("已领取 " + this.listnew.get(1).getGetnum() + "/" + this.listnew.get(1).getPacketnum() + "个");
                holder.torvano_red_paper_list_right_sum.setText("共" + this.listnew.get(1).getGetmoney() + "/" + this.listnew.get(1).getMoney() + "元");
            }
            // Drops the pair just drawn, so the branch below is skipped.
            this.listnew.remove(0);
            this.listnew.remove(0);
        }
        // Three or more items remain. The first two are drawn and removed, and an odd item left at
        // the end falls to the single-item branch for the last row.
        if (this.listnew.size() > 2) {
            // Logs, at error level, the number of items still in the copy each time a row before
            // the last is drawn.
            Log.e("listnew.size", this.listnew.size() + "-------");
            holder.torvano_red_paper_right.setVisibility(View.VISIBLE);
            // Both halves follow the same rules as the two-item branch, reading items 2p and 2p+1
            // from the head of the copy: with 5 items, row 0 reads items 0 and 1, and row 1 reads
            // items 2 and 3.
            if ("1".equals(this.listnew.get(0).getEventstatus())) {
                holder.torvano_red_paper_list_left_type.setText("即将开始");
                holder.torvano_red_paper_list_left_shengyu.setText("红包剩余");
                holder.torvano_red_paper_list_left_end.setText("已领取 " + this.listnew.get(0).getGetnum() + "/" + this.listnew.get(0).getPacketnum() + "个");
                holder.torvano_red_paper_list_left_sum.setText("共" + this.listnew.get(0).getGetmoney() + "/" + this.listnew.get(0).getMoney() + "元");
                date = new Date((Long.valueOf(this.listnew.get(0).getStart_time()).longValue() - nowtime) * 1000);
                holder.torvano_red_paper_list_left_time_s.setText(formatter3.format(date));
                holder.torvano_red_paper_list_left_time_m.setText(formatter2.format(date));
                holder.torvano_red_paper_list_left_time_h.setText(formatter.format(date));
            }
            if ("2".equals(this.listnew.get(0).getEventstatus())) {
                holder.torvano_red_paper_list_left_type.setText("限抢中");
                holder.torvano_red_paper_list_left_shengyu.setText("红包剩余");
                holder.torvano_red_paper_list_left_end.setText("已领取 " + this.listnew.get(0).getGetnum() + "/" + this.listnew.get(0).getPacketnum() + "个");
                holder.torvano_red_paper_list_left_sum.setText("共" + this.listnew.get(0).getGetmoney() + "/" + this.listnew.get(0).getMoney() + "元");
                date = new Date((Long.valueOf(this.listnew.get(0).getEnd_time()).longValue() - nowtime) * 1000);
                holder.torvano_red_paper_list_left_time_s.setText(formatter3.format(date));
                holder.torvano_red_paper_list_left_time_m.setText(formatter2.format(date));
                holder.torvano_red_paper_list_left_time_h.setText(formatter.format(date));
            }
            if ("3".equals(this.listnew.get(0).getEventstatus())) {
                date = new Date((Long.valueOf(this.listnew.get(0).getStart_time()).longValue() - nowtime) * 1000);
                holder.torvano_red_paper_list_left_time_s.setText("00");
                holder.torvano_red_paper_list_left_time_m.setText("00");
                holder.torvano_red_paper_list_left_time_h.setText("00");
                holder.torvano_red_paper_list_left_type.setText("已结束");
                holder.torvano_red_paper_list_left_shengyu.setText(this.listnew.get(0).getFinish_time());
                holder.torvano_red_paper_list_left_end.setText("已领取 " + this.listnew.get(0).getGetnum() + "/" + this.listnew.get(0).getPacketnum() + "个");
                holder.torvano_red_paper_list_left_sum.setText("共" + this.listnew.get(0).getGetmoney() + "/" + this.listnew.get(0).getMoney() + "元");
            }
            if ("1".equals(this.listnew.get(1).getEventstatus())) {
                date = new Date((Long.valueOf(this.listnew.get(1).getStart_time()).longValue() - nowtime) * 1000);
                holder.torvano_red_paper_list_right_time_s.setText(formatter3.format(date));
                holder.torvano_red_paper_list_right_time_m.setText(formatter2.format(date));
                holder.torvano_red_paper_list_right_time_h.setText(formatter.format(date));
                holder.torvano_red_paper_list_right_type.setText("即将开始");
                holder.torvano_red_paper_list_right_shengyu.setText("红包剩余");
                holder.torvano_red_paper_list_right_end.setText("已领取 " + this.listnew.get(1).getGetnum() + "/" + this.listnew.get(1).getPacketnum() + "个");
                holder.torvano_red_paper_list_right_sum.setText("共" + this.listnew.get(1).getGetmoney() + "/" + this.listnew.get(1).getMoney() + "元");
            }
            if ("2".equals(this.listnew.get(1).getEventstatus())) {
                date = new Date((Long.valueOf(this.listnew.get(1).getEnd_time()).longValue() - nowtime) * 1000);
                holder.torvano_red_paper_list_right_time_s.setText(formatter3.format(date));
                holder.torvano_red_paper_list_right_time_m.setText(formatter2.format(date));
                holder.torvano_red_paper_list_right_time_h.setText(formatter.format(date));
                holder.torvano_red_paper_list_right_type.setText("限抢中");
                holder.torvano_red_paper_list_right_shengyu.setText("红包剩余");
                holder.torvano_red_paper_list_right_end.setText("已领取 " + this.listnew.get(1).getGetnum() + "/" + this.listnew.get(1).getPacketnum() + "个");
                holder.torvano_red_paper_list_right_sum.setText("共" + this.listnew.get(1).getGetmoney() + "/" + this.listnew.get(1).getMoney() + "元");
            }
            if ("3".equals(this.listnew.get(1).getEventstatus())) {
                holder.torvano_red_paper_list_right_time_s.setText("00");
                holder.torvano_red_paper_list_right_time_m.setText("00");
                holder.torvano_red_paper_list_right_time_h.setText("00");
                holder.torvano_red_paper_list_right_type.setText("已结束");
                holder.torvano_red_paper_list_right_shengyu.setText(this.listnew.get(1).getFinish_time());
                holder.torvano_red_paper_list_right_end.setText("已领取 " + this.listnew.get(1).getGetnum() + "/" + this.listnew.get(1).getPacketnum() + "个");
                holder.torvano_red_paper_list_right_sum.setText("共" + this.listnew.get(1).getGetmoney() + "/" + this.listnew.get(1).getMoney() + "元");
            }
            // These two items are taken off the copy, which the next call refills.
            this.listnew.remove(0);
            this.listnew.remove(0);
        }
        // Hands back the same row view, whether new or recycled, with its halves set by the branch
        // that matched the copy's size.
        return convertView;
    }
}
