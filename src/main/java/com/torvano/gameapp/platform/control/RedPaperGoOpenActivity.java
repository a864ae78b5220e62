/*
 * Fetches the list behind index/redpacketlist, reorders today's entries, and shows one RedPBigView
 * page per entry in a ViewPager, opening at the index passed in the "num" extra. onCreate runs
 * initUI, initData and setListener in that order, so the pager exists before the request is sent
 * and before the page listener is attached. All results come back through handler. Message 2
 * builds the pages and message 1 shows a text. Message 3 forwards an OpenRedPaper result to
 * OpenRedPaperActivity, tagged with the id of the selected page.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.RedPaperViewPageAdapter;
import com.torvano.gameapp.platform.model.OpenRedPaper;
import com.torvano.gameapp.platform.model.RedPaperData;
import com.torvano.gameapp.platform.model.RedPaperList;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.view.xlistview.RedPBigView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RedPaperGoOpenActivity extends MyBaseActivity {

    private ViewPager torvano_red_paper_viewpage;
    /**
     * Page to open first, defaulting to 0. It is the tile index from RedPaperListActivity, which
     * sorts the same list the same way, so index and page agree when both requests return the same
     * data.
     */
    int num;
    /**
     * Last list received in case 2. onPageSelected indexes into it, so it must be set before any
     * page can be selected.
     */
    RedPaperList redpaperlist;
    /**
     * Id of the entry on the most recently selected page; it is set when the pages are built and
     * updated by onPageSelected.
     */
    String Eventid;
    MyAPPlication myapplication;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_paper_viewpage);
        num = this.getIntent().getIntExtra("num", 0);
        myapplication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_red_paper_viewpage = (ViewPager) findViewById(R.id.torvano_red_paper_viewpage);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "限时抢红包", null);
        // The reply is delivered to handler with what 2, where the pages are built.
        OkHttpUtils.get(this, RedPaperList.class, "index/redpacketlist", handler, 2);


    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_red_paper_viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pages were built from this same list in order, so position maps straight to
                // an entry.
                Eventid = redpaperlist.getTodayredpacket().getData().get(position).getEventid();
                Log.e("Eventid", Eventid);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.showText(RedPaperGoOpenActivity.this, (String) msg.obj);
                    break;
                case 2:
                    redpaperlist = (RedPaperList) msg.obj;
                    List<View> redview = new ArrayList<View>();
                    // On any status other than "200" no views are added, and the pager gets an
                    // adapter with no pages.
                    if ("200".equals(redpaperlist.getTodayredpacket().getStatus())) {
                        View[] redpView = new View[redpaperlist.getTodayredpacket().getData().size()];
                        RedPaperData redpaperdata = new RedPaperData();
                        // Status 2 is rewritten as 0 for now, so the sort below puts those entries
                        // first.
                        for (int i = 0; i < redpaperlist.getTodayredpacket().getData().size(); i++) {
                            if (Integer.parseInt(redpaperlist.getTodayredpacket().getData().get(i).getEventstatus()) == 2) {
                                redpaperlist.getTodayredpacket().getData().get(i).setEventstatus("0");
                            }
                        }
                        // Exchange sort by ascending status: for each i, any later entry with a
                        // smaller status is swapped into slot i. Example: statuses [1,0,3] after
                        // the rewrite sort to [0,1,3].
                        for (int i = 0; i < redpaperlist.getTodayredpacket().getData().size(); i++) {
                            for (int j = i; j < redpaperlist.getTodayredpacket().getData().size(); j++) {
                                if (Integer.parseInt(redpaperlist.getTodayredpacket().getData().get(i).getEventstatus())
                                        > Integer.parseInt(redpaperlist.getTodayredpacket().getData().get(j).getEventstatus())) {
                                    Collections.swap(redpaperlist.getTodayredpacket().getData(), i, j); // 交换
                                }
                            }
                        }
                        // Every 0 is rewritten as 2, restoring the entries changed above while
                        // keeping the new order, so [0,1,3] becomes [2,1,3].
                        for (int i = 0; i < redpaperlist.getTodayredpacket().getData().size(); i++) {
                            if (Integer.parseInt(redpaperlist.getTodayredpacket().getData().get(i).getEventstatus()) == 0) {
                                redpaperlist.getTodayredpacket().getData().get(i).setEventstatus("2");
                            }
                        }
                        for (int i = 0; i < redpaperlist.getTodayredpacket().getData().size(); i++) {
                            // Each page is the content view of a RedPBigView built for the entry
                            // at the same index, so page order equals list order.
                            redpView[i] = new RedPBigView(RedPaperGoOpenActivity.this, redpaperlist.getTodayredpacket().getData().get(i)).getContentView();
                            redview.add(redpView[i]);
                        }
                    }
                    RedPaperViewPageAdapter adp = new RedPaperViewPageAdapter(RedPaperGoOpenActivity.this, redview);
                    torvano_red_paper_viewpage.setAdapter(adp);
                    torvano_red_paper_viewpage.setCurrentItem(num);
                    if (!redview.isEmpty()) {
                        Eventid = redpaperlist.getTodayredpacket().getData().get(torvano_red_paper_viewpage.getCurrentItem()).getEventid();
                    }
                    break;
                case 3:
                    OpenRedPaper openRedPaper = (OpenRedPaper) msg.obj;
                    Intent intent = new Intent();
                    intent.setClass(RedPaperGoOpenActivity.this, OpenRedPaperActivity.class);
                    // The id of the page last selected is attached, so the opened screen receives
                    // the entry it belongs to.
                    openRedPaper.setEventid(Eventid);
                    intent.putExtra("openRedPaper", openRedPaper);
                    Log.e("Eventid", openRedPaper.getEventid() + "----");
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };


}
