/*
 * ListView adapter for sign-in tasks that recycles rows through a Hoder stored in the view's tag.
 * Each row shows the task name with a finished/total counter, its description, icon and reward. It
 * switches between a finished image and an unfinished label by comparing the two counts.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.TaskModel;

import java.util.List;

public class SignTaskListAdapter extends MyBaseAdapter<TaskModel> {
    Context context;
    /**
     * getView reads every row from this list, with positions indexing straight into it.
     */
    List<TaskModel> list;
    LayoutInflater inflater;

    public SignTaskListAdapter(List<TaskModel> list, Context context) {
        super(list, context);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hoder holder = null;
        if (convertView == null) {
            holder = new Hoder();
            convertView = inflater.inflate(R.layout.item_sign_task, null);
            holder.torvano_task_name = (TextView) convertView.findViewById(R.id.torvano_task_name);
            holder.torvano_task_icon = (ImageView) convertView.findViewById(R.id.torvano_task_icon);
            holder.torvano_task_end_img = (ImageView) convertView.findViewById(R.id.torvano_task_end_img);
            holder.torvano_task_reward = (TextView) convertView.findViewById(R.id.torvano_task_reward);
            holder.torvano_task_info = (TextView) convertView.findViewById(R.id.torvano_task_info);
            holder.torvano_task_unend_text = (TextView) convertView.findViewById(R.id.torvano_task_unend_text);

            convertView.setTag(holder);
        } else {
            holder = (Hoder) convertView.getTag();
        }
        // The monthly card extra is appended only when its value is non-empty and not the string
        // "0". For example, reward "10" with extra "5" gives "10 + 5（月卡额外奖励） ", while extra "0"
        // shows just "10".
        if(!TextUtils.isEmpty(list.get(position).getTask_monthvip_reward_num()) && !"0".equals(list.get(position).getTask_monthvip_reward_num())){
            holder.torvano_task_reward.setText(list.get(position).getTask_reward_num()+" + "+list.get(position).getTask_monthvip_reward_num()+"（月卡额外奖励） ");
        }else{
            holder.torvano_task_reward.setText(list.get(position).getTask_reward_num());
        }

        // The counts are shown as text, so finish_num "2" and task_num "5" give the task name
        // followed by "(2/5)".
        holder.torvano_task_name.setText(list.get(position).getTask_name() + "(" + list.get(position).getFinish_num() + "/" + list.get(position).getTask_num() + ")");
        holder.torvano_task_info.setText(list.get(position).getTask_content());

        Glide.with(context).load(list.get(position).getImgurl()).into(holder.torvano_task_icon);
        // Both counts must be integer strings, or parseInt throws. A task is finished once
        // finish_num reaches or passes task_num, so both "5"/"5" and "6"/"5" count as finished.
        if (Integer.parseInt(list.get(position).getFinish_num()) >= Integer.parseInt(list.get(position).getTask_num())) {
            //任务完成
            holder.torvano_task_end_img.setVisibility(View.VISIBLE);
            // The two indicators are always set together, so a recycled row never shows both.
            holder.torvano_task_unend_text.setVisibility(View.GONE);

        } else {
            holder.torvano_task_unend_text.setVisibility(View.VISIBLE);
            holder.torvano_task_end_img.setVisibility(View.GONE);

        }


        return convertView;
    }

    /**
     * Per-row cache of the six views found when the row is inflated.
     */
    class Hoder {
        TextView torvano_task_name, torvano_task_reward, torvano_task_info, torvano_task_unend_text;
        ImageView torvano_task_icon, torvano_task_end_img;
    }
}
