package com.talberix.util;

import android.util.Base64;

import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signature header of both HTTP senders: RFC 2104 HMAC-SHA1 of data under key, as Base64 text.
 */
public class DesManager {
	public static String calculateRFC2104HMAC(String data, String key) throws SignatureException {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
			return Base64.encodeToString(mac.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new SignatureException("HMAC failed: " + e.getMessage());
		}
	}
}
