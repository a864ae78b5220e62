/*
 * Collects the sale details for one chosen small account and submits them with its screenshots in
 * a multipart request. initUI reads the game and xc_id from the intent. initData sets up a
 * horizontal image strip whose last entry is always the "add" placeholder. Chosen images are
 * compressed by zipImage and inserted at the front of that list, and the description comes back
 * from DescSellSmallAccountActivity through onActivityResult. On submit, getParam checks the
 * fields and builds the encrypted "data" part plus one part per image. On a "200" status the
 * screen returns RESULT_OK, which makes step one reload its list.
 */
package com.torvano.gameapp.platform.control;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.AddImageAdapter;
import com.torvano.gameapp.platform.apiService.SmallTradeApiService;
import com.torvano.gameapp.platform.model.UserGameBean;
import com.torvano.gameapp.platform.model.WxGameReChareBean;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.ProgressDialogUtil;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SellingSmallAccountTwoStepActivity extends MyBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_servername)
    EditText etServername;
    @BindView(R.id.rv_add_image)
    RecyclerView rvAddImage;
    @BindView(R.id.layout_desc)
    LinearLayout layoutDesc;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_secontpw)
    EditText etSecontpw;

    private UserGameBean.DataBean.GamelistBean data;
    private String xc_id;
    /**
     * Image paths followed by the "add" placeholder, which always stays last because new images go
     * in with addFirst. Example: after picking a then b, the list is [b, a, "add"], so the image
     * count is always size() - 1.
     */
    private LinkedList<String> datas = new LinkedList<>();
    /**
     * Request code for the image picker. EDIT_DESC below is the one for the description editor;
     * onActivityResult tells the two apart with these.
     */
    private final int IMAGE_PICKER = 0x1111;
    private final int EDIT_DESC = 0x1112;

    private AddImageAdapter addImageAdapter;
    private SmallTradeApiService smallTradeApiService;

    {
        smallTradeApiService = RetrofitUtils.createService(SmallTradeApiService.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selling_small_account_two_step);
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    @Override
    public void initUI() {
        super.initUI();
        tvTitle.setText("填写小号信息");
        fromTitle="填写小号信息";
        tvLeftText.setText(getLeftText());
        // The extras are read in initUI, which runs before initData, so data and xc_id are set
        // before anything can use them.
        data = getIntent().getParcelableExtra("data");
        xc_id = getIntent().getStringExtra("xc_id");
    }

    @Override
    public void initData() {
        super.initData();
        rvAddImage.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // The placeholder is added before the adapter is built, so the strip always shows the add
        // tile at its end.
        datas.add("add");
        addImageAdapter = new AddImageAdapter(R.layout.item_add_train_image, datas);
        rvAddImage.setAdapter(addImageAdapter);
        addImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String item = datas.get(position);
                // Any position other than the last one is an image. Example: with [b, a, "add"],
                // tapping 1 opens the viewer, and tapping 2 is the add tile.
                if (datas.size() - 1 != position) {
                    Intent intent = new Intent(getApplication(), WatchPhotoActivity.class);
                    ArrayList<String> imagePaths = new ArrayList();
                    // The copy leaves out the trailing placeholder. Because images sit in front of
                    // it, the tapped position is also the correct index in this copy.
                    for (int i = 0; i < datas.size() - 1; i++) {
                        imagePaths.add(datas.get(i));
                    }
                    intent.putStringArrayListExtra("images", imagePaths);
                    intent.putExtra("postion", position);
                    startActivity(intent);
                } else {
                    // A size of 10 means 9 images plus the placeholder, so the limit is 9 images.
                    if (datas.size() >= 10) {
                        ToastUtil.showText(getApplicationContext(), "图片最多选择9张");
                        return;
                    }
                    if ("add".equals(item)) {
                        Intent intent = new Intent(SellingSmallAccountTwoStepActivity.this, ImageGridActivity.class);
                        // The picker is set to a single image with no cropping. onActivityResult
                        // reads only the first returned item.
                        ImagePicker.getInstance().setSelectLimit(1);
                        ImagePicker.getInstance().setStyle(CropImageView.Style.RECTANGLE);
                        ImagePicker.getInstance().setSaveRectangle(true);
                        ImagePicker.getInstance().setCrop(false);
                        startActivityForResult(intent, IMAGE_PICKER);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports success with its own result code and not with RESULT_OK. This branch
        // handles it before the RESULT_OK check below, which then returns early for a picker
        // result.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // The picked file is not added straight to the strip. It is compressed first, and
                // only zipImage's success callback adds it.
                zipImage(images.get(0).path);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
        // From here on only RESULT_OK results matter. A cancelled description edit leaves tvDesc
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == EDIT_DESC) {
            // The description is kept only in tvDesc, and getParam reads it back from there when
            // submitting.
            String desc = data.getStringExtra("desc");
            tvDesc.setText(desc);
        }
    }

    @OnClick({R.id.layout_back, R.id.layout_desc, R.id.tv_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_desc:
                Intent intent = new Intent(this, DescSellSmallAccountActivity.class);
                // fromTitle holds the title set in initUI and is passed to the description screen
                // as its "fromTitle" extra.
                intent.putExtra("fromTitle", fromTitle);
                startActivityForResult(intent, EDIT_DESC);
                break;
            case R.id.tv_next_step:
                sumbit();
                break;
        }
    }

    private void sumbit() {
        // A null result means validation failed and the user has already seen a toast, so nothing
        // is sent and no dialog is shown.
        Map<String, RequestBody> param = getParam();
        if (param == null)
            return;
        // The dialog is closed in onComplete or onError.
        ProgressDialog progressDialog = ProgressDialogUtil.show(this);
        smallTradeApiService.addxcgameinfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<WxGameReChareBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<WxGameReChareBean>() {
                    @Override
                    public void onNext(final WxGameReChareBean o) {
                        // Only the status string "200" counts as success. Then
                        // setResult(RESULT_OK) makes step one reload its list when this screen
                        // finishes.
                        if ("200".equals(o.getSendstatus())) {
                            setResult(RESULT_OK);
                            finish();
                        }
                        // The server's message is shown whether or not the status was "200".
                        ToastUtil.showText(getApplicationContext(), o.getSendmsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        progressDialog.cancel();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        progressDialog.cancel();
                    }
                });
    }

    /**
     * Checks the form and builds the multipart map, or returns null after a toast. Price,
     * description, title and server name are checked in that order and must be non-empty; the
     * secontpw field may be empty. All text fields go as JSON, encoded by Encrypt.encode, in a
     * single "data" part.
     */
    private Map<String, RequestBody> getParam() {
        Map param = new HashMap();
        Map<String, RequestBody> params = new HashMap<>();
        String desc = tvDesc.getText().toString();
        String title = etTitle.getText().toString();
        String secontpw = etSecontpw.getText().toString();
        String serverName = etServername.getText().toString();
        String money = etMoney.getText().toString();
        if (TextUtils.isEmpty(money)) {
            ToastUtil.showText(getApplicationContext(), "价格不能为空");
            return null;
        }
        if (TextUtils.isEmpty(desc)) {
            ToastUtil.showText(getApplicationContext(), "描述不能为空");
            return null;
        }
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showText(getApplicationContext(), "标题不能为空");
            return null;
        }
        if (TextUtils.isEmpty(serverName)) {
            ToastUtil.showText(getApplicationContext(), "区服不能为空");
            return null;
        }
        param.put("content", desc);
        param.put("title", title);
        param.put("secontpw", secontpw);
        param.put("servername", serverName);
        param.put("money", money);
        // Along with the form fields, the JSON carries the stored username and key from
        // MyAPPlication and the ids of the account and the game.
        param.put("username", MyAPPlication.getUsername());
        param.put("memkey", MyAPPlication.getKey());
        param.put("xc_id", xc_id);
        param.put("xc_appid", data.getAppid());// 	游戏的appid
        RequestBody body = RetrofitUtils.toRequestBodyOfText(Encrypt.encode(baseGson.toJson(param)));
        params.put("data", body);
        // The placeholder counts toward the size, so fewer than 4 entries means fewer than 3
        // images. Example: [a, b, "add"] is rejected and [a, b, c, "add"] passes. This check comes
        // after the "data" part is built, so the text fields are checked first.
        if (datas.size() < 4) {
            ToastUtil.showText(getApplicationContext(), "图片不能少于三张");
            return null;
        }
        if (datas.size() > 1) {
            // subList leaves out the trailing placeholder, so only real file paths get a part.
            List<String> strings = datas.subList(0, datas.size() - 1);
            for (String str : strings) {
                File file = new File(str);
                // The map key has quotes and a filename attribute after the part name
                // fileimages[]. Each key ends with the file's name, so two images with the same
                // file name share one key and the second replaces the first.
                params.put("fileimages[]\";filename=\"" + file.getName(), RetrofitUtils.toRequestBodyOfImage(file));
            }
        }
        return params;
    }

    /**
     * Compresses one picked image with Luban and, on success, puts the compressed file's path at
     * the front of datas. Images of 100 KB or less are not compressed (ignoreBy), and the filter
     * skips empty paths and GIFs.
     */
    public void zipImage(String path) {
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onSuccess(File file) {
                        // addFirst keeps the "add" placeholder last, which the click handler and
                        // getParam both rely on.
                        datas.addFirst(file.getPath());
                        addImageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the image is only logged and never added to datas, so the
                        // user must pick it again.
                        Log.e("Throwable", String.valueOf(e.getMessage()));
                    }
                }).launch();
    }

}
