/*
 * Shows a gift code that was "淘" (taken from the pool of already handed-out codes) in the "data"
 * extra, and copies it to the clipboard when the button is tapped. Tapping the dimmed outer
 * layout or the close text only finishes the activity.
 */
package com.torvano.gameapp.platform.control;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.utils.ToastUtil;

/**
 * 淘号成功
 */
public class GiftPopTaoActivity extends MyBaseActivity {
    /**
     * The code view; initData fills it once, and when the extra is empty it keeps the layout's own
     * text.
     */
    private TextView torvano_pop_tao_code;
    private TextView torvano_pop_tao_button;
    private TextView torvano_pop_tao_colse;
    private RelativeLayout torvano_pop_tao_rel;
    /**
     * The code from the "data" extra; getStringExtra returns null when the starter put none, and
     * that null replaces this empty default.
     */
    String data = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_gift_tao);
        // Read before initData, which shows it, and before setListener, whose copy button reads
        // the field again at each tap.
        data = getIntent().getStringExtra("data");
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_pop_tao_code = (TextView) findViewById(R.id.torvano_pop_tao_code);
        torvano_pop_tao_button = (TextView) findViewById(R.id.torvano_pop_tao_button);
        torvano_pop_tao_colse = (TextView) findViewById(R.id.torvano_pop_tao_colse);
        torvano_pop_tao_rel = (RelativeLayout) findViewById(R.id.torvano_pop_tao_rel);
    }

    @Override
    public void initData() {
        super.initData();
        // Skipped for null or empty values.
        if (!TextUtils.isEmpty(data)) {
            torvano_pop_tao_code.setText(data);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // The dimmed outer layout and the close text only finish the activity; neither copies
        // anything.
        torvano_pop_tao_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        torvano_pop_tao_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        torvano_pop_tao_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the older android.text.ClipboardManager, whose setText puts the code on the
                // clipboard as plain text; the 复制成功 toast follows every tap.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(data);
                ToastUtil.showText(GiftPopTaoActivity.this, "复制成功");
            }
        });
    }
}
