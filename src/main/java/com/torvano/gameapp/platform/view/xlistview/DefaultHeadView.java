/*
 * Wraps a head layout that shows one face image taken from a Defaultface model. The two-argument
 * constructor inflates view_head, finds its image and container children, then asks Glide to load
 * the face path into the image. Callers display the tree from getContentView rather than this View
 * itself, which draws nothing, and can reach the container through getlin.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Defaultface;

public class DefaultHeadView extends View {
    Defaultface data;
    MyAPPlication myAPPlication;
    Context context;
    protected LayoutInflater inflater;
    protected View content_view;
    /**
     * Sets up nothing, so getContentView and getlin both return null for a view built this way.
     */
    public DefaultHeadView(Context context) {
        super(context);
    }
    public DefaultHeadView(Context context, Defaultface data){
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root gets layout params only once a caller adds it to
        // a container.
        content_view = inflater.inflate(R.layout.view_head,null);
        this.data = data;
        myAPPlication = (MyAPPlication) context.getApplicationContext();
        initUI();
        initData();
    }
    private ImageView torvano_view_head_img;
    private LinearLayout torvano_view_head_lin;

    public LinearLayout getlin(){
        return torvano_view_head_lin;
    }

    private void initUI(){
        torvano_view_head_img = (ImageView) getContentView().findViewById(R.id.torvano_view_head_img);
       torvano_view_head_lin= (LinearLayout) getContentView().findViewById(R.id.torvano_view_head_lin);
    }
    private void initData(){
        Glide.with(context).load(data.getFace_path()).into(torvano_view_head_img);
    }
    public View getContentView() {
        return content_view;
    }
}
