package com.talberix.xkfriendclient.activity.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.Random;

public class RedPacketClass {
    private static final String TAG = "RedPacketClass";
    public Bitmap bitmap;
    public float x;
    public float y;
    public float speed;// 下落速度
    public float rotation;// 下落时的旋转角度
    public float rotationSpeed;// 旋转速度
    public int width;// 红包的宽度
    public int height;// 红包的高度

    /**
     * @param context
     * @param bitmap
     * @param speed
     * @param h
     * @param l(缩放比（h---l之间）
     * @param rainWidht（下雨区域的宽度）
     */
    public RedPacketClass(Context context, Bitmap bitmap, int speed, float h, float l,int rainWidht) {
        double v = Math.random();
        // A random scale outside [l, h] becomes h, e.g. with l = 0.5 and h = 1.0, 0.3 turns into
        // 1.0.
        if (v < l || v > h) v = h;
        width = (int) (bitmap.getWidth() * v);
        // Keeps the aspect ratio: 100x150 scaled to width 60 gives height 60 * 150 / 100 = 90.
        height = width * bitmap.getHeight() / bitmap.getWidth();
        if(rainWidht==0){
            rainWidht = context.getResources().getDisplayMetrics().widthPixels;
        }
        Log.d(TAG, "RedPacketClass: "+context.getResources().getDisplayMetrics().widthPixels);
        this.bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // The bitmap passed in is recycled unless it is kept as is, so the caller must not draw it afterwards.
        if (this.bitmap != bitmap) {
            bitmap.recycle();
        }
        Random random = new Random();
        // nextInt needs rainWidht above 0; a value of 0 was replaced by the screen width above.
        x = random.nextInt(rainWidht) - width;
        // 当计算出来的x坐标是负数的时候，直接赋值为0
        if (x <= 0) {
            x = 0;
        }
        // Starts just above the top edge.
        y = -height;
        // Base speed plus up to 1000 more.
        this.speed = speed + (float) Math.random() * 1000;
        // Starting angle in [-90, 90); spin in [-45, 45).
        rotation = (float) Math.random() * 180 - 90;
        rotationSpeed = (float) Math.random() * 90 - 45;
    }

    /**
     * 回收图像占用的内存
     */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
