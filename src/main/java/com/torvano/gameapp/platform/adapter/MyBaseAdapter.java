/*
 * Base ListView adapter whose count and items come straight from the shared list, leaving only
 * getView to subclasses.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 适配器的基类：保存数据列表和 Context，条目数与条目都取自 list，
 * 子类只需实现 getView。list 保存的是调用方传入的同一个对象，调用方改动列表后
 * notifyDataSetChanged 即可刷新。
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected List<T> list;
    protected Context context;

    public MyBaseAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount, this needs a non-null list and a position below its size.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they move when rows are inserted or removed.
        return position;
    }
}
