/*
 * Lists agent games with their icon, name, recharge rates and a favourite toggle. Tapping the
 * toggle needs a login key. It then flips the bean's collection flag and calls the add or remove
 * favourite endpoint through the Retrofit service. Each request's callbacks run on the main
 * thread: an error puts the flag back through restoreCollection, and a request that completes
 * posts UpDataMyGameLitpalEvent.
 */
package com.torvano.gameapp.platform.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.MyGameApiService;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.event.UpDataMyGameLitpalEvent;
import com.torvano.gameapp.platform.model.AddMyGameBean;
import com.torvano.gameapp.platform.model.AgentGameBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CollectionGameAdapter extends BaseQuickAdapter<AgentGameBean.DataBean.DownlistBean,BaseViewHolder> {
    /**
     * One Retrofit service per adapter, created when the adapter is built and shared by addGame
     * and delGame.
     */
    private MyGameApiService apiService = RetrofitUtils.createService(MyGameApiService.class);
    public CollectionGameAdapter(int layoutResId, @Nullable List<AgentGameBean.DataBean.DownlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AgentGameBean.DataBean.DownlistBean agent) {
        ImageView iv =helper.getView(R.id.iv_photo);
        Glide.with(MyAPPlication.mContext).load(agent.getAgenticon()).into(iv);
        // The name reads as the agent name, a spaced dash, then the game name.
        helper.setText(R.id.tv_name,agent.getAgentname()+" - "+agent.getGamename());
        if(agent.isCollection()){
            helper.setImageResource(R.id.iv_collection,R.drawable.collect);
        }else{
            helper.setImageResource(R.id.iv_collection,R.drawable.un_collect);
        }
        // Shows 首充 (first recharge) with firstrate and 续充 (later recharge) with rate, separated by
        // a slash.
        helper.setText(R.id.tv_rechange_info,"首充"+agent.getFirstrate()+"/续充"+agent.getRate());
        helper.setOnClickListener(R.id.layout_collect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty key is treated as logged out: the login screen opens with a bottom
                // slide-in and the toggle does nothing. The cast needs mContext to be an Activity,
                // or it throws ClassCastException.
                if(TextUtils.isEmpty(MyAPPlication.key)){

                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    ((Activity)mContext).overridePendingTransition(R.anim.bottom_in,R.anim.bottom_silent);
                    return;
                }
                // The local flag flips at once, before the server answers; a failed request
                // restores it.
                if(agent.isCollection()){
                    agent.setCollection(false);
                    delGame(agent.getAppid());
                }else{
                    addGame(agent.getAppid());
                    agent.setCollection(true);
                }
                // Redraws so the icon matches the new flag before the request finishes.
                notifyDataSetChanged();
            }
        });
        // The agent icon is loaded again into a second view; any exception here is printed, so
        // binding ends normally instead of throwing.
        try {
            ImageView iv_agent = helper.getView(R.id.item_game_agent_img);
            Glide.with(mContext).load(agent.getAgenticon())
                    .into(iv_agent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the flag on every row with this appid, not only the first, and then redraws;
     * TextUtils.equals also accepts a null appid.
     */
    private void restoreCollection(String appId, boolean collected) {
        for (AgentGameBean.DataBean.DownlistBean bean : getData()) {
            if (TextUtils.equals(appId, bean.getAppid())) {
                bean.setCollection(collected);
            }
        }
        notifyDataSetChanged();
    }

    //递归删除下载下来的文件夹里的文件
    private void deleteFile(File file) {

        if (file.isDirectory()) {

            File[] files = file.listFiles();

            for (int i = 0; files != null && i < files.length; i++) {

                deleteFile(files[i]);

            }

            file.delete();

        } else {

            if (file.exists()) {

                file.delete();

            }

        }

    }

    /**
     * Asks the server to remove appId from favourites, sending appid and the app-wide encode
     * value. The request runs on the io scheduler and its callbacks on the main thread, so they
     * can touch the adapter.
     */
    private void delGame(final String appId){
        Map<String,String>  map = new HashMap<>();
        map.put("appid",appId);
        map.put("encode",MyAPPlication.encode);

        apiService.delfavogame(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<AddMyGameBean>() {
                    @Override
                    public void onNext(AddMyGameBean addMyGameBean) {
                        ToastUtil.showText(MyAPPlication.mContext,"取消收藏成功");
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The base NetObserver handling runs first; the row is then marked
                        // collected again to undo the flag flipped on tap.
                        super.onError(e);
                        restoreCollection(appId, true);
                    }
                    @Override
                    public void onComplete() {
                        // RxJava calls onComplete only when no error occurred, so the refresh
                        // event goes out only for a request that finished normally.
                        EventBus.getDefault().post(new UpDataMyGameLitpalEvent());
                    }
                });
    }

    /**
     * Mirrors delGame for adding appId to favourites; on error the row is marked not collected.
     */
    private void addGame(final String appId){
        Map<String,String>  map = new HashMap<>();
        map.put("appid",appId);
        map.put("encode",MyAPPlication.encode);

        apiService.addfavogame(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<AddMyGameBean>() {
                    @Override
                    public void onNext(AddMyGameBean addMyGameBean) {
                        ToastUtil.showText(MyAPPlication.mContext,"添加收藏成功");

                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        restoreCollection(appId, false);
                    }
                    @Override
                    public void onComplete() {
                        EventBus.getDefault().post(new UpDataMyGameLitpalEvent());
                    }
                });

    }

}
