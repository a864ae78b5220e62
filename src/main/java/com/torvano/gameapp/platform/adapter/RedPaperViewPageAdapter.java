/*
 * Serves a fixed list of ready-made views as ViewPager pages. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key, isViewFromObject matches
 * by identity, and destroyItem removes the view again. Each page fills the whole pager width.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RedPaperViewPageAdapter extends PagerAdapter {
    private LayoutInflater layoutInflater;
    private List<View> mList;

    public RedPaperViewPageAdapter(Context context, List<View> list) {
        this.mList = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.mList.size();
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // A view must have no parent when it is added here, or addView throws.
        container.addView(this.mList.get(position));
        return this.mList.get(position);
    }

    public float getPageWidth(int position) {
        return 1.0f;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
