package com.zhy.adapter.recyclerview.base;

import android.content.Context;
import android.view.View;

/**
 * The holder of one product row of a ProductAdapter.
 */
public class ProductItemHolder extends ViewHolder {

    public ProductItemHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
