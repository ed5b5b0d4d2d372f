/*
 * Wraps the platform TelephonyManager behind a lazily created singleton. It caches the device ID
 * and subscriber ID after the first non-null read. It also derives operator codes, a card-type
 * guess from the current network type, and a carrier guess from the MNC. The telephony service
 * comes from whichever context is passed to the first getInstance call.
 */
package com.talberix.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfoMgr {

	public enum SimCardType {
		UNKNOWN, SIM, UIM, USIM
	};// UIM: CDMA USIM:WCDMA

	public enum SimType {
		China_Mobile, China_Unicom, China_Telecom, Unknown
	};

	private TelephonyManager mTelMgr;

	private String mIMEI;

	private String mIMSI;

	private PhoneInfoMgr(Context context) {
		mIMEI = null;
		mIMSI = null;
		mTelMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static PhoneInfoMgr mInstance = null;

	/**
	 * Later calls ignore their context argument and return the first instance.
	 */
	public static PhoneInfoMgr getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PhoneInfoMgr(context);
		}
		return mInstance;
	}

	/**
	 * Only a non-null value is cached, so a null from getDeviceId is fetched again on the next
	 * call.
	 */
	public String getIMEI() {
		if (mIMEI == null) {
			mIMEI = mTelMgr.getDeviceId();
		}
		return mIMEI;
	}

	public String getIMSI() {
		if (mIMSI == null) {
			mIMSI = mTelMgr.getSubscriberId();
		}
		return mIMSI;
	}

	/**
	 * Unlike getIMSI, this reads the subscriber ID from the manager on every call and caches
	 * nothing.
	 */
	public String getIMSINumber() {
		return mTelMgr.getSubscriberId();
	}

	public String getSimOperator() {
		return mTelMgr.getSimOperator();
	}

	public String getSimOperatorName() {
		return mTelMgr.getSimOperatorName();
	}

	public String getNetworkOperatorName() {
		return mTelMgr.getNetworkOperatorName();
	}

	/**
	 * The operator string holds the MCC followed by the MNC. For "12345" this returns "45" and
	 * getMCCNumber returns "123". Strings shorter than five characters give null.
	 */
	public String getMNCNumber() {
		String sim = getSimOperator();
		if (null != sim && sim.length() >= 5) {
			return sim.substring(3, 5);
		}
		return null;
	}

	public String getMCCNumber() {
		String sim = getSimOperator();
		if (null != sim && sim.length() >= 5) {
			return sim.substring(0, 3);
		}
		return null;
	}

	public int getSimState() {
		return mTelMgr.getSimState();
	}

	public SimCardType getNetworkType() {
		// A null manager, which happens only if the service lookup in the constructor returned
		// null, yields UNKNOWN.
		if (mTelMgr == null)
			return SimCardType.UNKNOWN;

		int nNtwkType = mTelMgr.getNetworkType();
		// GPRS and EDGE map to SIM; UMTS, the HSPA family and LTE map to USIM. Every other value,
		// unknown included, maps to UIM.
		switch (nNtwkType) {
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return SimCardType.SIM;
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_LTE:
			return SimCardType.USIM;
		default:
			return SimCardType.UIM;
		}
	}

	/**
	 * Only the MNC is checked, never the MCC. A missing MNC or any MNC not listed below gives
	 * Unknown.
	 */
	public SimType getSimType() {
		String mnc = getMNCNumber();
		if (mnc != null) {
			if (mnc.equals("00") || mnc.equals("02")) {
				return SimType.China_Mobile;
			}
			if (mnc.equals("01")) {
				return SimType.China_Unicom;
			}
			if (mnc.equals("03") || mnc.equals("05")) {
				return SimType.China_Telecom;
			}
		}
		return SimType.Unknown;
	}
}
