/*
 * Runs a four-card flip draw: on start it posts an encoded request for the prize list, and when
 * that reply arrives it shows the four prizes face up, animates the cards together, flips one,
 * moves a second set of card images the same distances in the opposite direction, and only then
 * enables the four pickable cards. Tapping a card stores its position in lucknum, sets drawing and
 * posts a draw request; the reply flips that card to the won prize and then flips the other three
 * to the prizes not won. Every network reply comes back through the one handler field, told apart
 * by msg.what (7 for the list, 9 for the draw), so luckPrizeModel, lucknum, drawing and screen_x
 * are state shared by the click listeners, the request methods and the nested animation callbacks.
 * Three sibling containers hold the three stages, and each stage changes the others' visibility
 * when its animation ends.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.SignTaskListAdapter;
import com.torvano.gameapp.platform.model.LuckPrizeModel;
import com.torvano.gameapp.platform.model.NewsignrewardModel;
import com.torvano.gameapp.platform.model.Prize;
import com.torvano.gameapp.platform.model.SigninModel;
import com.torvano.gameapp.platform.model.TaskListModel;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.MyYAnimation;
import com.torvano.gameapp.platform.utils.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the four-card draw; its stages are driven from the handler's case 7 (prize list) and
 * case 9 (draw result).
 */
public class LuckdrawActivity extends MyBaseActivity {
    /**
     * Close control; tapping it finishes the activity whatever stage the draw is in.
     */
    private LinearLayout torvano_luck_close_lin;
    /**
     * Title and info lines: initData fills them according to luckstaut, and case 9 replaces both
     * with the won prize.
     */
    private TextView torvano_signin_luckey_title, torvano_signin_luckey_info;
    private RelativeLayout torvano_signin_luckey_rel;
    /**
     * First-stage cards that show the prize list face up; in case 7 they are slid together, then
     * three of them are hidden and card four is flipped.
     */
    private RelativeLayout torvano_signin_luckey_one, torvano_signin_luckey_two, torvano_signin_luckey_three, torvano_signin_luckey_four;
    private ImageView torvano_sigin_luckey_one_img, torvano_sigin_luckey_two_img, torvano_sigin_luckey_thr_img, torvano_sigin_luckey_four_img;
    /**
     * Second-stage card images, moved in case 7 by the same distances as the first-stage cards but
     * with the opposite sign, and held at their end positions.
     */
    private ImageView torvano_sigin_luckey_anim_one_img, torvano_sigin_luckey_anim_two_img, torvano_sigin_luckey_anim_thr_img, torvano_sigin_luckey_anim_four_img;
    /**
     * Prize image slots on the first-stage cards, filled in order from drawlist entries 0 to 3.
     */
    private ImageView torvano_luck_prize_one, torvano_luck_prize_two, torvano_luck_prize_thr, torvano_luck_prize_four;
    /**
     * Prize image slots on the pickable cards; each is filled only when its card is revealed in
     * case 9.
     */
    private ImageView torvano_luck3_prize_one, torvano_luck3_prize_two, torvano_luck3_prize_thr, torvano_luck3_prize_four;
    /**
     * Selection markers on the pickable cards; case 9 makes only the marker of the tapped card
     * visible.
     */
    private ImageView torvano_luck3_select_one, torvano_luck3_select_two, torvano_luck3_select_thr, torvano_luck3_select_four;
    /**
     * Back images of the pickable cards, set to GONE when that card's face container is shown.
     */
    private ImageView torvano_sigin_luckey3_one_img, torvano_sigin_luckey3_two_img, torvano_sigin_luckey3_thr_img, torvano_sigin_luckey3_four_img;
    /**
     * Name-and-count labels for the first-stage cards, in the form name + "x" + count.
     */
    private TextView torvano_luck_prize_one_text, torvano_luck_prize_two_text, torvano_luck_prize_thr_text, torvano_luck_prize_four_text;
    /**
     * Name-and-count labels for the pickable cards, written when each card is revealed.
     */
    private TextView torvano_luck3_prize_one_text, torvano_luck_prize3_two_text, torvano_luck3_prize_thr_text, torvano_luck3_prize_four_text;
    private RelativeLayout torvano_signin_anim1_one_rel, torvano_signin_anim1_two_rel, torvano_signin_anim1_thr_rel, torvano_signin_anim1_four_rel;
    /**
     * Face containers of the pickable cards; case 9 makes each one VISIBLE at the same moment it
     * hides that card's back image.
     */
    private RelativeLayout torvano_signin_anim3_one_rel, torvano_signin_anim3_two_rel, torvano_signin_anim3_thr_rel, torvano_signin_anim3_four_rel;
    /**
     * The four pickable cards: disabled in initData, enabled only when the case 7 animation chain
     * ends, and disabled again when a draw result arrives.
     */
    private RelativeLayout torvano_signin_luckey3_one, torvano_signin_luckey3_two, torvano_signin_luckey3_three, torvano_signin_luckey3_four;
    /**
     * Container of the third stage (the pickable cards); hidden when the prize list arrives and
     * shown at the end of the second-stage move.
     */
    private LinearLayout torvano_siginin_anim3_rel;
    private ImageView torvano_signin_ruler_img;
    /**
     * Container of the second stage, shown only between the flip of first-stage card four and the
     * end of the second-stage move.
     */
    private RelativeLayout torvano_siginin_anim2_rel;
    /**
     * Container of the first stage; hidden when the second stage begins.
     */
    private LinearLayout torvano_siginin_anim1_rel;
    /**
     * Position of the tapped card, 1 to 4, set by the click listener just before Luckdraw and read
     * in case 9 to choose which card flips first; while it is still 0, case 9 changes only the
     * texts and runs no flip.
     */
    private int lucknum = 0;
    /**
     * drawing is true while a draw request is pending, so taps before its answer send no second draw.
     */
    private boolean drawing = false;
    TaskListModel taskListModel = null;
    SigninModel signinModel = null;
    SignTaskListAdapter onesignTaskListAdapter = null;
    SignTaskListAdapter daysignTaskListAdapter = null;
    NewsignrewardModel newsignrewardModel = null;
    /**
     * Prize list from the case 7 reply; case 9 reads its drawlist to find the three prizes that
     * were not won, so case 9 relies on case 7 having run first.
     */
    LuckPrizeModel luckPrizeModel = null;
    /**
     * Application object that supplies the key and username sent in both requests.
     */
    MyAPPlication myAPPlication;

