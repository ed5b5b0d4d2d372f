/*
 * Turns a Glide cache key into a hex string that names its disk-cache file.
 */
package com.talberix.configinfo;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 磁盘缓存的文件键：Glide Key 的 SHA-256 十六进制串（Glide 3.7 自带的同名类不可从包外使用）
 */
class SafeKeyGenerator {

    public String getSafeKey(Key key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // The key writes its own identifying bytes into the digest, so equal keys always give
            // the same 64-character name.
            key.updateDiskCacheKey(messageDigest);
            return Util.sha256BytesToHex(messageDigest.digest());
        } catch (UnsupportedEncodingException e) {
            // SHA-256 is required on every Java platform, so both checked exceptions are rethrown
            // unchecked instead of being passed to callers.
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
