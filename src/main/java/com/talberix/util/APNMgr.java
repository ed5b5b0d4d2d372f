/*
 * Works out the current mobile data APN, proxy host and port, and classifies the connection as
 * NET, WAP or _3GWAP. refreshApnInfo rebuilds the shared mApnInfo from the active network's extra
 * info and the system default proxy, then correctApn replaces unrecognised names using the SIM
 * type and whether a host is set. getAPNType and getDefaultAPN refresh first, so each call
 * reflects the network at that moment, while getDefaultAPNFromDtabase reads the telephony carriers
 * provider and falls back to ConnectionMgr's extra info.
 */
package com.talberix.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;

public class APNMgr {	
	private static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");	
	private static final Uri PREFERRED_APN_URI2 = Uri.parse("content://telephony/carriers/preferapn2");

	/**
	 * Replaced by a new object on every refreshApnInfo call, so an ApnInfo returned earlier keeps
	 * its old values.
	 */
	private ApnInfo mApnInfo;
	private Context _context;
	/**
	 * Read once in the constructor; correctApn and getAPNType use this cached value, while
	 * getDefaultAPNXT800 asks PhoneInfoMgr again.
	 */
	private PhoneInfoMgr.SimType _simType;
    static APNMgr mInstance = null;

    private static final Uri CURRENT_APN_URI = Uri.parse("content://telephony/carriers/current");
	
	public enum NetworkType { 
		NET,
		WAP,
		_3GWAP,
		WIFI
	}
	
	public class ApnInfo {
		/**
		 * APN
		 */
		private String mApn;
		/**
		 * 代理或主机
		 */
		private String mHost;
		/**
		 * 代理端口号
		 */
		private int mPort;

		public String getApn() {
			return mApn;
		}

		public String getHost() {
			return mHost;
		}

		public int getPort() {
			return mPort;
		}

		public void setApn(String apn) {
			mApn = apn;
		}

		public void setHost(String host) {
			mHost = host;
		}

		public void setPort(int port) {
			mPort = port;
		}
	}

    /**
     * Creates the instance on the first call only; the Context passed then is kept and later
     * arguments are ignored.
     */
    public static APNMgr getInstance(Context con){
        if (mInstance == null) {
            mInstance = new APNMgr(con);
        }
        return mInstance;
    }
	
	private APNMgr(Context context) {
		_context = context;
		_simType = PhoneInfoMgr.getInstance(_context).getSimType();
	}

	/**
	 * Rewrites the APN only when it is null or not one of the eight names isNeedCorrect accepts; a
	 * null host picks the net name, a non-null host the wap name. A China_Unicom SIM reporting
	 * "3GWAP:GPRS" with a host lowercases to "3gwap:gprs", fails the exact match and becomes
	 * "3gwap".
	 */
	private void correctApn(ApnInfo apnInfo) {
		String apn = apnInfo.getApn();

		if ((apn == null) || isNeedCorrect(apn.toLowerCase())) {
			switch (_simType) {
			case China_Mobile:
				if (apnInfo.getHost() == null) {
					apnInfo.setApn("cmnet");
				} else {
					apnInfo.setApn("cmwap");
				}
				break;
			case China_Unicom:
				if (apnInfo.getHost() == null) {
					apnInfo.setApn("3gnet");
				} else {
					apnInfo.setApn("3gwap");
				}
				break;
			case China_Telecom:
				if (apnInfo.getHost() == null) {
					apnInfo.setApn("ctnet");
				} else {
					apnInfo.setApn("ctwap");
				}
				break;
			default:
				// For other SIM types only a host equal to one of these two spellings changes the
				// name, to "ctwap"; any other unrecognised name stays as it is.
				if ((apnInfo.getHost() != null)	&& ("10.0.0.200".equals(apnInfo.getHost())	|| "010.000.000.200".equals(apnInfo.getHost()))) {
					apnInfo.setApn("ctwap");
				}
			}
		}
	}

	private void correctionApn(ApnInfo apnInfo){
		String type = ConnectionMgr.getInstance(_context).getNetworkExtraInfo();
        if (null != type){
            type = type.toLowerCase();
            if (type.startsWith("uniwap")){
                apnInfo.setApn("uniwap");
                apnInfo.setHost("10.0.0.172");
                apnInfo.setPort(80);
            }
            else if (type.startsWith("uninet")) {
                apnInfo.setApn("uninet");
            }
            else if (type.startsWith("3gwap")) {
                apnInfo.setApn("3gwap");
                apnInfo.setHost("10.0.0.172");
                apnInfo.setPort(80);
            }
            else if (type.startsWith("3gnet")) {
                apnInfo.setApn("3gnet");
            }
            else if (type.startsWith("cmwap")){
                apnInfo.setApn("cmwap");
                apnInfo.setHost("10.0.0.172");
                apnInfo.setPort(80);
            }
            else if (type.startsWith("cmnet")){
                apnInfo.setApn("cmnet");
            }
        }
	}
	
