/*
 * Builds a section header row for a gift index list. It inflates indextype_layout, shows the
 * GiftIndexChild's name, and makes the row's more area open MoreGiftActivity. The constructor must
 * run initUI before initData and setListener, because both use the child views that initUI finds.
 * The inflated tree is returned by getContentView, while this View itself draws nothing.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.MoreGiftActivity;
import com.torvano.gameapp.platform.model.GiftIndexChild;

public class GiftIndexTypeView extends View {

    MyAPPlication myAPPlication;
    Context context;
    protected LayoutInflater inflater;
    protected View content_view;
    GiftIndexChild data;
    /**
     * Sets up nothing, so getContentView returns null and no click listener exists.
     */
    public GiftIndexTypeView(Context context) {
        super(context);
    }
    public GiftIndexTypeView(Context context, GiftIndexChild data){
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        content_view=inflater.inflate(R.layout.indextype_layout,null);
        this.data = data;
        myAPPlication = (MyAPPlication) context.getApplicationContext();
        initUI();
        initData();
        setListener();
    }
    TextView torvano_index_typename;
    LinearLayout torvano_index_type_more;


    private void initUI(){
        torvano_index_typename = (TextView) getContentView().findViewById(R.id.torvano_index_typename);
        torvano_index_type_more = (LinearLayout) getContentView().findViewById(R.id.torvano_index_type_more);
    }
    /**
     * Calls data directly, so data must be non-null by the time the constructor reaches this step.
     */
    private void initData(){
        torvano_index_typename.setText(data.getName());
    }
    private long time=0;
    private void setListener(){

        torvano_index_type_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The child is passed under key "data", which means putExtra accepts
                    // GiftIndexChild as a Serializable or Parcelable value.
                    Intent intent = new Intent();
                    intent.setClass(context, MoreGiftActivity.class);
                    if (data != null) {
                        intent.putExtra("data", data);
                    }
                    context.startActivity(intent);
            }
        });
    }


    public View getContentView() {
        return content_view;
    }
}
