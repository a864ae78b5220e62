/*
 * Shows the invite-sharing screen. One image opens ShareListActivity. The other hides the
 * background layout and shows an image view, loaded from the auth/inviteqrcode endpoint for the
 * signed-in user. onCreate runs initUI, initData and setListener in that order, so the click
 * handlers are attached only after initUI has assigned every view field they use. The user name
 * and key come from the application object, read just before initUI.
 */
package com.torvano.gameapp.platform.control;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class ShareActivity extends MyBaseActivity{


    /**
     * Application object cast from getApplicationContext(); the cast throws ClassCastException
     * unless the app's Application class is MyAPPlication.
     */
    MyAPPlication myAPPlication;
    private RelativeLayout torvano_share_bg_lin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenxiang);

        myAPPlication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_fenxiang_img=(ImageView) findViewById(R.id.torvano_img_fenxiang);
        torvano_share_bg_lin=(RelativeLayout)findViewById(R.id.torvano_share_bg_lin);
        torvano_img_fenxiang_list=(ImageView)findViewById(R.id.torvano_img_fenxiang_list);
        torvano_fengxiang_erweima = (ImageView) findViewById(R.id.torvano_fengxiang_erweima);
        // Hidden at start so only the background layout is visible; the share-image click swaps
        // the two.
        torvano_fengxiang_erweima.setVisibility(View.GONE);




    }

    @Override
    public void initData() {
        super.initData();


        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "";
        msg.description = "";
        BitmapFactory.decodeResource(getResources(), R.mipmap.torvano_img_fenxiang);


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;

    }

    @Override
    public void setListener() {
        super.setListener();

        // The list image leads to ShareListActivity through the base class's jump helper.
        torvano_img_fenxiang_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(ShareListActivity.class);
            }
        });

        // Each tap rebuilds the URL from the current user name and key, so a changed login is
        // picked up on the next tap; no handler here shows the background layout again.
        torvano_fenxiang_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = OkHttpUtils.URL + "auth/inviteqrcode?username=" + myAPPlication.getUsername() + "&memkey=" + myAPPlication.getKey();
                torvano_share_bg_lin.setVisibility(View.GONE);
                torvano_fengxiang_erweima.setVisibility(View.VISIBLE);
                torvano_fengxiang_erweima.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Glide.with(activity) ties the request to this activity's lifecycle, so the load
                // is dropped if the screen is destroyed first.
                Glide.with(ShareActivity.this).load(url).into(torvano_fengxiang_erweima);
            }
        });
    }

    private ImageView torvano_img_fenxiang_list;
    ImageView torvano_fenxiang_img;
    ImageView torvano_fengxiang_erweima;


}
