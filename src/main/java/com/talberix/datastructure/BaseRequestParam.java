/*
 * Collects device and user fields for a request. Every field starts as an empty string except the
 * OS identifier, which defaults to "Android", and callers fill in the rest.
 */
package com.talberix.datastructure;

public class BaseRequestParam
{
    /** 终端标识 */
    public String mOsid="Android";
    
    /** 版本号，标准格式如3.0.0 */
    public String mVersion="";
    
    /** 使用APPID */
    public String mAppId="";
    
    /** 接入号网络类型 */
    public String mApn="";
    
    /** 手机识别IMEI */
    public String mImei="";
    
    /** 手机号码IMSI */
    public String mImsi="";
    
    /** 蓝牙或WIFI MAC */
    public String mMac="";
    
    /** 手机型号及操作系统 */
    public String mUseAgent="";
    
    /** 用户ID */
    public String mUserID="";
}
