/*
 * Plain Serializable holder for a skill id and its display name.
 */
package com.talberix.xkfriendclient.linli.model;

import java.io.Serializable;

/**
 * A skill shown on a 邻里通 card (myLabelList element).
 */
public class SkillLabel implements Serializable {
	/**
	 * Fixed at 1 so serialized copies stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private int skillId;
	private String skillName;

	public int getSkillId() {
		return skillId;
	}

	public void setSkillId(int skillId) {
		this.skillId = skillId;
	}

	public String getSkillName() {
		return skillName;
	}

	public void setSkillName(String skillName) {
		this.skillName = skillName;
	}
}
