/*
 * The red-packet activity rules on a page of their own. initData requests stat/redpacketrule
 * (the same GET RedPaperIndexNewActivity uses); the rule lines arrive as what 5 and are shown one
 * per line. A non-"200" reply (what 1) and a network failure (what 10) are toasted; an empty
 * reply (what 8) leaves the "暂无规则" text.
 */
package com.torvano.gameapp.platform.control;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.RedpaperRuleModel;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

//红包活动规则
public class RedPaperRuleActivity extends MyBaseActivity {

    private TextView torvano_redpaper_rule_text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No listeners are set: the page only shows text, and the back button comes from
        // initActionBar.
        setContentView(R.layout.activity_redpaper_rule);
        initUI();
        initData();
    }

    @Override
    public void initUI() {
        super.initUI();
        initActionBar(true, "活动规则", null);
        torvano_redpaper_rule_text = (TextView) findViewById(R.id.torvano_redpaper_rule_text);
    }

    @Override
    public void initData() {
        super.initData();
        // The tag 5 is the message what that the handler treats as the rule reply.
        OkHttpUtils.get(this, RedpaperRuleModel.class, "stat/redpacketrule", handler, 5);
    }

    /**
     * The anonymous Handler holds the activity. The isFinishing check below keeps a late reply
     * from updating a closing screen.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    ToastUtil.showText(RedPaperRuleActivity.this, (String) msg.obj);
                    break;
                case 5:
                    RedpaperRuleModel rule = (RedpaperRuleModel) msg.obj;
                    // A null or empty rule list leaves the text from the layout in place.
                    if (rule != null && rule.getRedpacketrule() != null && rule.getRedpacketrule().size() > 0) {
                        StringBuffer rulestring = new StringBuffer();
                        // Rules are joined with a newline only between them. For example, ["r1",
                        // "r2"] becomes "r1\nr2".
                        for (int i = 0; i < rule.getRedpacketrule().size(); i++) {
                            if (i > 0) {
                                rulestring.append("\n");
                            }
                            rulestring.append(rule.getRedpacketrule().get(i));
                        }
                        torvano_redpaper_rule_text.setText(rulestring);
                    }
                    break;
                // An empty reply changes nothing, so the layout's default text stays.
                case 8:
                    break;
                case 10:
                    Toast.makeText(RedPaperRuleActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
