/*
 * Drives a recharge screen that buys game credit for an account at a discount, paid through WeChat
 * Pay, Alipay, or the user's in-app wallet balance. Once the host activity exists, the fragment
 * finds its views, posts a rate request and wires its listeners. Network replies come back through
 * one Handler keyed by msg.what: 2 for rates, 3 for the first-buy check, 4 and 5 for WeChat and
 * Alipay orders, 6 for the wallet, and 9 for the Alipay result. The rates reply in turn starts the
 * wallet request. The shared fields agentdiscount, isFirst, wallet and mainSearchGamelist tie the
 * listeners, the handler and onActivityResult together.
 */
package com.torvano.gameapp.platform.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.db.DBUtil;
import com.torvano.gameapp.platform.model.Agentdiscount;
import com.torvano.gameapp.platform.model.IsFirst;
import com.torvano.gameapp.platform.model.MainSearchGamelist;
import com.torvano.gameapp.platform.model.PayString;
import com.torvano.gameapp.platform.model.UserDikouquan;
import com.torvano.gameapp.platform.model.Wallet;
import com.torvano.gameapp.platform.model.WeiXString;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.PayResult;
import com.torvano.gameapp.platform.utils.PopHisUsername;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recharge fragment: the user types an account and an amount, picks one payment method, and sees
 * the discounted price and the saving. Every amount shown or sent is derived from the text fields
 * at the moment of use, not cached.
 */
