/*
 * Shows one welfare offer of a game and, for the apply types, the form to apply for it. The offer
 * id comes from the "welfareid" extra and its send type from "status": "1" and "2" can be applied
 * for, any other value is only shown. initData requests gamewelfare/welfareinfo; the reply fills
 * the game header, the offer texts and the list of game versions (appidlist) the user picks from.
 * Applying checks the form and sends gamewelfare/getwelfare as multipart: the encoded "data" part
 * plus one part per optional screenshot. A "200" reply closes the screen.
 */
package com.torvano.gameapp.platform.control;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.WelareImageAdapter;
import com.torvano.gameapp.platform.apiService.WelFareApiService;
import com.torvano.gameapp.platform.model.WelFareDetailsBean;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.GlideUtils;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.ProgressDialogUtil;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 描述: 福利详情 / 申请福利
 **/
public class WelfareApplyDetailsActivity extends MyBaseActivity {

    /**
     * At most this many screenshots go with an application.
     */
    private static final int MAX_IMAGE = 3;
    /**
     * Request code of the image picker; onActivityResult accepts a result only when this code
     * matches.
     */
    private final int IMAGE_PICKER = 0x1121;

    private ImageView ivIcon;
    private TextView tvGameName;
    private TextView tvWelContent;
    private TextView tvTime;
    private TextView tvChargeLimit;
    private TextView tvSendContent;
    private TextView tvSpeContent;
    private LinearLayout layoutApply;
    private TextView tvAppid;
    private EditText etServername;
    private EditText etRolename;
    private EditText etBeizhu;
    private RecyclerView rvImage;
    private ImageView ivAddImage;
    private TextView tvApply;

