/*
 * Builds the request that replaces a user's skill list. It puts the user id and the list of skill
 * ids.
 */
package com.talberix.http.request.json;

import java.util.List;

/**
 * 修改我的技能
 *
 */
public class ModifyMySkillRequestJson extends BaseRequestJson {

    /**
     * 当前用户Id
     */
    private long mUserId;

    /**
     * 技能Id列表
     */
    private List<Integer> mSkillIdList;

    /**
     * 构造方法
     *
     * @param userId 当前用户Id
     * @param skillIdList 技能Id列表
     */
    public ModifyMySkillRequestJson(long userId, List<Integer> skillIdList) {
        mUserId = userId;
        mSkillIdList = skillIdList;
    }

    /* (non-Javadoc)
     * @see com.talberix.http.request.json.BaseRequestJson#buildChildJsonContent()
     */
    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("userId", Long.valueOf(mUserId));
        // The field holds the caller's list itself, not a copy. Any change the caller makes before
        // this runs is what gets put, and a null list is passed on as null.
        mDataJsonObj.put("skillIdList", mSkillIdList);
    }

}
