/*
 * Encrypts and decrypts byte arrays with DES in ECB mode with PKCS7 padding, using a raw key
 * supplied by the caller. Both methods build a new Cipher into one shared static field, which is
 * why each is synchronized on the class.
 */
package com.talberix.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DESEncrypter {
	/**
	 * Passed both as the key algorithm of SecretKeySpec and as the full transformation to
	 * Cipher.getInstance.
	 */
	static final String Algorithm = "DES/ECB/PKCS7Padding";
	static Cipher cipher;
	
	/**
	 * Returns the plaintext, or null after logging when key setup, init or doFinal throws.
	 */
	public synchronized static byte[] desDecrypt(byte[] desCode, byte key[]) {
		try {
			Key k = new SecretKeySpec(key, Algorithm);
			try {
				cipher = Cipher.getInstance(Algorithm);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			}
			cipher.init(Cipher.DECRYPT_MODE, k);
			byte[] decryptByte = cipher.doFinal(desCode);
			
			return decryptByte;
		} catch (Exception e) {
			MusicLog.printLog("iHouPkClient", e);
		}
		return null;
	}
	
	/**
	 * Returns the ciphertext, or null after logging when doFinal throws.
	 */
	public static synchronized byte[] desEncrypt(byte[] desCode, byte key[]) {
		
		Key k = new SecretKeySpec(key, Algorithm);
		
		try {
			cipher = Cipher.getInstance(Algorithm);
		} catch (NoSuchAlgorithmException e) {
			MusicLog.printLog("iHouPkClient", e);
		} catch (NoSuchPaddingException e) {
			MusicLog.printLog("iHouPkClient", e);
		}
		
		try {
			cipher.init(Cipher.ENCRYPT_MODE, k);
		} catch (InvalidKeyException e) {
			MusicLog.printLog("iHouPkClient", e);
		}
		
		try {
			return cipher.doFinal(desCode);
		} catch (IllegalBlockSizeException e) {
			MusicLog.printLog("iHouPkClient", e);
		} catch (BadPaddingException e) {
			MusicLog.printLog("iHouPkClient", e);
		} catch (Exception e) {
			MusicLog.printLog("iHouPkClient", e);
		}
		return null;
	}
	
	private static byte[][] Des3KEY = new byte[10][24];
}