    /**
     * Created together with the activity instance and used by both getDetails and apply.
     */
    private WelFareApiService welFareApiService = RetrofitUtils.createService(WelFareApiService.class);
    private String welfareid;
    /**
     * The send type of the offer: "1" and "2" can be applied for, "3" is view only.
     */
    private String status;
    /**
     * Filled by setData from the reply; while it is empty, getParam does not ask for a game
     * version.
     */
    private List<WelFareDetailsBean.DataBean.AppidlistBean> appidlist = new ArrayList<>();
    /**
     * The chosen game version; null until the user picks one (or the reply holds only one).
     */
    private WelFareDetailsBean.DataBean.AppidlistBean selectAppid;
    /**
     * Paths of the picked screenshots. The list is handed to imageAdapter, whose addData and
     * remove change the picks, while the limit checks read images.size().
     */
    private List<String> images = new ArrayList<>();
    private WelareImageAdapter imageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_apply_details);
        welfareid = getIntent().getStringExtra("welfareid");
        // Must be read before initUI, because canApply decides the title and whether the form is
        // shown.
        status = getIntent().getStringExtra("status");
        initUI();
        initData();
        setListener();
    }

    private boolean canApply() {
        // A missing status gives false, so the offer opens view only.
        return "1".equals(status) || "2".equals(status);
    }

    @Override
    public void initUI() {
        super.initUI();
        fromTitle = canApply() ? "申请福利" : "福利详情";
        initActionBar(true, fromTitle, null);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvGameName = (TextView) findViewById(R.id.tv_game_name);
        tvWelContent = (TextView) findViewById(R.id.tv_wel_content);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvChargeLimit = (TextView) findViewById(R.id.tv_charge_limit);
        tvSendContent = (TextView) findViewById(R.id.tv_send_content);
        tvSpeContent = (TextView) findViewById(R.id.tv_spe_content);
        layoutApply = (LinearLayout) findViewById(R.id.layout_apply);
        tvAppid = (TextView) findViewById(R.id.tv_appid);
        etServername = (EditText) findViewById(R.id.et_servername);
        etRolename = (EditText) findViewById(R.id.et_rolename);
        etBeizhu = (EditText) findViewById(R.id.et_beizhu);
        rvImage = (RecyclerView) findViewById(R.id.rv_image);
        ivAddImage = (ImageView) findViewById(R.id.iv_add_image);
        tvApply = (TextView) findViewById(R.id.tv_apply);
        // View-only offers show the texts without the form and the button.
        layoutApply.setVisibility(canApply() ? View.VISIBLE : View.GONE);
        tvApply.setVisibility(canApply() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // The screenshots form a single horizontal strip.
        rvImage.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new WelareImageAdapter(R.layout.item_welfare_image, images);
        rvImage.setAdapter(imageAdapter);
        // The request runs in the background; the texts and the version list stay empty until
        // setData fills them.
        getDetails();
    }

    @Override
    public void setListener() {
        super.setListener();
        tvAppid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAppid();
            }
        });
        ivAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three screenshots already picked, the picker does not open; a toast states
                // the limit instead.
                if (images.size() >= MAX_IMAGE) {
                    ToastUtil.showText(getApplicationContext(), "图片最多选择" + MAX_IMAGE + "张");
                    return;
                }
                Intent intent = new Intent(WelfareApplyDetailsActivity.this, ImageGridActivity.class);
                // ImagePicker is a shared singleton, so its settings are set again on each open:
                // one image, rectangle style, no crop.
                ImagePicker.getInstance().setSelectLimit(1);
                ImagePicker.getInstance().setStyle(CropImageView.Style.RECTANGLE);
                ImagePicker.getInstance().setSaveRectangle(true);
                ImagePicker.getInstance().setCrop(false);
                startActivityForResult(intent, IMAGE_PICKER);
            }
        });
        // Tapping a picked screenshot takes it out again.
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Removing a screenshot always brings the count below the limit, so the add button
                // comes back.
                imageAdapter.remove(position);
                ivAddImage.setVisibility(View.VISIBLE);
            }
        });
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(v);
                // A guest is sent to login; the form keeps its input, and apply runs only on a
                // later tap.
                if (!MyAPPlication.isLogin()) {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    return;
                }
                apply();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match; results of other screens, or a
        // cancelled pick, are ignored here.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == IMAGE_PICKER) {
            if (data != null) {
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first returned item is used, which matches the limit of one set before
                // opening; an empty path is dropped.
                if (items != null && items.size() > 0 && !TextUtils.isEmpty(items.get(0).path)) {
                    imageAdapter.addData(Collections.singletonList(items.get(0).path));
                    // The add button hides as soon as the third screenshot is added.
                    if (images.size() >= MAX_IMAGE) {
                        ivAddImage.setVisibility(View.GONE);
                    }
                }
            } else {
                ToastUtil.showText(getApplicationContext(), "没有数据");
            }
        }
    }

    /**
     * Lets the user pick one game version from appidlist; the chosen name is shown in tvAppid.
     */
    private void selectAppid() {
        if (appidlist.isEmpty()) {
            ToastUtil.showText(getApplicationContext(), "暂无可选的游戏版本");
            return;
        }
        // names has the same order as appidlist, so the index the dialog returns picks the
        // matching version.
        String[] names = new String[appidlist.size()];
        for (int i = 0; i < appidlist.size(); i++) {
            names[i] = appidlist.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setTitle("选择游戏版本")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectAppid = appidlist.get(which);
                        tvAppid.setText(selectAppid.getName());
                        dialog.dismiss();
                    }
                }).show();
    }

    private void getDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        map.put("welfareid", welfareid);
        // The id is sent with encode set to "1". The call runs on the io scheduler, its result
        // arrives on the main thread, and it is dropped once the activity is destroyed.
        welFareApiService.getDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<WelFareDetailsBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<WelFareDetailsBean>() {
                    @Override
                    public void onNext(WelFareDetailsBean bean) {
                        // A non-200 status or an empty data field only shows the server's message;
                        // the page then stays unfilled.
                        if ("200".equals(bean.getSendstatus()) && bean.getData() != null) {
                            setData(bean.getData());
                        } else {
                            ToastUtil.showText(getApplicationContext(), bean.getSendmsg());
                        }
                    }
                });
    }

    private void setData(WelFareDetailsBean.DataBean data) {
        GlideUtils.loadImage(this, data.getMicon(), ivIcon);
        tvGameName.setText(data.getGamename());
        tvWelContent.setText(data.getWelcontent());
        tvTime.setText(getTimeText(data));
        tvChargeLimit.setText(getChargeLimitText(data.getChargelimit()));
        tvSendContent.setText(TextUtils.isEmpty(data.getSendcontent()) ? "无" : data.getSendcontent());
        tvSpeContent.setText(TextUtils.isEmpty(data.getSpecontent()) ? "无" : data.getSpecontent());
        // Cleared first, so a repeated reply replaces the list instead of appending to it.
        appidlist.clear();
        if (data.getAppidlist() != null) {
            appidlist.addAll(data.getAppidlist());
        }
        // With a single version there is nothing to choose.
        if (appidlist.size() == 1) {
            selectAppid = appidlist.get(0);
            tvAppid.setText(selectAppid.getName());
        }
    }

    /**
     * timecontent when the server sends one; otherwise "长期有效" for a permanent offer, or the
     * begin and end dates (Unix seconds).
     */
    private String getTimeText(WelFareDetailsBean.DataBean data) {
        if (!TextUtils.isEmpty(data.getTimecontent())) {
            return data.getTimecontent();
        }
        if ("1".equals(data.getIsforever())) {
            return "长期有效";
        }
        try {
            // An exception from either date turns the whole time text into an empty string.
            return StringUtils.dateToStamp(data.getBegintime(), "yyyy-MM-dd") + " 至 "
                    + StringUtils.dateToStamp(data.getEndtime(), "yyyy-MM-dd");
        } catch (Exception e) {
            return "";
        }
    }

    private String getChargeLimitText(String chargelimit) {
        try {
            // "30" gives "充值满30元可申请"; "0" or "-5" give "无充值要求"; a null limit makes parseDouble
            // throw, which ends in the same text.
            if (Double.parseDouble(chargelimit) > 0) {
                return "充值满" + chargelimit + "元可申请";
            }
        } catch (Exception e) {
            // An empty or non-numeric limit counts as no limit.
        }
        return "无充值要求";
    }

    private void apply() {
        Map<String, RequestBody> param = getParam();
        if (param == null) {
            return;
        }
        // The progress dialog appears only after the form has passed its checks.
        final ProgressDialog progressDialog = ProgressDialogUtil.show(this);
        welFareApiService.getwelfare(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<WelFareDetailsBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<WelFareDetailsBean>() {
                    @Override
                    public void onNext(WelFareDetailsBean bean) {
                        // On "200" the screen closes, but the server's message is shown in both
                        // cases.
                        if ("200".equals(bean.getSendstatus())) {
                            finish();
                        }
                        ToastUtil.showText(getApplicationContext(), bean.getSendmsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is cancelled on an error as well as on completion, so it
                        // never stays on screen after the call ends.
                        super.onError(e);
                        progressDialog.cancel();
                    }

                    @Override
                    public void onComplete() {
                        progressDialog.cancel();
                    }
                });
    }

    /**
     * Checks the form and builds the multipart map, or returns null after a toast. The text
     * fields go as JSON, encoded by Encrypt.encode, in one "data" part; each screenshot is a
     * "fileimages[]" part.
     */
    private Map<String, RequestBody> getParam() {
        String servername = etServername.getText().toString().trim();
        String rolename = etRolename.getText().toString().trim();
        String beizhu = etBeizhu.getText().toString().trim();
        // A version must be picked only when the offer lists versions; when the list is empty,
        // appid is sent as "".
        if (!appidlist.isEmpty() && selectAppid == null) {
            ToastUtil.showText(getApplicationContext(), "请选择游戏版本");
            return null;
        }
        if (TextUtils.isEmpty(servername)) {
            ToastUtil.showText(getApplicationContext(), "区服不能为空");
            return null;
        }
        if (TextUtils.isEmpty(rolename)) {
            ToastUtil.showText(getApplicationContext(), "角色名不能为空");
            return null;
        }
        Map<String, String> param = new HashMap<>();
        // The session comes from the application, since this screen gets no session extras.
        param.put("username", MyAPPlication.getUsername());
        param.put("memkey", MyAPPlication.getKey());
        param.put("welfareid", welfareid);
        param.put("appid", selectAppid == null ? "" : selectAppid.getAppid());
        param.put("servername", servername);
        param.put("rolename", rolename);
        param.put("beizhu", beizhu);
        Map<String, RequestBody> params = new HashMap<>();
        // The map is turned into JSON by baseGson, then encoded, and sent as one text part named
        // "data".
        params.put("data", RetrofitUtils.toRequestBodyOfText(Encrypt.encode(baseGson.toJson(param))));
        for (String path : images) {
            File file = new File(path);
            // The part name carries ";filename=" followed by the file name, so the multipart
            // header sends each screenshot as a file under "fileimages[]".
            params.put("fileimages[]\";filename=\"" + file.getName(), RetrofitUtils.toRequestBodyOfImage(file));
        }
        return params;
    }
}
