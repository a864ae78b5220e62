/*
 * Loads the list from index/redpacketforenotice and shows it in a ListView through
 * RedpaperListNewAdapter. onCreate runs initUI, initData and setListener in turn. The reply
 * reaches handler with what 2, while what 1 and what 10 show error toasts. initUI also colours the
 * status bar on devices that support it.
 */
package com.torvano.gameapp.platform.control;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.RedpaperListNewAdapter;
import com.torvano.gameapp.platform.model.RedPaperListNewModel;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

/**
 * 红包预告列表
 */

public class RedPaperNewListActivity extends MyBaseActivity {

    private ListView torvano_redpaper_new_list;
    private LinearLayout redpaper_newmore_actionbar_return_lin;
    private TextView redpaper_newmore_actionbar_text;

    RedPaperListNewModel redPaperListNewModel = null;
    RedpaperListNewAdapter redpaperListNewAdapter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpaperlist);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_redpaper_new_list = findViewById(R.id.torvano_redpaper_new_list);
        redpaper_newmore_actionbar_return_lin = findViewById(R.id.redpaper_newmore_actionbar_return_lin);
        redpaper_newmore_actionbar_text = findViewById(R.id.redpaper_newmore_actionbar_text);
        // setStatusBarColor exists from API 21 and the light status bar flag from API 23, hence
        // the nested checks. Older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //设置状态栏中字体的颜色为黑色
                View decorView = this.getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            //设置状态栏颜色
            this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.redpaper_title));
        }
    }

    @Override
    public void initData() {
        super.initData();
        redpaper_newmore_actionbar_text.setText("红包预告");
        OkHttpUtils.get(this, RedPaperListNewModel.class, "index/redpacketforenotice", handler, 2);

    }

    @Override
    public void setListener() {
        super.setListener();
        // The return area in the custom title bar only closes this screen.
        redpaper_newmore_actionbar_return_lin.setOnClickListener(view -> {
            RedPaperNewListActivity.this.finish();
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1://错误原因
                    ToastUtil.showText(RedPaperNewListActivity.this, (String) msg.obj);
                    break;
                case 2:
                    redPaperListNewModel = (RedPaperListNewModel) msg.obj;
                    // A new adapter is built on each reply from the model's redpacketlist,
                    // replacing any previous one.
                    redpaperListNewAdapter = new RedpaperListNewAdapter(redPaperListNewModel.getRedpacketlist(), RedPaperNewListActivity.this);
                    torvano_redpaper_new_list.setAdapter(redpaperListNewAdapter);
                    break;
                // Code 10 gets a fixed text of its own, separate from the server-supplied text in
                // case 1.
                case 10:
                    ToastUtil.showText(RedPaperNewListActivity.this, "网络连接超时");
                    break;
                default:
                    break;
            }
        }
    };
}
