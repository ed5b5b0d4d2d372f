/*
 * Builds a user and a SkillData list from a JSON object: user fields come from the nested
 * sysUserInfo, and each baseSkillInfo element becomes one SkillData in array order.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SkillUserData {

    public long mUserId;
    public String mUserName;
    public String mUserIconUrl;
    public List<SkillData> mSkillList;

    public SkillUserData() {

    }

    /**
     * A null obj throws to the caller. A missing baseSkillInfo leaves mSkillList null, while an
     * empty one gives an empty list.
     */
    public SkillUserData(JSONObject obj) {
        JSONObject sysInfo = obj.getJSONObject("sysUserInfo");
        if (sysInfo != null) {
            mUserName = sysInfo.getString("userName");
            mUserIconUrl = sysInfo.getString("qpicUrl");
            mUserId = sysInfo.getLongValue("userId");
        }
        JSONArray skillArr = obj.getJSONArray("baseSkillInfo");
        if (skillArr != null) {
            mSkillList = new ArrayList<SkillData>();
            for (int i = 0; i < skillArr.size(); i++) {
                SkillData skill = new SkillData(skillArr.getJSONObject(i));
                mSkillList.add(skill);
            }
        }

    }


}
