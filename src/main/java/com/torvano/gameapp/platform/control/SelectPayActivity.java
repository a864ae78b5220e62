/*
 * Presents three payment options as rows with checkboxes and returns the chosen one to the caller
 * through the result code alone. The "paynum" extra (1, 2 or 3) pre-checks the current choice on
 * entry. Tapping a row or its checkbox checks that option, sets result 1, 2 or 3, and closes at
 * once.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.torvano.gameapp.platform.R;

public class SelectPayActivity extends MyBaseActivity {
    private LinearLayout amrd_zhifubao_lin, amrd_weixin_lin, amrd_huwan_lin, amrd_colse;
    private CheckBox amrd_weixin, amrd_zhifubao, amrd_huwan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_paytype);
        // Read before the views exist, and used only after initUI has run. With no extra, paytype
        // is 0 and no box is checked by this code.
        paytype=getIntent().getIntExtra("paynum",0);
        initUI();
        initData();
        setListener();
        // The three blocks map 1 to amrd_weixin, 2 to amrd_zhifubao and 3 to amrd_huwan; these are
        // the same codes the listeners return through setResult.
        if (paytype==1){
            amrd_zhifubao.setChecked(false);
            amrd_huwan.setChecked(false);
            amrd_weixin.setChecked(true);
        }
        if (paytype==2){
            amrd_zhifubao.setChecked(true);
            amrd_huwan.setChecked(false);
            amrd_weixin.setChecked(false);
        }
        if(paytype==3){
            amrd_zhifubao.setChecked(false);
            amrd_huwan.setChecked(true);
            amrd_weixin.setChecked(false);
        }
    }


    /**
     * This initializer runs when the object is built, before onCreate assigns the extra, so its
     * position below onCreate does not matter.
     */
    int paytype = 0;


    @Override
    public void initUI() {
        super.initUI();
        amrd_zhifubao_lin = (LinearLayout) findViewById(R.id.amrd_zhifubao_lin);
        amrd_weixin_lin = (LinearLayout) findViewById(R.id.amrd_weixin_lin);
        amrd_huwan_lin = (LinearLayout) findViewById(R.id.amrd_huwan_lin);
        amrd_colse = (LinearLayout) findViewById(R.id.amrd_colse);
        amrd_weixin = (CheckBox) findViewById(R.id.amrd_weixin);
        amrd_zhifubao = (CheckBox) findViewById(R.id.amrd_zhifubao);
        amrd_weixin = (CheckBox) findViewById(R.id.amrd_weixin);
        amrd_huwan = (CheckBox) findViewById(R.id.amrd_huwan);
    }

    /**
     * Every exit, including the close row, slides the screen out with this animation pair.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_silent,
                R.anim.bottom_out);
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void setListener() {
        super.setListener();
        // Closing sets no result, so the caller receives the default cancelled code and no choice.
        amrd_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The checkbox and its row have identical handlers, so a tap on either selects the option.
        // The check changes are barely visible because finish follows immediately.
        amrd_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amrd_zhifubao.setChecked(false);
                amrd_huwan.setChecked(false);
                amrd_weixin.setChecked(true);
                setResult(1);
                finish();
            }
        });
        amrd_weixin_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amrd_zhifubao.setChecked(false);
                amrd_huwan.setChecked(false);
                amrd_weixin.setChecked(true);
                setResult(1);
                finish();
            }
        });
        amrd_zhifubao_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amrd_zhifubao.setChecked(true);
                amrd_huwan.setChecked(false);
                amrd_weixin.setChecked(false);
                setResult(2);
                finish();
            }
        });
        amrd_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amrd_zhifubao.setChecked(true);
                amrd_huwan.setChecked(false);
                amrd_weixin.setChecked(false);
                setResult(2);
                finish();
            }
        });
        amrd_huwan_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amrd_zhifubao.setChecked(false);
                amrd_huwan.setChecked(true);
                amrd_weixin.setChecked(false);
                setResult(3);
                finish();
            }
        });
        amrd_huwan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amrd_zhifubao.setChecked(false);
                amrd_huwan.setChecked(true);
                amrd_weixin.setChecked(false);
                setResult(3);
                finish();
            }
        });
    }
}
