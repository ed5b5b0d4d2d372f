/*
 * Parses a feed list response. After the base class checks the envelope, each element of the
 * quanInfo array in the data part becomes a PublishQzoneInfo, and an optional shareURL is kept.
 */
package com.talberix.xkfriendclient.qzone.httpjson;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talberix.http.response.BaseJsonResult;
import com.talberix.xkfriendclient.qzone.model.PublishQzoneInfo;

import java.util.ArrayList;
import java.util.List;

public class GetQzoneListResult extends BaseJsonResult {

    public String shareURL;

    /**
     * The list starts empty and is only appended to, so if no quanInfo is present, callers get an
     * empty list rather than null.
     */
    public List<PublishQzoneInfo> mQzoneList = new ArrayList<PublishQzoneInfo>();

    private static final String TAG = "GetQzoneListResult";

    public GetQzoneListResult(String jsonstring) {
        parseFromString(jsonstring);
    }

    @Override
    protected boolean parseFromString(String jsonString) {
        // When the base parse fails, the list stays empty and shareURL stays null. The constructor
        // ignores this return value.
        if (false == super.parseFromJsonObject(JSON.parseObject(jsonString))) {
            return false;
        }

        if (null != mDataObj) {
            if (mDataObj.containsKey("quanInfo")) {
                JSONArray array = mDataObj.getJSONArray("quanInfo");
                // Elements are added in array order, so the list keeps the server's order.
                for (int i = 0; i < array.size(); i++) {
                    PublishQzoneInfo ent = new PublishQzoneInfo(array.getJSONObject(i));
                    mQzoneList.add(ent);
                }
            }
        }

        if (null != mDataObj) {
            if (mDataObj.containsKey("shareURL")) {
                // Any JSON value is kept as its text; it stays null when the key is absent or null.
                shareURL = mDataObj.getString("shareURL");
                Log.d(TAG, "parseFromString: share+; ...."+String.valueOf(shareURL));
            }
        }
        return true;
    }
}
