/*
 * Sends a file to an HTTP URL in blocks of up to 10240 bytes on a background thread, with one POST
 * request per block. For each block, initParams asks the IBuildUploadDataListener to write a
 * header into mBaos and opens the connection. uploadPhoto then appends the block bytes and writes
 * them out, and receiveStream reads the reply and passes it to onTempComplete when the status is
 * 200. Failures reach the IUploadTaskListener either directly or through UploadHandler messages,
 * and mIsStop, which other threads set through stop, is the only signal the upload thread polls.
 * Before upload is called, setUploadUrl must be called and a file path must be set through a
 * constructor, setUploadFile or setUploadFileList.
 */
package com.talberix.upload;

import android.os.Handler;
import android.os.Message;

import com.talberix.http.request.URLManger;
import com.talberix.util.MusicLog;
import com.talberix.util.Util;
import com.talberix.xkfriendclient.callback.IBuildUploadDataListener;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;

public class UploadTask implements Runnable {
    private static final String TAG = "UploadTask";

    /**
     * Message code for the one case UploadHandler acts on.
     */
    public static final int UPLOAD_ERROR = 1;

    public static final int TYPE_MODIFYUSERICON = 6;
    public static final int TYPE_MODIFYUSERBGR = 9;

    // 已上传的总大小
    private int mUploadFileSize;
    // 上传文件数组的索引
    private int mUploadFileIndex = 0;
    // 文件的路径
    private String mFilePath;
    // 文件的大小
    private long mFileLength = 0;
    // 上传的进度
    public double mUploadProgress;
    // 文件上传的目的路径
    private String mUploadUrl;
    // HttpURLConnection
    private HttpURLConnection mUrlConnection;
    // 需要上传的文件列表
    private List<String> mUploadFileList;
    // 数据块的大小
    private int mBlockSize = 10 * 1024;
    // 设置上次读到的位置
    private int mInitPos = 0;
    // 随机写的文件
    private RandomAccessFile mRandomAccessFile;
    /**
     * Reader for the current file, opened afresh by each uploadPhoto pass and closed in its
     * finally block.
     */
    private RandomAccessFile mFileReder = null;
    private URL mUrl;
    // 服务器返回的数据流
    protected InputStream mInputStream;
    // 文件流
    private FileInputStream mFis;
    // 输出流
    private OutputStream mOs;
    // 二进制字节输出流
    private ByteArrayOutputStream mBaos;

    // 上传线程
    private Thread mUploadThread;
    // 是否中断上传
    public volatile boolean mIsStop = false;
    public boolean mIsComplete = false;

    // 上传线程监听
    private IUploadTaskListener mIUploadTaskListener;
    
    /**
     * Supplies the header bytes that go before each block's file data.
     */
    private IBuildUploadDataListener mIBuildUploadDataListener;

    private UploadHandler mUploadHandler;

    /**
     * Delivers error messages on the thread that built this task, so the listener's onUploadError
     * runs there rather than on the upload thread.
     */
    private class UploadHandler extends Handler {

        /**
         * The no-argument Handler binds to the current thread's Looper, so the task must be
         * constructed on a thread that has one.
         */
        public UploadHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case UPLOAD_ERROR:
                // The task is flagged to stop before the listener hears of the error. msg.obj must
                // be non-null because toString is called on it.
                mIsStop = true;
                MusicLog.printLog(TAG, "上传监听异常：" + msg.obj.toString());

                IUploadTaskListener listener = mIUploadTaskListener;
                if (listener != null) {
                    listener.onUploadError(msg.obj.toString());
                }

