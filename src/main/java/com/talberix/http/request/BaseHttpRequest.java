/*
 * Sends one encrypted POST request over HttpURLConnection and reports its progress to an
 * IHttpInvokeListener on the handler's thread. The constructor encrypts the payload and calls
 * initParam to open and configure the connection. startRequest then posts START_REQUEST and hands
 * this Runnable to a shared five-thread pool, where run calls the subclass's executeRequest.
 * Results come back as messages to mHttpHandler, whose cases close the connection and call the
 * listener, so mConn, the streams and mReceiveBaos are shared between the pool thread and the
 * handler thread. A request must be built on a thread with a Looper, and the listener should be
 * set before startRequest.
 */
package com.talberix.http.request;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.util.AESUtils;
import com.talberix.util.DesManager;
import com.talberix.util.MusicLog;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.DialogActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Each instance holds at most one connection at a time, in mConn, which closeConnection clears and
 * initParam rebuilds.
 */
public abstract class BaseHttpRequest implements Runnable {

    /**
     * One pool serves every request in the process, so at most five executeRequest calls run at
     * once and the rest wait in its queue.
     */
    private static final int THREAD_COUNT = 5;
    /**
     * Volatile so the double-checked locking in getPool sees a fully built pool.
     */
    private static volatile ExecutorService pool;

    private String mAddress;// 链接地址
    private URL mURL;// URL
    protected HttpURLConnection mConn;// 连接
    protected OutputStream mOutputStream;// 发送数据流
    protected InputStream mInputStream;// 接收数据流
    protected ByteArrayOutputStream mReceiveBaos;// 接收的数据

    /**
     * 剩余尝试次数：ERROR_REQUEST 先减一再判断，所以初值 1 变为 0 后不会重试；若初值为 3，则会重试两次。
     */
    private int request_number = 1;// 访问的次数
    protected byte[] mSendBytes;
    // 是否压缩发送的数据
    protected boolean mIsCompress;

    /**
     * Chooses the accept header in initParam: text/json when true, text/xml otherwise.
     */
    private boolean mUseJsonResult = false;// 是否使用JSON进行返回数据的解析  true为是  false为否  默认为false

    protected boolean mIsCancelRequest;// 是否取消请求

    protected boolean mRequestError;

    /**
     * The payload is turned into a String with the platform default charset and encrypted, and the
     * resulting text's bytes become mSendBytes. initParam runs last, so mConn exists before
     * setConnectTimeout or setReadTimeout can be called. A setup failure there is queued as
     * ERROR_REQUEST and reaches a listener only if one is set before the handler processes it.
     */
    public BaseHttpRequest(String address, byte[] data, boolean isCompress, boolean useJsonResult) {
        URLManger.filterDebug(address);
        mAddress = address;
        MusicLog.printLog("BaseHttpRequest", "请求地址" + address);
        String s = new String(data);
        MusicLog.printLog("BaseHttpRequest", "加密前" + s);
        s = new String(data);
        mSendBytes = AESUtils.encryptThreeDESECB(s).getBytes();
        MusicLog.printLog("BaseHttpRequest", "加密后" + new String(mSendBytes));
        s = new String(mSendBytes);
        mIsCompress = isCompress;
        mUseJsonResult = useJsonResult;
        initParam();
    }

    /**
     * Message codes for mHttpHandler; run and initParam send ERROR_REQUEST when something fails.
     */
    protected final int START_REQUEST = 0;
    protected final int COMPLETE_REQUEST = 1;
    protected final int CANCEL_REQUEST = 2;
    protected final int ERROR_REQUEST = 3;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates the request, and every listener callback runs there.
     */
    protected HttpHandler mHttpHandler = new HttpHandler();

