/*
 * Presents the agent list as a full-width popup anchored at the bottom of the activity window and
 * keeps each row's download state in step with DownLoadServiceToListEvent messages. The
 * constructor joins the EventBus, showpop builds the view, adapter and listeners, and the dismiss
 * listener leaves the EventBus again. Row selection goes through AgentAdapter.changecheck from
 * both the row's own callback and the list's item click, followed by a redraw. A PopCloseEvent
 * posted anywhere closes a shown popup, and the download-hint icon opens ProwptActivity.
 */
package com.torvano.gameapp.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.AgentAdapter;
import com.torvano.gameapp.platform.control.ProwptActivity;
import com.torvano.gameapp.platform.event.DownLoadServiceToListEvent;
import com.torvano.gameapp.platform.event.PopCloseEvent;
import com.torvano.gameapp.platform.model.Agent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Bottom sheet that lists agents for selection and tracks their download progress. The instance
 * registers itself with the default EventBus on construction and unregisters when the popup is
 * dismissed or cannot be shown, so an instance whose showpop is never called stays registered.
 */
public class PopAgent {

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

    /**
     * 关闭
     */
    ImageView pop_close;

    private ImageView pop_dowm_prompt;

    List<Agent> agents;

    String appid;

    private LayoutInflater inflater;
    private int width;
    private Context context;
    private PopupWindow pop;
    private ListView pop_list;


    public PopAgent(Context context, LayoutInflater inflater, int width, Handler handler, List<Agent> agents, int position) {
        this.context = context;
        this.inflater = inflater;
        this.width = width;
        this.handler = handler;
        // The context must be an Activity; any other Context fails this cast before the EventBus
        // registration below is reached.
        this.lp = ((Activity)context).getWindow().getAttributes();
        this.agents = agents;
        this.position = position;
        EventBus.getDefault().register(this);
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
            // This callback can only reach adapter after showpop has assigned it, because the
            // listener is handed to the adapter there; changecheck updates the check state and
            // notifyDataSetChanged redraws the rows.
            adapter.changecheck(position);
            adapter.notifyDataSetChanged();
        }


    };


    /**
     * Marks every agent whose download URL equals the event's URL as started and copies its
     * progress. The adapter only exists after showpop, so an event arriving before that only
     * updates the agents.
     */
    @Subscribe
    public void downLoadServiceToListEvent(DownLoadServiceToListEvent downLoadServiceToListEvent) {
        for (Agent agent : agents) {
            if (downLoadServiceToListEvent.getBean().getUrl().equals(agent.getDown())) {
                agent.setProgress(downLoadServiceToListEvent.getBean().getDownloadProgress());
                agent.setStart(true);
                // Several agents sharing one URL each trigger their own redraw.
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }
    }

    public PopupWindow showpop(View view) {
        // With no context nothing is shown and the instance stays registered on the EventBus; a
        // destroyed or finishing activity instead unregisters it here, since no dismiss listener
        // will ever be set for it.
        if (context == null) return null;
        Activity activity = (Activity) context;
        if (activity != null && (activity.isDestroyed() || activity.isFinishing())) {
            EventBus.getDefault().unregister(this);
            return null;
        }
        pop = new PopupWindow(context);
        pop.setBackgroundDrawable(new BitmapDrawable());

        // Inflated without a parent, so the root's own layout parameters are not applied; the
        // popup's size comes from setWidth and setHeight below.
        final View popView = inflater.inflate(R.layout.pop_list, null);

        pop_close = (ImageView) popView.findViewById(R.id.pop_close);
        pop_dowm_prompt = (ImageView) popView.findViewById(R.id.pop_dowm_prompt);
        pop_list = (ListView) popView.findViewById(R.id.pop_list);
        adapter = new AgentAdapter(agents, context, mListenerago);
        pop_list.setAdapter(adapter);
        pop_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Item clicks and the adapter's own row callback both route to changecheck, so
                // either tap path selects a row the same way.
                adapter.changecheck(i);
                adapter.notifyDataSetChanged();
            }
        });




        PopOnClick mPopOnClick = new PopOnClick();

        pop_dowm_prompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProwptActivity.class);
                intent.putExtra("from", 1);
                context.startActivity(intent);
            }
        });
        pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        pop.setContentView(popView);
        pop.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Focusable plus outside-touchable with a background set lets a touch outside the popup or
        // the back key dismiss it, which in turn runs the unregistering dismiss listener.
        pop.setFocusable(true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        // Anchored to the bottom of the window that holds view, at zero offset, with the width
        // filling that window.
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // The dismiss listener is where a shown instance leaves the EventBus. Any dismissal,
        // whether by the close button, an outside touch or PopCloseEvent, ends event delivery.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                EventBus.getDefault().unregister(PopAgent.this);
            }
        });
        return pop;

    }



    @Subscribe
    public void popCloseEvent(PopCloseEvent popCloseEvent) {
        // Does nothing before showpop or after the popup has closed; dismissing a shown popup runs
        // the dismiss listener, so this handler also ends this instance's event subscription.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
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
