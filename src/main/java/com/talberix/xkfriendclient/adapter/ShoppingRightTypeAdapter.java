/*
 * Renders category entries as cells, each with a square icon and a name. Recycled views are
 * handled through ViewHolder, which Butter Knife fills. Row binding runs through getExView, which
 * reads the base class's context, options and getItem.
 */
package com.talberix.xkfriendclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talberix.R;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.ShoppingSecondType;
import com.talberix.util.Util;

public class ShoppingRightTypeAdapter extends BaseAdapters<ShoppingSecondType.MessageEntity.DataEntity.CategoryListEntity> {
    public ShoppingRightTypeAdapter(Context context) {
        super(context);
        // Runs the base class's image-option setup once, when the adapter is created and before
        // any cell is drawn.
        initImageOptions();
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getExView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.list_shopping_right_type_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        ShoppingSecondType.MessageEntity.DataEntity.CategoryListEntity mCategoryListEntity = getItem(position);
        holder.ivTypeName.setText(mCategoryListEntity.getCateName());
        // The icon is square, with each side a quarter of the screen width minus dip2px(32). For
        // example, 1080 / 4 = 270, and if dip2px returns 96 the side is 174 pixels.
        int w = FriendApplication.mScreenWidth / 4 - Util.dip2px(context, 32);
        ViewGroup.LayoutParams mLayoutParams = holder.ivType.getLayoutParams();
        mLayoutParams.height = w;
        mLayoutParams.width = w;
        holder.ivType.setLayoutParams(mLayoutParams);
        ImageLoader.getInstance().displayImage(mCategoryListEntity.getIndexPic(), holder.ivType, options);
        return view;
    }

    static  class  ViewHolder{
        @Bind(R.id.iv_type)
        ImageView ivType;
        @Bind(R.id.iv_type_name)
        TextView  ivTypeName;

        /**
         * Binding happens once, when the row view is first inflated; recycled rows reuse the
         * fields set here.
         */
        ViewHolder (View view){
            ButterKnife.bind(this,view);
        }
    }
}
