/*
 * 常见问题: a static list of questions and answers (string arrays scrcomment_help_questions and
 * scrcomment_help_answers, matched by index). A tap on a question shows or hides its answer.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;

public class HelpCenterActivity extends MyBaseActivity {

    /**
     * The container that gets one inflated row for each question.
     */
    private LinearLayout torvano_help_center_list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        initUI();
        initData();
    }

    @Override
    public void initUI() {
        super.initUI();
        // Set before initActionBar, which receives it as the title.
        fromTitle = "常见问题";
        initActionBar(true, fromTitle, null);
        torvano_help_center_list = (LinearLayout) findViewById(R.id.torvano_help_center_list);
    }

    @Override
    public void initData() {
        super.initData();
        String[] questions = getResources().getStringArray(R.array.scrcomment_help_questions);
        String[] answers = getResources().getStringArray(R.array.scrcomment_help_answers);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The question array sets the row count. When the answer array is shorter, the rows past
        // its end get a blank answer.
        for (int i = 0; i < questions.length; i++) {
            // Inflated with the list as parent so its layout params apply, but not attached yet;
            // addView at the end of the loop attaches it.
            View item = inflater.inflate(R.layout.item_help_center, torvano_help_center_list, false);
            TextView tvQuestion = (TextView) item.findViewById(R.id.tv_question);
            final TextView tvAnswer = (TextView) item.findViewById(R.id.tv_answer);
            // Rows are numbered from one, so index 0 shows "1. " followed by its question.
            tvQuestion.setText((i + 1) + ". " + questions[i]);
            tvAnswer.setText(i < answers.length ? answers[i] : "");
            tvQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles only this row's answer between visible and gone; the other rows keep
                    // their state.
                    tvAnswer.setVisibility(tvAnswer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            torvano_help_center_list.addView(item);
        }
    }
}
