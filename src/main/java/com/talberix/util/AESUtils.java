package com.talberix.util;

import android.util.Base64;

import com.talberix.app.App;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request encoding of both HTTP senders: the JSON text is encrypted with DESede/ECB/PKCS5Padding under
 * request.key of assets/service.properties and sent as Base64 text without line breaks.
 */
public class AESUtils {
	private static byte[] sKey;

	private static synchronized byte[] key() throws Exception {
		if (sKey == null) {
			String key = App.readSetting("request.key", null);
			if (key == null) {
				throw new IllegalStateException("request.key missing in service.properties");
			}
			sKey = key.getBytes("US-ASCII");
		}
		return sKey;
	}

	public static String encryptThreeDESECB(String src) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "DESede"));
			return Base64.encodeToString(cipher.doFinal(src.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException("request encoding failed", e);
		}
	}
}
