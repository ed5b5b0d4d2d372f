package com.talberix.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talberix.datastructure.BaseRequestParam;
import com.talberix.datastructure.LocationData;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.util.PhoneInfoMgr;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

/**
 * 全局会话与配置：当前登录用户、定位、服务地址<br>
 * The web-service address is a setting: service.host in assets/service.properties, or the address
 * saved on the server-address screen (DebugSettings), kept in HTTP_IP.
 */
public class App {
	/** 当前登录用户，未登录为null */
	public static UserLoginInfo mUsrInfo;
	/** 登录后服务端下发的会话cookie */
	public static String mSessionId;
	/** 服务地址 host:port */
	public static String HTTP_IP;
	/** 网页地址 host:port */
	public static String BaseUrl;
	public static double mapX;
	public static double mapY;
	public static boolean IS_STARTED_APP;
	/** 微信支付结果：0 成功，-1..-4 失败/取消；9999999 表示没有待处理的结果（付款页和成功页用它复位） */
	public static int WeChatType = 9999999;
	/** 购物车商品数 */
	public static int ShoppingCartNumber;

	private static Context mContext;
	private static LocationData mLocationData;

	static {
		setServiceHost(readSetting("service.host", "127.0.0.1:8090"));
	}

	/** Reads one value of assets/service.properties, the settings this build talks to; ${host} in it is HTTP_IP. */
	public static String readSetting(String name, String defaultValue) {
		Properties properties = new Properties();
		try {
			Context context = getContext();
			InputStream in = context != null ? context.getAssets().open("service.properties")
					: new java.io.FileInputStream(new File("src/main/assets/service.properties"));
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return defaultValue;
		}
		return properties.getProperty(name, defaultValue).trim().replace("${host}", String.valueOf(HTTP_IP));
	}

	/** Points every address getter at host:port. */
	public static void setServiceHost(String host) {
		HTTP_IP = host;
		BaseUrl = host;
	}

	public static String getWebServiceAddress() {
		return HTTP_IP + "/sjServer1";
	}

	public static String getBusinessAddress() {
		return HTTP_IP + "/business";
	}

	public static String getBusinessAddress2() {
		return HTTP_IP + "/business2";
	}

	public static String getIntegralAddress() {
		return HTTP_IP + "/integral/";
	}

	public static String getPhpAddress() {
		return HTTP_IP + "/php/";
	}

	public static String getImageUrl() {
		return "http://" + HTTP_IP + "/images/";
	}

	public static Context getContext() {
		return mContext != null ? mContext : FriendApplication.mContext;
	}

	public static void setContext(Context context) {
		mContext = context;
	}

	/**
	 * The logged-in user; with none in this process (MyInfoEditActivity drops it after saving the
	 * edited one), the saved user info, which is null once signed out.
	 */
	public static UserLoginInfo getUserLoginInfo() {
		return getUserLoginInfo(getContext());
	}

	/** The logged-in user, restored from the saved user info when this process has none yet. */
	public static UserLoginInfo getUserLoginInfo(Context context) {
		if (mUsrInfo == null && context != null) {
			mUsrInfo = InfoSharedPreferences.getSharedPreferences(context).getUserInfo();
		}
		return mUsrInfo;
	}

	/** The session's user; reload reads the saved user info into the session first. */
	public static UserLoginInfo getUserLoginInfo(boolean reload) {
		if (reload && getContext() != null) {
			mUsrInfo = InfoSharedPreferences.getSharedPreferences(getContext()).getUserInfo();
		}
		return mUsrInfo;
	}

	public static LocationData getmLocationData() {
		return mLocationData;
	}

	public static void setmLocationData(LocationData locationData) {
		mLocationData = locationData;
		if (locationData != null) {
			mapX = locationData.getX();
			mapY = locationData.getY();
		}
	}

	/** The user's own city: the community's area when logged in, else the chosen city. */
	public static String getAreaName() {
		if (mUsrInfo != null && !TextUtils.isEmpty(mUsrInfo.mAreaName)) {
			return mUsrInfo.mAreaName;
		}
		return getAreaName(2);
	}

	/**
	 * 1: the located city; 2: the city chosen on the city screen, else the located one; 3: the
	 * user's own city.
	 */
	public static String getAreaName(int type) {
		Context context = getContext();
		String located = context == null ? "" : SharedPreferenceTools.getString(context, "location", "");
		if (TextUtils.isEmpty(located) && mLocationData != null) {
			located = mLocationData.getCity();
		}
		switch (type) {
			case 1:
				return located;
			case 2:
				String selected = context == null ? "" : SharedPreferenceTools.getString(context, "select_city", "");
				return TextUtils.isEmpty(selected) ? located : selected;
			default:
				return getAreaName();
		}
	}

	public static BaseRequestParam getBaseRequestParam() {
		BaseRequestParam param = new BaseRequestParam();
		param.mVersion = FriendApplication.mVersionName;
		param.mAppId = "com.talberix";
		param.mUseAgent = android.os.Build.MODEL + " Android " + android.os.Build.VERSION.RELEASE;
		Context context = getContext();
		if (context != null) {
			try {
				PhoneInfoMgr phoneInfo = PhoneInfoMgr.getInstance(context);
				param.mImei = phoneInfo.getIMEI();
				param.mImsi = phoneInfo.getIMSI();
			} catch (SecurityException e) {
				// no phone-state permission: the ids stay empty
			}
		}
		if (mUsrInfo != null) {
			param.mUserID = String.valueOf(mUsrInfo.mUserID);
		}
		return param;
	}

	/** Lets the gallery see a picture that was saved to a file. */
	public static void scanImg(String path) {
		Context context = getContext();
		if (context == null || TextUtils.isEmpty(path)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(intent);
	}
}
