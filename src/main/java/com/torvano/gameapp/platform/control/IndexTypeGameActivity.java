/*
 * Shows the games of one index category and opens a game's detail screen when a row is tapped.
 * onCreate reads the category from the "data" extra. initData titles the action bar with its name
 * and requests that category's game list, and the handler turns the reply into the list adapter.
 * The tapped row's id and name are then read from the same stored list.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.IndexTypeGameListAdapter;
import com.torvano.gameapp.platform.model.IndexTypeGameList;
import com.torvano.gameapp.platform.model.Indextypearr;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

public class IndexTypeGameActivity extends MyBaseActivity {
    IndexTypeGameListAdapter adapter;
    IndexTypeGameList indextypegamelist;
    Indextypearr data;
    private ListView ai_listview;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indextypegamelist);
         // Null when the extra is missing; initData then skips the request and the list stays
         // empty.
         data = (Indextypearr)getIntent().getSerializableExtra("data");
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        ai_listview = (ListView) findViewById(R.id.ai_listview);
    }

    @Override
    public void initData() {
        super.initData();
        if(data!=null){
            initActionBar(true, data.getTypename(), null);
            // The category id is appended to the query as it stands; the reply comes back through
            // handler with code 2.
            OkHttpUtils.get(IndexTypeGameActivity.this,
                    IndexTypeGameList.class,
                    "index/getoneindextypegame?fromtype=1&indextype=" + data.getId(),
                    handler, 2);
        }

    }

    @Override
    public void setListener() {
        super.setListener();
        ai_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index the same list the adapter was built from in the handler, so a
                // row can only be tapped after indextypegamelist has been set.
                String game_id = indextypegamelist.getDatalist().get(position).getGameid();
                String game_name = indextypegamelist.getDatalist().get(position).getName();

                Intent i = new Intent();
                i.setClass(IndexTypeGameActivity.this, GameInfoActivity.class);
                i.putExtra("game_id", game_id);
                i.putExtra("game_name", game_name);
                startActivity(i);

            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Code 1 carries a text message, which is shown as a toast.
                    ToastUtil.showText(IndexTypeGameActivity.this, (String) msg.obj);
                    break;
                case 2:
                    // A null reply leaves the list without an adapter.
                    indextypegamelist = (IndexTypeGameList) msg.obj;
                    if (indextypegamelist != null) {
                        adapter = new IndexTypeGameListAdapter(indextypegamelist.getDatalist()
                            , IndexTypeGameActivity.this);
                        ai_listview.setAdapter(adapter);
                    }
                    break;
            }
        }
    };
}
