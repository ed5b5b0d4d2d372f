/*
 * Keeps one process-wide manager that reacts to changes in the active APN type. setNetworkProxy
 * reads the type from APNMgr. For the two WAP types it starts a local HttpProxyServer, and for any
 * other type it stops that server. It then calls setProxy, which writes or clears the JVM's
 * http.proxyHost and http.proxyPort properties. removeProxy clears those properties and stops the
 * server.
 */
package com.talberix.http;

import android.content.Context;

import com.talberix.util.APNMgr;
import com.talberix.util.MusicLog;

import java.util.Properties;

public class HttpProxyManager {

	private HttpProxyServer mHttpPlayerProxy;
	private APNMgr.NetworkType mNetworkType;
	private String mBasicLogin = null;
	private Context mContext;
	
	private HttpProxyManager(Context context) {
		mContext = context;
	}

	public static HttpProxyManager mInstance;
	/**
	 * The context from the first call is kept, because init only builds the instance while it is
	 * null; later contexts are ignored.
	 */
	public static HttpProxyManager getInstance(Context context) {
		init(context);
		return mInstance;
	}
	
	/**
	 * Returns null until init or getInstance(Context) has run.
	 */
	public static HttpProxyManager getInstance() {
		return mInstance;
	}

	public static void init(Context context) {
		if (mInstance == null) {
			mInstance = new HttpProxyManager(context);
		}
	}

	private void setProxy() {
		if (mContext != null) {
			APNMgr.ApnInfo apnInfo = APNMgr.getInstance(mContext).getDefaultAPN();
			// If a WAP type was detected but the APN has no host, removeProxy stops the server
			// that was just started and resets the cached type to NET.
			if (apnInfo == null || apnInfo.getHost() == null) {
				removeProxy();
			} else {
				Properties prop = System.getProperties();
				prop.put("proxySet", "true");
				prop.setProperty("http.proxyHost", apnInfo.getHost());
				prop.setProperty("http.proxyPort", apnInfo.getPort() + "");
				MusicLog.printLog("debug", "proxy:" + apnInfo.getHost());
				MusicLog.printLog("debug", "port:" + apnInfo.getPort());
	
			}
		} else {
			removeProxy();
			mBasicLogin = null;
		}
	}
	
	public String getLoginName() {
		return mBasicLogin;
	}
	
	public void removeProxy() {
		// Resetting the cached type means the next setNetworkProxy call with any non-NET type runs
		// its full switch again.
		mNetworkType = APNMgr.NetworkType.NET;
		Properties prop = System.getProperties();
		prop.remove("http.proxyHost");
		prop.remove("http.proxyPort");
		mBasicLogin = null;
		if (mHttpPlayerProxy != null) {
			mHttpPlayerProxy.stop();
			mHttpPlayerProxy = null;
		}
	}
	
	public void setNetworkProxy() {
		APNMgr.NetworkType networkType = APNMgr.getInstance(mContext).getAPNType();
		// Work happens only when the type changes, so repeated calls on the same network do
		// nothing.
		if (mNetworkType != networkType) {
			mNetworkType = networkType;
			if (mNetworkType == APNMgr.NetworkType.WAP || mNetworkType == APNMgr.NetworkType._3GWAP) {
				if (mHttpPlayerProxy == null) {
					mHttpPlayerProxy = new HttpProxyServer(null);
					try {
						mHttpPlayerProxy.start();
					} catch (Exception e) {
						MusicLog.printLog("iHouPkClient", e);
						mHttpPlayerProxy = null;
					}
				}
				
			} else {
				if (mHttpPlayerProxy != null) {
					mHttpPlayerProxy.stop();
					mHttpPlayerProxy = null;
				}
			}
			setProxy();
		}
	}
}
