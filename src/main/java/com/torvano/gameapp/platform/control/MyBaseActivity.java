package com.torvano.gameapp.platform.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.constants.SystemIntentConstants;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * activity 的基类: keeps the list of open activities (the top one is the last), the title bar and
 * the "fromTitle" extra. Subclasses call initUI/initData/setListener themselves from onCreate.
 */
public class MyBaseActivity extends RxAppCompatActivity {

    public static List<Activity> activityList = new ArrayList<>();

    protected Gson baseGson = new Gson();

    /**
     * Subclasses fill this in; startJoinParamActivity and jump copy it into the intents they start.
     */
    protected String fromTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityList.add(this);
    }

    @Override
    protected void onDestroy() {
        activityList.remove(this);
        super.onDestroy();
    }

    public void initUI() {
    }

    public void initData() {
    }

    public void setListener() {
    }

    /**
     * Fills the title bar that the layout includes (layout/actionbar): its title, and a back
     * button that finishes the screen unless another listener is given.
     */
    public void initActionBar(boolean showBack, String title, View.OnClickListener backListener) {
        TextView titleView = findViewById(R.id.actionbar_text);
        if (titleView != null) {
            titleView.setText(title);
        }
        View back = findViewById(R.id.actionbar_return_lin);
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
            back.setOnClickListener(backListener != null ? backListener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * The title of the screen this one was opened from (the "fromTitle" extra).
     */
    public String getLeftText() {
        return getIntent().getStringExtra("fromTitle");
    }

    public String getGameId() {
        return getIntent().getStringExtra(SystemIntentConstants.GAME_ID);
    }

    public int getIntColor(int colorId) {
        return getResources().getColor(colorId);
    }

    public void hide(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Adds fromTitle under the "fromTitle" extra, so target screens can tell where they were
     * opened from.
     */
    protected void startJoinParamActivity(Intent intent) {
        intent.putExtra("fromTitle", fromTitle);
        startActivity(intent);
    }

    public void jump(Class<?> cls) {
        startJoinParamActivity(new Intent(this, cls));
    }

    /**
     * Starts cls with the given value under the "flag" extra.
     */
    public void jump(Class<?> cls, String flag) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("flag", flag);
        startJoinParamActivity(intent);
    }
}
