/*
 * Renders second-level category tiles, each a square picture with its c_name text, for the items
 * held by the BaseAdapters base class. getExView reuses the tagged ViewHolder when a view is
 * recycled; otherwise it inflates the layout and lets ButterKnife fill the holder. It then sizes
 * the picture from the screen width and loads it.
 */
package com.talberix.xkfriendclient.surroundbusiness.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talberix.R;
import com.talberix.app.FriendApplication;
import com.talberix.util.Util;
import com.talberix.util.GlideUtils;
import com.talberix.xkfriendclient.adapter.BaseAdapters;
import com.talberix.xkfriendclient.surroundbusiness.model.SurroundSecondTypeInfo;

public class SecondTypeAdapter extends BaseAdapters<SurroundSecondTypeInfo>
{
    public SecondTypeAdapter(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
	@Override
    protected View getExView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView != null)
        {
            holder = (ViewHolder) convertView.getTag();
        }else
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_shopping_right_type_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        SurroundSecondTypeInfo info= getItem(position);
        holder.ivTypeName.setText(info.getC_name());

        //按屏幕宽度计算图片尺寸
        int pictureWidth=(FriendApplication.mScreenWidth/4)-Util.dip2px(context,32);
        ViewGroup.LayoutParams layoutParams=holder.ivType.getLayoutParams();
        layoutParams.height=pictureWidth;
        layoutParams.width=pictureWidth;
        // setLayoutParams is called so the view lays out again with the changed size.
        holder.ivType.setLayoutParams(layoutParams);
        //加载图片
        GlideUtils.load(context,holder.ivType,info.getPhotos(),R.drawable.shop_default_s);

        return convertView;
    }

    static class ViewHolder
    {
        @Bind(R.id.iv_type) ImageView ivType;
        @Bind(R.id.iv_type_name) TextView ivTypeName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
