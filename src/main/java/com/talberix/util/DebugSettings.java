/*
 * Holds debug server choices and persists the one picked. initIps fills a static list of named
 * addresses once, and saveIp stores an address as JSON in the app preferences. initIp reads that
 * JSON back and points the app host at it, and openIpSetting always reports false.
 */
package com.talberix.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talberix.app.App;
import com.talberix.bean.IpAddress;
import com.talberix.widget.InfoSharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于配置debug环境
 */
public class DebugSettings {
	
	public static long lastTime = 0;
	
	public static int count = 0;
	//这里配置地址
	public static List<IpAddress> list = new ArrayList<IpAddress>();
	
	/**
	 * 初始化ip配置
	 */
	public static void initIps() {
		// Guards against adding the entries twice, so repeated calls keep the list at five items.
		if (list.size() > 0) {
			return;
		}
		list.add(new IpAddress("DEBUG", "192.168.2.251"));
		list.add(new IpAddress("DEBUG_OUT", "203.0.113.10"));
		list.add(new IpAddress("DEVELOPER", "192.168.2.189"));
		list.add(new IpAddress("DEVELOPER", "192.168.2.168"));
		list.add(new IpAddress("PRODUCT_DEBUG", "203.0.113.20"));
	}
	
	public static void saveIp(Context context,IpAddress ipAddress) {
		// A null address is ignored and the stored value stays as it was.
		if (ipAddress != null) {
			InfoSharedPreferences.getSharedPreferences(context).setIp(JSON.toJSONString(ipAddress));
		}
	}
	
	/**
	 * Points the app at the address saved on the server-address screen, if one was saved.
	 */
	public static void initIp() {
		Context context = App.getContext();
		if (context == null) {
			return;
		}
		String saved = InfoSharedPreferences.getSharedPreferences(context).getip();
		if (TextUtils.isEmpty(saved)) {
			return;
		}
		IpAddress ipAddress = JSON.parseObject(saved, IpAddress.class);
		// A parsed object with an empty ip leaves the current host unchanged.
		if (ipAddress != null && !TextUtils.isEmpty(ipAddress.getIp())) {
			App.setServiceHost(ipAddress.getIp());
		}
	}
	
	public static boolean openIpSetting() {
		return false;
	}
}
