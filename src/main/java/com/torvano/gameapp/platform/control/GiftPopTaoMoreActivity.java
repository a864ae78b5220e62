/*
 * Shows a "淘" gift code that other users have already taken test_num times (the Serializable
 * model.Giftcode in the "data" extra), warning that it may no longer work, and copies it to the
 * clipboard when the button is tapped. Tapping the dimmed outer layout or the close text only
 * finishes the activity.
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
import com.torvano.gameapp.platform.model.Giftcode;
import com.torvano.gameapp.platform.utils.ToastUtil;

/**
 * 淘号（已被淘过多次）
 */
public class GiftPopTaoMoreActivity extends MyBaseActivity {
    private TextView torvano_pop_tao_more_code;
    private TextView torvano_pop_tao_more_num;
    private TextView torvano_pop_tao_more_button;
    private TextView torvano_pop_tao_more_colse;
    private RelativeLayout torvano_pop_tao_more_rel;
    /**
     * Deserialized from the "data" extra in onCreate. When the starter put none it stays null, the
     * views keep their layout text and the copy button does nothing.
     */
    private Giftcode giftcode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_gift_tao_more);
        // Read before initUI, initData and setListener run, since both initData and the copy
        // listener read it.
        giftcode = (Giftcode) getIntent().getSerializableExtra("data");
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_pop_tao_more_code = (TextView) findViewById(R.id.torvano_pop_tao_more_code);
        torvano_pop_tao_more_num = (TextView) findViewById(R.id.torvano_pop_tao_more_num);
        torvano_pop_tao_more_button = (TextView) findViewById(R.id.torvano_pop_tao_more_button);
        torvano_pop_tao_more_colse = (TextView) findViewById(R.id.torvano_pop_tao_more_colse);
        torvano_pop_tao_more_rel = (RelativeLayout) findViewById(R.id.torvano_pop_tao_more_rel);
    }

    @Override
    public void initData() {
        super.initData();
        // A null gift code leaves the code and the warning as the layout sets them.
        if (giftcode != null) {
            torvano_pop_tao_more_code.setText(giftcode.getCode());
            // The count is joined into the warning; for example, test_num 3 gives
            // 该激活码已被淘过3次，可能已被使用，请尽快使用.
            torvano_pop_tao_more_num.setText("该激活码已被淘过" + giftcode.getTest_num() + "次，可能已被使用，请尽快使用");
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // The outer layout and the close text only finish the activity; nothing is copied.
        torvano_pop_tao_more_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        torvano_pop_tao_more_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        torvano_pop_tao_more_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a code there is nothing to copy, so no toast is shown either.
                if (giftcode == null) {
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the code goes to the clipboard, not the warning text.
                cmb.setText(giftcode.getCode());
                ToastUtil.showText(GiftPopTaoMoreActivity.this, "复制成功");
            }
        });
    }
}
