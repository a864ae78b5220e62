/*
 * Shows a gift code passed in the "data" extra and copies it to the clipboard when the button is
 * tapped. Tapping the outer layout or the close text only finishes the activity.
 */
package com.torvano.gameapp.platform.control;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.utils.ToastUtil;

public class GiftPopActivity extends MyBaseActivity {
    private TextView torvano_pop_ift_code;
    private TextView torvano_pop_ift_button;
    private TextView torvano_pop_ift_colse;
    private RelativeLayout torvano_pop_ift_rel;
    /**
     * Starts as the empty string and is replaced in onCreate by the intent extra.
     */
    String data;

    public GiftPopActivity() {
        data = "";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_gift_get);
        data = getIntent().getStringExtra("data");
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_pop_ift_code = (TextView) findViewById(R.id.torvano_pop_ift_code);
        torvano_pop_ift_button = (TextView) findViewById(R.id.torvano_pop_ift_button);
        torvano_pop_ift_colse = (TextView) findViewById(R.id.torvano_pop_ift_colse);
        torvano_pop_ift_rel = (RelativeLayout) findViewById(R.id.torvano_pop_ift_rel);
    }

    @Override
    public void initData() {
        super.initData();
        // For an empty code the text view keeps whatever the layout gave it.
        if (!"".equals(data)) {
            torvano_pop_ift_code.setText(data);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_pop_ift_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        torvano_pop_ift_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        torvano_pop_ift_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses android.text.ClipboardManager, whose setText puts the code on the clipboard
                // as plain text.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(data);
                ToastUtil.showText(GiftPopActivity.this,"复制成功");
            }
        });
    }
}
