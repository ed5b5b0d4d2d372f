/*
 * Holds the signed-in user's profile, home address, IM credentials and property-contact data. It
 * is filled either field by field through setters or in one pass from a fastjson object whose keys
 * often differ from the field names. Several getters derive their result instead of returning the
 * field. The community id and name prefer the currently selected area when one is set, and the
 * area name and property contact fall back to fixed values when empty. So setCurrentArea changes
 * what getmVagId, getVagName and getmVagName return without touching mVagId or mVagName.
 */
package com.talberix.datastructure;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.talberix.util.MusicLog;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;

import java.io.Serializable;

public class UserLoginInfo implements Serializable {

    public String mUserName;
    public String mPassword;
    public long mUserID;
    /**
     * Read through getmAreaName, which substitutes a fixed city name when this is null or empty.
     */
    public String mAreaName;
    public String mUserBg;
    public String mBuildNum;
    public String mHouseNum;
    public String mUnitNum;
    public long mUserVagId;
    public String mLoginDate;
    public String mLoginName;
    public String mPartentAreaId;
    public String vagPhone; //物业联系手机
    public String mPicPath;
    public String mRealName;
    public String mRegDate;
    public String mRemark;
    public int mSex;
    public boolean mOpenSkill = true; //是否开启技能,默认开启
    public int mVagType = 0;
    private String mScore;
    /**
     * Not read by the JSON constructor; only setmScoreChange fills it.
     */
    private JSONObject mScoreChange;
    /**
     * Returned by getmVagId only while currentArea is null.
     */
    public long mVagId;
    /**
     * Used by getmVagName when currentArea is null or has an empty name.
     */
    public String mVagName;
    public long mBsznId; //片区ID
    public int mSub;
    public String mImUserId;	//IM的ID
    public String mImUserName;	//IM的用户名
    public String mImGroupId;		//IM的群Id
    public String mImEncrypwd;	//IM的加密密码
    /**
     * Interpreted by getPropertyFlag: the text "true" in any letter case selects propertyPhone,
     * and any other non-empty text is shown as is.
     */
    private String propertyFlag;
    private String propertyPhone;
    private String qqAccount;
    private String wechatAccount;
    /**
     * Not filled by the JSON constructor; set only through setGroupId or direct field access.
     */
    public int GroupId;
    public String userTicket;
    /**
     * When non-null, its vagId and name take precedence over mVagId and mVagName in the community
     * getters.
     */
    public MyCommunityListEntity.CommunityInfo currentArea;




    public MyCommunityListEntity.CommunityInfo getCurrentArea() {
        return currentArea;
    }

    public int getGroupId() {
        return GroupId;
    }

    /**
     * Example: propertyFlag " True " trims to "true" and returns propertyPhone exactly as stored,
     * without the fallback getPropertyPhone applies, so the result can be null. Example:
     * propertyFlag "abc" returns "abc". A null or "" flag returns the fixed default text.
     */
    public String getPropertyFlag() {
        if(!TextUtils.isEmpty(propertyFlag)){
            if("true".equalsIgnoreCase(propertyFlag.trim())){
                return propertyPhone;
            }else{
                return propertyFlag;
            }
        }
        return "4000000000 转 00000";
    }

    /**
     * Null and empty both count as missing and yield the fixed number. Whitespace-only text is not
     * empty for TextUtils.isEmpty and is returned unchanged.
     */
    public String getPropertyPhone() {
        if(TextUtils.isEmpty(propertyPhone)){
            return "4000000000"; //固定值
        }
        return propertyPhone;
    }

    public String getQqAccount() {
        return qqAccount;
    }
    public String getUserTicket() {
        return userTicket;
    }

    /**
     * Unlike getmVagName, a non-null currentArea wins here even when its name is empty. Only with
     * no current area does it fall through to getmVagName, which then returns mVagName.
     */
    public String getVagName() {
        if (getCurrentArea() != null) {
            return getCurrentArea().getVagName();
        }
        return getmVagName();
    }

    public String getVagPhone() {
        return vagPhone;
    }

    public String getWechatAccount() {
        return wechatAccount;
    }

    public String getmAreaName() {
        if (TextUtils.isEmpty(mAreaName)) {
            return "上海";
        }
        return mAreaName;
    }

    public long getmBsznId() {
        return mBsznId;
    }

    public String getmBuildNum() {
        return mBuildNum;
    }

    public String getmHouseNum() {
        return mHouseNum;
    }

    public String getmImEncrypwd() {
        return mImEncrypwd;
    }

    public String getmImGroupId() {
        return mImGroupId;
    }