                break;
            default:
                break;
            }
        }
    }

    /**
     * Leaves mFilePath unset and mFileLength at 0; a later setUploadFile or setUploadFileList call
     * must supply the path.
     */
    public UploadTask(IBuildUploadDataListener listener) {
        mIBuildUploadDataListener = listener;
        mUploadHandler = new UploadHandler();
        mUploadThread = new Thread(this);
    }

    /**
     * @param filePath
     *            上传文件的路径
     * @param listener
     *            构建上传数据的监听
     */
    public UploadTask(String filePath, IBuildUploadDataListener listener) {
        mIBuildUploadDataListener = listener;

        mFilePath = filePath;

        // File.length gives 0 for a missing file, so a bad path is not detected here.
        File f = new File(mFilePath);
        mFileLength = f.length();

        MusicLog.printLog("uploader", "mFilePath: " + mFilePath + "  mFileLength:" + mFileLength);
        mUploadHandler = new UploadHandler();
        mUploadThread = new Thread(this);
    }

    /**
     * Wraps an error text in a Message for UploadHandler.
     */
    private Message getMessage(int what, String obj) {
        Message msg = new Message();
        msg.what = UPLOAD_ERROR;
        msg.obj = obj;

        return msg;
    }

    /**
     * 初始化上传参数
     * 
     * @param length
     *            每次上传的数据的长度
     */
    private void initParams(int length, boolean isLastPart) throws IOException {
        if (mIBuildUploadDataListener != null) {
            MusicLog.printLog(TAG, "建立请求连接");
            mBaos = mIBuildUploadDataListener.onStartHeader(mBaos, length, isLastPart);
        }

        try {
            if (mUploadUrl == null) {
                // A missing URL surfaces through the generic Exception branch below as a handler
                // error.
                throw new Exception("先设置 uploadurl");
            }
            mUrl = new URL(mUploadUrl);
            MusicLog.printLog(TAG, "url" + mUrl);

            // 根据URL创建一个HttpURLConnection
            mUrlConnection = (HttpURLConnection) mUrl.openConnection();
            // 设置请求方式
            mUrlConnection.setRequestMethod("POST");
            // 请求时间
            mUrlConnection.setReadTimeout(15 * 1000);
            // The read timeout is 15 seconds and the connect timeout is 10 seconds; expiry shows
            // up as SocketTimeoutException.
            mUrlConnection.setConnectTimeout(10 * 1000);
            // 设置是否从httpurlconnection读入，默认情况下时true;  
            mUrlConnection.setDoInput(true);
            // 设置是否向httpurlconnection输出
            mUrlConnection.setDoOutput(true);
            // 设置连接方式
            mUrlConnection.setRequestProperty("Connection", "Keep-Alive");
            // 设置服务器传送的字符集
            mUrlConnection.setRequestProperty("Charset", "UTF-8");
            // 设置请求类型
            mUrlConnection.setRequestProperty("Content-Type", "text/plain");
            mUrlConnection.setRequestProperty("accept", "text/xml");
            // 获取输出流
            mOs = mUrlConnection.getOutputStream();
        } catch (SocketTimeoutException e) {
            MusicLog.printLog(TAG, "上传超时异常");
            mUploadHandler.sendMessage(getMessage(UPLOAD_ERROR, e.toString()));
            MusicLog.printLog(TAG, e);
        } catch (MalformedURLException e) {
            mUploadHandler.sendMessage(getMessage(UPLOAD_ERROR, e.toString()));
            MusicLog.printLog(TAG, e);
        } catch (FileNotFoundException e) {
            mUploadHandler.sendMessage(getMessage(UPLOAD_ERROR, e.toString()));
            MusicLog.printLog(TAG, e);
        } catch (SocketException e) {
            mUploadHandler.sendMessage(getMessage(UPLOAD_ERROR, e.toString()));
            MusicLog.printLog(TAG, e);
        } catch (IOException e) {
            mUploadHandler.sendMessage(getMessage(UPLOAD_ERROR, e.toString()));
            MusicLog.printLog(TAG, e);
        } catch (Exception e) {
            mUploadHandler.sendMessage(getMessage(UPLOAD_ERROR, e.toString()));
            MusicLog.printLog(TAG, e);
        }
    }

    /**
     * 接收服务器返回的数据流
     * 
     * @return true 表示上传成功 ，false 表示发生异常
     */
    private boolean receiveStream() {
        MusicLog.printLog(TAG, "接收返回数据");
        try {

            if (mUrlConnection == null) {
                MusicLog.printLog(TAG, "receiveStream  连接异常");
                return false;
            }
            mInputStream = mUrlConnection.getInputStream();
            if (mInputStream == null) {
                mUploadHandler.sendMessage(getMessage(UPLOAD_ERROR, "创建InputStream失败"));
                return false;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte read[] = new byte[2048];
            int cnt = -1;
            while ((cnt = mInputStream.read(read)) != -1) {
                if (cnt > 0) {
                    baos.write(read, 0, cnt);
                }
            }
            if (mUrlConnection == null) {
                baos.close();
                return false;
            }
            mUrlConnection.getContentType();
            if (mUrlConnection != null && mUrlConnection.getResponseCode() == 200) {
                if (mIUploadTaskListener != null) {
                    mIUploadTaskListener.onTempComplete(baos);
                }
                baos.close();
                return true;
            } else {
                MusicLog.printLog(TAG, "接收数据异常");
                baos.close();
                return false;
            }
        } catch (Exception e) {
            mUploadHandler.sendMessage(getMessage(UPLOAD_ERROR, e.toString()));
            MusicLog.printLog(TAG, e);
        }
        return false;
    }

    /**
     * Reads up to 10240 bytes per pass and uses a new connection for each block. initParams gets
     * isLastPart false for every block. mUploadFileSize is mInitPos plus the bytes just read; for
     * example, mInitPos 20480 and a 4520-byte read give 25000.
     */
    private void uploadPhoto() {
        boolean b;
        mBaos = new ByteArrayOutputStream();

        // When progress is already 100 or more, nothing is read and the task is stopped and
        // reported finished.
        if (mUploadProgress >= 100) {
            // 取消当前线程
            stop();

            if (mIUploadTaskListener != null) {
                mIUploadTaskListener.onUploadFinish();
            }
        } else {
            byte[] data = new byte[mBlockSize];
            int length = 0;
            try {
                File file = new File(mFilePath);
                // Closes a reader left from an earlier pass before reopening the file.
                if (mFileReder != null) {
                    mFileReder.close();
                }
                mFileReder = new RandomAccessFile(file, "r");
                mFileReder.seek(mInitPos);
                MusicLog.printLog(TAG, "跳过读取位置：" + mInitPos);
                while (true) {
                    // The stop flag is checked before each read, so a stop takes effect only
                    // between blocks.
                    if (mIsStop) {
                        return;
                    }
                    if ((length = mFileReder.read(data)) == -1) {
                        break;
                    }

                    MusicLog.printLog(TAG, "上传是否停止" + mIsStop);
                    initParams(length, false);
                    mUploadFileSize = mInitPos + length;
                    MusicLog.printLog(TAG, "客户端上传总大小" + mUploadFileSize);
                    MusicLog.printLog(TAG, "本次上传大小" + length);
                    // closeConnection nulls mBaos after every block, so from the second block on,
                    // onStartHeader receives null and must return a fresh stream; if it returns
                    // null, the block is read but not sent.
                    if (mBaos != null) {
                        mBaos.write(data, 0, length);
                        // A null mOs means initParams could not connect.
                        if (mOs == null) {
                            if (mIUploadTaskListener != null) {
                                mIUploadTaskListener.onUploadError("连接服务器失败");
                            }
                            closeConnection();
                            return;
                        }
                        mOs.write(mBaos.toByteArray());
                        MusicLog.printLog(TAG, "length: " + length);
                        mOs.flush();
                        b = receiveStream();
                        if (!b) {
                            if (mIUploadTaskListener != null) {
                                mIUploadTaskListener.onUploadError("连接异常，上传失败");
                            }
                            closeConnection();
                            return;
                        } else {
                            // A successful block still tears down its connection, because
                            // initParams opens a new one for the next block.
                            closeConnection();
                        }
                    }

                    // Seeks back to mInitPos rather than continuing from the current position, so
                    // the next block starts wherever mInitPos points after the listener has
                    // handled the reply.
                    if (mFileReder != null) {
                        MusicLog.printLog(TAG, "mInitPos: " + mInitPos);
                        mFileReder.seek(mInitPos);
                    }

                }

                if (mIsStop) {
                    return;
                }
                MusicLog.printLog(TAG, "uploadPhoto return true");

            } catch (IOException e) {
                MusicLog.printLog("iHouPkClient", e);
                closeConnection();
                mUploadHandler.sendMessage(getMessage(UPLOAD_ERROR, e.toString()));
            } finally {
                if (mFileReder != null) {
                    try {
                        mFileReder.close();
                    } catch (IOException e) {
                        MusicLog.printLog(TAG, e);
                    }
                    mFileReder = null;
                }
            }
            return;
        }
    }

    /**
     * Releases only per-request resources and leaves the file reader alone. Each resource is
     * nulled after closing, so repeated calls do nothing further.
     */
    public void closeConnection() {
        if (mUrlConnection != null) {
            try {
                mUrlConnection.disconnect();
            } catch (Exception e) {
                MusicLog.printLog(TAG, e);
            }
            mUrlConnection = null;
        }
        if (mRandomAccessFile != null) {
            try {
                mRandomAccessFile.close();
            } catch (Exception e) {
                MusicLog.printLog(TAG, e);
            }
            mRandomAccessFile = null;
            MusicLog.printLog(TAG, "mRandomAccessFile is null");
        }
        if (mOs != null) {
            try {
                mOs.close();
            } catch (Exception e) {
                MusicLog.printLog(TAG, e);
            }
            mOs = null;
        }
        if (mBaos != null) {
            try {
                mBaos.close();
            } catch (Exception e) {
                MusicLog.printLog(TAG, e);
            }
            mBaos = null;
            MusicLog.printLog(TAG, "释放资源");
        }
    }

    /**
     * Pre-increments the index, so with a three-path list, index 0 moves to 1 and returns true,
     * and index 2 moves to 3 and returns false. The index stays advanced even when false is
     * returned, and setUploadFileList must have been called first. A file that cannot be opened
     * also gives false.
     */
    public boolean continueUploadFileList() {
        MusicLog.printLog("continueUploadFileList", "mUploadFileIndex: " + mUploadFileIndex);
        if (++mUploadFileIndex < mUploadFileList.size()) {
            mFilePath = mUploadFileList.get(mUploadFileIndex);

            File file = new File(mFilePath);
            mFileLength = file.length();

            mInitPos = 0;
            try {
                if (mFileReder != null) {
                    mFileReder.close();
                }
                mFileReder = new RandomAccessFile(file, "r");
                mFileReder.seek(mInitPos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    public int getUploadFileLength() {
        return (int) mFileLength;
    }

    /**
     * Narrowed to short for the caller.
     */
    public short getUploadFileListIndex() {
        return (short) mUploadFileIndex;
    }

    /**
     * Unlike closeConnection, it also closes the file reader and mFis, while disconnect here is
     * not wrapped in a try block.
     */
    public void releaseConnection() {
        if (mUrlConnection != null) {
            mUrlConnection.disconnect();
            mUrlConnection = null;
        }

        if (mFileReder != null) {
            try {
                mFileReder.close();
                mFileReder = null;
            } catch (IOException e) {
                MusicLog.printLog(TAG, e);
            }
            mFileReder = null;
            MusicLog.printLog(TAG, "mRandomAccessFile is null");
        }

        if (mFis != null) {
            try {
                mFis.close();
                mFis = null;
            } catch (IOException e) {
                MusicLog.printLog(TAG, e);
            }
            mFis = null;
        }

        if (mOs != null) {
            try {
                mOs.close();
                mOs = null;
            } catch (IOException e) {
                MusicLog.printLog(TAG, e);
            }
            mOs = null;
        }

        if (mBaos != null) {
            try {
                mBaos.close();
            } catch (IOException e) {
                MusicLog.printLog(TAG, e);
            }
            mBaos = null;
            MusicLog.printLog(TAG, "释放资源");
        }
    }

    /**
     * Body of mUploadThread; onUploadFinish follows whenever uploadPhoto returns, whether it ended
     * by success, stop or error.
     */
    public void run() {
        uploadPhoto();


        if (mIUploadTaskListener != null) {
            MusicLog.printLog(TAG, "upload finish");
            mIUploadTaskListener.onUploadFinish();
        }
    }

    /**
     * 设置上传监听
     * 
     * @param listener
     *            上传监听
     */
    public void setIUploadTaskListener(IUploadTaskListener listener) {
        mIUploadTaskListener = listener;
    }

    /**
     * 设置开始点
     * 
     * @param startPos
     *            开始上传点
     */
    public void setUploadAlreadySize(int startPos) {
        mInitPos = startPos;
        mIUploadTaskListener.onUploadProgress(Util.formatProgress(startPos, mFileLength));

    }

    /**
     * 设置上传的文件
     * 
     * @param uploadFile
     *            需要上传的文件
     */
    public void setUploadFile(String uploadFile) {
        // mFileLength is not refreshed here, so it keeps the length from the last path that set
        // it.
        mFilePath = uploadFile;
        mInitPos = 0;
    }

    /**
     * 设置上传一批文件
     * 
     * @param uploadFileList
     *            需要上传的文件列表
     */
    public void setUploadFileList(List<String> uploadFileList) {
        // Takes the entry at the current index, which is 0 unless continueUploadFileList has run;
        // an empty list fails on this get.
        mUploadFileList = uploadFileList;
        mFilePath = mUploadFileList.get(mUploadFileIndex);

        File f = new File(mFilePath);
        mFileLength = f.length();

        MusicLog.printLog("setUploadFileList", "mUploadFileList: " + mUploadFileList.size());
    }

    /**
     * 设置上传图片的目的路径
     * 
     * @param uploadUrl
     *            上传图片的路径
     */
    public void setUploadUrl(String uploadUrl) {
        URLManger.filterDebug(uploadUrl);
        mUploadUrl = uploadUrl;
    }

    /**
     * 停止上传线程
     */
    public void stop() {
        if (mUploadThread != null) {
            MusicLog.printLog(TAG, "停止上传");
            mIsStop = true;
            mUploadThread.interrupt();
        }
        closeConnection();
    }

    /**
     * 停止上传线程并抛出异常提醒
     * 
     * @param exceptionStr
     *            异常的信息
     */
    public void stopByException(String exceptionStr) {
        // The error message is queued before the flag is set, and the listener receives it when
        // the handler's thread processes it.
        if (mUploadThread != null) {
            MusicLog.printLog(TAG, "上传异常，停止上传");
            // The handler sets the stop flag again when it handles this message, which is
            // harmless.
            mUploadHandler.sendMessage(getMessage(UPLOAD_ERROR, exceptionStr));
            mIsStop = true;
            mUploadThread.interrupt();
        }
        closeConnection();
    }

    /**
     * 开始上传
     */
    public void upload() {
        // 开始线程，调用重写的run();
        mUploadThread = new Thread(this);
        mUploadThread.start();

        mIsStop = false;
        mIsComplete = false;
    }
}
