/*
 * Static logging helper: tagged text goes to BuglyLog at debug level, and caught throwables are
 * posted to CrashReport as handled exceptions. A private helper prepares a text file for each day
 * under the log directory of the SD card data path. Callers reach the helpers statically, and
 * MusicLogInstance hands out one shared object that is created on first use.
 */
package com.talberix.util;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.talberix.configinfo.PathUtil;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MusicLog
{

    public enum ELogLevel
    {
        VERBOSE, DEBUG, INFO, WARN, ERROR
    }

    /**
     * Marker file whose presence the static initializer tests when the class loads.
     */
    private static final String LOG_SWITCH_FILE_PATH = PathUtil.SDCARD_DATA_PATH + "/EnableLog";

    private static final String LOG_SAVE_PATH = PathUtil.SDCARD_DATA_PATH
            + "/XKFriendlog/";

    private static MusicLog mSelf = null;

    private static boolean log_switch = true;

    private static boolean log_file = true;

    static
    {
        File logSwitchFile = new File(LOG_SWITCH_FILE_PATH);
        if (logSwitchFile.exists())
        {
            log_switch = true;
        }
        else
        {
            log_switch = false;
        }
        log_switch = true;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call,
     * with no lock around the check.
     */
    public static MusicLog MusicLogInstance()
    {
        if (null == mSelf)
        {
            mSelf = new MusicLog();
        }
        return mSelf;
    }

    public static void addLog(String log)
    {

    }

    public static void printLog(ELogLevel level, String tag, String text)
    {

    }

    public static void printLog(String tag, Throwable re)
    {
        CrashReport.postCatchedException(re);
    }

    public static void printLog(String tag, String text, Throwable re)
    {

    }

    /**
     * Forwards with the fixed tag "test" to the two-string overload, so the text ends up as a
     * BuglyLog debug entry.
     */
    public static void printLog(String text)
    {
        printLog("test", text);
    }

    public static void printLog(String tag, String text)
    {
        BuglyLog.d(tag, text);
    }

    /**
     * Returns null when the SD card check fails. Otherwise it creates the log directory if it is
     * missing, names the file after today's date in yyyy-MM-dd form plus ".txt", and creates that
     * file when no listed entry has its name. If creation fails, the exception is posted through
     * printLog and the File object is still returned.
     */
    private static File checkLogFileIsExist()
    {
        if (!Util.checkSDCardStatus())
        {
            return null;
        }
        File dir = new File(LOG_SAVE_PATH);
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        // The formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        String txtdate = sdf.format(d);
        File file = new File(LOG_SAVE_PATH + txtdate + ".txt");
        if (!isLogExist(file))
        {
            try
            {
                file.createNewFile();
            }
            catch (IOException e)
            {
                MusicLog.printLog("xkclient", e);
            }
        }
        return file;
    }

    /**
     * Writes the full trace, including any causes, through a PrintWriter into a StringWriter. A
     * null throwable gives an empty string.
     */
    public static String getExceptionStackTrace(Throwable e)
    {
        if (e != null)
        {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            return sw.toString();
        }
        return "";
    }

    public static boolean isLogEnable()
    {
        return log_switch;
    }

    /**
     * Compares each listed name, trimmed, against the target name ignoring case. A file that
     * differs only in letter case or surrounding spaces therefore counts as existing.
     */
    private static boolean isLogExist(File file)
    {
        File dirFiles = new File(LOG_SAVE_PATH);
        File[] fileArray = dirFiles.listFiles();
        for (int i = 0; i < fileArray.length; i += 1)
        {
            if (fileArray[i].getName().trim().equalsIgnoreCase(file.getName()))
            {
                return true;
            }
        }
        return false;
    }
}
