/*
 * Prompt pop-up. It loads stat/mibpayexplain (OkHttpUtils.get, plain reply parsed as PromptModel)
 * and shows one of its two texts, one line per entry: with the int extra "from" == 1 (the
 * download-help link of the agent-download pop-up in PopAgent) the download prompt
 * (downloadapp), otherwise the pay explanation (mibpayexplain). The button and the dimmed outer
 * area close it.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Downloadprompt;
import com.torvano.gameapp.platform.model.PromptModel;
import com.torvano.gameapp.platform.utils.OkHttpUtils;

/**
 * 提示说明
 */
public class ProwptActivity extends MyBaseActivity {

    private TextView torvano_prowpt_title;
    private TextView torvano_prowpt_text;
    private TextView torvano_prowpt_submit;
    private RelativeLayout torvano_prowpt_rel;
    /**
     * 1: download help; anything else: the pay explanation.
     */
    private int from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_prowpt);
        from = getIntent().getIntExtra("from", 0);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_prowpt_title = (TextView) findViewById(R.id.torvano_prowpt_title);
        torvano_prowpt_text = (TextView) findViewById(R.id.torvano_prowpt_text);
        torvano_prowpt_submit = (TextView) findViewById(R.id.torvano_prowpt_submit);
        torvano_prowpt_rel = (RelativeLayout) findViewById(R.id.torvano_prowpt_rel);
        // The title and the text chosen in handleMessage both test from == 1, so the two always
        // match.
        torvano_prowpt_title.setText(from == 1 ? "下载说明" : "平台币支付说明");
    }

    @Override
    public void initData() {
        super.initData();
        // One request returns both texts. The tag 2 is the message what the handler treats as
        // success, so the choice between the two texts is made only when the reply arrives.
        OkHttpUtils.get(this, PromptModel.class, "stat/mibpayexplain", handler, 2);
    }

    /**
     * Created in a field initializer on the main thread, so replies are handled on the UI thread.
     * Other than 2, what 10 gets a timeout toast, what 8 shows "暂无说明", and what 1 toasts the
     * String carried in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    PromptModel promptModel = (PromptModel) msg.obj;
                    Downloadprompt prompt = from == 1 ? promptModel.getDownloadapp() : promptModel.getMibpayexplain();
                    // A missing entry or content list leaves the text view as the layout set it.
                    if (prompt != null && prompt.getContent() != null) {
                        StringBuffer sb = new StringBuffer();
                        // Entries are joined with a newline only between them, with none after the
                        // last. For example, ["a", "b", "c"] becomes "a\nb\nc".
                        for (int i = 0; i < prompt.getContent().size(); i++) {
                            if (i > 0) {
                                sb.append("\n");
                            }
                            sb.append(prompt.getContent().get(i));
                        }
                        torvano_prowpt_text.setText(sb);
                    }
                    break;
                case 10:
                    Toast.makeText(ProwptActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    torvano_prowpt_text.setText("暂无说明");
                    break;
                case 1:
                    Toast.makeText(ProwptActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setListener() {
        super.setListener();
        torvano_prowpt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A tap on the outer area closes the pop-up the same way the button does.
        torvano_prowpt_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
