package com.talberix.http.response;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.ResponsePageInfo;
import com.talberix.datastructure.VagPictrueInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取VAG列表data
 * 
 */
public class GetVagListResponseJson extends BaseJsonResult {
    
    private static final String TAG = GetVagListResponseJson.class.getSimpleName();

    /**
     * VAG列表分页信息
     */
    public ResponsePageInfo mPageInfo;

    /**
     * VAG信息列表
     */
    public List<VagPictrueInfo> mVagPicList = new ArrayList<VagPictrueInfo>();
    
    /**
     * 频道分享图
     */
    public String shareURL;

    /**
     * mVagPicList is initialized before parsing starts; a failed parse leaves it empty, and
     * mPageInfo and shareURL null.
     */
    public GetVagListResponseJson(String jsonStr) {
        parseFromString(jsonStr);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean parseFromString(String jsonStr) {
        JSONObject jsonObj = JSON.parseObject(jsonStr);
        if (!super.parseFromJsonObject(jsonObj))
            return false;
        
        if (mDataObj != null) {
            mPageInfo = new ResponsePageInfo(
                    mDataObj.getJSONObject("apageInfo"));

            JSONArray villagePicInfo = mDataObj.getJSONArray("villagePicInfo");

            for (int i = 0; i < villagePicInfo.size(); i++) {
                JSONObject jsonObject = villagePicInfo.getJSONObject(i);

                VagPictrueInfo commentData = new VagPictrueInfo(jsonObject);
                mVagPicList.add(commentData);
            }
            
            // containsKey is true even for an explicit null value, so shareURL may still be null.
            // Any other JSON value is kept as its text.
            if(mDataObj!=null&&mDataObj.containsKey("shareURL")){
                shareURL = mDataObj.getString("shareURL");
               // String.valueOf on a null gives "null" rather than throwing.
               Log.d(TAG, "parseFromString: share+; ...." + String.valueOf(shareURL));
            }
        }

        return true;
    }

}
