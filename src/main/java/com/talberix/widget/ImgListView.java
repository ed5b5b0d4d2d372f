/*
 * A ListView with a header image that stretches while the user pulls down and springs back on
 * release. Only the two-argument constructor builds the header and sets isHaveHead; the other
 * constructors leave touch handling entirely to ListView. setImageId or setImageByUrl pass a
 * bitmap to initImageMatrix, which fits it to the screen width and records the base matrix and
 * sizes. onTouchEvent turns drag distance into a scale through calculateScale and setImageScale.
 * On release, mHandler steps the scale back to 1 every 20 ms. setImageScale does nothing until a
 * bitmap has been set.
 */
package com.talberix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talberix.R;
import com.talberix.app.FriendApplication;

public class ImgListView extends ListView {

    /**
     * The message code that runs one spring-back step in mHandler.
     */
    private static final int BACK_SCALE = 0;

    private ImageView imageView;
    private float imgHeight;
    private float imgWidth;
    private View headerView;
    private RelativeLayout relImgLayout;
    private ViewGroup.LayoutParams relImgLy;
    private boolean isHaveHead = false;
    /**
     * The vertical offset from fitting the image to width; initImageMatrix uses half of it as the
     * translation.
     */
    private float deltY;
    /**
     * The last drag distance that gave an allowed scale; it is where the spring-back starts and
     * shrinks on each step.
     */
    private float scaleY = 0;

    /**
     * True while the spring-back runs, so a new ACTION_DOWN cannot start a drag in the middle of
     * it.
     */
    private boolean isBacking = false;

    private int displayWidth = FriendApplication.mScreenWidth;
    private Bitmap bmp;
    /**
     * True only when bmp came from decodeResource; setImageByUrl recycles only such a bitmap,
     * never one that Glide supplied.
     */
    private boolean bmpDecoded = false;
    private Matrix matrix;
    private Matrix defaultMatrix;
    private RelativeLayout growRl;

    /**
     * 0 means idle and MODE_DRAG means a pull is being tracked from startPoint.
     */
    private int mode = 0;
    private final int MODE_DRAG = 1;
    private PointF startPoint = new PointF();
    /**
     * Caps the stretch at 150 percent of the resting header height.
     */
    private float maxScale = 1.5f;
    /**
     * The drag distance is divided by this, so the image grows by half the finger's travel.
     */
    private int ratio = 2;

