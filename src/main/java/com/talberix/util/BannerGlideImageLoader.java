/*
 * Loads one banner page's image with Glide, first turning the page's data object into a URL
 * string.
 */
package com.talberix.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talberix.datastructure.BannerPicData;
import com.talberix.xkfriendclient.activity.bean.ShoppingIndexBean;
import com.youth.banner.loader.ImageLoader;

/**
 * 广告栏图片加载（Glide）。一页的数据是首页广告（BannerPicData）、商城头部广告或图片地址。
 */
public class BannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Home-page banners use discountBanner and mall header banners use imageUrl. Any other
        // object goes through String.valueOf, so a plain URL string passes unchanged.
        Object url = path;
        if (path instanceof BannerPicData) {
            url = ((BannerPicData) path).discountBanner;
        } else if (path instanceof ShoppingIndexBean.MessageIndexEntity.DataIndexEntity.HeaderBannerIndexEntity) {
            url = ((ShoppingIndexBean.MessageIndexEntity.DataIndexEntity.HeaderBannerIndexEntity) path).imageUrl;
        }
        Glide.with(context).load(String.valueOf(url)).into(imageView);
    }
}
