/*
 * Caches a row's child views by id in a SparseArray kept as the row's tag, so findViewById runs
 * once per id for each row.
 */
package com.talberix.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项中子View的缓存，存在列表项的tag中
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static View getView(View view, int id) {
        // Any other kind of object in the row's tag makes this cast fail.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return child;
    }
}
