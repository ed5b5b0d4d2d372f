package com.talberix.bean;

import android.text.TextUtils;

import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;

public class KeyValue {
    private long id = 0;
    private String key;
    private String value;
    private long updateTime;

    public KeyValue(String key, String value) {
        setKey(key);
        setValue(value);
        updateTime = System.currentTimeMillis();
    }

    /**
     * Returns null for an empty stored value; otherwise decrypts it with the hashed key.
     */
    public String getDenctryValue() {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        MusicLog.printLog(value);
        return StringUtil.deaes(getKey(), value);
    }

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getValue() {
        return value;
    }

    public KeyValue() {
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The key is stored as its MD5 hash, and setValue encrypts with that hash, so setKey must run
     * before setValue, as the (String, String) constructor does.
     */
    public void setKey(String key) {
        this.key = StringUtil.md5(key);
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setValue(String value) {
        this.value = StringUtil.aes(getKey(), value);
    }

    /**
     * Rebuilds a stored row (KeyValueDao): key and value are already hashed and encrypted.
     */
    public KeyValue(long id, String key, String value, long updateTime) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.updateTime = updateTime;
    }

}
