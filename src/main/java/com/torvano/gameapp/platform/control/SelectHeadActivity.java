/*
 * Shows a screen for choosing a profile head, either from a server-supplied set of default faces
 * or from a cropped photo picked from the device. On creation it requests the default faces, and
 * handler's case 2 passes them to createText, which builds a tappable grid, three per row. A tap
 * records that face's id in selectid, and the submit button posts it to member/editmemberinfo. The
 * custom option opens an image picker, and the returned file goes to upHeadPhoto as a multipart
 * upload. On success that upload broadcasts the new face URL over EventBus and closes the screen.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.event.UpDataInfoEvent;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.Defaultface;
import com.torvano.gameapp.platform.model.HeadDefault;
import com.torvano.gameapp.platform.model.ReportModel;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.view.xlistview.DefaultHeadView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectHeadActivity extends MyBaseActivity {
    @BindView(R.id.torvano_pop_head_select_moren_lin)
    LinearLayout torvanoPopHeadSelectMorenLin;
    @BindView(R.id.torvano_pop_select_head_rel)
    LinearLayout torvanoPopSelectHeadRel;
    @BindView(R.id.torvano_pop_select_submit)
    TextView torvanoPopSelectSubmit;
    @BindView(R.id.torvano_pop_select_zidingyi)
    TextView torvanoPopSelectZidingyi;
    private LinearLayout torvano_pop_head_select_moren_lin;
    private LinearLayout torvano_pop_select_head_rel;
    private TextView torvano_pop_select_submit, torvano_pop_select_zidingyi;
    MyAPPlication myAPPlication;
    /**
     * Request code for the picker launch; onActivityResult acts only on results carrying this
     * code.
     */
    private final int IMAGE_PICKER = 0x1111;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_selecthead);
        ButterKnife.bind(this);
        myAPPlication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_pop_head_select_moren_lin = (LinearLayout) findViewById(R.id.torvano_pop_head_select_moren_lin);
        torvano_pop_select_head_rel = (LinearLayout) findViewById(R.id.torvano_pop_select_head_rel);
        torvano_pop_select_submit = (TextView) findViewById(R.id.torvano_pop_select_submit);
        torvano_pop_select_zidingyi = (TextView) findViewById(R.id.torvano_pop_select_zidingyi);
    }


    @Override
    public void initData() {
        super.initData();
        // The trailing 2 matches case 2 of handler, which casts msg.obj to HeadDefault and builds
        // the grid from it.
        OkHttpUtils.get(SelectHeadActivity.this, HeadDefault.class, "auth/getdefaultface", handler, 2);
    }

    LinearLayout headRow;
    /**
     * Holds one DefaultHeadView per face, indexed like the list, so any click listener can reach
     * every head to reset or highlight its background.
     */
    private DefaultHeadView[] headViews;

    /**
     * Builds a vertical column of horizontal rows and adds it to linearlayout, placing up to three
     * heads per row in list order. For seven faces, rows get indices 0–2, 3–5 and 6. An empty list
     * adds an empty column.
     */
    public void createText(LinearLayout linearlayout, final List<Defaultface> list) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        LinearLayout headGrid = new LinearLayout(this);
        headGrid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams2.setMargins(0, 30, 0, 0);


        // The container's own layout width is split into thirds so three heads share a row.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) torvano_pop_head_select_moren_lin.getLayoutParams();

        WindowManager wm = (WindowManager) getSystemService(this.WINDOW_SERVICE);
        int widths = wm.getDefaultDisplay().getWidth();
        int heights = wm.getDefaultDisplay().getHeight();
        // three heads per row
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                layoutParams.width/3,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        headViews = new DefaultHeadView[list.size()];
        int i = 0;
        // i advances only when a head is placed, so each row takes the next three faces and the
        // last row may hold fewer.
        while (i < list.size()) {
            headRow = new LinearLayout(this);
            headRow.setOrientation(LinearLayout.HORIZONTAL);
            headRow.setLayoutParams(layoutParams2);
            for (int j = 0; j < 3; j++) {
                if (i < list.size()) {
                    headViews[i] = new DefaultHeadView(this, list.get(i));
                    // Each head's view id is its list index.
                    headViews[i].getContentView().setId(i);
                    headViews[i].getContentView().setLayoutParams(lp);
                    // Final copies of the face id and index let the anonymous listener use them
                    // after the loop has moved on.
                    final String thisid = list.get(i).getFace_id();
                    final int k = i;
                    headViews[i].getContentView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Gives the tapped head the pressed background and every other head
                            // the plain one, so exactly one head looks selected.
                            for (int m = 0; m < list.size(); m++) {
                                if (m == k) {
                                    headViews[m].getlin().setBackground(getResources().getDrawable(R.drawable.view_head_pre_bg));
                                } else {
                                    headViews[m].getlin().setBackground(getResources().getDrawable(R.drawable.view_head_bg));
                                }
                            }
                            // Both branches store the same value: the tapped face's id becomes the
                            // one submit sends.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                selectid = thisid;
                            else
                                selectid = thisid;
                        }
                    });
                    headRow.addView(headViews[i].getContentView());
                    i++;
                }
            }
            headGrid.addView(headRow);
        }
        linearlayout.addView(headGrid);

    }

    /**
     * Stays empty until a head is tapped, so a submit before any tap sends an empty face_id.
     */
    String selectid = "";

    @Override
    public void setListener() {
        super.setListener();
        // Tapping this layout closes the screen without saving anything.
        torvano_pop_select_head_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        torvano_pop_select_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The request body is the encrypted JSON of the account key, username and
                    // chosen face id. Reply code 3 closes the screen.
                    jsonObject.put("memkey", myAPPlication.getKey());
                    jsonObject.put("username", myAPPlication.getUsername());
                    jsonObject.put("face_id", selectid);
                    String data = Encrypt.encode(jsonObject.toString());
                    OkHttpUtils.Post(SelectHeadActivity.this, data, ReportModel.class, "member/editmemberinfo", handler, 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    HeadDefault headDefault = null;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 1 and 8 show the string in msg.obj, 2 delivers the default faces, 3 confirms
            // the face change and closes, and 10 shows a fixed timeout message.
            switch (msg.what) {
                case 1:
                    String erro = (String) msg.obj;
                    Toast.makeText(SelectHeadActivity.this, erro, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    headDefault = (HeadDefault) msg.obj;
                    // The grid is built only after this reply arrives, so headViews is null until
                    // then.
                    createText(torvano_pop_head_select_moren_lin, headDefault.getDefaultface());
                    break;
                case 3:
                    finish();
                    break;
                case 8:
                    Toast.makeText(SelectHeadActivity.this,
                            (String)msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                case 10:
                    Toast.makeText(SelectHeadActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Reached through the ButterKnife binding rather than setListener. It configures the shared
     * picker for a single image, circular crop that also saves the rectangle, then opens the image
     * grid.
     */
    @OnClick(R.id.torvano_pop_select_zidingyi)
    public void onViewClicked() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        ImagePicker.getInstance().setSelectLimit(1);
        ImagePicker.getInstance().setStyle(CropImageView.Style.CIRCLE);
        ImagePicker.getInstance().setSaveRectangle(true);
        ImagePicker.getInstance().setCrop(true);
        startActivityForResult(intent, IMAGE_PICKER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                // The picker was limited to one image, so only the first item's path is uploaded.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                upHeadPhoto(images.get(0).path);
            } else {
                Toast.makeText(SelectHeadActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 头像更新
     */
    private void upHeadPhoto(String faceurl) {
        // Unlike the default-face submit, this request carries no face_id. It sends the image file
        // as the "face" part beside the encrypted username and key in "data".
        RequestParams params = new RequestParams();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", myAPPlication.getUsername());
            jsonObject.put("memkey", myAPPlication.getKey());
            String data = Encrypt.encode(jsonObject.toString());
            params.addFormDataPart("face", new File(faceurl));
            params.addFormDataPart("data", data);
            HttpRequest.post(OkHttpUtils.URL + "member/editmemberinfo", params, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData comData) {
                    super.onSuccess(comData);
                    // The reply's data field is decoded before being parsed as JSON.
                    String dataJson = OkHttpUtils.decode(comData.getData());
                    try {
                        JSONObject jsonObject = new JSONObject(dataJson);
                        String sendstatus = jsonObject.optString("sendstatus");
                        String sendmsg = jsonObject.optString("sendmsg");
                        // Only status "200" publishes the new face URL and closes the screen.
                        // sendmsg is shown as a toast whether or not the change succeeded.
                        if ("200".equals(sendstatus)) {
                            UpDataInfoEvent events = new UpDataInfoEvent();
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            String faceurl = dataObject.optString("faceurl");
                            events.setMsg(faceurl);
                            // Subscribers to UpDataInfoEvent receive the uploaded face URL in its
                            // msg field.
                            EventBus.getDefault().post(events);
                            SelectHeadActivity.this.finish();
                        }

                        ToastUtil.showText(getApplicationContext(), sendmsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
