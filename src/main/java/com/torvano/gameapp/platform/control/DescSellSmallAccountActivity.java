/*
 * Screen where the user types a description for an account being sold and hands it back to the
 * calling activity. ButterKnife binds the views in onCreate, then initUI fills the title bar with
 * a title, left text and a grey save button. Back just finishes, while save returns the typed text
 * under "desc" with RESULT_OK.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvano.gameapp.platform.R;

/**
 * Description:出售小号描述
 */

public class DescSellSmallAccountActivity extends MyBaseActivity {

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
    @BindView(R.id.et_desc)
    EditText etDesc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc_sell_small_account);
        // Binding must happen before initUI, which writes to tvRight, tvTitle and tvLeftText.
        ButterKnife.bind(this);
        initData();
        initUI();
    }
    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initUI() {
        super.initUI();
        tvRight.setText("保存");
        tvRight.setTextColor(getIntColor(R.color.classification_size_text_color_gray));
        tvTitle.setText("描述");
        tvLeftText.setText(getLeftText());
        tvRight.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.layout_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                // Finishing without setResult leaves the default canceled result, so the caller
                // receives no description.
                finish();
                break;
            case R.id.tv_right:
                // The text is returned even when empty; the caller reads it from the result
                // intent's "desc" extra.
                String desc=etDesc.getText().toString();
                Intent intent=new Intent();
                intent.putExtra("desc",desc);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