    public String getmImUserId() {
        return mImUserId;
    }

    public String getmImUserName() {
        return mImUserName;
    }

    public String getmLoginDate() {
        return mLoginDate;
    }

    public String getmLoginName() {
        return mLoginName;
    }

    public String getmPartentAreaId() {
        return mPartentAreaId;
    }

    public String getmPassword() {
        return mPassword;
    }

    public String getmPicPath() {
        return mPicPath;
    }

    public String getmRealName() {
        return mRealName;
    }

    public String getmRegDate() {
        return mRegDate;
    }

    public String getmRemark() {
        return mRemark;
    }

    public String getmScore() {
        return mScore;
    }

    public JSONObject getmScoreChange() {
        return mScoreChange;
    }

    public int getmSex() {
        return mSex;
    }

    public int getmSub() {
        return mSub;
    }

    public String getmUnitNum() {
        return mUnitNum;
    }

    public String getmUserBg() {
        return mUserBg;
    }

    public long getmUserID() {
        return mUserID;
    }

    public String getmUserName() {
        return mUserName;
    }

    public long getmUserVagId() {
        return mUserVagId;
    }

    /**
     * Example: with currentArea holding vagId 7 and mVagId set to 3, this returns 7; after
     * setCurrentArea(null) it returns 3.
     */
    public long getmVagId() {
        if (getCurrentArea() == null) {
            return mVagId;
        } else {
            return getCurrentArea().vagId;
        }
    }

    /**
     * An area with a null or empty name defers to mVagName, so the result is still null when
     * neither is set.
     */
    public String getmVagName() {//默认圈子名称
        if (getCurrentArea() == null || TextUtils.isEmpty(getCurrentArea().getVagName())) {
            return mVagName;
        } else {
            return getCurrentArea().getVagName();
        }
    }

    public int getmVagType() {
        return mVagType;
    }

    public boolean ismOpenSkill() {
        return mOpenSkill;
    }

