/*
 * Contact popup offering the help center, feedback and a QQ chat link. The constructor requests
 * the QQ number at once and stores it in qq and MyAPPlication.qq when the reply arrives. showPop
 * therefore uses whatever value has arrived by the time the service button is pressed. Each
 * showPop call builds a new popup held in a local variable, which its own buttons or a tap on the
 * outer layout close.
 */
package com.torvano.gameapp.platform.pop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.example.zhouwei.library.CustomPopWindow;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.HomeApiService;
import com.torvano.gameapp.platform.control.FeedBackListActivity;
import com.torvano.gameapp.platform.control.HelpCenterActivity;
import com.torvano.gameapp.platform.model.QQBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PopConcatMe {
    private HomeApiService homeApiService;

    public PopConcatMe() {
        homeApiService = RetrofitUtils.createService(HomeApiService.class);
        HashMap<String, String> params = new HashMap<>();
        // Sent with an empty parameter map; the reply is handled on the main thread.
        homeApiService.qq(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<QQBean>() {
                    @Override
                    public void onNext(QQBean bean) {
                        // A reply without data leaves qq unchanged, so it stays null until a reply
                        // with data arrives.
                        if (bean.getData() != null) {
                            qq = bean.getData().getQq();
                            MyAPPlication.qq = qq;
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Read by the service button; when it is null or empty, the chat link is skipped.
     */
    private String qq;

    public void showPop(View view, final Activity activity) {
        // Nothing is shown for a destroyed activity.
        if (ToastUtil.activityIsDestory(activity)){
            return;
        }
        View popView = activity.getLayoutInflater().inflate(R.layout.pop_concat_me, null, false);
        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                .setAnimationStyle(R.style.anim_menu_scale) //动画
                .setView(popView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(view, Gravity.CENTER, 0, 0);

        // A tap on the outer layout dismisses the popup.
        popView.findViewById(R.id.layout_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });
        popView.findViewById(R.id.btn_questions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
                activity.startActivity(new Intent(activity, HelpCenterActivity.class));
            }
        });
        popView.findViewById(R.id.btn_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
                activity.startActivity(new Intent(activity, FeedBackListActivity.class));
            }
        });
        // The inner panel has its own empty click handler, so taps on it are consumed there
        // instead of reaching the outer layout that dismisses.
        popView.findViewById(R.id.layout_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        popView.findViewById(R.id.btn_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the QQ client installed, the popup closes even if qq is still empty, and
                // then nothing opens. Without the client, only a toast is shown and the popup
                // stays open.
                if (ToastUtil.isQQClientAvailable(activity)) {
                    mCustomPopWindow.dissmiss();
                    if (!TextUtils.isEmpty(qq)) {
                        // The number goes into the uin parameter, opened with ACTION_VIEW; for
                        // example, qq "12345" ends the URI with uin=12345.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                } else
                    ToastUtil.showText(activity, activity.getString(R.string.no_install_qq));
            }
        });
    }
}
