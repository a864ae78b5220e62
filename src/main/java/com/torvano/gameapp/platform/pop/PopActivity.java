/*
 * Shows a full-screen image popup for a home-page alert and routes a tap on it by the alert's
 * caruoseltype. "draw" and "springfestival" open WebViewActivity but need a non-empty login key;
 * without one, the user is sent to LoginActivity. "game" opens GameInfoActivity and uses adurl as
 * the game id. For "draw", the username and key are turned into JSON with Gson, passed through
 * Encrypt.encode and appended to adurl as the query.
 */
package com.torvano.gameapp.platform.pop;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.control.WebViewActivity;
import com.torvano.gameapp.platform.model.FindGameBean;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class PopActivity {
    private Gson baseGson;

    public PopActivity() {
        // baseGson has no initializer, so this check always passes and every instance builds its
        // own Gson.
        if (baseGson == null) {
            baseGson = new Gson();
        }
    }

    /**
     * Returns at once for a destroyed activity. Otherwise the popup is held only in a local
     * variable, so only the listeners created here can close it.
     */
    public void showPop(final View view, final Activity activity, final FindGameBean.DataBeanX.Indexalert dataBean) {
        if (ToastUtil.activityIsDestory(activity)) {
            return;
        }
        View popView = activity.getLayoutInflater().inflate(R.layout.pop_activity, null, false);
        ImageView iv_image = popView.findViewById(R.id.iv_image);
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(activity).setView(popView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setAnimationStyle(R.style.anim_menu_scale) //动画
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOutsideTouchable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAtLocation(view, Gravity.CENTER, 0, 0);
        // Loads through the application context and shows a placeholder until the image arrives.
        Glide.with(MyAPPlication.mContext).load(dataBean.getImgurl()).placeholder(R.drawable.shape_place_hold).into(iv_image);

        popView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });
        // The whole popup view is the tap target; the close icon has its own listener above.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOpt();
            }

            private void clickOpt() {

                // A type that matches none of the branches below makes the tap do nothing and
                // leaves the popup open.
                if ("draw".equals(dataBean.getCaruoseltype())) {
                    // When logged out, the popup stays open behind the login screen and the tap
                    // does nothing more.
                    if (TextUtils.isEmpty(MyAPPlication.key)) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        activity.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                        ToastUtil.showText(activity, activity.getString(R.string.login_wuwan));
                        return;
                    }
                    Intent intent2 = new Intent(activity, WebViewActivity.class);
                    Map<String, String> loginParams = new HashMap<>();
                    loginParams.put("username", MyAPPlication.username);
                    loginParams.put("memkey", MyAPPlication.key);
                    String encodedParams = Encrypt.encode(baseGson.toJson(loginParams));
                    // For example, adurl U becomes U?E, where E is the Encrypt.encode result for
                    // the JSON holding username and memkey.
                    intent2.putExtra("url", dataBean.getAdurl()+"?"+encodedParams);
                    intent2.putExtra("fromTitle", "首页");
                    activity.startActivity(intent2);
                    mCustomPopWindow.dissmiss();
                } else if ("game".equals(dataBean.getCaruoseltype())) {
                    Intent mIntent = new Intent(activity, GameInfoActivity.class);
                    mIntent.putExtra("fromTitle", "首页");
                    // In this branch adurl carries the game id rather than a web address.
                    mIntent.putExtra("game_id", dataBean.getAdurl());
                    activity.startActivity(mIntent);
                    mCustomPopWindow.dissmiss();
                } else if ("springfestival".equals(dataBean.getCaruoseltype())) {
                    if (TextUtils.isEmpty(MyAPPlication.key)) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        activity.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                        ToastUtil.showText(activity, activity.getString(R.string.login_wuwan));
                        return;
                    }
                    Intent intent2 = new Intent(activity, WebViewActivity.class);
                    // Unlike "draw", this branch passes the URL unchanged and adds no login
                    // parameters.
                    intent2.putExtra("url", dataBean.getAdurl());
                    intent2.putExtra("fromTitle", "首页");
                    activity.startActivity(intent2);
                    mCustomPopWindow.dissmiss();
                }
            }
        });

    }
}
