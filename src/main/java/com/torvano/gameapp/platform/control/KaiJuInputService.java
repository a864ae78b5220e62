/*
 * Lets the user type a server value and returns it to the calling activity. Submitting sends the
 * text back under the "str" extra with result code 1 and closes the screen.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;

public class KaiJuInputService extends MyBaseActivity {
    //主布局参数
    private EditText torvano_kaiju_inputservice_edit;
    private TextView torvano_kaiju_inputservice_submit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaijuinputservice);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_kaiju_inputservice_edit = (EditText)findViewById(R.id.torvano_kaiju_inputservice_edit);
        torvano_kaiju_inputservice_submit = (TextView)findViewById(R.id.torvano_kaiju_inputservice_submit);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true,"服务器",null);
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_kaiju_inputservice_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input does nothing, so the screen stays open. Leaving with back instead
                // finishes without calling setResult, so the caller gets the default cancelled
                // result.
                if(torvano_kaiju_inputservice_edit.getText().toString().length()>0){
                    Intent intent = new Intent();
                    intent.putExtra("str",torvano_kaiju_inputservice_edit.getText().toString());
                    setResult(1,intent);
                    finish();
                }
            }
        });
    }
}
