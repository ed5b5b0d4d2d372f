/*
 * Prepares photos for upload and display. decodeForUpload reads a file downsampled toward MAX_SIDE
 * and turns it upright from its EXIF orientation; handlePhoto and compressionPicture then write it
 * as JPEG at QUALITY, to a file under PathUtil.IMG_UPLOAD_TEMP_PATH or to a byte array. Other
 * helpers save bitmaps or copies into the temp or public Camera folder, crop round avatars, draw
 * Drawables into bitmaps, and read QR codes with ZXing. Most failures are logged through MusicLog
 * and answered with the original path or null; saveMyBitmap throws instead.
 */
package com.talberix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Environment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talberix.app.App;
import com.talberix.configinfo.PathUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

/**
 * 图片处理：拍照/相册图片压缩转正、保存、圆形头像、二维码识别
 */
public class BitmapUtil {
    /** 上传图片的最长边 */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality for the upload copies; saveMyBitmap uses 100 instead.
     */
    private static final int QUALITY = 80;

    /** 处理相机拍下的照片（缩小、按拍摄方向转正），返回处理后的文件路径；处理失败时返回原路径 */
    public static String handlerCameraPhoto(String path) {
        // The processed copy keeps the photo's file name but is written into the temp folder.
        return handlePhoto(path, new File(path).getName());
    }

    /** 把相册中的图片处理后另存为fileName，返回新路径；处理失败时返回原路径 */
    public static String handlerAlbumPhoto(String path, String fileName) {
        return handlePhoto(path, fileName);
    }

    private static String handlePhoto(String path, String fileName) {
        Bitmap bitmap = decodeForUpload(path);
        if (bitmap == null) {
            // A missing or undecodable file falls back to its own path, so the caller can still
            // use the original.
            return path;
        }
        File dir = new File(PathUtil.IMG_UPLOAD_TEMP_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File dest = new File(dir, fileName);
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return dest.getAbsolutePath();
        } catch (IOException e) {
            MusicLog.printLog("BitmapUtil", e);
            return path;
        } finally {
            close(out);
            // Recycled in finally, after compress has written, so the pixels are freed on both
            // success and failure.
            bitmap.recycle();
        }
    }

    /** 压缩第index张待上传图片，失败时为null */
    public static byte[] compressionPicture(int index, String path) {
        Bitmap bitmap = decodeForUpload(path);
        if (bitmap == null) {
            // index is zero-based, so the logged number counts from 1.
            MusicLog.printLog("BitmapUtil", "第" + (index + 1) + "张图片无法读取：" + path);
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /** 按最长边MAX_SIDE读入图片并按EXIF方向转正 */
    private static Bitmap decodeForUpload(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. If it
        // fails, the sizes stay -1 and sampleSize returns 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, MAX_SIDE, MAX_SIDE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degree = readDegree(path);
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same object when nothing changes; recycling it then would
        // destroy the result.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        // Doubles while half of either side still reaches the target. For a 4000×3000 photo:
        // 4000/2 = 2000 ≥ 1280 gives 2, then 1000 and 750 are both below, so it decodes about
        // 2000×1500. The target is therefore a lower bound, not a cap.
        while (width / (sample * 2) >= reqWidth || height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are handled. Mirrored orientations and a missing tag
            // give 0, and an unreadable file also gives 0 through the catch.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** 读入图片并缩放到至少覆盖width x height */
    public static Bitmap scaleImg(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        // The larger ratio makes the result cover the whole box. A 400×300 bitmap for 200×200 uses
        // max(0.5, 0.667) and becomes 267×200.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /** 把图片保存到PathUtil.IMG_UPLOAD_TEMP_PATH下的name(.jpg)，返回文件路径 */
    public static String saveMyBitmap(Bitmap bitmap, String name) throws IOException {
        File dir = new File(PathUtil.IMG_UPLOAD_TEMP_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The check ignores case, so photo.JPG keeps its name, while photo becomes photo.jpg.
        if (!name.toLowerCase().endsWith(".jpg")) {
            name = name + ".jpg";
        }
        File file = new File(dir, name);
        OutputStream out = new FileOutputStream(file);
        try {
            // Full quality, unlike the upload copies.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /** 把已下载的图片复制到相册目录（DCIM/Camera）下的name */
    public static File saveBitmap2Camera(String name, File src) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File dest = new File(dir, name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            MusicLog.printLog("BitmapUtil", e);
            // On a copy error, the partial file is closed and deleted so no broken image stays in
            // the gallery. The second close in finally then does nothing.
            close(out);
            dest.delete();
        } finally {
            close(in);
            close(out);
        }
        // The media scan runs only when the copy exists. The File is returned even after a failed
        // copy, so callers must check exists().
        if (dest.exists()) {
            App.scanImg(dest.getAbsolutePath());
        }
        return dest;
    }

    public static File saveBitmap2Camera(String name, String srcPath) {
        return saveBitmap2Camera(name, new File(srcPath));
    }

    /** 裁成圆形（头像） */
    public static Bitmap toRoundedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The shorter side sets the square. A 300×200 image is cropped to its central 200×200,
        // starting at x = 50.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap squared = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                (bitmap.getHeight() - size) / 2, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The CLAMP shader paints the square's pixels, and the circle of radius size/2 keeps only
        // the disc. The corners stay transparent in the ARGB_8888 result.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap rather than drawing a new one.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1; the minimum of 1 keeps createBitmap from
        // getting a zero or negative size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** 识别图片中的二维码，没有时为null */
    public static Result handleQRCodeFormBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so a 2000×2000 image takes about 16 MB here.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER spends more time searching busier images. Any decode failure, including
        // finding no code, returns null.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (Exception e) {
            return null;
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                MusicLog.printLog("BitmapUtil", e);
            }
        }
    }
}
