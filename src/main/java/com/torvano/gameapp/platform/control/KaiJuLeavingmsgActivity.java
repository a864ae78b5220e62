/*
 * Collects a buyer message and returns it to the caller under the "msg" extra with result code 1,
 * then closes the screen.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;

public class KaiJuLeavingmsgActivity extends MyBaseActivity {
    private EditText torvano_leavingmsg_edit;
    private TextView torvano_leavingmsg_submit;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputleavingmsg);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_leavingmsg_edit = (EditText)findViewById(R.id.torvano_leavingmsg_edit);
        torvano_leavingmsg_submit = (TextView)findViewById(R.id.torvano_leavingmsg_submit);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true,"买家留言",null);
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_leavingmsg_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike KaiJuInputService there is no length check, so an empty message is still
                // returned as an empty string and the screen closes.
                Intent intent = new Intent();
                intent.putExtra("msg",torvano_leavingmsg_edit.getText().toString());
                setResult(1,intent);
                finish();
            }
        });
    }
}
