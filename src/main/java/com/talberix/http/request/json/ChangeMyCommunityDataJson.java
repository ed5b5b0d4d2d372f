/*
 * Moves a user's community record from an old id to a new one, carrying building and house numbers
 * and an isCurr flag. All six values are fixed by the constructor and written when
 * buildChildJsonContent runs.
 */
package com.talberix.http.request.json;

public class ChangeMyCommunityDataJson extends BaseRequestJson
{

    private long mUserId;

    private long mOldVagId;

    private long mNewVagId;

    private String mBuildNum;

    private String mHouseNum;

    private int mIsCurr;

    public ChangeMyCommunityDataJson(long userId, long oldVagId, long newVagId, String buildNum,
            String houseNum, int isCurr)
    {
        this.mUserId = userId;
        this.mOldVagId = oldVagId;
        this.mNewVagId = newVagId;
        this.mBuildNum = buildNum;
        this.mHouseNum = houseNum;
        this.mIsCurr = isCurr;
    }

    @Override
    protected void buildChildJsonContent()
    {
        // Either caught exception silently ends the fill at the put that failed. Keys after it are
        // missing, and nothing is logged or rethrown.
        try
        {
            mDataJsonObj.put("userId", mUserId);
            mDataJsonObj.put("oldVagId", mOldVagId);
            mDataJsonObj.put("newVagId", mNewVagId);
            mDataJsonObj.put("buildNum", mBuildNum);
            mDataJsonObj.put("houseNum", mHouseNum);
            mDataJsonObj.put("isCurr", mIsCurr);
        }
        catch (IllegalArgumentException e)
        {}
        catch (IllegalStateException e)
        {}

    }

}
