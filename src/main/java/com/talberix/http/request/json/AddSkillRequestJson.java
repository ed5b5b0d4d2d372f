/*
 * Skill-tag body: sends the given list of skill names under skillNameList.
 */
package com.talberix.http.request.json;

import java.util.List;

/**
 * 添加技能标签
 */
public class AddSkillRequestJson extends BaseRequestJson {
	
	private List<String> mSkillNameList;

	public AddSkillRequestJson(List<String> skillNameList ) {
		this.mSkillNameList = skillNameList;
	}

	@Override
	protected void buildChildJsonContent() {
		// Changes made to the list before the body is built are sent too.
		mDataJsonObj.put("skillNameList", mSkillNameList);
	}

}
