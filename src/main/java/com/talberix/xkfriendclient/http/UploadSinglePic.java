/*
 * Uploads one local picture to a configured URL as a single HTTP POST on its own worker thread.
 * Callers call setUploadUrl and creatHttp, then start(). run() opens the connection and writes a
 * pipe-separated text header, then streams the file in 8 KB chunks and reads the response code.
 * Progress, success and failure go through a Handler to the UpLoadListen callbacks, and every exit
 * path calls closeConnection to release the shared connection, stream and handler fields.
 */
package com.talberix.xkfriendclient.http;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talberix.app.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class UploadSinglePic extends Thread {
    /**
     * No shown code changes this, so the header's fourth field is always 0.
     */
    private long mQpicId = 0;
    private UpLoadListen onUploadProcessListener;
    public static final int UPLOAD_SUCCESS = 1;
    public static final int UPLOAD_FAIL = 2;
    public static final int UPLOAD_PROGRESS = 3;
    private HttpURLConnection mUrlConnection;
    private FileInputStream fStream=null;
    // 请求头的格式字符串
    private String HEAD = "%s|%s|%s|%s|%s|%s|";
    /**
     * Written as the fifth header field.
     */
    private final short QPICTYPE = 3;
    /**
     * Shares the value 3 with UPLOAD_PROGRESS but is only passed straight to onUploadFinish by
     * creatHttp, never sent through the Handler.
     */
    private int UPLOAD_FILE_NOT_EXISTS_CODE = 3;
    private String mUploadUrl;
    private OutputStream mOs;
    private URL mUrl;
    private File file;
    private long sourceid;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * these listener callbacks run there and not on the upload thread.
     */
    private Handler mHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_SUCCESS:
                    onUploadProcessListener.onUploadFinish(UPLOAD_SUCCESS, "发布成功");
                    break;
                case UPLOAD_FAIL:
                    onUploadProcessListener.onUploadError(UPLOAD_FAIL, msg.obj.toString());
                    break;
                case UPLOAD_PROGRESS:
                    // The total is re-read from the file each time, and the current count is the
                    // decimal string that opreateData put in msg.obj.
                    onUploadProcessListener.onProgress(file.length(), Integer.parseInt(msg.obj.toString()));

                    break;
            }
        }
    };

    private Message getMessage(int what, String detail) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = detail;
        return msg;
    }
    /**
     * Must run before start(), because run() reads sourceid and file. An empty or null path
     * reports the not-exists code at once and returns with file left unset.
     */
    public void creatHttp(long SourceId,String picPath,UpLoadListen onUploadProcessListener)
    {
        this.onUploadProcessListener=onUploadProcessListener;
        sourceid=SourceId;
        if (TextUtils.isEmpty(picPath)) {
            onUploadProcessListener.onUploadFinish(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
            return;
        }
        file = new File(picPath);
    }
    @Override
    public void run() {
        super.run();
        // initParam hands off to opreateData, so the whole upload runs on this worker thread.
        initParam(sourceid, file);
    }

    /**
     * 初始化参数
     *
     * @param SourceId
     * @param file
     */
    private void initParam(long SourceId, File file) {
        try {
            // 统一资源
            mUrl = new URL(mUploadUrl);
            // 打开连接
            mUrlConnection = (HttpURLConnection) mUrl.openConnection();
            // 设置是POST还是GET
            mUrlConnection.setRequestMethod("POST");
            // 设置读取超时为15秒
            mUrlConnection.setReadTimeout(15000);
            // 设置连接网络超时为10秒
            mUrlConnection.setConnectTimeout(10000);
            // 设置是否输入
            mUrlConnection.setDoInput(true);
            // 设置是否输出
            mUrlConnection.setDoOutput(true);
            // 设置请求头
            mUrlConnection.setRequestProperty("Connection", "Keep-Alive");
            mUrlConnection.setRequestProperty("Charset", "UTF-8");
            mUrlConnection.setRequestProperty("Content-Type", "text/plain");
            mUrlConnection.setRequestProperty("accept", "text/xml");
            // 取得该连接的输出流，以写入请求内容
            mOs = mUrlConnection.getOutputStream();
            // 构建参数包含的字符串
            String msg = String.format(HEAD, SourceId, file.length(), file.length(), mQpicId, QPICTYPE, App.mUsrInfo.mUserID);
            mOs.write(msg.getBytes());
        } catch (MalformedURLException e) {
            mHandle.sendMessage(getMessage(UPLOAD_FAIL, e.toString()));
            closeConnection();
            e.printStackTrace();
            return;
        } catch (ProtocolException e) {
            mHandle.sendMessage(getMessage(UPLOAD_FAIL, e.toString()));
            closeConnection();

            e.printStackTrace();
            return;
        } catch (IOException e) {
            mHandle.sendMessage(getMessage(UPLOAD_FAIL, e.toString()));
            closeConnection();

            e.printStackTrace();
            return;
        }
        // Only reached if the header was written, because each catch above returns.
        opreateData(file);

    }

    /**
     * 处理网络请求数据
     *
     * @param file
     */
    private void opreateData(File file) {
        // Unlike the other callbacks, this one is called directly on the worker thread and not
        // through the Handler.
        onUploadProcessListener.initUpload((int) file.length());
        try {
            fStream=new FileInputStream(file);
            byte[] buffer = new byte[8192]; // 8k
            int count = 0;
            int curPos = 0;
            // 读取本地文件并写入连接
            while ((count = fStream.read(buffer)) != -1) {
                curPos += count;
                mOs.write(buffer, 0, count);
                // Pauses 100 ms after each chunk. An interrupt during the pause ends the upload as
                // a failure.
                Thread.sleep(100);
                mHandle.sendMessage(getMessage(UPLOAD_PROGRESS, String.valueOf(curPos)));
            }
            fStream.close();
            // The body must be flushed before getResponseCode, which sends the request and waits
            // for the reply.
            mOs.flush();
        } catch (FileNotFoundException e) {
            mHandle.sendMessage(getMessage(UPLOAD_FAIL, e.toString()));
            closeConnection();
            e.printStackTrace();
            return;
        } catch (IOException e) {
            mHandle.sendMessage(getMessage(UPLOAD_FAIL, e.toString()));
            closeConnection();
            e.printStackTrace();
            return;
        } catch (InterruptedException e) {
            mHandle.sendMessage(getMessage(UPLOAD_FAIL, e.toString()));
            closeConnection();
            e.printStackTrace();
            return;
        }

        try {
            // Only status 200 counts as success. Any other status reports a fixed error text, not
            // the server's reply.
            if (mUrlConnection.getResponseCode() == 200) {
                mHandle.sendMessage(getMessage(UPLOAD_SUCCESS, "发布成功"));
                closeConnection();
            } else {
                mHandle.sendMessage(getMessage(UPLOAD_FAIL, "服务器返回数据错误"));
                closeConnection();
            }
        } catch (IOException e) {
            mHandle.sendMessage(getMessage(UPLOAD_FAIL, e.toString()));
            closeConnection();
            e.printStackTrace();
            return;
        }
    }

    /**
     * Must be set before start(), because initParam builds the URL from this value.
     */
    public void setUploadUrl(String uploadUrl) {
        this.mUploadUrl = uploadUrl;
    }

    public interface UpLoadListen {
        void onProgress(long totalLength, long currentLength);

        void initUpload(int totalLength);

        void onUploadFinish(int code, String msg);

        void onUploadError(int code, String msg);
    }

    /**
     * Releases each resource that is non-null, ignores exceptions from close or disconnect, and
     * nulls the field. A repeated call therefore skips whatever was already released, including
     * the handler.
     */
    public void closeConnection() {
        if (mUrlConnection != null) {
            try {
                mUrlConnection.disconnect();
            } catch (Exception e) {
            }
            mUrlConnection = null;
        }
        if (fStream != null) {
            try {
                fStream.close();
            } catch (Exception e) {
            }
            fStream = null;
        }
        if (mOs != null) {
            try {
                mOs.close();
            } catch (Exception e) {
            }
            mOs = null;
        }
        if (mHandle != null) {
            mHandle.removeCallbacksAndMessages(mHandle);
            mHandle = null;
        }

    }

}
