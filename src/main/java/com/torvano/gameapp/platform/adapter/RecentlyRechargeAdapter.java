/*
 * Shows recent-recharge games with their icon, name and an agent label coloured from the item's
 * agentcolor string. The isDel flag puts every row into delete mode: a delete icon appears and the
 * image container runs an endlessly repeating animation, which is kept in the view's tag so later
 * binds can cancel it. Tapping delete sends a delfavogame request, removes the row at once, and
 * posts DelMyGameFinshEvent when the list becomes empty. To switch modes, callers call setDel and
 * then rebind the rows.
 */
package com.torvano.gameapp.platform.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.MyGameApiService;
import com.torvano.gameapp.platform.event.DelMyGameFinshEvent;
import com.torvano.gameapp.platform.model.AddMyGameBean;
import com.torvano.gameapp.platform.model.MyGameListBean;
import com.torvano.gameapp.platform.utils.AnimatorUtils;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 最近充值
 */

public class RecentlyRechargeAdapter extends BaseQuickAdapter<MyGameListBean.DataBean.GamefavoBean, BaseViewHolder> {
    /**
     * One service is created per adapter instance and reused for every delete request.
     */
    private MyGameApiService apiService = RetrofitUtils.createService(MyGameApiService.class);


    /**
     * Read only inside convert, so changing it has no visible effect until rows are rebound.
     */
    private boolean isDel;

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public RecentlyRechargeAdapter(int layoutResId, @Nullable List<MyGameListBean.DataBean.GamefavoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyGameListBean.DataBean.GamefavoBean item) {
        ImageView ivPhoto = (ImageView) helper.getView(R.id.iv_photo);
        Glide.with(MyAPPlication.mContext)
                .load(item.getMicon())
                .into(ivPhoto);

        helper.setText(R.id.tv_name, item.getGamename());
        helper.setText(R.id.tv_top, item.getAgentname());
        // Color.parseColor throws on a malformed or null colour string. Catching it clears the
        // label's background rather than crashing the bind.
        try {
            helper.setBackgroundColor(R.id.tv_top, Color.parseColor(item.getAgentcolor()));
        } catch (Exception e) {
            e.printStackTrace();
            helper.setBackgroundColor(R.id.tv_top, Color.TRANSPARENT);
        }

        // Row views are recycled, so any animator left in the tag from an earlier bind is
        // cancelled first; otherwise a reused view could run two animations at once or keep moving
        // after delete mode ends.
        ObjectAnimator objectAnimatorLast = (ObjectAnimator) helper.getView(R.id.layout_image).getTag();
        if (objectAnimatorLast != null) {
            objectAnimatorLast.cancel();
        }
        if (isDel) {
            helper.setVisible(R.id.iv_del, true);
            ObjectAnimator objectAnimator = AnimatorUtils.nope(helper.getView(R.id.layout_image), 3);
            // The animator is stored in the tag before it starts, so the next bind of this same
            // view can find and cancel it.
            helper.getView(R.id.layout_image).setTag(objectAnimator);
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.start();
        } else {
            helper.setVisible(R.id.iv_del, false);
            ObjectAnimator nope = (ObjectAnimator) helper.getView(R.id.layout_image).getTag();
            if (nope != null) {
                nope.cancel();
            }
            // cancel() leaves the animated property wherever it stopped, so rotation is set back
            // to 0 in case the animation left the view turned.
            helper.getView(R.id.layout_image).setRotation(0);
        }

        helper.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request's result is not awaited, so the row disappears even if the server
                // call fails.
                delGame(item.getAppid());
                RecentlyRechargeAdapter.this.remove(helper.getAdapterPosition());
                // Removing the only remaining item leaves a size of 0, which posts the event;
                // removing one of three posts nothing.
                if (RecentlyRechargeAdapter.this.getData().size() == 0) {
                    EventBus.getDefault().post(new DelMyGameFinshEvent());
                }
            }
        });

    }

    /**
     * 取消关注
     */
    private void delGame(String appid) {
        // The request body is the game's appid plus the app-wide MyAPPlication.encode value.
        Map<String, String> map = new HashMap<>();
        map.put("appid", appid);
        map.put("encode", MyAPPlication.encode);
        // The call runs on the io scheduler and delivers on the main thread. onNext and onComplete
        // do nothing, and onError is not overridden here, so errors go to NetObserver's own
        // handling.
        apiService.delfavogame(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<AddMyGameBean>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(AddMyGameBean addMyGameBean) {

                    }
                });
    }

}
