/*
 * Holds one contact as an id plus name and phone strings in stored form. The two-string
 * constructor fills them through StringUtil.aes; getRealName and getReslPhone pass the stored
 * values through StringUtil.deaes with STORAGE_KEY, while the other constructors, getters and
 * setters handle the stored values unchanged.
 */
package com.talberix.xkfriendclient.haoma.model;

import com.talberix.util.StringUtil;

/**
 * 手机通讯录中的一个联系人（greenDAO实体，表HAOMA_CONTACTS_PHONE_DATA）。
 * name和phone保存的是StringUtil.aes(String)加密后的值，getRealName/getReslPhone解密后显示。
 */
public class HaomaContactsPhoneData {
    /** StringUtil.aes(String) 使用的密钥 */
    private static final String STORAGE_KEY = "com.talberix";

    private Long id;
    private String name;
    private String phone;

    /**
     * Takes name and phone as already stored, with no StringUtil call.
     */
    public HaomaContactsPhoneData(Long id, String name, String phone) {
        this.id = id;
        this.name = name;
        this.phone = phone;
    }

    /**
     * Leaves every field null until set through the setters.
     */
    public HaomaContactsPhoneData() {
    }

    /** 由明文姓名和号码生成，保存前加密 */
    public HaomaContactsPhoneData(String realName, String realPhone) {
        this.name = StringUtil.aes(realName);
        this.phone = StringUtil.aes(realPhone);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * getName returns the stored value; this method is the one that goes through StringUtil.deaes.
     */
    public String getRealName() {
        return StringUtil.deaes(STORAGE_KEY, name);
    }

    public String getReslPhone() {
        return StringUtil.deaes(STORAGE_KEY, phone);
    }
}
