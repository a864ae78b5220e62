/*
 * Shows a swipeable list of payment accounts, one row each, where a select marker and a checkbox
 * mirror each item's ischeck flag. changecheck keeps at most one item checked. The list passed in
 * is held by reference and read on every getView, so edits to it show only once the list redraws.
 * Row views are recycled through the Hoder tag, and each checkbox carries its row position as its
 * tag for MyClickListenerago.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.AddressZ;
import com.solo.library.SlideBaseAdapter;
import com.solo.library.SlideTouchView;

import java.util.List;

public class ZFBistAdapter extends SlideBaseAdapter {
    Context context;
    List<AddressZ> list;
    LayoutInflater inflater;
    private MyClickListenerago mListener;

    public ZFBistAdapter( List<AddressZ> list , Context context) {
        this.context = context;
        this.mListener = mListener;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int[] getBindOnClickViewsIds() {
        return new int[]{R.id.btn_del};
    }

    //true  选中状态   false 不选中状态
    public void changecheck(int position){
        // Every other flag is cleared, so at most one item stays checked: 3 items and position 1
        // give false, true, false, and a position outside 0..size-1 leaves none checked. Nothing
        // is redrawn here.
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).setIscheck(true);
            }
            else{
                list.get(i).setIscheck(false);
            }
        }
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
        // Ids equal positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hoder hoder;
        View view;
        // A new row is inflated and its child views cached in a Hoder stored as the view's tag; a
        // recycled convertView reuses that Hoder instead of looking the views up again.
        if (convertView == null) {
            hoder = new Hoder();
            view = inflater.inflate(R.layout.item_cashin_bank_select,
                    null);
            hoder.icbs_text = (TextView) view.findViewById(R.id.icbs_text);
            hoder.torvano_icbs_select = (ImageView) view.findViewById(R.id.torvano_icbs_select);
            hoder.mSlideTouchView = (SlideTouchView) view
                    .findViewById(R.id.mSlideTouchView);
            hoder.icbs_checkbox = (CheckBox) view.findViewById(R.id.icbs_checkbox);
            view.setTag(hoder);
            // Slide state is bound once per inflated view, while bindSlidePosition runs on every
            // call because a recycled view may now show another position.
            bindSlideState(hoder.mSlideTouchView);
        } else {
            hoder = (Hoder) convertView.getTag();
            view= convertView;
        }

        // The account is shown inside a fixed Chinese label with full-width parentheses.
        hoder.icbs_text.setText("支付宝（"+list.get(position).getAccount()+"）");

        bindSlidePosition(hoder.mSlideTouchView, position);
        // The marker follows the flag in both branches so a recycled row does not keep a stale
        // marker.
        if(list.get(position).ischeck()){
            hoder.torvano_icbs_select.setVisibility(View.VISIBLE);
        }else{
            hoder.torvano_icbs_select.setVisibility(View.GONE);
        }
        // checkedCount is recounted as the number of checked items on each call. While it is zero,
        // the row whose is_default is "1" also shows the select marker.
        checkedCount = 0;
        for (int i = 0;i<list.size();i++){
            if(list.get(i).ischeck()){
                checkedCount++;
            }
        }
        // Example: with three accounts, none checked and the second marked is_default "1", only
        // the second row shows the marker. After changecheck(0) and a redraw, only row 0 shows it.
        if(checkedCount==0){
            if("1".equals(list.get(position).getIs_default())){
                hoder.torvano_icbs_select.setVisibility(View.VISIBLE);
            }
        }

        hoder.icbs_checkbox.setOnClickListener(mListener);

        if (list.get(position).ischeck()) {
            hoder.icbs_checkbox.setChecked(true);
        }
        else{
            hoder.icbs_checkbox.setChecked(false);
        }
        // The position is stored as an Integer so MyClickListenerago can unbox it on click, and it
        // is reset on each bind because recycled checkboxes move between positions.
        hoder.icbs_checkbox.setTag(position);
        return view;
    }
    /**
     * Turns a plain click into myOnClick(position, view), taking the position from the clicked
     * view's tag. The view must carry an Integer tag, as the checkbox gets in getView, or the cast
     * or unboxing fails.
     */
    public static abstract class MyClickListenerago implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), v);
        }
        public abstract void myOnClick(int position, View v);
    }
    int checkedCount;
    class Hoder {
        TextView icbs_text;
        SlideTouchView mSlideTouchView;
        CheckBox icbs_checkbox;
        ImageView torvano_icbs_select;
    }
    private int temp = -1;
}