	/**
	 * Expects a lowercased name and matches whole strings: "cmwap" returns false, but "cmwap:gprs"
	 * returns true and gets corrected.
	 */
	private boolean isNeedCorrect(String apn) {
		if (("3gwap".equals(apn)) || ("3gnet".equals(apn)) 
				|| ("uniwap".equals(apn)) || ("uninet".equals(apn))
				|| ("cmwap".equals(apn)) || ("cmnet".equals(apn))
				|| ("ctwap".equals(apn)) || ("ctnet".equals(apn))) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * A column missing from the cursor leaves its field at null or 0. A null or non-numeric port
	 * string leaves the port at 0.
	 */
	private ApnInfo queryApn(Cursor cur) {
		ApnInfo apnInfo = new ApnInfo();
		
		int index = cur.getColumnIndex("apn");
		if (index != -1) {
			apnInfo.setApn(cur.getString(index));
		}

		index = cur.getColumnIndex("proxy");
		if (index != -1) {
			apnInfo.setHost(cur.getString(index));
		}

		index = cur.getColumnIndex("port");
		if (index != -1) {
			try {
				apnInfo.setPort(Integer.parseInt(cur.getString(index)));
			} catch (NumberFormatException e) {
			}
		}
		
		return apnInfo;
	}
	
	/**
	 * Matches by prefix after lowercasing; the cases have no break, so China_Mobile also reaches
	 * the uniwap, 3gwap and ctwap checks, and other SIM types return NET. Wi-Fi sets the name to
	 * "wifi" and no active network leaves it null, so both give NET.
	 */
	public NetworkType getAPNType() {
		refreshApnInfo();
		
		String apn = mApnInfo.getApn();
		if (apn != null) {
			apn = apn.toLowerCase();
		}
		
		switch (_simType) {
		case China_Mobile:
			if ((apn != null) && (apn.startsWith("cmwap"))) {
				return NetworkType.WAP;
			}
		case China_Unicom:
			if ((apn != null) && (apn.startsWith("uniwap"))) {
				return NetworkType.WAP;
			}
			if ((apn != null) && (apn.startsWith("3gwap"))) {
				return NetworkType._3GWAP;
			}
		case China_Telecom:
			if ((apn != null) && (apn.startsWith("ctwap"))) {
				return NetworkType.WAP;
			}
		}
		
		return NetworkType.NET;
	}
	
	public ApnInfo getDefaultAPN() {
		refreshApnInfo();
		
		return mApnInfo;
	}
	
	/**
	 * Tries the preferred-APN row, then the current-APN row, using only the first row of each;
	 * query exceptions are swallowed and treated as no row, and only the XT800 branch can return
	 * null.
	 */
	public ApnInfo getDefaultAPNFromDtabase() {

		if (Build.MODEL.equalsIgnoreCase("XT800")) {
			return getDefaultAPNXT800();
		}
		Cursor cur = null;

		try {
			cur = _context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
		} catch (Exception ex) {
		}
		if ((cur != null) && (cur.getCount() > 0)) {
			cur.moveToFirst();
			
			ApnInfo tmpInfo = queryApn(cur);
			cur.close();
			
			return tmpInfo;
		}
		if (cur != null) {
			cur.close();
		}

		cur = null;
		try {
			cur = _context.getContentResolver().query(CURRENT_APN_URI, null, null, null, null);
		} catch (Exception ex) {
		}
		if ((cur != null) && (cur.getCount() > 0)) {
			cur.moveToFirst();
			
			ApnInfo tmpInfo = queryApn(cur);
			cur.close();
			
			return tmpInfo;
		}
		if (cur != null) {
			cur.close();
		}
		
		ApnInfo apnInfo = new ApnInfo();
		correctionApn(apnInfo);

		return apnInfo;
	}
	
	/**
	 * Query exceptions are not caught here, and a null or empty cursor returns null.
	 */
	public ApnInfo getDefaultAPNXT800() {
		Cursor cursor = null;
		PhoneInfoMgr.SimType simType = PhoneInfoMgr.getInstance(_context).getSimType();
		switch (simType) {
		case China_Telecom:
			cursor = _context.getContentResolver().query(PREFERRED_APN_URI, null,
					null, null, null);
			break;

		default:
			cursor = _context.getContentResolver().query(PREFERRED_APN_URI2, null,
					null, null, null);
			break;
		}
		ApnInfo apnInfo = null;
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				apnInfo = queryApn(cursor);
			}
			cursor.close();
		}
		return apnInfo;
	}
	
	/**
	 * An exception is printed and swallowed after mApnInfo was already replaced, so callers see
	 * whatever fields were set before the throw.
	 */
	public void refreshApnInfo() {
		mApnInfo = new ApnInfo();
	    
		try {
	      	ConnectivityManager cm = (ConnectivityManager)_context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo ni = cm.getActiveNetworkInfo();
	        
	        if (ni != null) {
	        	if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
		        	mApnInfo.setApn("wifi");
	        		
	        	} else {
			        	
		            	mApnInfo.setApn(ni.getExtraInfo());	         

		            	mApnInfo.setHost(Proxy.getDefaultHost());
			            mApnInfo.setPort(Proxy.getDefaultPort());
			        	
			            // Runs after the host is set because correctApn uses a null host to choose
			            // the net name over the wap name.
			            correctApn(mApnInfo);
	        	}
	        }
	    } catch(Exception ex) {
	        ex.printStackTrace();
	    }
	}
	
}