    public ImgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHead(context);
    }

    public ImgListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImgListView(Context context) {
        super(context);
    }

    private void initHead(Context con) {
        LayoutInflater factory = LayoutInflater.from(con);
        headerView = factory.inflate(R.layout.myinfo_homepage_headlistview, null);
        imageView = (ImageView) headerView.findViewById(R.id.iv_user_bg);
        growRl = (RelativeLayout) headerView.findViewById(R.id.rl_growing_myinfo_homepage_headview);
        relImgLayout = (RelativeLayout) headerView.findViewById(R.id.frame_myinfo);
        relImgLy = relImgLayout.getLayoutParams();
        this.addHeaderView(headerView);
        isHaveHead = true;
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isHaveHead) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        // 主点按下
        case MotionEvent.ACTION_DOWN:
            if (isBacking) {
                return super.onTouchEvent(ev);
            }
            int[] location = new int[2];
            // 获取当前点位于视图的位置
            imageView.getLocationInWindow(location);
            // The image's window y must not be negative, so a pull only starts while the header
            // top is not scrolled above the window.
            if (location[1] >= 0) {// 保证在显示view的时候,imageview 不会放大
                mode = MODE_DRAG;
                // 记录触点
                startPoint.set(ev.getX(), ev.getY());
            }
            break;
        // 有触点离开
        case MotionEvent.ACTION_UP:
            // Release starts the spring-back from the last accepted scaleY.
            mHandler.sendEmptyMessage(BACK_SCALE);
            mode = 0;
            break;

        case MotionEvent.ACTION_POINTER_UP: // 另一个点抬起
            mode = 0;
            break;
        case MotionEvent.ACTION_MOVE:// 有触点在移动
            // A touch that began while the header was scrolled away can still become a pull once
            // the header top comes back into the window.
            if (mode == 0) {
                int[] l = new int[2];
                imageView.getLocationInWindow(l);
                if (l[1] >= 0) {
                    mode = MODE_DRAG;
                    startPoint.set(ev.getX(), ev.getY());
                }
            }
            if (mode == MODE_DRAG) {// 单点按下。衔接第一情况
                float dy = ev.getY() - startPoint.y;// 得到y轴偏移的距离
                float s = calculateScale(dy);// 计算距离得到图片应该缩放的大小。
                // With imgHeight 540: dy 200 gives (540+100)/540 ≈ 1.19 and is applied; dy 600
                // gives ≈ 1.56 and is rejected, keeping the last scale; an upward drag gives less
                // than 1 and is ignored.
                if (s <= maxScale && s >= 1.0f) {
                    setImageScale(s);
                    scaleY = dy;// 记录下拉
                }
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        return super.onInterceptTouchEvent(arg0);

    }

    /**
     * Converts a drag distance into a scale relative to the resting height, after dividing the
     * distance by ratio.
     */
    public float calculateScale(float s) {
        s = s / ratio;
        return (imgHeight + s) / imgHeight;
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case BACK_SCALE:
                if (scaleY > 0) {
                    float scale = calculateScale(scaleY);
                    isBacking = true;
                    setImageScale(scale);
                    // Each step halves the distance and subtracts 1: 200, 99, 48.5, 23.25, 10.6,
                    // 4.3, 1.16, then -0.42, at which point the else branch resets to scale 1,
                    // about 140 ms in all.
                    scaleY = scaleY / ratio - 1;
                    mHandler.sendEmptyMessageDelayed(BACK_SCALE, 20);
                } else {
                    scaleY = 0;
                    setImageScale(1.0f);
                    isBacking = false;
                }

                break;

            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 设置本地背景
     *
     * @param id
     */
    public void setImageId(int id) {
        try {
            // Any exception from decoding or matrix setup is caught, and the method returns
            // quietly.
            bmp = BitmapFactory.decodeResource(getResources(), id);
            bmpDecoded = true;
            initImageMatrix(bmp);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 设置网络背景
     *
     * @param url
     */
    public void setImageByUrl(final String url) {
        // Loads the image as a Bitmap fitted to center; the new bitmap arrives on the callback
        // below.
        Glide.with(getContext()).load(url).asBitmap().fitCenter().error(R.drawable.user_bg).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap arg0, GlideAnimation<? super Bitmap> arg1) {
                // The new bitmap goes on the ImageView before the old decoded one is recycled, so
                // the view never draws a recycled bitmap.
                initImageMatrix(arg0);
                if (bmp != null && bmpDecoded) {
                    bmp.recycle();
                    bmp = null;
                }
                bmp = arg0;
                bmpDecoded = false;
            }
        });
    }

    public void initImageMatrix(Bitmap img) {
        imageView.setImageBitmap(img);
        matrix = new Matrix();
        defaultMatrix = new Matrix();
        // Example with a 1080 screen width and a 720×480 image: scaleX 1.5, deltY 540 − 720 =
        // −180, shift −90 to center the crop; imgHeight = 720 − 180 = 540 and imgWidth = 1080.
        float scaleX = (float) displayWidth / img.getWidth();
        deltY = (float) displayWidth * 1f / 2f - (float) img.getHeight() * scaleX;
        matrix.postScale(scaleX, scaleX, 0, 0);
        matrix.postTranslate(0, deltY / 2);
        imageView.setImageMatrix(matrix);
        defaultMatrix.set(matrix);
        // This always works out to displayWidth / 2, so the resting header is half the screen
        // width tall for any image.
        imgHeight = (float) img.getHeight() * scaleX + deltY;
        imgWidth = (float) img.getWidth() * scaleX;
        setHeadLayout(imgHeight);
    }

    public void setImageScale(float scale) {
        if (matrix == null || defaultMatrix == null) {
            return;
        }
        // Starts from the base matrix each time, so scales replace each other instead of
        // multiplying.
        matrix.set(defaultMatrix);
        setHeadLayout(imgHeight * scale);
        // The pivot is the horizontal center and the top edge, so the image grows downward along
        // with the header height.
        matrix.postScale(scale, scale, imgWidth / 2, 0);
        imageView.setImageMatrix(matrix);
    }

    public void setHeadLayout(float height) {
        // The fractional height is truncated to whole pixels.
        relImgLy.height = (int) (height);
        // The params object taken from relImgLayout in initHead is edited here and set on
        // imageView.
        imageView.setLayoutParams(relImgLy);
    }
}
