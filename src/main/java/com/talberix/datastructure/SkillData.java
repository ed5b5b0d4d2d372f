package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;
import com.talberix.http.response.JsonTags;

import java.io.Serializable;

/**
 * A skill (baseSkillInfo element: skillId, skillName). mType 0 is a skill, 1 the "add skill"
 * entry of a list; mIsSelected marks the ones the user picked. Also stored as JSON in the
 * preferences (fastjson, public fields).
 */
public class SkillData implements Serializable {
	public int mId;
	public String mName;
	public int mType;
	public boolean mIsSelected;

	public SkillData() {
	}

	public SkillData(JSONObject obj) {
		mId = obj.getIntValue(JsonTags.SKILL_ID);
		mName = obj.getString(JsonTags.SKILL_NAME);
	}

	public SkillData(Integer id, String name) {
		mId = id;
		mName = name;
	}

	public int getmId() {
		return mId;
	}

	public String getmName() {
		return mName;
	}
}