    /**
     * Reads the launch mode, binds views, fills the screen and sends the prize-list request, then
     * attaches listeners; initUI must come before initData and setListener because both use the
     * bound view fields.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_draw_layout);
        myAPPlication = (MyAPPlication) getApplicationContext();
        Intent intent = getIntent();
        // The "type" extra picks the mode: 1 means the screen follows a sign-in and a SigninModel
        // comes with it, any other value (or a missing extra, giving 0) is the plain draw mode.
        luckstaut = intent.getIntExtra("type", 0);
        if (luckstaut == 1) {
            // The sign-in result is read only in mode 1; in other modes signinModel stays null and
            // initData never reads it.
            signinModel = (SigninModel) intent.getSerializableExtra("data");
        }
        initUI();
        initData();
        setListener();

    }

    /**
     * The field initializer runs when the activity object is built, before onCreate, so the value
     * assigned from the intent in onCreate is not overwritten by this 0.
     */
    int luckstaut = 0;

    @Override
    public void initUI() {
        super.initUI();
        torvano_signin_luckey_title = (TextView) findViewById(R.id.torvano_signin_luckey_title);
        torvano_signin_luckey_info = (TextView) findViewById(R.id.torvano_signin_luckey_info);
        torvano_signin_luckey_rel = (RelativeLayout) findViewById(R.id.torvano_signin_luckey_rel);
        torvano_signin_luckey_one = (RelativeLayout) findViewById(R.id.torvano_signin_luckey_one);
        torvano_signin_luckey_two = (RelativeLayout) findViewById(R.id.torvano_signin_luckey_two);
        torvano_signin_luckey_three = (RelativeLayout) findViewById(R.id.torvano_signin_luckey_three);
        torvano_signin_luckey_four = (RelativeLayout) findViewById(R.id.torvano_signin_luckey_four);
        torvano_siginin_anim2_rel = (RelativeLayout) findViewById(R.id.torvano_siginin_anim2_rel);
        torvano_signin_anim1_four_rel = (RelativeLayout) findViewById(R.id.torvano_signin_anim1_four_rel);
        torvano_signin_anim1_thr_rel = (RelativeLayout) findViewById(R.id.torvano_signin_anim1_thr_rel);
        torvano_signin_anim1_two_rel = (RelativeLayout) findViewById(R.id.torvano_signin_anim1_two_rel);
        torvano_signin_anim1_one_rel = (RelativeLayout) findViewById(R.id.torvano_signin_anim1_one_rel);
        torvano_signin_luckey3_one = (RelativeLayout) findViewById(R.id.torvano_signin_luckey3_one);
        torvano_signin_luckey3_two = (RelativeLayout) findViewById(R.id.torvano_signin_luckey3_two);
        torvano_signin_luckey3_three = (RelativeLayout) findViewById(R.id.torvano_signin_luckey3_three);
        torvano_signin_luckey3_four = (RelativeLayout) findViewById(R.id.torvano_signin_luckey3_four);
        torvano_signin_anim3_one_rel = (RelativeLayout) findViewById(R.id.torvano_signin_anim3_one_rel);
        torvano_signin_anim3_two_rel = (RelativeLayout) findViewById(R.id.torvano_signin_anim3_two_rel);
        torvano_signin_anim3_thr_rel = (RelativeLayout) findViewById(R.id.torvano_signin_anim3_thr_rel);
        torvano_signin_anim3_four_rel = (RelativeLayout) findViewById(R.id.torvano_signin_anim3_four_rel);
        torvano_siginin_anim1_rel = (LinearLayout) findViewById(R.id.torvano_siginin_anim1_rel);
        torvano_siginin_anim3_rel = (LinearLayout) findViewById(R.id.torvano_siginin_anim3_rel);
        torvano_luck_close_lin = (LinearLayout) findViewById(R.id.torvano_luck_close_lin);
        torvano_sigin_luckey_four_img = (ImageView) findViewById(R.id.torvano_sigin_luckey_four_img);
        torvano_sigin_luckey_thr_img = (ImageView) findViewById(R.id.torvano_sigin_luckey_thr_img);
        torvano_sigin_luckey_two_img = (ImageView) findViewById(R.id.torvano_sigin_luckey_two_img);
        torvano_sigin_luckey_one_img = (ImageView) findViewById(R.id.torvano_sigin_luckey_one_img);
        torvano_luck_prize_four = (ImageView) findViewById(R.id.torvano_luck_prize_four);
        torvano_luck_prize_thr = (ImageView) findViewById(R.id.torvano_luck_prize_thr);
        torvano_luck_prize_two = (ImageView) findViewById(R.id.torvano_luck_prize_two);
        torvano_luck_prize_one = (ImageView) findViewById(R.id.torvano_luck_prize_one);
        torvano_sigin_luckey_anim_one_img = (ImageView) findViewById(R.id.torvano_sigin_luckey_anim_one_img);
        torvano_sigin_luckey_anim_two_img = (ImageView) findViewById(R.id.torvano_sigin_luckey_anim_two_img);
        torvano_sigin_luckey_anim_thr_img = (ImageView) findViewById(R.id.torvano_sigin_luckey_anim_thr_img);
        torvano_sigin_luckey_anim_four_img = (ImageView) findViewById(R.id.torvano_sigin_luckey_anim_four_img);
        torvano_sigin_luckey3_one_img = (ImageView) findViewById(R.id.torvano_sigin_luckey3_one_img);
        torvano_sigin_luckey3_two_img = (ImageView) findViewById(R.id.torvano_sigin_luckey3_two_img);
        torvano_sigin_luckey3_thr_img = (ImageView) findViewById(R.id.torvano_sigin_luckey3_thr_img);
        torvano_sigin_luckey3_four_img = (ImageView) findViewById(R.id.torvano_sigin_luckey3_four_img);
        torvano_luck3_prize_one = (ImageView) findViewById(R.id.torvano_luck3_prize_one);
        torvano_luck3_prize_two = (ImageView) findViewById(R.id.torvano_luck3_prize_two);
        torvano_luck3_prize_thr = (ImageView) findViewById(R.id.torvano_luck3_prize_thr);
        torvano_luck3_prize_four = (ImageView) findViewById(R.id.torvano_luck3_prize_four);
        torvano_signin_ruler_img = (ImageView) findViewById(R.id.torvano_signin_ruler_img);
        torvano_luck3_select_one = (ImageView) findViewById(R.id.torvano_luck3_select_one);
        torvano_luck3_select_two = (ImageView) findViewById(R.id.torvano_luck3_select_two);
        torvano_luck3_select_thr = (ImageView) findViewById(R.id.torvano_luck3_select_thr);
        torvano_luck3_select_four = (ImageView) findViewById(R.id.torvano_luck3_select_four);
        torvano_luck_prize_one_text = (TextView) findViewById(R.id.torvano_luck_prize_one_text);
        torvano_luck_prize_two_text = (TextView) findViewById(R.id.torvano_luck_prize_two_text);
        torvano_luck_prize_thr_text = (TextView) findViewById(R.id.torvano_luck_prize_thr_text);
        torvano_luck_prize_four_text = (TextView) findViewById(R.id.torvano_luck_prize_four_text);

        torvano_luck3_prize_one_text = (TextView) findViewById(R.id.torvano_luck3_prize_one_text);
        torvano_luck_prize3_two_text = (TextView) findViewById(R.id.torvano_luck_prize3_two_text);
        torvano_luck3_prize_thr_text = (TextView) findViewById(R.id.torvano_luck3_prize_thr_text);
        torvano_luck3_prize_four_text = (TextView) findViewById(R.id.torvano_luck3_prize_four_text);
    }


