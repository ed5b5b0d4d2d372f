package com.talberix.configinfo;

import android.text.TextUtils;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.talberix.bean.HttpDownload;
import com.talberix.util.SQLiteUtils;

import java.io.File;
import java.util.UUID;

/**
 * Looks up cached files through HttpDownload records keyed by the safe key, not by file name.
 */
public class MyGlideDiskCache implements DiskCache {
    private final SafeKeyGenerator safeKeyGenerator = new SafeKeyGenerator();

    private File getFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path);
    }


    /**
     * 先查临时文件，再查保存文件
     */
    @Override
    public File get(com.bumptech.glide.load.Key key) {

        // Returns the temp file if it exists, else the saved file, else null. A record whose files
        // are gone gives null but stays stored.
        HttpDownload httpDownload = SQLiteUtils.getHttpDownload(null, safeKeyGenerator.getSafeKey(key));
        return httpDownload == null ? null : existingFile(httpDownload);
    }

    private File existingFile(HttpDownload httpDownload) {
        File file = getFile(httpDownload.getTempPath());

        if (file != null && file.exists()) {
            return file;
        }

        file = getFile(httpDownload.getSaveFile());
        if (file != null && file.exists()) {
            return file;
        }

        return null;
    }

    @Override
    public void put(com.bumptech.glide.load.Key key, DiskCache.Writer writer) {
        String safeKey = safeKeyGenerator.getSafeKey(key);

        HttpDownload httpDownload = SQLiteUtils.getHttpDownload(null, safeKey);
        // An existing record counts as cached only while one of its files still exists; otherwise
        // the writer runs again into the file the record points at.
        if (httpDownload != null && existingFile(httpDownload) != null) {
            return;
        }

        if (key != null && writer != null) {

            File file = null;
            boolean written = false;

            try {
                // A new entry gets a random file name, and the record maps the safe key to it; an
                // existing record's file is written again at its saved path.
                file = httpDownload != null ? getFile(httpDownload.getSaveFile()) : null;
                if (file == null) {
                    file = PathUtil.getGlideCache(UUID.randomUUID().toString());
                } else if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                written = writer.write(file);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!written && file != null) {
                file.delete();
            }

            // A record is saved only when the writer reported success. Both stored paths point at
            // that same file.
            if (httpDownload == null && written && file != null && file.exists()) {
                httpDownload = new HttpDownload(0L, safeKey, file.getAbsolutePath(), file.getAbsolutePath(), "image/jpg");

                SQLiteUtils.saveHttpDownload(null, httpDownload);
            }
        }
    }

    /**
     * delete and clear leave files and records untouched.
     */
    @Override
    public void delete(com.bumptech.glide.load.Key key) {

    }

    @Override
    public void clear() {

    }

    private static volatile MyGlideDiskCache myGlideDiskCache;


    private MyGlideDiskCache() {
    }

    /**
     * Double-checked locking on a volatile field, so only one instance is ever built.
     */
    public static MyGlideDiskCache getInstance() {
        if (myGlideDiskCache == null) {
            synchronized (MyGlideDiskCache.class) {
                if (myGlideDiskCache == null) {
                    myGlideDiskCache = new MyGlideDiskCache();
                }
            }
        }
        return myGlideDiskCache;
    }


}
