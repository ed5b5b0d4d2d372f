/*
 * Packages a user id, a building/floor number and a house number into the request's data object.
 * The constructor stores the three values, and buildChildJsonContent copies them under the keys
 * userId, buildNum and houseNum.
 */
package com.talberix.http.request.json;

import com.talberix.util.MusicLog;

/**
 * [修改建筑信息json类]
 *
 */
public class ModifyBuildInfoRequestJson extends BaseRequestJson {

    private long mUserId;
    /**
     * 楼栋号，楼层号
     */
    private String mBuildNum;
    /**
     * 户号
     */
    private String mHouseNum;

    public ModifyBuildInfoRequestJson(long userId, String build, String houseNum) {
        mUserId = userId;
        mBuildNum = build;
        mHouseNum = houseNum;
    }

    @Override
    protected void buildChildJsonContent() {
        // If any put throws either exception, it is logged and swallowed, so the keys after it are
        // left out and the build does not fail. For example, a failure on buildNum leaves houseNum
        // unset.
        try {
            mDataJsonObj.put("userId", Long.valueOf(mUserId));
            mDataJsonObj.put("buildNum", mBuildNum);
            mDataJsonObj.put("houseNum", mHouseNum);
        } catch (IllegalArgumentException e) {
            MusicLog.printLog("talberix", e);
        } catch (IllegalStateException e) {
            MusicLog.printLog("talberix", e);
        }
    }

}