    /**
     * Passing null makes the community getters return the values stored in mVagId and mVagName
     * again.
     */
    public void setCurrentArea(MyCommunityListEntity.CommunityInfo currentArea) {
        this.currentArea = currentArea;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public void setPropertyFlag(String propertyFlag) {
        this.propertyFlag = propertyFlag;
    }

    public void setPropertyPhone(String propertyPhone) {
        this.propertyPhone = propertyPhone;
    }

    public void setQqAccount(String qqAccount) {
        this.qqAccount = qqAccount;
    }
    public void setUserTicket(String userTicket) {
        this.userTicket = userTicket;
    }

    public void setVagPhone(String vagPhone) {
        this.vagPhone = vagPhone;
    }

    public void setWechatAccount(String wechatAccount) {
        this.wechatAccount = wechatAccount;
    }

    public void setmAreaName(String mAreaName) {
        this.mAreaName = mAreaName;
    }

    public void setmBsznId(long mBsznId) {
        this.mBsznId = mBsznId;
    }

    public void setmBuildNum(String mBuildNum) {
        this.mBuildNum = mBuildNum;
    }

    public void setmHouseNum(String mHouseNum) {
        this.mHouseNum = mHouseNum;
    }

    public void setmImEncrypwd(String mImEncrypwd) {
        this.mImEncrypwd = mImEncrypwd;
    }

    public void setmImGroupId(String mImGroupId) {
        this.mImGroupId = mImGroupId;
    }

    public void setmImUserId(String mImUserId) {
        this.mImUserId = mImUserId;
    }

    public void setmImUserName(String mImUserName) {
        this.mImUserName = mImUserName;
    }

    public void setmLoginDate(String mLoginDate) {
        this.mLoginDate = mLoginDate;
    }

    public void setmLoginName(String mLoginName) {
        this.mLoginName = mLoginName;
    }

    public void setmOpenSkill(boolean mOpenSkill) {
        this.mOpenSkill = mOpenSkill;
    }

    public void setmPartentAreaId(String mPartentAreaId) {
        this.mPartentAreaId = mPartentAreaId;
    }

    public void setmPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public void setmPicPath(String mPicPath) {
        this.mPicPath = mPicPath;
    }

    public void setmRealName(String mRealName) {
        this.mRealName = mRealName;
    }

    public void setmRegDate(String mRegDate) {
        this.mRegDate = mRegDate;
    }

    public void setmRemark(String mRemark) {
        this.mRemark = mRemark;
    }

    public void setmScore(String mScore) {
        this.mScore = mScore;
    }

    public void setmScoreChange(JSONObject mScoreChange) {
        this.mScoreChange = mScoreChange;
    }

    public void setmSex(int mSex) {
        this.mSex = mSex;
    }

    public void setmSub(int mSub) {
        this.mSub = mSub;
    }

    public void setmUnitNum(String mUnitNum) {
        this.mUnitNum = mUnitNum;
    }

    public void setmUserBg(String mUserBg) {
        this.mUserBg = mUserBg;
    }

    public void setmUserID(long mUserID) {
        this.mUserID = mUserID;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public void setmUserVagId(long mUserVagId) {
        this.mUserVagId = mUserVagId;
    }

    public void setmVagId(long mVagId) {
        this.mVagId = mVagId;
    }

    public void setmVagName(String mVagName) {
        this.mVagName = mVagName;
    }

    public void setmVagType(int mVagType) {
        this.mVagType = mVagType;
    }

    /**
     * Leaves all fields at their declared defaults: mOpenSkill true, numbers 0, references null.
     */
    public UserLoginInfo() {
    }

    /**
     * A null argument leaves the object as the no-argument constructor would. Keys use server
     * names that differ from the fields, such as "phone" for vagPhone, "qpicUrl" for mPicPath,
     * "type" for mVagType, "userAllScore" for mScore and "pvagId" for mBsznId.
     */
    public UserLoginInfo(JSONObject bobj) {
        if (bobj != null) {
            // Any exception, for example a numeric getter meeting text it cannot convert, ends
            // parsing without being rethrown. Fields already assigned keep their values and later
            // ones keep their defaults.
            try {
                // 日志中不输出密码
                JSONObject logObj = bobj.clone();
                // Only the copy loses the key; bobj keeps it, so mPassword can still be read from
                // it further down.
                logObj.remove("password");
                MusicLog.printLog(logObj.toJSONString());
                mAreaName = bobj.getString("areaName");
                mUserBg = bobj.getString("backgroundPicUrl");
                if (bobj.containsKey("buildNum")) {
                    mBuildNum = bobj.getString("buildNum");
                }
                if (bobj.containsKey("houseNum")) {
                    mHouseNum = bobj.getString("houseNum");
                }
                if (bobj.containsKey("unitNum")) {
                    mUnitNum = bobj.getString("unitNum");
                }
                // getLongValue reads a null or empty value as 0, as for the other ids below.
                if (bobj.containsKey("userVagId")) {
                    mUserVagId = bobj.getLongValue("userVagId");
                }
                mLoginDate = bobj.getString("loginDate");
                mLoginName = bobj.getString("loginName");
                mPartentAreaId = bobj.getString("partentAreaId");
                vagPhone = bobj.getString("phone");
                mPicPath = bobj.getString("qpicUrl");
                mRealName = bobj.getString("realName");
                mRegDate = bobj.getString("regDate");
                mRemark = bobj.getString("remark");
                mSex = bobj.getIntValue("sex");

                // A missing or null skillStatus reads as 0 and turns skills off; values other than
                // 0 and 1 leave the default true.
                int skillStatus = bobj.getIntValue("skillStatus");
                if (skillStatus == 1) {
                    mOpenSkill = true;
                } else if (skillStatus == 0) {
                    mOpenSkill = false;
                }
                mVagType = bobj.getIntValue("type");
                mScore = bobj.getString("userAllScore");

                mUserID = bobj.getLongValue("userId");
                mUserName = bobj.getString("userName");
                mVagId = bobj.getLongValue("vagId");
                mVagName = bobj.getString("vagName");
                mBsznId = bobj.getLongValue("pvagId");
                // The containsKey check differs from a plain read. An absent key stores the fixed
                // default text. A key present with a null value stores null, which getPropertyFlag
                // then replaces with its own default.
                if (bobj.containsKey("propertyFlag")) {
                    setPropertyFlag(bobj.getString("propertyFlag"));
                } else {
                    setPropertyFlag("4000000000转00000");
                }
                // The same rule applies to the phone; a stored null or empty value is replaced
                // later by getPropertyPhone.
                if (bobj.containsKey("propertyPhone")) {
                    setPropertyPhone(bobj.getString("propertyPhone"));
                } else {
                    setPropertyPhone("4000000000");
                }
                if(bobj.containsKey("password")){
                    mPassword = bobj.getString("password");
                }
                if(bobj.containsKey("sub")){
                    mSub = bobj.getIntValue("sub");
                }

                if (bobj.containsKey("qqAccount")) {
                    qqAccount = bobj.getString("qqAccount");
                }
                if (bobj.containsKey("wechatAccount")) {
                    wechatAccount = bobj.getString("wechatAccount");
                }
            } catch (Exception e) {
            }
        }
    }
}
