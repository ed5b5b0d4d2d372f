/*
 * Sends the app's HTTP requests through one shared OkHttpClient, which is built lazily. The
 * request methods encrypt the JSON params with AESUtils and sign a nonce and a timestamp with an
 * HMAC. They add fixed headers, the app version and the session cookie, then enqueue the call with
 * an OkhttpCallBack. OkHttpListener callers are first wrapped in a ResultCallBack. downloadFile
 * answers from disk when SQLiteUtils holds a record whose file still exists, and otherwise fetches
 * through FileDownloadCallBack. upLoadPic posts one image as multipart form data and only logs the
 * outcome.
 */
package com.talberix.http.okhttp;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.bean.HttpDownload;
import com.talberix.bean.ResponseResult;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.util.AESUtils;
import com.talberix.util.DesManager;
import com.talberix.util.SQLiteUtils;

import java.io.File;
import java.io.IOException;
import java.security.SignatureException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;

public class OkHttpUtils {
	private static final String TAG = "OkHttpUtils";
	/**
	 * volatile so that the double-checked lock in getInstance never hands another thread a client
	 * that is not fully built.
	 */
	private static volatile OkHttpClient client;

	public static final int REQUEST_COMPLETE = 200;
	public static final int NETWORK_ERROR = -99999;
	public static final int REQUEST_ERROR = -9999001;
	public static final int REQUEST_CANCEL = -9999002;
	/**
	 * Bound to the main looper; here only downloadFile posts to it, so results served from disk
	 * reach listeners on the main thread, like network results.
	 */
	@SuppressLint("HandlerLeak")
	private static final Handler handler = new Handler(Looper.getMainLooper()) {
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

	/**
	 * The unlocked null check skips the lock once the client exists. The second check inside the
	 * lock stops two threads that both saw null from each building a client. Connect, read and
	 * write timeouts are 20 seconds each.
	 */
	private static OkHttpClient getInstance() {
		if (client == null) {
			synchronized (OkHttpClient.class) {
				if (client == null) {
					OkHttpClient.Builder ok = new OkHttpClient()
							.newBuilder()
							.connectTimeout(20000L, TimeUnit.MILLISECONDS)
							.readTimeout(20000L, TimeUnit.MILLISECONDS)
							.writeTimeout(20000L,
									TimeUnit.MILLISECONDS);
					String cacheDirstr = FriendApplication.pageStorage
							.getCacheFilePath();
					// A disk cache is attached only when the cache path is non-empty and the
					// directory exists after the mkdirs attempt. A failed mkdirs just leaves the
					// client without a cache. Its size is 10 * 1024 * 1024 = 10,485,760 bytes.
					if (!TextUtils.isEmpty(cacheDirstr)) {
						File cacheDir = new File(cacheDirstr + "okhttp");
						Log.d(TAG, "getInstance: "
								+ FriendApplication.pageStorage
										.getCacheFilePath());
						try {
							if (!cacheDir.exists()) {
								cacheDir.mkdirs();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (cacheDir.exists()) {
							Cache cache = new Cache(cacheDir,
									10 * 1024 * 1024);
							ok.cache(cache);
						}
					}
					client = ok.build();
				}
			}
		}
		return client;
	}

	/**
	 * enqueue returns at once, and OkHttp runs the callback on its own worker thread; that is why
	 * the callbacks pass results through a Handler.
	 */
	public static void execute(Request request, Callback callback) {
		getInstance().newCall(request).enqueue(callback);
	}

	/**
	 * isCache false makes the request use noCache, so a stored response is always revalidated with
	 * the server; the requestCache variants allow a recent cached answer instead.
	 */
	public static void request(BaseRequestJson requestJson, String url,
			SimpleHttpListener listener) {
		request(requestJson, url, listener, false);

	}

	public static void requestCache(BaseRequestJson requestJson, String url,
			SimpleHttpListener listener) {
		request(requestJson, url, listener, true);
	}

	public static void request(BaseRequestJson requestJson, String url,
			OkHttpListener listener) {
		request(requestJson, url, listener, false);
	}

	public static void requestCache(BaseRequestJson requestJson, String url,
			OkHttpListener listener) {
		request(requestJson, url, listener, true);
	}

	public static void request(BaseRequestJson requestJson, String url,
			SimpleHttpListener listener, boolean isCache) {
		String param = "";
		// When "local_request_params" is present, only requestParm and baseParm are copied into a
		// new object and encrypted, so other top-level keys, the marker included, are not sent.
		// Otherwise the whole params object is encrypted.
		if (requestJson.getParams().containsKey("local_request_params")) {
			JSONObject loginParams = new JSONObject();
			JSONObject requestParm = requestJson.getParams().getJSONObject(
					"requestParm");
			JSONObject baseParm = requestJson.getParams().getJSONObject(
					"baseParm");
			loginParams.put("requestParm", requestParm);
			loginParams.put("baseParm", baseParm);
			param = AESUtils.encryptThreeDESECB(loginParams.toJSONString());
		} else {
			param = AESUtils.encryptThreeDESECB(requestJson.getParams()
					.toJSONString());
		}
		// Each request gets a new nonce and a millisecond timestamp, and the HMAC is taken over
		// "nonce&timestamp", e.g. "a1b2&1234". Both values also go out as headers so the two sides
		// can compare signatures.
		String nonce = UUID.randomUUID().toString();
		String timestamp = String.valueOf(System.currentTimeMillis());
		String signature = null;
		try {
			signature = DesManager.calculateRFC2104HMAC(String.format("%s&%s",
					nonce, timestamp), "SIGN_KEY_PLACEHOLDER");
		} catch (SignatureException e) {
			e.printStackTrace();
		}
		Request.Builder post = new Request.Builder();
		URLManger.filterDebug(url);
		// header() replaces any earlier value of a name, while addHeader() appends another value
		// to it. The encrypted string is the whole POST body.
		post = post
				.url(url)
				.post(RequestBody.create(MediaType.parse("text/x-markdown; charset=utf-8"),
						param))
				.header("Content-type", "text/html;charset=utf-8")	// 设置类型
				.addHeader("Accept-Encoding", "identity")
				.addHeader("Connection", "Keep-Alive")
				.addHeader("accept", "text/json").addHeader("Authorization", "Basic")
				// 设置浏览器
				.addHeader("User-Agent", "NetFox")
				.addHeader("nonce", nonce)
				.addHeader("timestamp", timestamp)
				.addHeader("signature", signature)
				// 添加版本号
				.addHeader("version", FriendApplication.mVersionName)
				.addHeader("Accept-Encoding", "identity");
		// With caching, a stored response up to 10 s old is used as fresh, and one that expired no
		// more than 100 s ago is still accepted.
		if (isCache) {
			CacheControl cacheControl = new CacheControl.Builder().maxAge(10,
					TimeUnit.SECONDS).maxStale(100, TimeUnit.SECONDS).build();
			post.cacheControl(cacheControl);
		} else {
			CacheControl cacheControl = new CacheControl.Builder().noCache().build();
			post.cacheControl(cacheControl);
		}
		// The session cookie is sent only once App.mSessionId holds a non-empty value.
		if (App.mSessionId != null && !App.mSessionId.isEmpty()) {
			post.addHeader("Cookie", App.mSessionId);
		}

		execute(post.build(), new OkhttpCallBack(requestJson, listener));
	}

	/**
	 * This overload is the same as the SimpleHttpListener version except that the listener is
	 * wrapped in a ResultCallBack. Changes to the request format must be made in both copies.
	 */
	public static void request(BaseRequestJson requestJson, String url,
			OkHttpListener listener, boolean isCache) {
		String param = "";
		if (requestJson.getParams().containsKey("local_request_params")) {
			JSONObject loginParams = new JSONObject();
			JSONObject requestParm = requestJson.getParams().getJSONObject(
					"requestParm");
			JSONObject baseParm = requestJson.getParams().getJSONObject(
					"baseParm");
			loginParams.put("requestParm", requestParm);
			loginParams.put("baseParm", baseParm);
			param = AESUtils.encryptThreeDESECB(loginParams.toJSONString());
		} else {
			param = AESUtils.encryptThreeDESECB(requestJson.getParams()
					.toJSONString());
		}
		String nonce = UUID.randomUUID().toString();
		String timestamp = String.valueOf(System.currentTimeMillis());
		String signature = null;
		try {
			signature = DesManager.calculateRFC2104HMAC(String.format("%s&%s",
					nonce, timestamp), "SIGN_KEY_PLACEHOLDER");
		} catch (SignatureException e) {
			e.printStackTrace();
		}
		Request.Builder post = new Request.Builder();
		URLManger.filterDebug(url);
		post = post
				.url(url)
				.post(RequestBody.create(MediaType.parse("text/x-markdown; charset=utf-8"),
						param))
				.header("Content-type", "text/html;charset=utf-8")	// 设置类型
				.addHeader("Accept-Encoding", "identity")
				.addHeader("Connection", "Keep-Alive")
				.addHeader("accept", "text/json").addHeader("Authorization", "Basic")
				// 设置浏览器
				.addHeader("User-Agent", "NetFox")
				.addHeader("nonce", nonce)
				.addHeader("timestamp", timestamp)
				.addHeader("signature", signature)
				// 添加版本号
				.addHeader("version", FriendApplication.mVersionName)
				.addHeader("Accept-Encoding", "identity");
		if (isCache) {
			CacheControl cacheControl = new CacheControl.Builder().maxAge(10,
					TimeUnit.SECONDS).maxStale(100, TimeUnit.SECONDS).build();
			post.cacheControl(cacheControl);
		} else {
			CacheControl cacheControl = new CacheControl.Builder().noCache().build();
			post.cacheControl(cacheControl);
		}
		if (App.mSessionId != null && !App.mSessionId.isEmpty()) {
			post.addHeader("Cookie", App.mSessionId);
		}

		execute(post.build(), new OkhttpCallBack(requestJson, new ResultCallBack(
				listener)));
	}

	public static void downloadFile(String url, OkHttpListener listener) {
		// A stored record is looked up by URL. On a hit, a GET result with code 200 is built, and
		// the temp path is checked before the save file.
		HttpDownload httpDownload = SQLiteUtils.getHttpDownload(null, url);
		SimpleHttpListener resultCallBack = new ResultCallBack(listener);
		if (httpDownload != null) {
			ResponseResult responseResult = new ResponseResult(null,
					httpDownload.getUrl(), httpDownload.getTempPath(), 200,
					"GET");
			responseResult.setHeaders("Content-Type",
					httpDownload.getContentType());
			responseResult.setResultType(1);
			File tempFile = new File(responseResult.getResult());
			// When either file exists, REQUEST_COMPLETE is posted and the method returns with no
			// network call. If neither exists, it falls through to a fresh download, which stores
			// a new record.
			if (tempFile.exists()) {
				resultCallBack.setResponseResult(responseResult);
				handler.sendMessage(handler.obtainMessage(REQUEST_COMPLETE,
						resultCallBack));
				return;
			} else {
				tempFile = new File(httpDownload.getSaveFile());
				if (tempFile.exists()) {
					responseResult.setResult(httpDownload.getSaveFile());
					resultCallBack.setResponseResult(responseResult);
					handler.sendMessage(handler.obtainMessage(REQUEST_COMPLETE,
							resultCallBack));
					return;
				}
			}
		}
		// The builder defaults to GET, and this request uses the same 10 s max-age and 100 s
		// max-stale rules as requestCache.
		Request.Builder post = new Request.Builder()
				.url(url);
		CacheControl cacheControl = new CacheControl.Builder().maxAge(10,
				TimeUnit.SECONDS).maxStale(100, TimeUnit.SECONDS).build();
		post.cacheControl(cacheControl);
		Request request = post.build();
		execute(request, new FileDownloadCallBack(null, resultCallBack));
	}
	/**
	 * 图片上传
	 */
	public static void upLoadPic(long import_type, String url, File file) {
		// 1. 图片上传选用MultipartBody实现上传 表单， content-type = multipart/form-data
		RequestBody body = RequestBody.create(
				MediaType.parse("image/jpg"), file);
		// The file is sent as a single form part named "imgUpload", with the media type image/jpg.
		MultipartBody requestBody = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart("imgUpload",
						file.getName(), body).build();
		String nonce = UUID.randomUUID().toString();
		String timestamp = String.valueOf(System.currentTimeMillis());

		// 签名拼接
		String signdata = String.format("%s&%s", nonce, timestamp);
		String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
		try {
			DesManager.calculateRFC2104HMAC(signdata, SIGN_KEY);
		} catch (SignatureException e) {
			e.printStackTrace();
		}
		// 请求建造者
		Request.Builder builder = new Request.Builder();
		URLManger.filterDebug(url);
		// 2. 添加请求头部
		Request.Builder post = builder
				.url(url)
				// 建造者模式增添post方式和放入封好参数的requestBody
				.post(requestBody)
				// 设置类型
				.header("Content-type", "form-data")
				.addHeader("Accept-Encoding", "identity")
				.addHeader("Connection", "Keep-Alive")
				.addHeader("accept", "text/xml").addHeader("Authorization", "Basic")
				// 设置浏览器
				.addHeader("User-Agent", "NetFox")
				.addHeader("version", FriendApplication.mVersionName);
		if (App.mSessionId != null && !App.mSessionId.isEmpty()) {
			post.addHeader("Cookie", App.mSessionId);
		}
		// The callback only logs failures and closes the body on a response, so no listener hears
		// about the result.
		Request request = post.build();
		// 3.发出请求 Response
		getInstance().newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				Log.d(TAG, "onFailure: " + e.toString());
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				response.body().close();
			}
		});
	}
}
