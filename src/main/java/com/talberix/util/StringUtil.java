/*
 * Static string helpers: null and blank checks, and number and date parsing that fall back to 0
 * instead of throwing. Others build time-stamped file names, extract and format digits, run simple
 * pattern checks, compute MD5 hex and AES-encrypt values stored locally. The AES pair shares
 * storageKey, so a value decrypts only with the same key string that encrypted it. AES failures
 * are logged and give null.
 */
package com.talberix.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 字符串工具：判空、数字与日期解析、文件名、本地保存时的加解密
 */
public class StringUtil {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNullOrWhiteSpace(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static String getEmptyOrSrc(String str) {
		return str == null ? "" : str;
	}

	/** 以当前时间命名的文件名(不含扩展名) */
	public static String getFileNameByTimestamp() {
		// Millisecond precision, so two calls within the same millisecond give the same name.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
	}

	/** 相册图片另存时使用的文件名 */
	public static String getAlbumFileName(String path) {
		// A null path becomes an empty name, giving "_<timestamp>.jpg".
		String name = new File(path == null ? "" : path).getName();
		int dot = name.lastIndexOf('.');
		// The extension is replaced by ".jpg": "photo.png" becomes "photo_<timestamp>.jpg".
		// Because dot must be above 0, ".nomedia" is kept whole and becomes
		// ".nomedia_<timestamp>.jpg".
		return (dot > 0 ? name.substring(0, dot) : name) + "_" + getFileNameByTimestamp() + ".jpg";
	}

	/** 取出字符串中的数字(如电话号码) */
	public static String getStringNumber(String str) {
		if (str == null) {
			return "";
		}
		return str.replaceAll("[^0-9]", "");
	}

	/** 短信中的验证码(4到6位数字) */
	public static String[] getIdentifyingCode(String message) {
		List<String> codes = new ArrayList<String>();
		// The lookbehind and lookahead forbid neighbouring digits, so "code 123456." yields
		// "123456" while a seven-digit run like "1234567" yields nothing.
		Matcher matcher = Pattern.compile("(?<![0-9])[0-9]{4,6}(?![0-9])").matcher(message);
		while (matcher.find()) {
			codes.add(matcher.group());
		}
		return codes.toArray(new String[codes.size()]);
	}

	/** 券码每4位空一格 */
	public static String getCode(String code) {
		if (code == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < code.length(); i++) {
			// A space goes before every fourth index after the first, so "12345678901" becomes
			// "1234 5678 901".
			if (i > 0 && i % 4 == 0) {
				builder.append(' ');
			}
			builder.append(code.charAt(i));
		}
		return builder.toString();
	}

	public static boolean isPhoneNumber(String phone) {
		// Exactly 11 digits starting with 1; spaces or a country prefix fail.
		return phone != null && phone.matches("1[0-9]{10}");
	}

	/** 含有汉字 */
	public static boolean isChz(String str) {
		return str != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str).find();
	}

	/** 只由字母组成(拼音) */
	public static boolean isPinyin(String str) {
		return str != null && str.matches("[a-zA-Z]+");
	}

	/** 把文字里的"\n"字样换成换行 */
	public static String showNewline(String str) {
		// Replaces the two characters backslash and n with a real line break.
		return str == null ? "" : str.replace("\\n", "\n");
	}

	/** 没有协议头的网址补上http:// */
	public static String getMobileUrl(String url) {
		if (url == null) {
			return "";
		}
		url = url.trim();
		return url.matches("^[a-zA-Z]+://.*") ? url : "http://" + url;
	}

	public static double parseDoubleStr(String str) {
		// In this and the two parsers below, null (through trim's exception) and malformed text
		// give 0, so failure cannot be told apart from a real zero.
		try {
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static long parseLongStr(String str) {
		try {
			return Long.parseLong(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static int parseIntStr(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 保留两位小数 */
	public static float getFloat2(float value) {
		// Rounds half up at two decimals, so 3.14159f gives 3.14.
		return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/** "yyyy年M月d日" -> 毫秒 */
	public static long StringToTimestamp(String date) {
		try {
			// Single M and d accept both "3" and "03"; unparseable text gives 0.
			return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).parse(date).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				// Each byte is masked to 0..255 and printed as two lowercase hex digits, giving 32
				// characters; any failure yields "".
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** 本地保存前加密 */
	public static String aes(String value) {
		// Uses the fixed default key, so the value can only be read back with deaes and that same
		// key string.
		return aes("com.talberix", value);
	}

	/** 本地保存前用key加密，Base64 */
	public static String aes(String key, String value) {
		// Null in gives null out rather than an exception.
		if (value == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, storageKey(key));
			// Base64 without line breaks keeps the ciphertext on one line for storage.
			return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			MusicLog.printLog("StringUtil", e);
			return null;
		}
	}

	/** aes的逆运算 */
	public static String deaes(String key, String value) {
		// Empty or null input gives null. So does a wrong key, bad padding or invalid Base64, all
		// caught below.
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, storageKey(key));
			return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			MusicLog.printLog("StringUtil", e);
			return null;
		}
	}

	private static SecretKeySpec storageKey(String key) throws Exception {
		// The MD5 of the key text gives 16 bytes, an AES-128 key; a null key hashes as "".
		byte[] digest = MessageDigest.getInstance("MD5").digest(getEmptyOrSrc(key).getBytes("UTF-8"));
		return new SecretKeySpec(digest, "AES");
	}
}
