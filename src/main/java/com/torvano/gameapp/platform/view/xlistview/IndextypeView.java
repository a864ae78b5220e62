/*
 * Builds a home-page section header from an Indextypearr: it inflates indextype_layout, shows the
 * type name and makes the more link open IndexTypeGameActivity for that type.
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
import com.torvano.gameapp.platform.control.IndexTypeGameActivity;
import com.torvano.gameapp.platform.model.Indextypearr;

/**
 * 首页
 */
public class IndextypeView extends View {
    //所有类型
    LinearLayout torvano_index_type_more;
    //标题
    TextView torvano_index_typename;
    //上下文
    Context context;
    //数据
    Indextypearr data;
    //app内存对象
    MyAPPlication myAPPlication;

    /**
     * 内容区域的view
     */
    protected View content_view;
    /**
     * 内容区域的布局生成器
     */
    protected LayoutInflater inflater;
    private long time = 0;
    //构造函数
    public IndextypeView(Context context) {
        super(context);
    }
    /**
     * data must not be null, because initData reads its type name straight away.
     */
    public IndextypeView(Context context, Indextypearr data) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated without a parent; the header is reached through getContentView, since this View
        // subclass holds no children.
        content_view = inflater.inflate(R.layout.indextype_layout, null);
        this.data = data;
        myAPPlication = (MyAPPlication) context.getApplicationContext();
        /** 初始化控件 */
        initUI();
        /** 初始化数据 */
        initData();
        /** 设置监听 */
        setListener();
    }

    public View getContentView(){
        return content_view;
    }

    /** 初始化控件 */
    private void initUI(){
        torvano_index_typename =(TextView) getContentView().findViewById(R.id.torvano_index_typename);
        // The more link is the only view in this header with a listener.
        torvano_index_type_more =(LinearLayout) getContentView().findViewById(R.id.torvano_index_type_more);
    }

    /** 初始化数据 */
    private void initData(){
        torvano_index_typename.setText(data.getTypename());
    }

    /**
     * 设置监听事件
     */
    private void setListener(){
        /**
         * 所有
         */
        torvano_index_type_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity receives the whole Indextypearr under the extra key "data"; if data
                // is null, the activity starts without that extra.
                Intent intent = new Intent();
                intent.setClass(context,IndexTypeGameActivity.class);
                if (data != null) {
                    intent.putExtra("data", data);
                }
                // Uses the constructor's context, so that context should be an Activity: starting
                // an activity from any other context needs FLAG_ACTIVITY_NEW_TASK, which this
                // intent does not set.
                context.startActivity(intent);
            }
        });
    }
}
