/*
 * Keeps the rows in a private list that only this class's methods change, and each change ends in
 * notifyDataSetChanged so the attached view redraws. getView hands every row to the subclass's
 * getExView, which reads its item back through getItem; getCount and getItemId come from the same
 * list.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talberix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base over a List of T: subclasses build the rows in getExView. Every change
 * (append, clear, update, remove) refreshes the list at once.
 */
public abstract class BaseAdapters<T> extends BaseAdapter {

    protected Context context;

    /** Image options for subclasses that load pictures; set by initImageOptions(). */
    protected DisplayImageOptions options;

    /**
     * Final and created here, so it is never null and getCount needs no null check.
     */
    private final List<T> mList = new ArrayList<T>();

    public BaseAdapters(Context context) {
        this.context = context;
    }

    protected void initImageOptions() {
        // One placeholder covers loading, an empty URI and a failed load; options stays null until
        // a subclass calls this.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.shop_default_s)
                .showImageForEmptyUri(R.drawable.shop_default_s)
                .showImageOnFail(R.drawable.shop_default_s)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    protected abstract View getExView(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getExView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void appendToList(List<T> list) {
        // A null list adds nothing but still triggers a refresh.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendToList(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    /** Puts the items in front of the ones already listed. */
    public void appendToTopList(List<T> list) {
        if (list != null) {
            // Inserting at index 0 keeps the given order: [c, d] with [a, b] added becomes [a, b,
            // c, d].
            mList.addAll(0, list);
        }
        notifyDataSetChanged();
    }

    public void updateItem(int position, T item) {
        // A position outside 0 to getCount() - 1 throws IndexOutOfBoundsException, here and in
        // removeItem.
        mList.set(position, item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Removes by index, not by value: removeItem(0) on [a, b] leaves [b].
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}
