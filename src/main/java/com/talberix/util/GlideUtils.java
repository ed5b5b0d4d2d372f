/*
 * Loads images from URLs into views or targets through Glide, using the same drawable as
 * placeholder and as error image. Overloads differ in the Glide owner (Context, BaseActivity or
 * Fragment) and the target (ImageView or SimpleTarget). They also differ in the scaling or shape
 * applied: center crop, fit center, rounded corners through GlideRoundTransform, or a circle with
 * an optional ring from CircleTransform. Each method wraps its request in a try block, so an
 * exception while building it is swallowed or only logged.
 */
package com.talberix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talberix.R;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.utiltool.glide.GlideRoundTransform;

/**
 * 使用GLide 来动态加载图片
 */
public class GlideUtils {

    /**
     * 移除闪屏的加载
     * @param context
     * @param imageView
     * @param url
     * @param backUri
     */
    public static void load(Context context, ImageView imageView, String url, int backUri){
        try {
            // dontAnimate turns off the cross-fade, so the image replaces the placeholder at once.
            Glide.with(context).load(url).error(backUri).placeholder(backUri).dontAnimate().into(imageView);

        }catch (Exception e){

        }
    }




    /**
     * 移除闪屏的加载
     * @param context
     * @param imageView
     * @param url
     * @param backUri
     */
    public static void loadBounce(Context context, ImageView imageView, String url, int backUri,int radiusDp){
        // asBitmap comes before transform so the rounded-corner transformation works on a decoded
        // bitmap. radiusDp is passed to GlideRoundTransform unchanged.
        try {
            Glide.with(context)
                .load(url)
                .asBitmap()
                .error(backUri)
                .placeholder(backUri)
                .transform(new GlideRoundTransform(context, radiusDp))//设置圆角半径
                .into(imageView);

        }catch (Exception e){
            MusicLog.printLog("异常");
            e.printStackTrace();
        }
    }


    /**
     * Builds the same request as loadBounce.
     */
    public static void loadBounceFour(Context context, ImageView imageView, String url, int backUri,int radiusDp){
        try {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .error(backUri)
                    .placeholder(backUri)
                    .transform(new GlideRoundTransform(context, radiusDp))//设置圆角半径
                    .into(imageView);
        }catch (Exception e){
            MusicLog.printLog("异常");
            e.printStackTrace();
        }
    }



    public static void loadList(Context context, ImageView imageView, String url, int backUri){
        try {
            // centerCrop scales the image to fill the view and trims whatever falls outside.
            Glide.with(context).load(url).asBitmap().centerCrop().error(backUri).placeholder(backUri).into(imageView);

        }catch (Exception e){

        }
    }







    /**
     * Crops the image to a circle with a one dp ring in the app's gray color, drawn by
     * CircleTransform.
     */
    public static void loadCircle(BaseActivity baseActivity, ImageView imageView, String url, int backUri) {
        try {
            Glide.with(baseActivity).load(url)
                    .error(backUri).placeholder(backUri).
                    transform(new CircleTransform(baseActivity)).dontAnimate().into(imageView);

        } catch (Exception e) {

        }
    }

    public static void loadCircle(Context context, ImageView imageView, String url, int backUri) {
        try {
            Glide.with(context).load(url)
                    .error(backUri).placeholder(backUri).
                    transform(new CircleTransform(context)).dontAnimate().into(imageView);

        } catch (Exception e) {

        }
    }

    /**
     * BorderWidth is in dp and color is a resolved color value, not a resource id. Both go to
     * CircleTransform.
     */
    public static void loadCircle(Context context, ImageView imageView, String url, int backUri,float BorderWidth,int color) {
        try {
            Glide.with(context).load(url)
                    .asBitmap()
                    .error(backUri).placeholder(backUri).
                    transform(new CircleTransform(context,BorderWidth,color)).into(imageView);

        } catch (Exception e) {
            MusicLog.printLog("异常");
            e.printStackTrace();
        }
    }








    public static void loadCrop(Fragment fragment, ImageView imageView, String url, int backUri) {
        try {
            // Tying the request to the fragment lets Glide pause and clear it along with the
            // fragment's lifecycle.
            Glide.with(fragment).load(url).error(backUri).placeholder(backUri).centerCrop().dontAnimate().into(imageView);

        } catch (Exception e) {

        }
    }
    public static void load(Fragment fragment, ImageView imageView, String url, int backUri) {
        try {
            // Sets no scaling option, unlike the crop variant above.
            Glide.with(fragment).load(url).asBitmap().error(backUri).placeholder(backUri).into(imageView);
        } catch (Exception e) {

        }
    }

