/*
 * Shows a monthly points leaderboard: a header with the top three entries above a list of the
 * remaining ones, plus the current user's own row. onCreate binds views, then initData builds the
 * adapter and header and starts the first getList request, and initUI then finds the header's
 * podium views. getList's asynchronous callback fills those views, sets months and nowmonthkey,
 * and turns the top-right icon into either a gift popup via getPrizeInfo or a link to the rules
 * page. popHistory lets the user pick another month, which updates month_key and runs getList
 * again.
 */
package com.torvano.gameapp.platform.control;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.example.zhouwei.library.CustomPopWindow;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.RankIntegralAdapter;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.GetGiftBean;
import com.torvano.gameapp.platform.model.RankIntegralBean;
import com.torvano.gameapp.platform.utils.AnimatorUtils;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RankIntegralActivity extends MyBaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;

    /**
     * Fed with the ranking entries left after the top three are taken out for the header.
     */
    private RankIntegralAdapter adapter;
    /**
     * Inflated once and reused for every month shown.
     */
    private View headView;

    /**
     * These podium views live in headView, not in the activity layout, so initUI looks them up by
     * hand instead of binding them.
     */
    CircleImageView ivOnePhoto;
    TextView tvOneName;
    TextView tvOneScore;
    TextView tvTwoName;
    CircleImageView ivTwoPhoto;
    TextView tvTwoScore;
    CircleImageView ivThreePhoto;
    TextView tvThreeName;
    TextView tvThreeScore;


    @BindView(R.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_pos)
    TextView tvPos;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.layout_item)
    LinearLayout layoutItem;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;


    @BindView(R.id.rv_open_service)
    RecyclerView recycler;
    /**
     * Month keys from the latest response, in the reverse of the server's order. The field stays
     * null until the first successful response, and popHistory checks for that.
     */
    private List<String> months;
    /**
     * Sent with every request; while it is empty, the response's current month key is saved into
     * nowmonthkey.
     */
    private String month_key = "";
    /**
     * Index in months of the last picked entry, preselected when the picker reopens.
     */
    private int selectPostion = 0;
    /**
     * Set only when a gift is available; cancelled when the gift popup closes.
     */
    private ObjectAnimator animator;
    /**
     * The server's current month key, captured on the first load and used by popHistory to choose
     * the title.
     */
    private String nowmonthkey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_integral);
        // Must run before initData, which uses the bound recycler.
        ButterKnife.bind(this);
        initData();
        initUI();
    }

    @Override
    protected void onDestroy() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        // Inflated without a parent, so its root's layout params are not taken from any container.
        headView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.head_rank_integral, null, false);
        adapter = new RankIntegralAdapter(R.layout.item_rank_integral, new ArrayList<RankIntegralBean.DataBean.ToplistBean>());
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler.setAdapter(adapter);
        adapter.setHeaderView(headView);

        // Dividers are inset by dp_75 on the left and dp_0 on the right.
        recycler.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(R.color.line_bg)
                        .sizeResId(R.dimen.divider)
                        .marginResId(R.dimen.dp_75, R.dimen.dp_0)
                        .build());


        getList();
    }

    @Override
    public void initUI() {
        super.initUI();
        // Dark status-bar icons need M or later; the status-bar colour only needs Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.integral_rank));
        }


        // Assigns the fromTitle field inherited from MyBaseActivity.
        fromTitle = getString(R.string.rank_integral);
        layoutTitleRoot.setBackgroundResource(R.color.integral_rank);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        ivBack.setImageResource(R.drawable.white_back);
        ivTitleRight.setVisibility(View.VISIBLE);

        // Initial title is the current-month text; popHistory swaps it when another month is
        // picked.
        tvTitle.setText("当月积分榜");


        tvLeftText.setText(getLeftText());
        tvLeftText.setTextColor(getIntColor(R.color.white));

        // These lookups must be done before getList's callback writes to the podium views.
        ivOnePhoto = headView.findViewById(R.id.iv_one_photo);
        tvOneName = headView.findViewById(R.id.tv_one_name);
        tvOneScore = headView.findViewById(R.id.tv_one_score);

        tvTwoName = headView.findViewById(R.id.tv_two_name);
        ivTwoPhoto = headView.findViewById(R.id.tv_two_photo);
        tvTwoScore = headView.findViewById(R.id.tv_two_score);

        ivThreePhoto = headView.findViewById(R.id.iv_three_photo);
        tvThreeName = headView.findViewById(R.id.tv_three_name);
        tvThreeScore = headView.findViewById(R.id.tv_three_score);
    }


    /**
     * Builds a JSON object with month_key, memkey and username, encodes it with Encrypt.encode
     * into the form field "data", and posts it to pointcenter/toplist. The reply's data is decoded
     * with OkHttpUtils.decode and parsed into a RankIntegralBean.
     */
    private void getList() {
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        try {
            object.put("month_key", month_key);
            object.put("memkey", MyAPPlication.key);
            object.put("username", MyAPPlication.username);
            params.addFormDataPart("data", Encrypt.encode(object.toString()));

            HttpRequest.post(OkHttpUtils.URL+"pointcenter/toplist", params, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData data) {
                    super.onSuccess(data);
                    String returnData = OkHttpUtils.decode(data.getData());
                    Log.e("returnData",returnData);
                    RankIntegralBean bean = baseGson.fromJson(returnData, RankIntegralBean.class);

                    // Checked only while month_key is empty, which is true on the first load.
                    // After the user picks a month, nowmonthkey keeps the first response's value.
                    if (TextUtils.isEmpty(month_key)) {
                        nowmonthkey = bean.getData().getNowmonthkey();
                    }

                    List<RankIntegralBean.DataBean.ToplistBean> toplist = bean.getData().getToplist();

                    months = bean.getData().getMonthkeylist();
                    // Reverses in place; for example, a server list of [a, b, c] is shown in the
                    // picker as [c, b, a].
                    Collections.reverse(months);


                    // Each of the three blocks takes the first remaining entry and removes it.
                    // With 5 entries, the podium gets 3 and 2 remain for the list. With 2 entries,
                    // the third podium slot is cleared.
                    if (toplist.size() > 0) {
                        tvOneName.setText(toplist.get(0).getNickname());
                        tvOneScore.setText(toplist.get(0).getMonth_points() + "积分");
                        Glide.with(MyAPPlication.mContext).load(toplist.get(0).getFace()).into(ivOnePhoto);
                        toplist.remove(0);
                    } else {
                        tvOneName.setText("");
                        tvOneScore.setText("");
                        ivOnePhoto.setImageDrawable(null);
                    }

                    if (toplist.size() > 0) {
                        tvTwoName.setText(toplist.get(0).getNickname());
                        tvTwoScore.setText(toplist.get(0).getMonth_points() + "积分");
                        Glide.with(MyAPPlication.mContext).load(toplist.get(0).getFace()).into(ivTwoPhoto);
                        toplist.remove(0);
                    } else {
                        tvTwoName.setText("");
                        tvTwoScore.setText("");
                        ivTwoPhoto.setImageDrawable(null);
                    }
                    if (toplist.size() > 0) {
                        tvThreeName.setText(toplist.get(0).getNickname());
                        tvThreeScore.setText(toplist.get(0).getMonth_points() + "积分");
                        Glide.with(MyAPPlication.mContext).load(toplist.get(0).getFace()).into(ivThreePhoto);

                        toplist.remove(0);
                    } else {
                        tvThreeName.setText("");
                        tvThreeScore.setText("");
                        ivThreePhoto.setImageDrawable(null);
                    }


                    // When topgift is "1", the icon shakes forever and opens the gift popup on
                    // tap. Otherwise it becomes a question mark that opens the rules page.
                    if (bean.getData().getUserpoint() != null && "1".equals(bean.getData().getUserpoint().getTopgift())) {
                        if (animator != null) {
                            animator.cancel();
                        }
                        animator = AnimatorUtils.tada(ivRight, 1f);
                        animator.setRepeatCount(ObjectAnimator.INFINITE);
                        animator.start();
                        ivRight.setVisibility(View.VISIBLE);
                        ivRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getPrizeInfo();
                            }
                        });
                    } else {
                        ivRight.setVisibility(View.VISIBLE);
                        if (animator != null) {
                            animator.cancel();
                            ivRight.clearAnimation();
                        }
                        ivRight.setImageResource(R.drawable.interrogation_mark);
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ivRight.getLayoutParams();

                        // Converts 17 dp to pixels and truncates; for example, density 2.0 gives
                        // 34 px and density 2.75 gives 46 px.
                        linearParams.width = (int) (17 * getResources().getDisplayMetrics().density);
                        linearParams.height = (int) (17 * getResources().getDisplayMetrics().density);
                        ivRight.setLayoutParams(linearParams);
                        ivRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                                intent.putExtra("url", "phtml/pointsintegralrule");
                                startJoinParamActivity(intent);
                            }
                        });

                    }


                    // Hands the adapter the top list as returned by the getter after the removals
                    // above.
                    adapter.setNewData(bean.getData().getToplist());
                    RankIntegralBean.DataBean.UserpointBean userpoint = bean.getData().getUserpoint();

                    if (userpoint != null) {
                        layoutItem.setVisibility(View.VISIBLE);
                        tvPos.setText(userpoint.getRanking() + "");
                        // A ranking of 0 replaces the number with the not-ranked text.
                        if (userpoint.getRanking() == 0) {
                            tvPos.setText("未上榜");
                        }
                        tvScore.setText(userpoint.getMonth_points() + "积分");
                        tvName.setText(userpoint.getNickname());

                        // Disk caching is disabled and the signature changes every call, so the
                        // avatar is fetched again on each load instead of coming from cache.
                        Glide.with(MyAPPlication.mContext).load(userpoint.getFace())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .signature(new StringSignature("" + System.currentTimeMillis()))
                                .into(ivPhoto);
                    }


                }

                @Override
                public void onFinish() {
                    super.onFinish();

                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts memkey and username, encoded the same way as in getList, to pointcenter/gettopgift. It
     * then shows the reply's topmsg in a centred popup of 260 × 280 dp.
     */
    private void getPrizeInfo() {
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        try {
            object.put("memkey", MyAPPlication.key);
            object.put("username", MyAPPlication.username);
            params.addFormDataPart("data", Encrypt.encode(object.toString()));

            HttpRequest.post(OkHttpUtils.URL+"pointcenter/gettopgift", params, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData data) {
                    super.onSuccess(data);
                    String returnData = OkHttpUtils.decode(data.getData());


                    try {
                        GetGiftBean bean = baseGson.fromJson(returnData, GetGiftBean.class);

                        View view = getLayoutInflater().inflate(R.layout.pop_prize_info, null, false);

                        // Stops before building the popup if the activity is already destroyed,
                        // because the popup needs a live window.
                        if (ToastUtil.activityIsDestory(RankIntegralActivity.this)) return;
                        // The popup takes focus, closes on an outside touch, and dims the
                        // background to 0.7 alpha.
                        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(RankIntegralActivity.this).
                                setView(view)
                                .setFocusable(true)
                                .setOutsideTouchable(true)
                                .enableBackgroundDark(true)
                                .size((int) (260 * getResources().getDisplayMetrics().density), (int) (280 * getResources().getDisplayMetrics().density))
                                .setBgDarkAlpha(0.7f)
                                .create()
                                .showAtLocation(layoutRoot, Gravity.CENTER, 0, 0);
                        ImageView ivClose = view.findViewById(R.id.iv_close);

                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing the popup stops the animation and turns the icon into
                                // the rules link, the same as getList's no-gift branch. The icon
                                // therefore no longer requests the gift until a later getList
                                // response restores it.
                                popWindow.dissmiss();
                                ivRight.setVisibility(View.VISIBLE);
                                if (animator != null) {
                                    animator.cancel();
                                    ivRight.clearAnimation();
                                }

                                ivRight.setImageResource(R.drawable.interrogation_mark);
                                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ivRight.getLayoutParams();

                                linearParams.width = (int) (17 * getResources().getDisplayMetrics().density);
                                linearParams.height = (int) (17 * getResources().getDisplayMetrics().density);
                                ivRight.setLayoutParams(linearParams);
                                ivRight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                                        intent.putExtra("url", "phtml/pointsintegralrule");
                                        startJoinParamActivity(intent);
                                    }
                                });
                            }
                        });

                        TextView tvContent = view.findViewById(R.id.tv_content);

                        tvContent.setText(bean.getData().getTopmsg());


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFinish() {
                    super.onFinish();

                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @OnClick({R.id.layout_back, R.id.layout_text})
    public void onViewClicked(View view) {
        // The back layout closes the screen; the title text area opens the month picker.
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_text:


                popHistory();
                break;
        }
    }

    /**
     * Shows a single-column picker over months; choosing an entry changes the title and reloads
     * the ranking.
     */
    private void popHistory() {
        // Does nothing until a response has filled months.
        if (months == null) {
            return;
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                month_key = months.get(options1);

                // A pick equal to nowmonthkey restores the current-month title; any other pick
                // shows that month key in front of the ranking suffix.
                if (nowmonthkey.equals(month_key)) {
                    tvTitle.setText("当月积分榜");
                } else {
                    tvTitle.setText(month_key + "积分榜");
                }

                // The position is remembered before reloading, so reopening the picker starts at
                // the same month.
                selectPostion = options1;
                getList();
            }
        })
                .build();

        // Preselects the last chosen index.
        pvOptions.setSelectOptions(selectPostion);

        pvOptions.setPicker(months);//条件选择器
        pvOptions.show();
    }


}