    /**
     * Handler
     */
    class HttpHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //准备请求
                case START_REQUEST:
                    // closeConnection sets mConn to null after a finished, cancelled or failed
                    // request, so this rebuilds it with a new nonce and signature before a
                    // restart.
                    if (mConn == null) {
                        initParam();
                    }
                    if (mIHttpInvokeListener != null) {
                        mIHttpInvokeListener.startHttpRequest(BaseHttpRequest.this, mAddress);
                    }
                    break;
                //返回数据
                case COMPLETE_REQUEST:
                    // Closed first, so the listener works only with the bytes already buffered in
                    // mReceiveBaos.
                    closeConnection();
                    if (mIHttpInvokeListener != null) {
                        // The body is decoded with the default charset and parsed as a JSON object
                        // before any listener call.
                        JSONObject json = JSON.parseObject(mReceiveBaos.toString());

                        if (json.containsKey("resultCode")) {
                            // resultCode1 is a field, so when the key is missing the code from an
                            // earlier response on this request is kept.
                            resultCode1 = (int) json.get("resultCode");
                            Log.d("ResultCallBack1", "completeRequest1: " + resultCode1);
                        }
                        // Code 11008 opens DialogActivity instead of calling completeRequest.
                        // intent is created only once per request object, so a later 11008 on the
                        // same instance starts nothing and calls no listener method.
                        if (resultCode1 == 11008) {
                            if (intent == null) {
                                intent = new Intent(App.getContext(), DialogActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                // NEW_TASK is required because the activity is started from an
                                // application Context, not from an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                App.getContext().startActivity(intent);
                            }


                        } else {
                            mIHttpInvokeListener.completeRequest(BaseHttpRequest.this, mReceiveBaos);

                        }
                    }
                    break;
                //取消请求
                case CANCEL_REQUEST:
                    try {
                        // Cancelling only closes the connection and notifies the listener; the
                        // pool thread running executeRequest is not interrupted.
                        closeConnection();
                    } catch (Exception e) {
                        MusicLog.printLog("BaseHttpRequest", e);
                    }
                    if (mIHttpInvokeListener != null) {
                        mIHttpInvokeListener.cancelHttpRequest(BaseHttpRequest.this);
                    }
                    break;
                // 请求错误
                case ERROR_REQUEST:
                    try {
                        // Both calls share one try, so a failure from the shared loading dialog is
                        // logged and the listener is still told.
                        BaseActivity.lodingDialog.dismiss();
                        closeConnection();
                    } catch (Exception e) {
                        MusicLog.printLog("BaseHttpRequest", e);
                    }

                    if (mIHttpInvokeListener != null) {
                        // run and initParam build the text as an empty string plus e.getMessage(),
                        // which gives "null" when the exception has no message; that case falls
                        // back to the generic 连接出错 text.
                        if (msg.obj != null && (msg.obj.toString() != null && !msg.obj.toString().equals("null"))) {
                            MusicLog.printLog("ERROR_REQUEST", "错误信息" + msg.obj.toString());
                            mIHttpInvokeListener.requestError(BaseHttpRequest.this, msg.obj.toString());
                        } else {
                            mIHttpInvokeListener.requestError(BaseHttpRequest.this, "连接出错");

                        }

                    }

                    // A retry calls startRequest again, which posts START_REQUEST and resubmits
                    // this object to the pool.
                    if (--request_number > 0) {
                        startRequest();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);

        }
    }

    private Intent intent;
    private int resultCode1;

    /**
     * Creates the pool on first use; the second null check under the lock stops two threads that
     * both passed the first check from making two pools.
     */
    public static ExecutorService getPool() {
        if (pool == null) {
            // 使用双重检查锁定（double-checked locking）来解决线程安全问题
            synchronized (ExecutorService.class) {
                if (pool == null) {
                    pool = Executors.newFixedThreadPool(THREAD_COUNT);
                }
            }
        }
        return pool;
    }

    /**
     * 创建连接
     */
    protected void initParam() {
        // Drops any previous streams and connection so that rebuilding does not keep the old one
        // open.
        closeConnection();
        try {
            // openConnection does not connect yet, so every header below can still be set; the
            // timeouts are in milliseconds, 12 s for reads and 7 s for connecting.
            mURL = new URL(mAddress);
            MusicLog.printLog("BaseHttpRequest", mAddress);
            /**
             * Request Type
             */
            mConn = (HttpURLConnection) mURL.openConnection();
            /**
             * 请求方式
             */
            mConn.setRequestMethod("POST");
            /**
             * 读取超时
             */
            mConn.setReadTimeout(12 * 1000);
            /**
             * 连接超时
             */
            mConn.setConnectTimeout(7 * 1000);
            /**
             * Content-type
             */
            mConn.setRequestProperty("Content-type", "text/html;charset=utf-8");
            // setRequestProperty replaces the earlier value, so compressed requests send only
            // application/x-zip-compressed.
            if (mIsCompress) {
                mConn.setRequestProperty("Content-type", "application/x-zip-compressed");
            }
            mConn.setRequestProperty("Accept-Encoding", "identity");
            /**
             * Keep-Alive
             */
            mConn.setRequestProperty("Connection", "Keep-Alive");
            // The session cookie from App is sent only when it is set and non-empty.
            if (App.mSessionId != null && !App.mSessionId.isEmpty()) {
                mConn.setRequestProperty("Cookie", App.mSessionId);
            }
            if (mUseJsonResult) {// 使用JSON结构进行解析
                mConn.setRequestProperty("accept", "text/json");
            } else {// 使用XML结构进行解析
                mConn.setRequestProperty("accept", "text/xml");
            }
            /**
             * Basic
             */
            mConn.setRequestProperty("Authorization", "Basic");
            /**
             * User-Agent
             */
            mConn.setRequestProperty("User-Agent", "NetFox");

            // 随机生成字串
            String nonce = UUID.randomUUID().toString();
            // 获取时间毫秒数
            String ts = String.valueOf(System.currentTimeMillis());
            // 密钥
            String sk = "YOUR_HMAC_KEY";
            // 加密验证码
            String signature = DesManager.calculateRFC2104HMAC(String.format("%s&%s", nonce, ts), sk);
            MusicLog.printLog("nonce", nonce);
            MusicLog.printLog("timestamp", ts);
            MusicLog.printLog("signature", signature);
            // A new UUID nonce and millisecond timestamp are made on every initParam call, and the
            // signature is an HMAC over "nonce&timestamp", so each rebuilt connection carries
            // fresh values.
            mConn.setRequestProperty("nonce", nonce);
            mConn.setRequestProperty("timestamp", ts);
            mConn.setRequestProperty("signature", signature);

            mConn.setRequestProperty("version", FriendApplication.mVersionName);
            if (mConn.getDoInput()) {
                mConn.setDoInput(true);
            }
            // Output must be enabled before executeRequest can write the POST body to the
            // connection.
            mConn.setDoOutput(true);
            mConn.setUseCaches(false);
            mConn.setRequestProperty("Accept-Encoding", "identity");
        } catch (SocketTimeoutException e) {
            // Every catch does the same thing: it queues ERROR_REQUEST with the exception text and
            // logs the stack trace. The narrower types must come before IOException and Exception
            // for the code to compile.
            mHttpHandler.sendMessage(getMessage(ERROR_REQUEST, "" + e.getMessage()));
            MusicLog.MusicLogInstance();
            MusicLog.addLog(MusicLog
                    .getExceptionStackTrace(e));
            MusicLog.printLog("talbeRix", e);
        } catch (ConnectTimeoutException e) {
            mHttpHandler.sendMessage(getMessage(ERROR_REQUEST, "" + e.getMessage()));
            MusicLog.MusicLogInstance();
            MusicLog.addLog(MusicLog
                    .getExceptionStackTrace(e));
            MusicLog.printLog("talbeRix", e);
        } catch (SocketException e) {
            mHttpHandler.sendMessage(getMessage(ERROR_REQUEST, "" + e.getMessage()));
            MusicLog.MusicLogInstance();
            MusicLog.addLog(MusicLog
                    .getExceptionStackTrace(e));
            MusicLog.printLog("talbeRix", e);
        } catch (MalformedURLException e) {
            mHttpHandler.sendMessage(getMessage(ERROR_REQUEST, "" + e.getMessage()));
            MusicLog.MusicLogInstance();
            MusicLog.addLog(MusicLog
                    .getExceptionStackTrace(e));
            MusicLog.printLog("talbeRix", e);
        } catch (IOException e) {
            mHttpHandler.sendMessage(getMessage(ERROR_REQUEST, "" + e.getMessage()));
            MusicLog.MusicLogInstance();
            MusicLog.addLog(MusicLog
                    .getExceptionStackTrace(e));
            MusicLog.printLog("talbeRix", e);
        } catch (Exception e) {
            mHttpHandler.sendMessage(getMessage(ERROR_REQUEST, "" + e.getMessage()));
            MusicLog.MusicLogInstance();
            MusicLog.addLog(MusicLog
                    .getExceptionStackTrace(e));
            MusicLog.printLog("talbeRix", e);
        }
    }

    /**
     * 获取handler信息
     */
    public Message getMessage(int what, String object0) {
        // Wraps a code and text for mHttpHandler; the ERROR_REQUEST case reads obj as the error
        // text.
        Message message = new Message();
        message.what = what;
        message.obj = object0;
        return message;
    }

    /**
     * 启动请求
     */
    public void startRequest() {
        // START_REQUEST is handled later on the handler thread, so executeRequest on the pool can
        // begin before the listener receives startHttpRequest.
        mHttpHandler.sendEmptyMessage(START_REQUEST);
        getPool().submit(this);
    }

    /**
     * 取消请求
     */
    public void cancelRequest() {
        // The flag is set at once, but the connection is closed later, when the handler processes
        // CANCEL_REQUEST.
        mIsCancelRequest = true;
        mHttpHandler.sendEmptyMessage(CANCEL_REQUEST);
    }

    @Override
    public void run() {
        // The Future returned by submit is discarded in startRequest, so catching here is what
        // turns any failure into an ERROR_REQUEST callback.
        try {
            executeRequest();
        } catch (Exception e) {
            MusicLog.printLog("talbeRix", e);
            mHttpHandler.sendMessage(getMessage(ERROR_REQUEST, "" + e.getMessage()));
        }
    }

    /**
     * Runs on a pool thread and works with mConn, mSendBytes and the streams; the COMPLETE_REQUEST
     * case parses mReceiveBaos, so it must be filled before that message is posted.
     */
    public abstract void executeRequest();

    public String getAddress() {
        return mAddress;
    }

    protected IHttpInvokeListener mIHttpInvokeListener;

    public void setIHttpInvokeListener(IHttpInvokeListener requestInvokeListener) {
        mIHttpInvokeListener = requestInvokeListener;
    }

    /**
     * Valid only while mConn is open: after a complete, cancel or error message, closeConnection
     * sets it to null until START_REQUEST rebuilds it.
     */
    public void setConnectTimeout(int connectTimeout) {
        mConn.setConnectTimeout(connectTimeout);
    }

    public void setReadTimeout(int readTimeout) {
        mConn.setReadTimeout(readTimeout);
    }

    /**
     * Closes input, then output, then disconnects, setting each to null so a second call does
     * nothing. An IOException from one stream is logged and does not stop the later steps.
     */
    public void closeConnection() {
        if (mInputStream != null) { // 输入流不为空，关闭输入流
            try {
                mInputStream.close();
            } catch (IOException e) {
                MusicLog.printLog("talbeRix", e);
            }
            mInputStream = null;
        }
        if (mOutputStream != null) { // 输出流不为空，关闭输出流
            try {
                mOutputStream.close();
            } catch (IOException e) {
                MusicLog.printLog("talbeRix", e);
            }
            mOutputStream = null;
        }
        if (mConn != null) { // 连接不为空，断开连接
            try {

                mConn.disconnect();
            } catch (Exception e) {
                MusicLog.printLog("talbeRix", e);
                e.printStackTrace();
            }
            mConn = null;
        }
    }

    /**
     * Headers are set in initParam, so the new flag changes the Content-type only when the
     * connection is next built.
     */
    public void setIsCompress(boolean isCompress) {
        mIsCompress = isCompress;
    }

    protected boolean mIsRequestReplay;

    public void setmIsRequestReplay(boolean isRequestReplay) {
        mIsRequestReplay = isRequestReplay;
    }

}