public class MainRechangeFragment extends Fragment{
    private TextView torvano_main_rechange_search_dai_agent;
    private TextView torvano_main_rechange_discount_type;
    private TextView torvano_main_rechange_search_dai_name;
    private TextView torvano_main_rechange_search_lai_last;
    private TextView torvano_main_rechange_search_dai_first;
    private TextView torvano_amrd_mibi_money;
    private TextView torvano_main_rechange_dikouquan;
    private TextView torvano_main_rechange_discount;
    private TextView torvano_main_rechange_save;
    private TextView torvano_main_rechange_paid;
    private TextView amrd_recharge_submit;
    private EditText torvano_main_rechange_dai_username;
    private EditText torvano_main_rechange_money;
    private CheckBox amrd_weixin, amrd_zhifubao, amrd_huwan;
    private LinearLayout amrd_weixin_lin, torvano_mainrechange_select_game, torvano_main_rechange_dikouquan_lin, amrd_zhifubao_lin, amrd_huwan_lin;
    /**
     * Largest voucher limit from the last rates reply; stays null until a reply with at least one
     * voucher arrives.
     */
    Double maxVoucherLimit;
     /**
      * The selected game. Its appid goes into every order and first-buy request, and the rates
      * reply writes the first and repeat rates into it.
      */
     MainSearchGamelist mainSearchGamelist;
     /**
      * Last rates reply from message 2; the voucher row click does nothing while it is null.
      */
     Agentdiscount agentdiscount;
    /**
     * Last first-buy reply from message 3. A getFirstbuy of 0 selects the first-top-up rate, and
     * any other value selects the repeat rate.
     */
    IsFirst isFirst;
    PopupWindow pop;
    private TextView torvano_main_rechange_dai_his;
    PopHisUsername popusername;
    /**
     * Wallet reply from message 6. The in-app balance branch of submit reads its balance and
     * refuses to continue while it is null.
     */
    Wallet wallet;
    private ImageView torvano_main_rechange_search_dai_icon;
    private RelativeLayout pop_rechange_prompt;
    /**
     * Read by the voucher row's click handler; while false, tapping that row only shows a
     * no-voucher toast.
     */
    boolean ishavedikouquan = false;
    /**
     * Saved in onAttach so that requests, toasts and intents have a Context before any view
     * exists.
     */
    private Context context;
    MyAPPlication myapplication;
    List<MainSearchGamelist> mainlist = null;
    /**
     * Keeps the activity as the Context used everywhere else in this fragment.
     */
    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // against a container.
        return inflater.inflate(R.layout.activity_main_rechange_dai, null);
    }

    /**
     * Order matters here: myapplication must be set before initData reads the username and key
     * from it, and initUI must find the views before setListener attaches listeners to them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myapplication = (MyAPPlication) context.getApplicationContext();
        initUI();
        initData();
        setListener();
    }


    /**
     * Looks views up through the activity rather than the fragment's own view. This works because
     * by onActivityCreated the inflated layout is already part of the activity's hierarchy, so ids
     * in it must not clash with other views in the activity.
     */
    private void initUI() {
        torvano_main_rechange_search_dai_icon = (ImageView) getActivity().findViewById(R.id.torvano_main_rechange_search_dai_icon);
        torvano_main_rechange_search_dai_agent = (TextView) getActivity().findViewById(R.id.torvano_main_rechange_search_dai_agent);
        torvano_amrd_mibi_money = (TextView) getActivity().findViewById(R.id.torvano_amrd_mibi_money);
        torvano_main_rechange_dikouquan = (TextView) getActivity().findViewById(R.id.torvano_main_rechange_dikouquan);
        torvano_main_rechange_discount_type = (TextView) getActivity().findViewById(R.id.torvano_main_rechange_discount_type);
        torvano_main_rechange_search_dai_name = (TextView) getActivity().findViewById(R.id.torvano_main_rechange_search_dai_name);
        torvano_main_rechange_search_lai_last = (TextView) getActivity().findViewById(R.id.torvano_main_rechange_search_lai_last);
        torvano_main_rechange_search_dai_first = (TextView) getActivity().findViewById(R.id.torvano_main_rechange_search_dai_first);
        torvano_main_rechange_discount = (TextView) getActivity().findViewById(R.id.torvano_main_rechange_discount);
        torvano_main_rechange_save = (TextView) getActivity().findViewById(R.id.torvano_main_rechange_save);
        torvano_main_rechange_paid = (TextView) getActivity().findViewById(R.id.torvano_main_rechange_paid);
        amrd_recharge_submit = (TextView) getActivity().findViewById(R.id.amrd_recharge_submit);
        torvano_main_rechange_dai_username = (EditText) getActivity().findViewById(R.id.torvano_main_rechange_dai_username);
        torvano_main_rechange_money = (EditText) getActivity().findViewById(R.id.torvano_main_rechange_money);
        amrd_weixin_lin = (LinearLayout) getActivity().findViewById(R.id.amrd_weixin_lin);
        torvano_mainrechange_select_game = (LinearLayout) getActivity().findViewById(R.id.torvano_mainrechange_select_game);
        torvano_main_rechange_dikouquan_lin = (LinearLayout) getActivity().findViewById(R.id.torvano_main_rechange_dikouquan_lin);
        amrd_zhifubao_lin = (LinearLayout) getActivity().findViewById(R.id.amrd_zhifubao_lin);
        amrd_huwan_lin = (LinearLayout) getActivity().findViewById(R.id.amrd_huwan_lin);
        amrd_weixin = (CheckBox) getActivity().findViewById(R.id.amrd_weixin);
        amrd_zhifubao = (CheckBox) getActivity().findViewById(R.id.amrd_zhifubao);
        amrd_weixin = (CheckBox) getActivity().findViewById(R.id.amrd_weixin);
        amrd_huwan = (CheckBox) getActivity().findViewById(R.id.amrd_huwan);
        // Eight radii, one x/y pair per corner, giving every corner of the agent badge a 6-pixel
        // rounding.
        float[] outerR = new float[]{6, 6, 6, 6, 6, 6, 6, 6};// 左上角和右上角和右下角和左下角
        float inset = 0;
        float[] innerR = new float[]{6, 6, 6, 6, 6, 6, 6, 6};
        RectF inset2 = new RectF(inset, inset, inset, inset);
        RoundRectShape roundRect = new RoundRectShape(outerR, inset2, innerR);
        ShapeDrawable agentBackground = new ShapeDrawable(roundRect);
        // View.setBackground only exists from API 16, so older devices use the deprecated
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            torvano_main_rechange_search_dai_agent.setBackground(agentBackground);
        } else {
            torvano_main_rechange_search_dai_agent.setBackgroundDrawable(agentBackground);
        }
    }

    /**
     * Asks for the agent's discount rates for the logged-in user. The reply lands in handler case
     * 2, which fills the rate labels and then requests the wallet. Submit calls this method again
     * when no wallet is loaded, and so does the order-confirm result, which refreshes both.
     */
    private void initData() {
        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("username", myapplication.getUsername());
            jsonobject.put("memkey", myapplication.getKey());
            jsonobject.put("appid", "");
            String encodedData = Encrypt.encode(jsonobject.toString());
            // The JSON is encoded before posting; the last two arguments route the parsed
            // Agentdiscount reply to the handler as message 2.
            OkHttpUtils.Post(context, encodedData, Agentdiscount.class, "mibpay/getRateByAppid", handler, 2);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the order confirmation started for wallet payments. A RESULT_CONFIRM result
        // refreshes rates and balance, then asks for the payment password. Request 2 with a result
        // code of 1 means the password step finished, and the success screen opens.
        if (requestCode == 1&& resultCode == MainRechangeOrderActivity.RESULT_CONFIRM) {
                initData();
            Intent intent = new Intent();
            intent.setClass(context, InputRechangePWDActivity.class);
            intent.putExtra("payusername", torvano_main_rechange_dai_username.getText().toString());
            intent.putExtra("appid", mainSearchGamelist.getAppid());
            // Amount due is the face amount times the discount shown in tenths. For example, 100
            // at a discount of 9.5 gives 100 × 0.95, which is "95.00".
            intent.putExtra("moneypai", doubleToString(Double.parseDouble(torvano_main_rechange_money.getText().toString()) * (Double.parseDouble(torvano_main_rechange_discount.getText().toString()) / 10.0)));
            intent.putExtra("money", torvano_main_rechange_money.getText().toString());
            startActivityForResult(intent,2);
        }
        if (requestCode == 2&& resultCode == 1) {
            startActivity(new Intent(context, MianRechangeSuccActivity.class));
        }
    }


    /**
     * Formats to exactly two decimals with at least one integer digit, so 0 gives "0.00" and 0.5
     * gives "0.50". DecimalFormat's default half-even rounding applies to the third decimal.
     */
    public static String doubleToString(double num) {

        return new DecimalFormat("######0.00").format(num);

    }

    /**
     * Wires the game picker, the voucher row, the three mutually exclusive payment choices,
     * submit, and the watchers on the amount and account fields.
     */
    private void setListener() {
        torvano_mainrechange_select_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the game picker as a plain startActivity, so no result is read back in
                // this fragment.
                Intent intent = new Intent(context, MainRechangeDaiActivity.class);
                startActivity(intent);
            }
        });
        torvano_main_rechange_dikouquan_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives feedback only: with no rates loaded nothing happens, and with rates it
                // shows a toast for no vouchers or for an empty amount.
                if(agentdiscount!=null){
                    if (!ishavedikouquan) {
                        ToastUtil.showText(context, "无可用抵扣券");
                    }else{
                        if (torvano_main_rechange_money.getText().toString().length() == 0) {
                            ToastUtil.showText(context, "请输入充值金额");
                        }
                    }
                }
            }
        });
        // Each payment checkbox and its surrounding row force exactly that one option on and the
        // other two off, so at most one method is ever checked. A checkbox tap is re-checked even
        // if the tap would have unchecked it.
        amrd_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amrd_zhifubao.setChecked(false);
                amrd_huwan.setChecked(false);
                amrd_weixin.setChecked(true);
            }
        });
        amrd_weixin_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amrd_zhifubao.setChecked(false);
                amrd_huwan.setChecked(false);
                amrd_weixin.setChecked(true);
            }
        });
        amrd_zhifubao_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amrd_zhifubao.setChecked(true);
                amrd_huwan.setChecked(false);
                amrd_weixin.setChecked(false);
            }
        });
        amrd_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amrd_zhifubao.setChecked(true);
                amrd_huwan.setChecked(false);
                amrd_weixin.setChecked(false);
            }
        });

        amrd_huwan_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amrd_zhifubao.setChecked(false);
                amrd_huwan.setChecked(true);
                amrd_weixin.setChecked(false);
            }
        });
        amrd_huwan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amrd_zhifubao.setChecked(false);
                amrd_huwan.setChecked(true);
                amrd_weixin.setChecked(false);
            }
        });
        // Submit first records the selected game locally, then validates the account, the amount
        // and the payment method in that order, showing one toast for the first one missing. It
        // then updates the account history and branches to the wallet, WeChat or Alipay flow.
        amrd_recharge_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts saved games whose appid differs from the selection. For example, with
                // saved games A and B, choosing C gives a count of 2, equal to the size, so C is
                // added; choosing A gives 1, so nothing is added. An empty list gives 0 equal to 0
                // and adds the game.
                List<MainSearchGamelist> listmainlist = DBUtil.querygameList(myapplication.db);
                int otherGameCount = 0;
                if (listmainlist != null && listmainlist.size() != 0) {
                    for (int i = 0; i < listmainlist.size(); i++) {
                        if (!listmainlist.get(i).getAppid().equals(mainSearchGamelist.getAppid())) {
                            otherGameCount++;
                        }
                    }
                }
                // the selected game is stored only when no saved game has its appid
                if (listmainlist == null || otherGameCount == listmainlist.size()) {
                    DBUtil.addgame(myapplication.db, mainSearchGamelist);
                }


                // Only emptiness is checked here; a non-numeric amount is not caught before the
                // parseDouble calls further down.
                if (torvano_main_rechange_dai_username.getText().toString().length() == 0) {
                    ToastUtil.showText(context, "请输入充值帐号");
                } else {
                    if (torvano_main_rechange_money.getText().toString().length() == 0) {
                        ToastUtil.showText(context, "请输入充值金额");
                    } else {
                        if (!amrd_huwan.isChecked() && !amrd_zhifubao.isChecked() && !amrd_weixin.isChecked()) {
                            ToastUtil.showText(context, "请选择支付方式");
                        } else {
                            // Keeps a short history of recharge accounts. An empty list gets the
                            // new name added. A full list of three without the name has its first
                            // entry overwritten, and the table is rewritten in order. Otherwise the
                            // name is added only if it is not already present.
                            List<String> list = DBUtil.queryuserList(myapplication.db);
                            if (list != null) {
                                if (list.size() == 0) {
                                    DBUtil.adduser(myapplication.db, torvano_main_rechange_dai_username.getText().toString());

                                } else if (list.size() == 3 && !list.contains(torvano_main_rechange_dai_username.getText().toString())) {
                                    list.set(0, torvano_main_rechange_dai_username.getText().toString());
                                    DBUtil.deleteuser(myapplication.db);
                                    for (int i = 0; i < list.size(); i++) {
                                        DBUtil.adduser(myapplication.db, list.get(i));
                                    }
                                } else {
                                    // Reached for lists of one or two names, or three names that
                                    // include this one. For example, [a, b] plus c becomes [a, b,
                                    // c], while [a, b] plus a stays unchanged.
                                    int matchCount = 0;
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).equals(torvano_main_rechange_dai_username.getText().toString())) {
                                            matchCount++;
                                        }
                                    }
                                    if (matchCount == 0) {
                                        DBUtil.adduser(myapplication.db, torvano_main_rechange_dai_username.getText().toString());
                                    }
                                }
                            } else {
                                DBUtil.adduser(myapplication.db, torvano_main_rechange_dai_username.getText().toString());

                            }
                            // Wallet payment runs through local screens: check the balance, make
                            // sure a payment password exists, then show order confirmation. The
                            // confirmation result continues in onActivityResult with request code
                            // 1.
                            if (amrd_huwan.isChecked()) {
                                if (wallet != null) {
                                    // Compares the balance with the discounted price, not the face
                                    // amount. For example, a balance of 90 against 100 at 9.5
                                    // (price 95) is refused.
                                    if(Double.parseDouble(wallet.getMoney())<Double.parseDouble(torvano_main_rechange_money.getText().toString()) * (Double.parseDouble(torvano_main_rechange_discount.getText().toString()) / 10.0)){
                                        ToastUtil.showText(context,"米币余额不足");
                                    }else {
                                        // The flag comes from the wallet reply's haspasswd, stored
                                        // in case 6. A value of 0 sends the user to set a payment
                                        // password first, and the order is not opened.
                                        if (Integer.parseInt(myapplication.getIssetpwd()) == 0) {
                                            Intent intent = new Intent(context, SetpayPwdActivity.class);
                                            startActivity(intent);
                                        } else {
                                            // Passes the order screen display strings: agent and
                                            // game name, account, discount with the 折 suffix, and
                                            // the formatted price.
                                            Intent intent = new Intent();
                                            intent.putExtra("name", mainSearchGamelist.getAgentname() + "-" + mainSearchGamelist.getGamename());
                                            intent.putExtra("username", torvano_main_rechange_dai_username.getText().toString());
                                            intent.putExtra("discount", torvano_main_rechange_discount.getText().toString() + "折");
                                            intent.putExtra("paid", doubleToString(Double.parseDouble(torvano_main_rechange_money.getText().toString()) * (Double.parseDouble(torvano_main_rechange_discount.getText().toString()) / 10.0)));
                                            intent.setClass(context, MainRechangeOrderActivity.class);
                                            startActivityForResult(intent,1);
                                        }
                                    }
                                } else {
                                    // Without a wallet reply, the user is told the balance fetch
                                    // failed and the rates-then-wallet chain is restarted, so a
                                    // later submit can succeed.
                                    ToastUtil.showText(context, "获取米币余额失败");
                                    initData();
                                }
                            } else {
                                // WeChat and Alipay orders send the same fields and differ only in
                                // paytype, the reply class and the handler code. Both send the
                                // face amount typed by the user, not the discounted price.
                                if (amrd_weixin.isChecked()) {
                                    try {
                                        final JSONObject jsonobject = new JSONObject();
                                        jsonobject.put("username", myapplication.getUsername());
                                        jsonobject.put("memkey", myapplication.getKey());
                                        jsonobject.put("paytype", "wxpay");
                                        jsonobject.put("fromtype", "1");
                                        jsonobject.put("payusername", torvano_main_rechange_dai_username.getText().toString());
                                        jsonobject.put("appid", mainSearchGamelist.getAppid());
                                        jsonobject.put("money", torvano_main_rechange_money.getText().toString());
                                        jsonobject.put("voucher_id", "");
                                        String encodedData = Encrypt.encode(jsonobject.toString());
                                        // The parsed WeiXString reply comes back as message 4,
                                        // where it becomes a WeChat PayReq.
                                        OkHttpUtils.Post(context, encodedData, WeiXString.class, "pay/mibpay", handler, 4);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else if (amrd_zhifubao.isChecked()) {
                                    try {
                                        final JSONObject jsonobject = new JSONObject();
                                        jsonobject.put("username", myapplication.getUsername());
                                        jsonobject.put("memkey", myapplication.getKey());
                                        jsonobject.put("paytype", "alipay");
                                        jsonobject.put("fromtype", "1");
                                        jsonobject.put("payusername", torvano_main_rechange_dai_username.getText().toString());
                                        jsonobject.put("appid", mainSearchGamelist.getAppid());
                                        jsonobject.put("money", torvano_main_rechange_money.getText().toString());
                                        jsonobject.put("voucher_id", "");
                                        String encodedData = Encrypt.encode(jsonobject.toString());
                                        // The parsed PayString reply comes back as message 5,
                                        // which hands its order string to the Alipay SDK on a
                                        // worker thread.
                                        OkHttpUtils.Post(context, encodedData, PayString.class, "pay/mibpay", handler, 5);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        // Keeps the price and saving labels in step with every edit of the amount.
        torvano_main_rechange_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IsFirst isfirst = MainRechangeFragment.this.isFirst;

                        // An empty field shows ￥0.00 for both labels instead of parsing an empty
                        // string.
                        if (torvano_main_rechange_money.getText().toString().length() == 0) {
                            torvano_main_rechange_paid.setText("￥" + doubleToString(0.00));
                            torvano_main_rechange_save.setText("￥" + doubleToString(0.00));
                        } else {
                            // Amounts above 20000 are replaced with "20000" and the cursor is
                            // moved to the end. That setText fires this watcher again, and the
                            // second pass takes the else branch and fills the labels for 20000.
                            if (Double.parseDouble(torvano_main_rechange_money.getText().toString()) > 20000.00) {
                                torvano_main_rechange_money.setText("20000");
                                torvano_main_rechange_money.setSelection(torvano_main_rechange_money.length());
                            } else {
                                // For example, 20000 at a discount of 9 gives a price of 18000.00
                                // and a saving of 2000.00.
                                double paid = Double.parseDouble(torvano_main_rechange_money.getText().toString()) * (Double.parseDouble(torvano_main_rechange_discount.getText().toString()) / 10.0);
                                double save = Double.parseDouble(torvano_main_rechange_money.getText().toString()) - paid;
                                torvano_main_rechange_paid.setText("￥" + doubleToString(paid));
                                torvano_main_rechange_save.setText("￥" + doubleToString(save));
                            }
                        }

            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Every change to the account text posts a new first-buy check for that account and game.
        // Each reply is handled in case 3, so whichever reply is processed last sets the rate.
        torvano_main_rechange_dai_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                        JSONObject jsonobject = new JSONObject();
                        jsonobject.put("username", myapplication.getUsername());
                        jsonobject.put("memkey", myapplication.getKey());
                        jsonobject.put("payusername", torvano_main_rechange_dai_username.getText().toString());
                        jsonobject.put("appid", mainSearchGamelist.getAppid());
                        String encodedData = Encrypt.encode(jsonobject.toString());
                        // The parsed IsFirst reply comes back as message 3.
                        OkHttpUtils.Post(context, encodedData, IsFirst.class, "mibpay/CheckUsernameFirstBuyBean", handler, 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    /**
     * userdikouquan is filled by message 11, and wxpaystring holds the last WeChat order reply
     * from message 4.
     */
    UserDikouquan userdikouquan = null;
    WeiXString wxpaystring = null;
    /**
     * Runs on the thread that created the fragment, so the network callbacks and the Alipay worker
     * thread reach the views only through the messages posted here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 carries a ready-made string that is shown as a toast.
                case 1:
                    String strinfo = (String) msg.obj;
                    ToastUtil.showText(context, strinfo);
                    break;
                // Rates reply: copies both rates into the selected game, fills the labels, and
                // picks the current discount from the last first-buy reply. It then sets the
                // account hint, works out the largest voucher limit, and finally requests the
                // wallet.
                case 2:
                    agentdiscount = (Agentdiscount) msg.obj;

                    if (agentdiscount != null) {
                        mainSearchGamelist.setFirstrate(agentdiscount.getFirstrate());
                        mainSearchGamelist.setRate(agentdiscount.getRate());
                        // The stored game row is refreshed only when the game is already saved;
                        // submit is what first inserts it.
                        if (DBUtil.querygame(myapplication.db, mainSearchGamelist.getAppid()) != null) {
                            DBUtil.updategame(myapplication.db, mainSearchGamelist, mainSearchGamelist.getAppid());
                        }
                        // The last first-buy reply picks the rate; until one arrives, the
                        // first-top-up rate is shown by default.
                        boolean repeatBuy = isFirst != null && isFirst.getFirstbuy() != 0;
                        torvano_main_rechange_discount_type.setText(repeatBuy ? "续充" : "首充");
                        torvano_main_rechange_search_dai_first.setText("首充" + agentdiscount.getFirstrate() + "折");
                        torvano_main_rechange_search_lai_last.setText("续充" + agentdiscount.getRate() + "折");
                        torvano_main_rechange_discount.setText(repeatBuy ? agentdiscount.getRate() : agentdiscount.getFirstrate());
                        // When the reply names the kind of account to enter, the hint asks for
                        // that instead of a game account.
                        if (agentdiscount.getPayname_content() == null) {
                            torvano_main_rechange_dai_username.setHint("请输入游戏帐号");
                        } else {
                            torvano_main_rechange_dai_username.setHint("请输入" + agentdiscount.getPayname_content());
                        }

                        // maxVoucherLimit ends up as the largest voucher limit in the list. For example,
                        // limits 50, 200 and 100 give 200. An empty list leaves maxVoucherLimit
                        // unchanged.
                        if (agentdiscount.getVoucherlist().size() > 0) {
                            maxVoucherLimit = Double.parseDouble(agentdiscount.getVoucherlist().get(0).getLimit());
                            for (int i = 0; i < agentdiscount.getVoucherlist().size(); i++) {
                                if (maxVoucherLimit < Double.parseDouble(agentdiscount.getVoucherlist().get(i).getLimit())) {
                                    maxVoucherLimit = Double.parseDouble(agentdiscount.getVoucherlist().get(i).getLimit());
                                }

                            }
                        }
                        // Chained after the rates so the wallet request always follows a rates
                        // reply; its reply arrives as message 6.
                        try {
                                JSONObject jsonobject = new JSONObject();
                                jsonobject.put("username", myapplication.getUsername());
                                jsonobject.put("memkey", myapplication.getKey());
                                String encodedData = Encrypt.encode(jsonobject.toString());
                                OkHttpUtils.Post(context, encodedData, Wallet.class, "auth/islogin", handler, 6);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                // First-buy reply: the label and discount change only when rates are already
                // loaded. The price and saving are recalculated either way, from whatever discount
                // text is showing.
                case 3:
                    isFirst = (IsFirst) msg.obj;
                    if(isFirst!=null&&agentdiscount!=null){
                        if(isFirst.getFirstbuy()==0){
                            torvano_main_rechange_discount_type.setText("首充");
                            torvano_main_rechange_discount.setText(agentdiscount.getFirstrate());
                        }else{
                            torvano_main_rechange_discount_type.setText("续充");
                            torvano_main_rechange_discount.setText(agentdiscount.getRate());
                        }
                    }
                    // The same recalculation as the amount watcher, repeated here because a rate
                    // change alters the price without any edit to the amount.
                    if (torvano_main_rechange_money.getText().toString().length() == 0) {
                        torvano_main_rechange_paid.setText("￥" + doubleToString(0.00));
                        torvano_main_rechange_save.setText("￥" + doubleToString(0.00));
                    } else {

                        double paid = Double.parseDouble(torvano_main_rechange_money.getText().toString()) * (Double.parseDouble(torvano_main_rechange_discount.getText().toString()) / 10.0);
                        double save = Double.parseDouble(torvano_main_rechange_money.getText().toString()) - paid;
                            torvano_main_rechange_paid.setText("￥" + doubleToString(paid));
                            torvano_main_rechange_save.setText("￥" + doubleToString(save));

                    }
                    break;
                // Builds a WeChat app-pay request from the server's urlcode block and hands it to
                // the WeChat app, which takes over the payment. Nothing in this fragment reads the
                // WeChat result.
                case 4:
                    wxpaystring = (WeiXString) msg.obj;
                    if (wxpaystring != null) {
                        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        PayReq request = new PayReq();
                        request.appId = wxpaystring.getUrlcode().getAppid();
                        request.partnerId = wxpaystring.getUrlcode().getPartnerid();
                        request.prepayId = wxpaystring.getUrlcode().getPrepayid();
                        // A fixed package value used by WeChat app payments, not taken from the
                        // server reply.
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = wxpaystring.getUrlcode().getNoncestr();
                        request.timeStamp = wxpaystring.getUrlcode().getTimestamp();
                        request.sign = wxpaystring.getUrlcode().getSign();
                        Log.e("sign", wxpaystring.getUrlcode().getSign());
                        api.sendReq(request);
                    }
                    break;
                // Stores the signed Alipay order string, then starts a thread for the payment
                // call.
                case 5:
                    PayString payString = (PayString) msg.obj;
                    orderInfo = payString.getData();
                    System.out.println(orderInfo);
                    // orderInfo is written before Thread.start, so the new thread is guaranteed to
                    // see it.
                    new Thread(payRunnable).start();
                break;
                // Wallet reply: shows the remaining balance in parentheses and stores whether a
                // payment password exists, which the wallet branch of submit checks.
                case 6:
                    wallet = (Wallet) msg.obj;
                    torvano_amrd_mibi_money.setText("(剩余" + wallet.getMoney() + ")");
                    myapplication.setIssetpwd(wallet.getHaspasswd());
                    break;

                // Message 7 puts the given string into the account field, which in turn fires a
                // new first-buy check.
                case 7:
                    String str = (String) msg.obj;
                    torvano_main_rechange_dai_username.setText(str);
                    break;
                // Alipay result posted by payRunnable. Status 9000 shows a success toast and opens
                // the success screen, 8000 shows a toast saying the result is still being
                // confirmed, and any other status shows a failure toast.
                case 9:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("resultStatus", resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        Log.e("result", resultInfo);
                        Intent intent = new Intent(context, MianRechangeSuccActivity.class);
                        startActivity(intent);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Message 11 only stores the voucher reply in userdikouquan.
                case 11:
                    userdikouquan = (UserDikouquan) msg.obj;
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Order string for Alipay, written in case 5 and read by payRunnable.
     */
    String orderInfo;

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs off the handler's thread and sends
     * its raw result back as message 9.
     */
    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            // Uses getActivity() when the thread runs, so it depends on the fragment still being
            // attached at that moment.
            PayTask alipay = new PayTask(getActivity());
            String result = alipay.pay(orderInfo, true);
            System.out.println(result + "---------------");
            Message msg = new Message();
            msg.what = 9;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    };
}
