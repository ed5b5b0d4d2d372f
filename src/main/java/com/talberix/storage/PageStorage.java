/*
 * Keeps text by key as UTF-8 files in a "page" folder under the app's files directory, one file
 * per key, with the name derived from the key through StringUtil.md5. Static helpers separately
 * measure and empty the internal and external cache directories. I/O errors are printed and
 * swallowed: a failed save may leave a partial file, and a failed read returns null.
 */
package com.talberix.storage;

import android.content.Context;

import com.talberix.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 页面数据的本地保存（按key存取的文本文件）和应用缓存目录。
 * Saved pages live in the app's files directory, so clearing the cache keeps them.
 */
public class PageStorage {
    private final File mPageDir;
    private final File mCacheDir;

    public PageStorage(Context context) {
        // Only the path is built here; the folder itself is created on the first save.
        mPageDir = new File(context.getFilesDir(), "page");
        mCacheDir = context.getCacheDir();
    }

    private File getPageFile(String key) {
        return new File(mPageDir, StringUtil.md5(key));
    }

    /** 保存key对应的内容，覆盖旧内容 */
    public void saveFile(String key, String content) {
        if (!mPageDir.exists()) {
            mPageDir.mkdirs();
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, which is what makes a save replace the
            // old content.
            out = new FileOutputStream(getPageFile(key));
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /** 读取key对应的内容，没有保存过时为null */
    public String getFile(String key) {
        File file = getPageFile(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized once from the file length. Reading loops because a single read
            // may return fewer bytes than asked.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // -1 marks the end of the stream. If the file got shorter, only the bytes actually
                // read are decoded.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /** 缓存目录，以"/"结尾，调用处直接拼接子目录名 */
    public String getCacheFilePath() {
        return mCacheDir.getAbsolutePath() + File.separator;
    }

    /** 应用缓存（内部和外部缓存目录）的大小，单位MB */
    public static float getCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; getSize counts
        // null as 0.
        long size = getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
        // Bytes to megabytes: 5,242,880 bytes give 5.0.
        return size / (1024f * 1024f);
    }

    /** 清除应用缓存（内部和外部缓存目录中的文件） */
    public static void cleanApplicationData(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    public static long getSize(File file) {
        // Works recursively: a file adds its length, and a directory adds the sum of its children.
        // A null from listFiles counts as empty.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Subdirectories are emptied first because File.delete removes a directory only when
            // it is empty. The cache roots themselves are kept.
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