    /**
     * Sends the draw request: a JSON body with memkey and username, encoded by Encrypt.encode and
     * posted to "sign/userdraw"; the reply is parsed as a Prize and delivered to handler with what
     * = 9, where drawing is cleared and the tapped card is flipped.
     */
    public void Luckdraw() {
        try {
            JSONObject object = new JSONObject();
            // Both requests carry the same two fields, so the server identifies the user from the
            // key and username alone; which card was tapped is not sent and stays only in lucknum.
            object.put("memkey", myAPPlication.getKey());
            object.put("username", myAPPlication.getUsername());
            // The JSON text is encoded before sending; the encoded string is the whole request
            // payload passed to Post.
            String encodedData = Encrypt.encode(object.toString());
            Log.e("phone", encodedData);
            // The Prize class and the code 9 tell OkHttpUtils how to parse the reply and which
            // handler case receives it.
            OkHttpUtils.Post(this, encodedData, Prize.class, "sign/userdraw", handler, 9);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The pickable cards start disabled so no draw can be sent before the prize list is loaded
        // and luckPrizeModel is set; the end of the case 7 animation chain enables them.
        torvano_signin_luckey3_one.setEnabled(false);
        torvano_signin_luckey3_two.setEnabled(false);
        torvano_signin_luckey3_three.setEnabled(false);
        torvano_signin_luckey3_four.setEnabled(false);
        // Screen size in pixels; screen_x is later reduced in case 7 and its halves give the slide
        // distances of both card stages.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screen_x = dm.widthPixels;
        screen_y = dm.heightPixels;
        // Mode 1 shows the sign-in reward and the extra draw; other modes show the plain
        // choose-a-card prompt.
        if (luckstaut == 1) {
            // If mode 1 arrives without a SigninModel, the title and info keep whatever text the
            // layout gives them.
            if (signinModel != null) {
                torvano_signin_luckey_title.setText("签到成功");
                // Info text joins the reward name, "x" and the count; for a reward named Gold with
                // count 10 it reads with "Goldx10" in the middle.
                torvano_signin_luckey_info.setText("恭喜您获得" + signinModel.getReward_name() + "x" + signinModel.getReward_num() + "及一次抽奖机会");
            }

        } else {
            torvano_signin_luckey_title.setText("翻牌抽奖");
            torvano_signin_luckey_info.setText("请选择一张翻牌抽奖");

        }
        // Prize-list request: same memkey and username body as the draw, posted to
        // "sign/signdrawlist", parsed as LuckPrizeModel and delivered as case 7.
        try {
            JSONObject object = new JSONObject();
            object.put("memkey", myAPPlication.getKey());
            object.put("username", myAPPlication.getUsername());
            String encodedData = Encrypt.encode(object.toString());
            Log.e("phone", encodedData);
            OkHttpUtils.Post(this, encodedData, LuckPrizeModel.class, "sign/signdrawlist", handler, 7);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Screen width and height in pixels from initData; case 7 subtracts 28 dp from screen_x in
     * place, and the nested callbacks read the reduced value.
     */
    int screen_x, screen_y;

    @Override
    public void setListener() {
        super.setListener();
        torvano_luck_close_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Card listeners take effect only after the case 7 chain enables the cards, because
        // disabled views do not receive clicks.
        torvano_signin_luckey3_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a draw request is pending the tap is ignored; the flag is cleared by cases
                // 1, 9 and 10 of the handler.
                if (drawing) return;
                drawing = true;
                // lucknum must be set before Luckdraw, since the case 9 reply reads it to decide
                // which card flips first.
                lucknum = 2;
                Luckdraw();
            }
        });
        torvano_signin_luckey3_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawing) return;
                drawing = true;
                lucknum = 1;
                Luckdraw();
            }
        });
        torvano_signin_luckey3_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawing) return;
                drawing = true;
                lucknum = 3;
                Luckdraw();
            }
        });
        torvano_signin_luckey3_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawing) return;
                drawing = true;
                lucknum = 4;
                Luckdraw();
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so every case here can update views directly; msg.what picks the case and
     * msg.obj carries the parsed reply or message text.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Declared outside the switch and assigned only in case 9; because it is never
            // reassigned, the animation callbacks in case 9 can capture it.
            Prize prize;
            switch (msg.what) {

                // Code 1 shows msg.obj as a short toast; msg.obj must be a String here or the cast
                // fails.
                case 1:
                    // Clearing drawing lets the user tap a card again; the cards are not disabled
                    // in this case, so a new draw can be sent.
                    drawing = false;
                    Toast.makeText(LuckdrawActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    // prize list loaded: show it, then shuffle the cards face down
                    luckPrizeModel = (LuckPrizeModel) msg.obj;
                    // Hides the pickable stage and shows the first-stage area, so the list prizes
                    // are seen face up before the moves begin.
                    torvano_siginin_anim3_rel.setVisibility(View.GONE);
                    torvano_signin_luckey_rel.setVisibility(View.VISIBLE);
                    // Drawlist entries 0 to 3 go to first-stage cards one to four in order, so the
                    // list needs at least four entries; each label is name + "x" + count.
                    torvano_luck_prize_one_text.setText(luckPrizeModel.getDrawlist().get(0).getDraw_name() + "x" + luckPrizeModel.getDrawlist().get(0).getDraw_num());
                    Glide.with(LuckdrawActivity.this).load(luckPrizeModel.getDrawlist().get(0).getImgurl()).into(torvano_luck_prize_one);
                    torvano_luck_prize_two_text.setText(luckPrizeModel.getDrawlist().get(1).getDraw_name() + "x" + luckPrizeModel.getDrawlist().get(1).getDraw_num());
                    Glide.with(LuckdrawActivity.this).load(luckPrizeModel.getDrawlist().get(1).getImgurl()).into(torvano_luck_prize_two);
                    torvano_luck_prize_thr_text.setText(luckPrizeModel.getDrawlist().get(2).getDraw_name() + "x" + luckPrizeModel.getDrawlist().get(2).getDraw_num());
                    Glide.with(LuckdrawActivity.this).load(luckPrizeModel.getDrawlist().get(2).getImgurl()).into(torvano_luck_prize_thr);
                    torvano_luck_prize_four_text.setText(luckPrizeModel.getDrawlist().get(3).getDraw_name() + "x" + luckPrizeModel.getDrawlist().get(3).getDraw_num());
                    Glide.with(LuckdrawActivity.this).load(luckPrizeModel.getDrawlist().get(3).getImgurl()).into(torvano_luck_prize_four);
                    // Takes 28 dp off the usable width, converted to pixels with the current
                    // density; with 1080 px at density 3, 28 dp is 84 px and screen_x becomes 996.
                    screen_x = screen_x - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
                    // With half = screen_x / 2 in integer division, the X offsets are: card one
                    // +half - half/4, card two +half/4, card three -half/4, card four -3/4 half;
                    // for screen_x 996 (half 498, half/4 124, half/2 249) that gives +374, +125,
                    // -124 and -373 px, so the outer cards travel furthest.
                    TranslateAnimation animationLeft1 = new TranslateAnimation(0, (screen_x / 2) - (screen_x / 2) / 4, 0, 0);
                    TranslateAnimation animationLeft2 = new TranslateAnimation(0, (screen_x / 2) - (screen_x / 2) / 4 - (screen_x / 2) / 2, 0, 0);
                    TranslateAnimation animationRig1 = new TranslateAnimation(0, -(screen_x / 2) / 4, 0, 0);
                    TranslateAnimation animationRig2 = new TranslateAnimation(0, -(screen_x / 2) / 4 - (screen_x / 2) / 2, 0, 0);
                    // All four moves last 1000 ms, so they end together and one end listener can
                    // stand for all of them.
                    animationLeft1.setDuration(1000);
                    animationLeft2.setDuration(1000);
                    animationRig1.setDuration(1000);
                    animationRig2.setDuration(1000);
                    torvano_signin_luckey_one.setAnimation(animationLeft1);
                    torvano_signin_luckey_two.setAnimation(animationLeft2);
                    torvano_signin_luckey_three.setAnimation(animationRig1);
                    torvano_signin_luckey_four.setAnimation(animationRig2);
                    // With fill disabled and fill-after false, each first-stage card returns to
                    // its layout position when its move ends.
                    animationLeft1.setFillEnabled(false);
                    animationLeft2.setFillEnabled(false);
                    animationRig1.setFillEnabled(false);
                    animationRig2.setFillEnabled(false);
                    animationLeft1.setFillAfter(false);
                    animationLeft2.setFillAfter(false);
                    animationRig1.setFillAfter(false);
                    animationRig2.setFillAfter(false);
                    // startNow sets the start time to the current time; setAnimation attached each
                    // one to its card, so the moves play on the next frames.
                    animationLeft1.startNow();
                    animationLeft2.startNow();
                    animationRig1.startNow();
                    animationRig2.startNow();
                    // Only card four's move has an end listener, and it starts the next stage;
                    // this relies on all four moves having the same duration.
                    animationRig2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Cards one, two and three are removed from layout; only card four
                            // stays and receives the flip.
                            torvano_signin_luckey_two.setVisibility(View.GONE);
                            torvano_signin_luckey_one.setVisibility(View.GONE);
                            torvano_signin_luckey_three.setVisibility(View.GONE);
                            MyYAnimation animation1 = new MyYAnimation();
                            // MyYAnimation is started with repeat count 1, so it plays twice
                            // before its end listener fires.
                            animation1.setRepeatCount(1);
                            torvano_signin_luckey_four.startAnimation(animation1);
                            animation1.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Switches to the second stage: the first-stage container is
                                    // hidden, the second-stage images are shown, and the pickable
                                    // stage stays hidden.
                                    torvano_siginin_anim1_rel.setVisibility(View.GONE);
                                    torvano_siginin_anim2_rel.setVisibility(View.VISIBLE);
                                    torvano_siginin_anim3_rel.setVisibility(View.GONE);
                                    // The second-stage offsets mirror the first: image one -3/4
                                    // half, two -half/4, three +half/4, four +3/4 half; for
                                    // screen_x 996 that is -373, -124, +125 and +374 px.
                                    TranslateAnimation animationR1 = new TranslateAnimation(0, -(screen_x / 2) / 4 - (screen_x / 2) / 2, 0, 0);
                                    TranslateAnimation animationR2 = new TranslateAnimation(0, -(screen_x / 2) / 4, 0, 0);
                                    TranslateAnimation animationL1 = new TranslateAnimation(0, (screen_x / 2) - (screen_x / 2) / 4 - (screen_x / 2) / 2, 0, 0);
                                    TranslateAnimation animationL2 = new TranslateAnimation(0, (screen_x / 2) - (screen_x / 2) / 4, 0, 0);
                                    animationR1.setDuration(1000);
                                    animationR2.setDuration(1000);
                                    animationL1.setDuration(1000);
                                    animationL2.setDuration(1000);
                                    torvano_sigin_luckey_anim_one_img.setAnimation(animationR1);
                                    torvano_sigin_luckey_anim_two_img.setAnimation(animationR2);
                                    torvano_sigin_luckey_anim_thr_img.setAnimation(animationL1);
                                    torvano_sigin_luckey_anim_four_img.setAnimation(animationL2);
                                    // Fill-after true keeps each image at its end position when
                                    // the move finishes, instead of snapping back.
                                    animationR1.setFillEnabled(true);
                                    animationR2.setFillEnabled(true);
                                    animationL1.setFillEnabled(true);
                                    animationL2.setFillEnabled(true);
                                    animationR1.setFillAfter(true);
                                    animationR2.setFillAfter(true);
                                    animationL1.setFillAfter(true);
                                    animationL2.setFillAfter(true);
                                    animationR1.startNow();
                                    animationR2.startNow();
                                    animationL1.startNow();
                                    animationL2.startNow();

                                    // As in the first stage, only the last move's end listener
                                    // continues the chain; all four last 1000 ms.
                                    animationL2.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            torvano_siginin_anim1_rel.setVisibility(View.GONE);
                                            torvano_siginin_anim2_rel.setVisibility(View.GONE);
                                            // Shows the pickable stage and hides the other two,
                                            // leaving the four face-down cards.
                                            torvano_siginin_anim3_rel.setVisibility(View.VISIBLE);
                                            // The pickable cards become tappable only here, after
                                            // luckPrizeModel has been set and both stages have
                                            // played, so a draw cannot be sent earlier.
                                            torvano_signin_luckey3_one.setEnabled(true);
                                            torvano_signin_luckey3_two.setEnabled(true);
                                            torvano_signin_luckey3_three.setEnabled(true);
                                            torvano_signin_luckey3_four.setEnabled(true);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    break;
                case 9:
                    // Cleared on the result; the disabling below is what keeps the user from
                    // drawing again.
                    drawing = false;
                    // draw result: flip the chosen card, then reveal the others
                    prize = (Prize) msg.obj;
                    // The title and info change to the won prize before any flip starts.
                    torvano_signin_luckey_title.setText("翻牌成功");
                    // Info text is name + "x" + count of the won prize, as on the cards.
                    torvano_signin_luckey_info.setText("恭喜您获得" + prize.getDraw_name() + "x" + prize.getDraw_num());
                    // The cards are disabled right away so the user gets only one draw per screen.
                    // This keeps the cards from being tapped again.
                    torvano_signin_luckey3_one.setEnabled(false);
                    torvano_signin_luckey3_two.setEnabled(false);
                    torvano_signin_luckey3_three.setEnabled(false);
                    torvano_signin_luckey3_four.setEnabled(false);
                    // Builds the three prizes that were not won: every drawlist entry whose id
                    // differs from the won prize's id, kept in list order; with ids A, B, C, D and
                    // a win of C it holds A, B, D. It is final so the callbacks can read it, and
                    // the reveal steps below need at least three entries.
                    final List<Prize> listprize = new ArrayList<>();
                    for (int i = 0; i < luckPrizeModel.getDrawlist().size(); i++) {
                        if (!prize.getId().equals(luckPrizeModel.getDrawlist().get(i).getId())) {
                            listprize.add(luckPrizeModel.getDrawlist().get(i));
                        }
                    }
                    // Each branch flips the tapped card first, then flips the other three with one
                    // shared animation; the not-won prizes fill those cards in list order from
                    // left to right, skipping the tapped card.
                    if (lucknum == 1) {
                        // Repeat count 0 means the chosen card flips once before its end listener
                        // runs.
                        MyYAnimation animation = new MyYAnimation();
                        animation.setRepeatCount(0);
                        torvano_signin_luckey3_one.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // After the flip, card one's face container is shown, its back is
                                // hidden, and it gets the won prize and its selection marker.
                                torvano_signin_anim3_one_rel.setVisibility(View.VISIBLE);
                                torvano_sigin_luckey3_one_img.setVisibility(View.GONE);
                                Glide.with(LuckdrawActivity.this).load(prize.getImgurl()).into(torvano_luck3_prize_one);
                                torvano_luck3_prize_one_text.setText(prize.getDraw_name() + "x" + prize.getDraw_num());
                                torvano_luck3_select_one.setVisibility(View.VISIBLE);
                                // One animation object is started on the three other cards, and
                                // its single end listener reveals all three at once.
                                MyYAnimation animation1 = new MyYAnimation();
                                animation1.setRepeatCount(0);
                                torvano_signin_luckey3_three.startAnimation(animation1);
                                torvano_signin_luckey3_two.startAnimation(animation1);
                                torvano_signin_luckey3_four.startAnimation(animation1);
                                animation1.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        torvano_signin_anim3_two_rel.setVisibility(View.VISIBLE);
                                        torvano_sigin_luckey3_two_img.setVisibility(View.GONE);
                                        torvano_signin_anim3_thr_rel.setVisibility(View.VISIBLE);
                                        torvano_sigin_luckey3_thr_img.setVisibility(View.GONE);
                                        torvano_signin_anim3_four_rel.setVisibility(View.VISIBLE);
                                        torvano_sigin_luckey3_four_img.setVisibility(View.GONE);
                                        // For a win on card one, not-won prizes 0, 1 and 2 go to
                                        // cards two, three and four.
                                        Glide.with(LuckdrawActivity.this).load(listprize.get(0).getImgurl()).into(torvano_luck3_prize_two);
                                        torvano_luck_prize3_two_text.setText(listprize.get(0).getDraw_name() + "x" + listprize.get(0).getDraw_num());
                                        Glide.with(LuckdrawActivity.this).load(listprize.get(1).getImgurl()).into(torvano_luck3_prize_thr);
                                        torvano_luck3_prize_thr_text.setText(listprize.get(1).getDraw_name() + "x" + listprize.get(1).getDraw_num());
                                        Glide.with(LuckdrawActivity.this).load(listprize.get(2).getImgurl()).into(torvano_luck3_prize_four);
                                        torvano_luck3_prize_four_text.setText(listprize.get(2).getDraw_name() + "x" + listprize.get(2).getDraw_num());
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else if (lucknum == 2) {
                        // Unlike the other branches, card two's face, prize image and label are
                        // set before its flip starts rather than in the end listener.
                        torvano_signin_anim3_two_rel.setVisibility(View.VISIBLE);
                        torvano_sigin_luckey3_two_img.setVisibility(View.GONE);
                        Glide.with(LuckdrawActivity.this).load(prize.getImgurl()).into(torvano_luck3_prize_two);
                        torvano_luck_prize3_two_text.setText(prize.getDraw_name() + "x" + prize.getDraw_num());
                        MyYAnimation animation = new MyYAnimation();
                        animation.setRepeatCount(0);
                        torvano_signin_luckey3_two.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Only the selection marker waits for the end of card two's flip;
                                // the face was already shown above.
                                torvano_luck3_select_two.setVisibility(View.VISIBLE);
                                MyYAnimation animation1 = new MyYAnimation();
                                animation1.setRepeatCount(0);
                                // The other three cards (three, one and four) share one animation
                                // and one end listener.
                                torvano_signin_luckey3_three.startAnimation(animation1);
                                torvano_signin_luckey3_one.startAnimation(animation1);
                                torvano_signin_luckey3_four.startAnimation(animation1);
                                animation1.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        torvano_signin_anim3_one_rel.setVisibility(View.VISIBLE);
                                        torvano_sigin_luckey3_one_img.setVisibility(View.GONE);
                                        torvano_signin_anim3_thr_rel.setVisibility(View.VISIBLE);
                                        torvano_sigin_luckey3_thr_img.setVisibility(View.GONE);
                                        torvano_signin_anim3_four_rel.setVisibility(View.VISIBLE);
                                        torvano_sigin_luckey3_four_img.setVisibility(View.GONE);
                                        // For a win on card two, not-won prizes 0, 1 and 2 go to
                                        // cards one, three and four.
                                        Glide.with(LuckdrawActivity.this).load(listprize.get(0).getImgurl()).into(torvano_luck3_prize_one);
                                        torvano_luck3_prize_one_text.setText(listprize.get(0).getDraw_name() + "x" + listprize.get(0).getDraw_num());
                                        Glide.with(LuckdrawActivity.this).load(listprize.get(1).getImgurl()).into(torvano_luck3_prize_thr);
                                        torvano_luck3_prize_thr_text.setText(listprize.get(1).getDraw_name() + "x" + listprize.get(1).getDraw_num());
                                        Glide.with(LuckdrawActivity.this).load(listprize.get(2).getImgurl()).into(torvano_luck3_prize_four);
                                        torvano_luck3_prize_four_text.setText(listprize.get(2).getDraw_name() + "x" + listprize.get(2).getDraw_num());
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else if (lucknum == 3) {
                        // Card three flips first, and its face, prize, marker and label are set
                        // when the flip ends.
                        MyYAnimation animation = new MyYAnimation();
                        animation.setRepeatCount(0);
                        torvano_signin_luckey3_three.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                torvano_signin_anim3_thr_rel.setVisibility(View.VISIBLE);
                                torvano_sigin_luckey3_thr_img.setVisibility(View.GONE);
                                Glide.with(LuckdrawActivity.this).load(prize.getImgurl()).into(torvano_luck3_prize_thr);
                                torvano_luck3_select_thr.setVisibility(View.VISIBLE);
                                torvano_luck3_prize_thr_text.setText(prize.getDraw_name() + "x" + prize.getDraw_num());
                                // The shared animation flips cards two, one and four together.
                                MyYAnimation animation1 = new MyYAnimation();
                                animation1.setRepeatCount(0);
                                torvano_signin_luckey3_two.startAnimation(animation1);
                                torvano_signin_luckey3_one.startAnimation(animation1);
                                torvano_signin_luckey3_four.startAnimation(animation1);
                                animation1.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        torvano_signin_anim3_one_rel.setVisibility(View.VISIBLE);
                                        torvano_sigin_luckey3_one_img.setVisibility(View.GONE);
                                        torvano_signin_anim3_two_rel.setVisibility(View.VISIBLE);
                                        torvano_sigin_luckey3_two_img.setVisibility(View.GONE);
                                        torvano_signin_anim3_four_rel.setVisibility(View.VISIBLE);
                                        torvano_sigin_luckey3_four_img.setVisibility(View.GONE);
                                        // For a win on card three, not-won prizes 0, 1 and 2 go to
                                        // cards one, two and four.
                                        Glide.with(LuckdrawActivity.this).load(listprize.get(0).getImgurl()).into(torvano_luck3_prize_one);
                                        torvano_luck3_prize_one_text.setText(listprize.get(0).getDraw_name() + "x" + listprize.get(0).getDraw_num());
                                        Glide.with(LuckdrawActivity.this).load(listprize.get(1).getImgurl()).into(torvano_luck3_prize_two);
                                        torvano_luck_prize3_two_text.setText(listprize.get(1).getDraw_name() + "x" + listprize.get(1).getDraw_num());
                                        Glide.with(LuckdrawActivity.this).load(listprize.get(2).getImgurl()).into(torvano_luck3_prize_four);
                                        torvano_luck3_prize_four_text.setText(listprize.get(2).getDraw_name() + "x" + listprize.get(2).getDraw_num());
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else if (lucknum == 4) {
                        // Card four flips first, and its face, prize, marker and label are set
                        // when the flip ends.
                        MyYAnimation animation = new MyYAnimation();
                        animation.setRepeatCount(0);
                        torvano_signin_luckey3_four.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                torvano_signin_anim3_four_rel.setVisibility(View.VISIBLE);
                                torvano_sigin_luckey3_four_img.setVisibility(View.GONE);
                                Glide.with(LuckdrawActivity.this).load(prize.getImgurl()).into(torvano_luck3_prize_four);
                                torvano_luck3_select_four.setVisibility(View.VISIBLE);
                                torvano_luck3_prize_four_text.setText(prize.getDraw_name() + "x" + prize.getDraw_num());
                                // The shared animation flips cards two, one and three together.
                                MyYAnimation animation1 = new MyYAnimation();
                                animation1.setRepeatCount(0);
                                torvano_signin_luckey3_two.startAnimation(animation1);
                                torvano_signin_luckey3_one.startAnimation(animation1);
                                torvano_signin_luckey3_three.startAnimation(animation1);
                                animation1.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        torvano_signin_anim3_one_rel.setVisibility(View.VISIBLE);
                                        torvano_sigin_luckey3_one_img.setVisibility(View.GONE);
                                        torvano_signin_anim3_two_rel.setVisibility(View.VISIBLE);
                                        torvano_sigin_luckey3_two_img.setVisibility(View.GONE);
                                        torvano_signin_anim3_thr_rel.setVisibility(View.VISIBLE);
                                        torvano_sigin_luckey3_thr_img.setVisibility(View.GONE);
                                        // For a win on card four, not-won prizes 0, 1 and 2 go to
                                        // cards one, two and three.
                                        Glide.with(LuckdrawActivity.this).load(listprize.get(0).getImgurl()).into(torvano_luck3_prize_one);
                                        torvano_luck3_prize_one_text.setText(listprize.get(0).getDraw_name() + "x" + listprize.get(0).getDraw_num());
                                        Glide.with(LuckdrawActivity.this).load(listprize.get(1).getImgurl()).into(torvano_luck3_prize_two);
                                        torvano_luck_prize3_two_text.setText(listprize.get(1).getDraw_name() + "x" + listprize.get(1).getDraw_num());
                                        Glide.with(LuckdrawActivity.this).load(listprize.get(2).getImgurl()).into(torvano_luck3_prize_thr);
                                        torvano_luck3_prize_thr_text.setText(listprize.get(2).getDraw_name() + "x" + listprize.get(2).getDraw_num());
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }

                    break;
                // Code 10 shows a fixed network-timeout toast and clears drawing, so a tap can
                // send the draw again; the cards stay enabled.
                case 10:
                    drawing = false;
                    Toast.makeText(LuckdrawActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;

                // Any other code is ignored, so drawing keeps its value if a pending draw ends
                // with a code not handled here.
                default:
                    break;

            }
        }
    };

}
