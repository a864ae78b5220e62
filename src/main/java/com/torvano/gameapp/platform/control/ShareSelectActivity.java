/*
 * Presents share options and reports the choice to the calling activity as a result code, then
 * closes. The codes are 1 for the weixinfriend row, 2 for weixincircle, 3 for erweima and 5 for
 * qq. The close text or a tap on the background gives 4. The intent extra from, read in onCreate,
 * decides in initUI whether the erweima row and the second option row are shown. No data intent is
 * attached, so the caller can act only on the code.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;

public class ShareSelectActivity extends MyBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initUI runs because initUI checks it; the extra defaults to 0 when absent,
        // which keeps every option visible.
        from=getIntent().getIntExtra("from",0);
        setContentView(R.layout.activity_share_select);
        initUI();
        initData();
        setListener();
    }

    private RelativeLayout torvano_share_select_erweima, torvano_share_select_weixincircle,//分享到微信朋友圈
            torvano_share_select_weixinfriend,//分享到微信朋友
            torvano_share_select_qq;
    private LinearLayout torvano_share_select_background, torvano_share_select_erweima_lin;
    private LinearLayout torvano_share_select_2;
    int from = 0;
    private TextView torvano_share_select_colse;
    @Override
    public void initUI() {
        super.initUI();
        torvano_share_select_erweima = (RelativeLayout) findViewById(R.id.torvano_share_select_erweima);
        torvano_share_select_weixincircle = (RelativeLayout) findViewById(R.id.torvano_share_select_weixincircle);
        torvano_share_select_weixinfriend = (RelativeLayout) findViewById(R.id.torvano_share_select_weixinfriend);
        torvano_share_select_qq = (RelativeLayout) findViewById(R.id.torvano_share_select_qq);
        torvano_share_select_background = (LinearLayout) findViewById(R.id.torvano_share_select_background);
        torvano_share_select_erweima_lin = (LinearLayout) findViewById(R.id.torvano_share_select_erweima_lin);
        torvano_share_select_2 = (LinearLayout) findViewById(R.id.torvano_share_select_2);
        torvano_share_select_colse=(TextView)findViewById(R.id.torvano_share_select_colse);
        // INVISIBLE rather than GONE keeps the hidden rows' space, so the remaining options stay
        // where the layout puts them.
        if (from == 1) {
            torvano_share_select_erweima_lin.setVisibility(View.INVISIBLE);
            torvano_share_select_2.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Close and background both return 4, so the caller treats them alike. Leaving by the back
        // key sets no code here, so the caller gets the default RESULT_CANCELED (0) instead.
        torvano_share_select_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareSelectActivity.this.setResult(4);
                finish();
            }
        });
        torvano_share_select_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareSelectActivity.this.setResult(4);
                finish();
            }
        });
        // The codes 1 to 5 start at Activity.RESULT_FIRST_USER (1), so none clashes with RESULT_OK
        // (-1) or RESULT_CANCELED (0).
        torvano_share_select_erweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareSelectActivity.this.setResult(3);
                finish();
            }
        });
        torvano_share_select_weixincircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareSelectActivity.this.setResult(2);
                finish();
            }
        });
        torvano_share_select_weixinfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信好友
                ShareSelectActivity.this.setResult(1);
                finish();
            }
        });
        torvano_share_select_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareSelectActivity.this.setResult(5);
                finish();
            }
        });
    }

}
