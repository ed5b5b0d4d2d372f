/*
 * Wraps the UpdateHelper update checks: one method initialises the helper with a numeric app ID,
 * one starts a manual check for a package, and one starts an automatic check using the stored
 * silent flag.
 */
package com.wang.update;

import android.content.Context;

import com.qihoo.appstore.common.updatesdk.lib.UpdateHelper;

public class UpdateUtils
{

	public static void checkUpdate(Context application,String appPackage)
	{
		UpdateHelper.getInstance().manualUpdate(appPackage);
	}
	
	/**
	 * Read only by checkUpdateSilently, so setSilent has to be called before it to take effect;
	 * until then the flag is false.
	 */
	private static boolean silent;
	public static void setSilent(boolean is){
		silent = is;
	}

	public static void checkUpdateById(Context application,int appId)
	{
		UpdateHelper.getInstance().init(application.getApplicationContext(), appId);
	}

	public static void checkUpdateSilently(Context application,String appId)
	{
		UpdateHelper.getInstance().autoUpdate(appId, silent, 0L);
	}

}
