/*
 * Shared image-loading settings for two loaders. Universal Image Loader options show one
 * placeholder in every non-success state and cache in memory and on disk. A Fresco helper decodes
 * a picture downsampled to a fixed thumbnail size.
 */
package com.talberix.util;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片加载的公用设置
 */
public class DisplayImageOptionsUtil {
    /** 缩略图的边长(dp) */
    private static final int THUMB_SIZE_DP = 100;

    /** 加载中、无地址、失败时都显示defaultRes，内存和磁盘缓存 */
    public static DisplayImageOptions getDisplayImageOptions(int defaultRes, ImageScaleType scaleType) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(scaleType)
                .build();
    }

    /** 以缩小后的尺寸解码显示图片（Fresco） */
    public static void showThumb(Context context, Uri uri, SimpleDraweeView draweeView) {
        // The dp constant is converted to pixels for the current screen density, so thumbnails
        // keep the same physical size.
        int size = Util.dip2px(context, THUMB_SIZE_DP);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(size, size))
                .build();
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .build());
    }
}
