/*
 * Common base for the list adapters: it keeps the caller's list by reference and answers count,
 * item and id from it, leaving getView to subclasses.
 */
package com.alvatia.leannet.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 各列表适配器的公共部分：持有调用者传入的那个列表，调用者往里加数据后 notifyDataSetChanged 即可
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position.
        return position;
    }
}
