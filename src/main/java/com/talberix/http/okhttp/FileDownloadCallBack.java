/*
 * Saves the body of a finished OkHttp response into a randomly named file under the app cache's
 * "download" directory, then reports the outcome to a SimpleHttpListener. Each callback first
 * stores a ResponseResult in the listener with setResponseResult, then posts a message whose obj
 * is that same listener. The static handler reads the result back with getResponseResult and calls
 * completeRequest, requestError or cancelRequest, chosen by the message code. A successful
 * download is also recorded through SQLiteUtils.saveHttpDownload, so OkHttpUtils.downloadFile can
 * later answer the same URL from disk.
 */
package com.talberix.http.okhttp;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talberix.app.FriendApplication;
import com.talberix.bean.HttpDownload;
import com.talberix.bean.ResponseResult;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.util.SQLiteUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class FileDownloadCallBack implements Callback {

    public static final int REQUEST_COMPLETE = 200;
    public static final int NETWORK_ERROR = -99999;
    public static final int REQUEST_ERROR = -9999001;
    public static final int REQUEST_CANCEL = -9999002;
    private SimpleHttpListener listener = null;
    private BaseRequestJson json;
    /**
     * Built with no Looper argument, so the handler binds to the looper of the thread that
     * initializes this class, and listener methods run there.
     */
    private static final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            SimpleHttpListener handler;
            handler = (SimpleHttpListener) msg.obj;
            switch (msg.what) {
                case REQUEST_COMPLETE:
                    handler.completeRequest(handler.getResponseResult());
                    break;
                case REQUEST_ERROR:
                    handler.requestError(handler.getResponseResult());
                    break;
                case REQUEST_CANCEL:
                    handler.cancelRequest(handler.getResponseResult());
                    break;
                case NETWORK_ERROR:
                    handler.requestError(handler.getResponseResult());
                    break;
            }
        }
    };

    public FileDownloadCallBack(SimpleHttpListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * json only supplies the request params for the failure result, and it may be null;
     * downloadFile passes null here.
     */
    public FileDownloadCallBack(BaseRequestJson json, SimpleHttpListener listener) {
        super();
        this.listener = listener;
        setJson(json);
    }

    public BaseRequestJson getJson() {
        return json;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failure has no body, so the result carries NETWORK_ERROR as its code. A cancelled call
        // is sent to cancelRequest rather than requestError.
        ResponseResult result = new ResponseResult(json != null ? json.getParams() : null, call.request().url().toString(),
                null, NETWORK_ERROR, call.request().method());
        listener.setResponseResult(result);
        if (call.isCanceled()) {
            handler.sendMessage(handler.obtainMessage(REQUEST_CANCEL, listener));
        } else {
            handler.sendMessage(handler.obtainMessage(REQUEST_ERROR, listener));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The cache path is joined to "download" with no separator, so the path must end in one:
        // ".../cache/" gives ".../cache/download".
        File dir = new File(FriendApplication.pageStorage.getCacheFilePath() + "download");
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fresh UUID name means repeated downloads of one URL each get a new file and never
        // overwrite an earlier one.
        File tmpFile = new File(dir, UUID.randomUUID().toString());
        InputStream in = response.body().byteStream();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmpFile);
            byte[] buf = new byte[2048];
            int len = 0;
            // Copies in 2048-byte chunks until read returns -1; a 5000-byte body is read as 2048,
            // 2048 and 904 bytes.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

            out.flush();
        } catch (IOException e) {
            // On a read or write failure the partial file is deleted, the listener gets a
            // NETWORK_ERROR result and the response is closed before returning; the finally block
            // still closes the output stream.
            e.printStackTrace();
            tmpFile.delete();
            listener.setResponseResult(new ResponseResult(null, call.request().url().toString(),
                    null, NETWORK_ERROR, call.request().method()));
            handler.sendMessage(handler.obtainMessage(REQUEST_ERROR, listener));
            response.close();
            return;
        } finally {
            if (out != null) {
                out.close();
            }
        }

        // For a download, the result holds the file's absolute path instead of body text; result
        // type 1 is the same value downloadFile sets on results it serves from disk.
        ResponseResult result = new ResponseResult(null, call.request().url().toString(),
                tmpFile.getAbsolutePath(), response.code(), call.request().method());
        result.setResultType(1);
        listener.setResponseResult(result);
        // The record uses the temp path as both its temp path and its save file, and falls back to
        // "image/jpg" when the Content-Type value is empty.
        HttpDownload httpDownload = new HttpDownload(0L, result.getUrl(), tmpFile.getAbsolutePath(),
                tmpFile.getAbsolutePath(), TextUtils.isEmpty(result.getHeaders().getString(
                        "Content-Type")) ? "image/jpg" : result.getHeaders()
                        .getString("Content-Type"));

        // Only 2xx responses are recorded, so a non-2xx body written to disk is reported as an
        // error but never reused by downloadFile.
        if (response.isSuccessful()) {
            SQLiteUtils.saveHttpDownload(null, httpDownload);
        }

        // Cancellation takes precedence over the status code; otherwise isSuccessful (codes
        // 200–299) decides between complete and error.
        if (call.isCanceled()) {
            handler.sendMessage(handler.obtainMessage(REQUEST_CANCEL, listener));
        } else if (response == null) {
            handler.sendMessage(handler.obtainMessage(REQUEST_ERROR, listener));
        }
        else if (response.isSuccessful()) {
            handler.sendMessage(handler.obtainMessage(REQUEST_COMPLETE, listener));
        } else {
            handler.sendMessage(handler.obtainMessage(REQUEST_ERROR, listener));
        }
        if (response != null) {
            response.close();
        }
    }

    public void setJson(BaseRequestJson json) {
        this.json = json;
    }
}
