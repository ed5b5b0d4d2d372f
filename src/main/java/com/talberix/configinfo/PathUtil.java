/*
 * Builds the app's storage paths under the external storage root and makes sure they exist.
 * getInstance creates the directories once, on its first call, through checkPath. getGlideCache
 * creates its own directory on each call and returns a file inside it, while the static helpers
 * report storage state and free space.
 */
package com.talberix.configinfo;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.talberix.app.FriendApplication;

import java.io.File;

/**
 * 数据缓存文件路径
 */
public class PathUtil {

    /**
     * sdcard/TalbeRixClient
     */
    public static final String SDCARD_DATA_PATH = Environment.getExternalStorageDirectory()
            + "/TalbeRixClient";

    /* 语音文件保存的路径 */
    public static final String CACHE_VOICE_FILE_PATH = SDCARD_DATA_PATH
            + "/chat/voice/";

    /**
     * 音频文件缓存目录
     */
    public static final String AUDIO_CACHE_PATH = SDCARD_DATA_PATH + "/Audio/";

    /**
     * 本地混音缓存目录
     */
    public static final String LOCAL_MIX_FILE_PATH = SDCARD_DATA_PATH
            + "/Local/";

    /**
     * 版本更新文件自存目录
     */
    public static final String DB_UPDATE_PATH = SDCARD_DATA_PATH + "/db/";
    /**
     * 歌曲下载目录
     */
    public static final String DOWNLOAD_SONG_PATH = SDCARD_DATA_PATH + "/song/";

    /**
     * 乐唱保存地址
     */
    public static final String MYWORK_SAVE_PATH = SDCARD_DATA_PATH
            + "/MyWorkInfo/";

    /**
     * 错误日志路径
     */
    public static final String CRASH = SDCARD_DATA_PATH + "/crash/";

    /**
     * GLide缓存目录
     */
    private static String GLIDE_CACHE = SDCARD_DATA_PATH + "/IMAGE_CACHE_TEMP/";

    /**
     * 临时文件路径
     */
    public static final String mTempSaveFile = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/iHouPkClient/tempdata123.t";

    /**
     * 图片上传保存地址
     */
    public static final String IMG_UPLOAD_SAVE_PATH = SDCARD_DATA_PATH
            + "/Image/";

    /**
     * 图片原始数据存放地址
     */
    public static final String IMG_UPLOAD_TEMP_PATH = SDCARD_DATA_PATH
            + "/Image/temp/";

    /**
     * 创建目录
     */
    private void checkDirExists(String path) {
        // mkdirs also creates missing parent directories, and existing ones are left as they are.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static File getGlideCache(String fileName) {
        // GLIDE_CACHE starts non-empty, so the fallback runs only if it is empty. It then picks
        // external storage when mounted, else the app's cache path, and the chosen path is kept
        // for later calls.
        if (TextUtils.isEmpty(GLIDE_CACHE)) {
            if (isSDCardEnable()) {
                GLIDE_CACHE = getSDCardPath() + "IMAGE_CACHE_TEMP";
            } else {
                GLIDE_CACHE = FriendApplication.pageStorage.getCacheFilePath() + "IMAGE_CACHE_TEMP";
            }
        }

        File file = new File(GLIDE_CACHE);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The directory is checked and created on every call, so the parent exists before a caller
        // writes the file; getGlideCache("abc") gives SDCARD_DATA_PATH/IMAGE_CACHE_TEMP/abc.
        return new File(file, fileName);
    }

    private static PathUtil mInstance;

    public static PathUtil getInstance() {
        if (mInstance == null) {
            mInstance = new PathUtil();
            mInstance.checkPath();
        }
        return mInstance;
    }

    /**
     * 手机根目录
     */
    public static String getRootDirectoryPath() {
        return Environment.getRootDirectory().getAbsolutePath();
    }

    /**
     * 获取根目录路径
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator;
    }

    /**
     * 获取内存剩余空间大小
     *
     * @return long
     */
    public static long getSDCardAllSize() {
        if (isSDCardEnable()) {
            StatFs stat = new StatFs(getSDCardPath());
            // 获取空闲的数据块的数量
            long availableBlocks = (long) stat.getAvailableBlocks() - 4;
            // 获取单个数据块的大小（byte）
            long blockSize = stat.getBlockSize();
            // Free bytes are block size times available blocks less four; for example, 1000 free
            // blocks of 4096 bytes give 996 × 4096 = 4,079,616, and unmounted storage gives 0.
            return blockSize * availableBlocks;
        }
        return 0;
    }

    /**
     * SDCARD是否存在
     */
    public static boolean isSDCardEnable() {
        // Only the MEDIA_MOUNTED state counts; read-only mounts and other states return false.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);

    }

    /**
     * Also creates the Glide cache directory, the same one getGlideCache uses.
     */
    public void checkPath() {
        checkDirExists(SDCARD_DATA_PATH);
        checkDirExists(AUDIO_CACHE_PATH);
        checkDirExists(LOCAL_MIX_FILE_PATH);
        checkDirExists(DB_UPDATE_PATH);
        checkDirExists(MYWORK_SAVE_PATH);
        checkDirExists(CRASH);
        checkDirExists(GLIDE_CACHE);
    }
}
