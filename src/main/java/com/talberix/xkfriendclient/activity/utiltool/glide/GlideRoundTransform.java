/*
 * Glide transformation that draws the loaded bitmap into a copy of the same size with rounded
 * corners. The radius is converted from dp to pixels once, when the transform is built.
 */
package com.talberix.xkfriendclient.activity.utiltool.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the picture's corners by a radius given in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float mRadius;

    public GlideRoundTransform(Context context, int radiusDp) {
        super(context);
        // For example, 4 dp at density 3.0 gives 12 px.
        mRadius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's size, not outWidth and outHeight; a pooled bitmap is
        // reused when one fits.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The picture is painted through a shader, so only the rounded rectangle is filled with
        // it.
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()),
                mRadius, mRadius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The cache key carries the rounded pixel radius, so transforms with different radii are
        // cached apart; 12 px gives the class name followed by 12.
        return getClass().getName() + Math.round(mRadius);
    }
}