    public static void loadCrop(Fragment fragment, SimpleTarget simpleTarget, String url, int backUri) {
        try {
            // Delivers the cropped result to the caller's target instead of a view, and that
            // target decides how to show it.
            Glide.with(fragment).load(url).error(backUri).placeholder(backUri).centerCrop().dontAnimate().into(simpleTarget);

        } catch (Exception e) {

        }
    }
    public static void load(Fragment fragment, SimpleTarget simpleTarget, String url, int backUri) {
        try {
            // fitCenter scales the whole image to fit inside the target without trimming.
            Glide.with(fragment).load(url).asBitmap().error(backUri).placeholder(backUri).fitCenter().into(simpleTarget);
        } catch (Exception e) {

        }
    }


    public static void load(Context context, SimpleTarget simpleTarget, String url, int backUri) {
        try {
            Glide.with(context).load(url).error(backUri).placeholder(backUri).dontAnimate().centerCrop().into(simpleTarget);
        } catch (Exception e) {

        }
    }

    public static void load(BaseActivity baseActivity, SimpleTarget simpleTarget, String url, int backUri) {
        try {
            Glide.with(baseActivity).load(url).error(backUri).placeholder(backUri).dontAnimate().centerCrop().into(simpleTarget);
        } catch (Exception e) {

        }
    }

    /**
     * 占位eriror 同样的 资源
     * @param baseActivity
     * @param imageView
     * @param url
     * @param backUri
     */
    public static void load(BaseActivity baseActivity, ImageView imageView, String url, int backUri) {
        try {
            // DiskCacheStrategy.SOURCE caches the original downloaded data rather than the resized
            // result, so other sizes can be made from it without a new download.
            Glide.with(baseActivity).load(url)
                    .fitCenter()
                    .error(backUri)
                    .placeholder(backUri)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void load(BaseActivity baseActivity, ImageView imageView, String url, int backUri,int width,int height) {
        try {
            // override fixes the requested size to width by height pixels, in place of the view's
            // measured size, before the crop.
            Glide.with(baseActivity).load(url)
                    .centerCrop()
                    .override(width,height)
                    .error(backUri)
                    .placeholder(backUri)
                    .dontAnimate()
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    /**
     * Crops a bitmap to its centered square and paints it as a circle. When a border paint exists,
     * it also strokes a ring just inside the edge.
     */
    public static class CircleTransform extends BitmapTransformation {
        private float mBorderWidth;
        private Paint mBorderPaint;
        /**
         * Leaves mBorderPaint null, so no ring is drawn.
         */
        public CircleTransform(BitmapPool pool) {
            super(pool);
        }

        @SuppressLint("ResourceAsColor")
        public CircleTransform(Context context) {
            super(context);
            // Density times one converts one dp to pixels, for example 3.0 pixels on a screen of
            // density 3.
            mBorderWidth = Resources.getSystem().getDisplayMetrics().density * 1;
            mBorderPaint = new Paint();
            mBorderPaint.setDither(true);
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setColor(context.getResources().getColor(R.color.gray));
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);

        }
        @SuppressLint("ResourceAsColor")
        public CircleTransform(Context context,float BorderWidth,int color) {
            super(context);
            mBorderWidth = Resources.getSystem().getDisplayMetrics().density * BorderWidth;
            mBorderPaint = new Paint();
            mBorderPaint.setDither(true);
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setColor(color);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);

        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are not used, and the result's side equals the source's
            // shorter edge.
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // For example, a 300x200 source gives size 200, x 50 and y 0, so the middle 200x200
            // square is kept.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // reuse a pooled bitmap when one is available
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader has the same size as the canvas, so the circle samples the squared bitmap
            // pixel for pixel.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            if (mBorderPaint!=null){
                // The radius shrinks by half the stroke width because a stroke is centered on its
                // path. With a 3 px border on a 200 px image, the ring sits at radius 98.5, so its
                // outer edge meets 100.
                canvas.drawCircle(r,r,r-mBorderWidth/2,mBorderPaint);
            }
            return result;
        }

        @Override
        public String getId() {
            // Glide includes this id in the cache key for transformed results. It is only the
            // class name, so it does not vary with border width or color.
            return CircleTransform.class.getName();
        }
    }







}
