/*
 * Sends the prepared body over the superclass's connection, collects the reply in mReceiveBaos and
 * reports the outcome to mHttpHandler. executeRequest writes mSendBytes (compressed first when
 * mIsCompress is set), reads the full response, stores the session cookie in App.mSessionId and
 * unpacks zipped replies. Failures set mRequestError instead of throwing, and the finally block
 * turns that flag and the cancel flag into one message or none.
 */
package com.talberix.http.request;

import com.talberix.app.App;
import com.talberix.http.response.BaseJsonResult;
import com.talberix.util.GZipManager;
import com.talberix.util.MusicLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * 各种请求基类
 */
public class InterfaceInvokerRequest extends BaseHttpRequest {

	/**
	 * 创建Request 通过Json发送数据
	 * 
	 * @param strURL
	 *            请求的URL地址
	 * @param jSonData
	 *            发送的Json数据
	 * @param isComPressData
	 *            是否对发送的数据进行GZip数据压缩
	 */
	public InterfaceInvokerRequest(String strURL, byte[] jSonData,
			boolean isComPressData) {
		// Equivalent to the four-argument constructor with the replay flag false.
		super(strURL, jSonData, isComPressData, false);
	}

	/**
	 * 判断请求是否成功
	 */
	public static boolean isRequestSuccess(BaseJsonResult result) {
		// A null result and any return code other than 200 both count as failure.
		return (result != null) && (200 == result.mReturnCode);
	}

	public InterfaceInvokerRequest(String strURL, byte[] jSonData,
			boolean isComPressData, boolean bolIsRequestReplay) {
		super(strURL, jSonData, isComPressData, bolIsRequestReplay);
	}
	/**
	 * 发送Json数据，并接收服务器返回数据
	 */
	@Override
	public void executeRequest() {
		long nStartTime = System.currentTimeMillis();
		try {
			// Created first so the finally block always has a buffer to log and test.
			mReceiveBaos = new ByteArrayOutputStream();
			// Returning here still runs the finally block, which sends ERROR_REQUEST unless the
			// request was cancelled.
			if (mConn == null) {
				mRequestError = true;
				return;
			}
			mConn.connect();
			if (mConn == null) {
				mRequestError = true;
				return;
			}
			mOutputStream = mConn.getOutputStream();// 取得输出流

			if (mSendBytes != null) {
				if (mIsCompress) {
					// The compressed bytes replace mSendBytes itself before the write.
					mSendBytes = GZipManager.GZipManagerApp().compressData(
							mSendBytes);
				}

				if (mOutputStream != null) {
					mOutputStream.write(mSendBytes);
				}
			}
			if (mConn != null) {
				MusicLog.printLog("mConnCode", mConn.getResponseCode() + "");
				InputStream rawInput = mConn.getInputStream();
				mInputStream = rawInput;
				List<String> headerList = null;
				Map<String, List<String>> headField = mConn.getHeaderFields();
				if (headField != null) {
					headerList = headField.get("Set-Cookie");
				}
				if (headerList != null && headerList.size() > 0) {
					// Keeps the first Set-Cookie value up to its first semicolon, e.g. "sid=ab12;
					// Path=/" gives "sid=ab12"; a value without a semicolon is kept whole.
					App.mSessionId = headerList.get(0).split(";")[0];
				}
				byte[] readBuf = new byte[4096];
				int readLen;
				// The response body is copied byte for byte, so binary (zipped) bodies stay intact.
				while ((readLen = rawInput.read(readBuf)) != -1) {
					mReceiveBaos.write(readBuf, 0, readLen);
				}
				if (mConn != null) {
					String strContentType = mConn.getContentType();

					if (strContentType != null
							&& strContentType.trim().length() > 0) {
						// The type must match exactly after trimming, so a type that carries extra
						// parameters leaves the body as raw bytes.
						if (strContentType.trim().equals(
								"application/x-zip-compressed")) {
							if (!mIsRequestReplay) {
								mReceiveBaos = GZipManager.GZipManagerApp()
										.unCompressData(mReceiveBaos);
							} else {
								// Replay requests flag an error only when the file call returns
								// null, and in both cases leave an empty buffer for the handler.
								if (null == GZipManager.GZipManagerApp()
										.unCompressDataFile(mReceiveBaos)) {
									mRequestError = true;
								}
								mReceiveBaos = new ByteArrayOutputStream();
							}
						}
					}
				}
			}
		} catch (IOException e) {
			MusicLog.MusicLogInstance();
			MusicLog.addLog(MusicLog.getExceptionStackTrace(e));
			// Any I/O failure is reported through the handler as ERROR_REQUEST with an error text.
			mRequestError = true;
			MusicLog.printLog("iHouPkClient", e);
		} finally {
			MusicLog.printLog("BaseHttpRequest", "接收到的解密前数据"
					+ mReceiveBaos);
			MusicLog.printLog("BaseHttpRequest", "请求耗时"
					+ (System.currentTimeMillis() - nStartTime) + "ms");
			if (mReceiveBaos != null) {
				// A cancelled request sends no message at all; only a null buffer reports an error
				// regardless of cancellation.
				if (!mIsCancelRequest) {
					if (!mRequestError) {
						// 发送空消息
						mHttpHandler.sendEmptyMessage(COMPLETE_REQUEST);
					} else {
						mHttpHandler.sendMessage(getMessage(
								ERROR_REQUEST, "请求网络失败,请稍后再试!!"));
					}
				}
			} else {
				mHttpHandler.sendMessage(getMessage(
						ERROR_REQUEST, "请求网络失败,请稍后再试!"));
			}
		}
	}

}
