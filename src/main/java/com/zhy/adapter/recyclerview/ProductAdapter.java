/*
 * Inflates mLayoutId into a ProductItemHolder for each created row and leaves binding to
 * subclasses through convert, which receives the item at the bound position. The row count follows
 * mDatas as it is at that moment, so callers change the list and then notify the adapter.
 */
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ProductItemHolder;

import java.util.List;

/**
 * A RecyclerView adapter of product rows with one layout, each row bound in
 * convert(ProductItemHolder, T, int).
 */
public abstract class ProductAdapter<T> extends RecyclerView.Adapter<ProductItemHolder> {
    protected Context mContext;
    protected int mLayoutId;
    /**
     * This is the caller's list, held by reference; a null list gives zero rows.
     */
    protected List<T> mDatas;

    public ProductAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ProductItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // RecyclerView does the attaching itself.
        return new ProductItemHolder(mContext, LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductItemHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // The null guard is only here, but with a count of zero RecyclerView never binds, so
        // mDatas.get is not reached.
        return mDatas == null ? 0 : mDatas.size();
    }

    protected abstract void convert(ProductItemHolder holder, T t, int position);
}
