/*
 * Shows up to three stored usernames in a drop-down popup under an anchor view and reports the
 * chosen one to the caller's Handler. showpop fills three fixed text rows from the usernames list,
 * hides unused rows, and wires each row so that a tap sends a message whose what is the
 * constructor's position and whose obj is the row's text, then closes the popup. A separate delete
 * row calls DBUtil.deleteuser on the application database and closes without messaging the
 * handler. Unlike PopAgent, nothing here uses the EventBus.
 */
package com.torvano.gameapp.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.AgentAdapter;
import com.torvano.gameapp.platform.db.DBUtil;

import java.util.List;

public class PopHisUsername {

    Handler handler;

    /**
     * 选择项列表
     */
    AgentAdapter adapter;
    /**
     * 下标
     */
    int position;

    /**
     * 选择下标
     */
    int posi;


    private TextView torvano_pop_his_one;
    private TextView torvano_pop_his_two;
    private TextView torvano_pop_his_thr;
    private TextView torvano_pop_his_delect;


    List<String> usernames;

    String appid;

    private LayoutInflater inflater;
    private int width;
    private Context context;
    private PopupWindow pop;
    private ListView pop_list;
    String username = "";


    public PopHisUsername(Context context, LayoutInflater inflater, int width, Handler handler, List<String> usernames, int position) {
        this.context = context;
        this.inflater = inflater;
        this.width = width;
        this.handler = handler;
        // Requires an Activity context; any other Context fails this cast.
        this.lp = ((Activity)context).getWindow().getAttributes();
        this.usernames = usernames;
        this.position = position;
    }

    /**
     * 设置监听器，参数为View.OnClickListener
     *
     * @param submitOnClickListener
     */
    public void setSubmitOnClick(View.OnClickListener submitOnClickListener) {
        this.submitOnClick = submitOnClickListener;
    }

    /**
     * 确定监听器
     */
    private View.OnClickListener submitOnClick;
    private WindowManager.LayoutParams lp;

    /**
     * 点击监听器
     */
    private AgentAdapter.MyClickListenerago mListenerago = new AgentAdapter.MyClickListenerago() {
        @Override
        public void myOnClick(int position, View v) {
            Log.e("position", position + "");
            adapter.changecheck(position);
            adapter.notifyDataSetChanged();
        }


    };

    public PopupWindow showpop(View view) {
        pop = new PopupWindow(context);

        final View popView = inflater.inflate(R.layout.pop_hisuser, null);
        // The view gets the constructor width with wrapping height, matching the popup size set
        // further down.
        popView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        torvano_pop_his_one = (TextView) popView.findViewById(R.id.torvano_pop_his_one);
        torvano_pop_his_two = (TextView) popView.findViewById(R.id.torvano_pop_his_two);
        torvano_pop_his_thr = (TextView) popView.findViewById(R.id.torvano_pop_his_thr);
        torvano_pop_his_delect = (TextView) popView.findViewById(R.id.torvano_pop_his_delect);

        // Only list sizes 1 to 3 are handled. Example: two names fill rows one and two and hide
        // row three. With an empty list or more than three names no branch runs, so no name is set
        // and all three rows keep their layout text and stay visible.
        if (usernames.size() == 1) {
            torvano_pop_his_one.setText(usernames.get(0));
            torvano_pop_his_two.setVisibility(View.GONE);
            torvano_pop_his_thr.setVisibility(View.GONE);
        } else if (usernames.size() == 2) {
            torvano_pop_his_one.setText(usernames.get(0));
            torvano_pop_his_two.setText(usernames.get(1));
            torvano_pop_his_thr.setVisibility(View.GONE);
        } else if (usernames.size() == 3) {
            torvano_pop_his_one.setText(usernames.get(0));
            torvano_pop_his_two.setText(usernames.get(1));
            torvano_pop_his_thr.setText(usernames.get(2));
        }
        torvano_pop_his_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read back from the row's displayed text rather than from the list,
                // and also kept in the username field; the handler receives it as the message
                // object with what set to position.
                username = torvano_pop_his_one.getText().toString();
                handler.obtainMessage(position, username).sendToTarget();
                pop.dismiss();

            }
        });
        torvano_pop_his_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                username = torvano_pop_his_two.getText().toString();
                handler.obtainMessage(position, username).sendToTarget();
                pop.dismiss();
            }
        });
        torvano_pop_his_thr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                username = torvano_pop_his_thr.getText().toString();
                handler.obtainMessage(position, username).sendToTarget();
                pop.dismiss();
            }
        });
        torvano_pop_his_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the shared database handle is passed, not any of the shown names, and the
                // handler gets no message for this action.
                DBUtil.deleteuser(MyAPPlication.db);
                pop.dismiss();
            }
        });


        PopOnClick mPopOnClick = new PopOnClick();

        pop.setContentView(popView);
        // Width comes from the constructor, and unlike PopAgent the popup is not made focusable,
        // so key events stay with the window underneath.
        pop.setWidth(width);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        // Placed directly below view, aligned to its left edge.
        pop.showAsDropDown(view);

        return pop;

    }

    class PopOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            TextView tv = ((TextView) v);
            int id = v.getId();
            if (pop != null) {
                pop.isShowing();
            }
        }
    }


}
