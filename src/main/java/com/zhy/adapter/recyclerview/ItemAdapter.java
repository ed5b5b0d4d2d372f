package com.zhy.adapter.recyclerview;

import android.content.Context;

import java.util.List;

/**
 * A one-layout RecyclerView adapter, bound item by item in convert(ViewHolder, T, int).
 */
public abstract class ItemAdapter<T> extends CommonAdapter<T> {

    public ItemAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
