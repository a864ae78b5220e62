/*
 * Binds voucher rows with the title, amount, threshold text, description, validity range and
 * selection icon. Trailing zeros are removed from the amount and threshold. A voucher is
 * selectable only when its threshold does not exceed reCharcePrice and, for first-purchase
 * vouchers, when first_buy is "1". Rows that cannot be selected are drawn at half opacity.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Voucher;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;

public class VoucherAdapter extends BaseQuickAdapter<Voucher,BaseViewHolder> {

    /**
     * convert parses reCharcePrice with Integer.parseInt on every bind, so it must hold a whole
     * number before rows bind. An empty value throws NumberFormatException.
     */
    private String reCharcePrice = "",first_buy;//第一次购买才能使用的一次性代金券 1 代表 第一购买
    public VoucherAdapter(int layoutResId, @Nullable List<Voucher> data) {
        super(layoutResId, data);
    }

    public String getReCharcePrice() {
        return reCharcePrice;
    }

    public void setReCharcePrice(String reCharcePrice) {
        this.reCharcePrice = reCharcePrice;
    }

    public String getFirst_buy() {
        return first_buy;
    }

    public void setFirst_buy(String first_buy) {
        this.first_buy = first_buy;
        // Null and empty values are stored as "", so first_buy is never null once this setter has
        // run.
        if (TextUtils.isEmpty(first_buy)){
            this.first_buy = "";
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Voucher item) {

        String money_num = item.getPrice();
        String limitText = item.getLimit();
        // Trailing zeros and then a trailing dot are removed only when a dot exists after the
        // first character. For example, "10.00" becomes "10" and "10.50" becomes "10.5".
        if (money_num.indexOf(".")>0){
            money_num = money_num.replaceAll("0+?$", "");//去掉多余的0
            money_num = money_num.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        if (limitText.indexOf(".")>0){
            limitText = limitText.replaceAll("0+?$", "");//去掉多余的0
            limitText = limitText.replaceAll("[.]$", "");//如最后一位是.则去掉
        }

        // For example, a threshold of "100.00" becomes 100. Against a recharge amount of "50", 100
        // > 50, so the voucher is disabled and dimmed.
        int limit = Integer.parseInt(limitText);
        int rechargeAmount = Integer.parseInt(reCharcePrice);
        if (limit>rechargeAmount){
            // Both canSelect and the alpha are set in every branch, because recycled rows would
            // otherwise keep the previous voucher's state.
            item.setCanSelect(false);
            helper.getConvertView().setAlpha(0.5f);
        }else{
            item.setCanSelect(true);
            helper.getConvertView().setAlpha(1f);
            //判断代金券是否需要第一次充值才能使用
            if ("1".equals(item.getFirst_buy())&&!"1".equals(first_buy)){
                item.setCanSelect(false);
                helper.getConvertView().setAlpha(0.5f);
            }else {
                item.setCanSelect(true);
                helper.getConvertView().setAlpha(1f);
            }
        }


        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_money_num, money_num);
        helper.setText(R.id.tv_money_discount, "满"+limitText+"元可用");
        helper.setText(R.id.tv_desc, item.getDesc());
        if (TextUtils.isEmpty(item.getDesc())){
            helper.setVisible(R.id.layout_desc,false);
        }else {
            helper.setVisible(R.id.layout_desc,true);
        }
        helper.setText(R.id.tv_time,"有效期："+ StringUtils.dateToStamp(Long.parseLong(item.getStart_time()))+"至"+
                StringUtils.dateToStamp(Long.parseLong(item.getEnd_time())));
        // The selected icon follows isSelect alone, separate from canSelect.
        if (item.isSelect())
            helper.setImageResource(R.id.iv_select,R.mipmap.torvano_exchange_succ_img);
        else
            helper.setImageResource(R.id.iv_select,R.drawable.un_select_downlaod);
    }
}
