/*
 * Renders second-level shopping categories as cells, each with a name and a square icon sized from
 * the screen width. The adapter holds no list of its own: the items, the context and the image
 * options come from the BaseAdapters superclass, and the constructor calls that superclass's
 * initImageOptions. Cells are reused through a Butter Knife-bound ViewHolder kept in the view tag.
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
import com.talberix.datastructure.ShoppingSecondType.MessageEntity.DataEntity.CategoryListEntity;
import com.talberix.util.Util;

public class GroupRightTypeAdapter extends BaseAdapters<CategoryListEntity> {

    public GroupRightTypeAdapter(Context context) {
        super(context);
        initImageOptions();
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_shopping_right_type_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        CategoryListEntity bean = getItem(position);
        viewHolder.ivTypeName.setText(bean.getCateName());
        // Integer division runs first, so the icon side is a quarter of the screen width less
        // 32dp. For example, a 1080px screen gives 270, and with 32dp as 96px that leaves 174px,
        // applied to both width and height.
        int size = FriendApplication.mScreenWidth / 4 - Util.dip2px(context, 32);
        ViewGroup.LayoutParams layoutParams = viewHolder.ivType.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        viewHolder.ivType.setLayoutParams(layoutParams);

        ImageLoader.getInstance().displayImage(bean.getIndexPic(), viewHolder.ivType, options);

        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor through the matching ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.iv_type)
        ImageView ivType;
        @Bind(R.id.iv_type_name)
        TextView ivTypeName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
