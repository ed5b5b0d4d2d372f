/*
 * Holds one friend or contact parsed from JSON, plus search-highlight state for two strings: the
 * user name and the community name. Each string has its own per-character boolean mark array, a
 * flag saying whether any mark was set, and a pinyin array that callers store and read back.
 * initDye must run before any index-based mark method or either bleach method, since those arrays
 * start null.
 */
package com.talberix.datastructure;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.talberix.util.PinyinUtils;

import java.io.Serializable;

public class BaseFriendInfo implements Serializable
{
    public boolean mIsSelected = false; //是否被选择
    public boolean mIsInGroup = false; // 群组专用 ：这个联系人是否已经加入了群体
    public long mFrdId; // 好友id
    
    public long mUserId; // 用户id
    
    public String mPicUrl; // 图片url
    
    public String mUserName; // 用户名
    
    public String mVagName; // 小区名
    
    public String mAreaName; // 地区名
    
    public String mRemark; // 备注
    public String mFirstChar; // 名字首字母,从server获取。
    public String mLoginName; //登陆名
    public String mMessage;
    public int mFriendState;
    public String mImUserId;
    public String mImUserName;
    // 是否从搜索中获取数据。
    private boolean isMatched;
    // 名字数组，汉字变为拼音，数字变为字符
    private char[][] namePinyin;
    // 名字匹配出的高亮信息
    public boolean[] isDye;
    /**
     * Reset to false by initDye and bleach, and set to true by any setDye call.
     */
    private boolean isHaveDyed;
    // 是否从搜索中获取数据。
    private boolean isZoneMatched;
    // 区域名字数组，汉字变为拼音，数字变为字符
    private char[][] zonePinyin;
    // 名字匹配出的高亮信息
    public boolean[] zoneIsDye;
    private boolean isZoneHaveDyed;

    /**
     * 清空匹配信息，将matched和Dye信息初始化为false。
     */
    public void bleach()
    {
        // Clears only the name marks and the name match flag; zone state is cleared separately by
        // zonebleach.
        for (int i = 0; i < isDye.length; i++)
        {
            isDye[i] = false;
        }
        isHaveDyed = false;
        isMatched = false;
    }

    public int getDyeNum()
    {
        // Returns 0 before initDye, so callers can size loops without a null check.
        return (isDye == null) ? 0 : isDye.length;
    }

    public char[][] getNamePinyin()
    {
        return namePinyin;
    }

    public int getZoneDyeNum()
    {
        return (zoneIsDye == null) ? 0 : zoneIsDye.length;
    }

    public char[][] getZonePinyin()
    {
        return zonePinyin;
    }

    public void initDye()
    {
        // Each array gets one slot per character of the name after PinyinUtils.nameTrim, so later
        // indexes must stay below that length. Calling this again discards earlier marks.
        isDye = new boolean[PinyinUtils.nameTrim(mUserName).length()];
        setHaveDyed(false);

        zoneIsDye = new boolean[PinyinUtils.nameTrim(mVagName).length()];
        setZoneHaveDyed(false);
    }

    public boolean isDye(int index)
    {
        return isDye[index];
    }

    public boolean isHaveDyed()
    {
        return isHaveDyed;
    }

    public boolean isInitDye()
    {
        // Reports whether initDye has run, by testing the name array only.
        return isDye != null;
    }

    public boolean isZoneDye(int index)
    {
        return zoneIsDye[index];
    }

    public boolean isZoneHaveDyed()
    {
        return isZoneHaveDyed;
    }

    public boolean isZoneInitDye()
    {
        return zoneIsDye != null;
    }

    public BaseFriendInfo()
    {

    }

    /**
     * Blank user and community names are replaced with fixed placeholder text, so both are
     * non-null when initDye later trims them. Keys read only when present leave their fields null,
     * or 0 for mFriendState, when the server omits them.
     */
    public BaseFriendInfo(JSONObject jsonObject)
    {
        mFrdId = jsonObject.getLongValue("frdId");
        mUserId = jsonObject.getLongValue("userId");
        mPicUrl = jsonObject.getString("qpicUrl");
        mUserName = jsonObject.getString("userName");
        if (TextUtils.isEmpty(mUserName)) {
        	mUserName = "暂无昵称";
        }
        mVagName = jsonObject.getString("vagName");
        if (TextUtils.isEmpty(mVagName)) {
        	mVagName = "未知小区";
        }
        
        
        
        
        mAreaName = jsonObject.getString("areaName");
        mRemark = jsonObject.getString("remark");
        if (jsonObject.containsKey("code"))
        {
            mFirstChar = jsonObject.getString("code");
        }
        if (jsonObject.containsKey("loginName"))
        {
            mLoginName = jsonObject.getString("loginName");
        }
        if (jsonObject.containsKey("msg"))
        {
            mMessage = jsonObject.getString("msg");
        }
        if (jsonObject.containsKey("sub"))
        {
            mFriendState = jsonObject.getIntValue("sub");
        }
        if (jsonObject.containsKey("imUserId"))
        {
            mImUserId = jsonObject.getString("imUserId");
        }
        if (jsonObject.containsKey("imUserName"))
        {
            mImUserName = jsonObject.getString("imUserName");
        }
    }

    public void setDye(int offset, boolean isDye)
    {
        this.isDye[offset] = isDye;
        // The has-dyed flag becomes true even when the mark written is false, so setDye(0, false)
        // still makes isHaveDyed() return true.
        setHaveDyed(true);
    }

    public void setHaveDyed(boolean isHaveDyed)
    {
        this.isHaveDyed = isHaveDyed;
    }

    /**
     * @param isMatched
     *        是否被匹配到了
     */
    public void setMatched(boolean isMatched)
    {
        // One call sets the name and zone match flags together.
        this.isMatched = isMatched;
        this.isZoneMatched = isMatched;
    }

    public void setNamePinyin(char[][] namePinyin)
    {
        this.namePinyin = namePinyin;
    }

    public void setZoneDye(int offset, boolean isDye)
    {
        this.zoneIsDye[offset] = isDye;
        // Same rule as setDye: any write sets the zone has-dyed flag.
        setZoneHaveDyed(true);
    }

    public void setZoneHaveDyed(boolean isZoneHaveDyed)
    {
        this.isZoneHaveDyed = isZoneHaveDyed;
    }

    public void setZonePinyin(char[][] zonePinyin)
    {
        this.zonePinyin = zonePinyin;
    }

    public void zonebleach()
    {
        for (int i = 0; i < zoneIsDye.length; i++)
        {
            zoneIsDye[i] = false;
        }
        isZoneHaveDyed = false;
        isZoneMatched = false;
    }
}
