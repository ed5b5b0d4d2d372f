/*
 * Parses the productList array of a business index waterfall reply into IndexRecommendInfo beans,
 * exposed through getRecommendInfos and setRecommendInfos.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.IndexRecommendInfo;

import java.util.List;

public class GetBusinessIndexWaterFallResponseJson extends BaseJsonResult {

    /**
     * The field shares its name with its element type, which is why the parse call below names the
     * class by its full package path.
     */
    private List<IndexRecommendInfo> IndexRecommendInfo;


    public GetBusinessIndexWaterFallResponseJson( String json )
    {
        parseFromString( json );
    }
    public List<IndexRecommendInfo> getRecommendInfos() {
        return IndexRecommendInfo;
    }
    @Override
    protected boolean parseFromString( String json )
    {
        JSONObject jobj = JSON.parseObject( json );
        if( !super.parseFromJsonObject( jobj ) )
            return false;
        if( null != mDataObj )
        {
            // The array is fetched as text for JSON.parseArray, and a missing key leaves the list
            // null.
            String s = mDataObj.getString("productList");
            IndexRecommendInfo = JSON.parseArray(s, com.talberix.datastructure.IndexRecommendInfo.class);
        }
        return true;
    }

    public void setRecommendInfos(List<IndexRecommendInfo> IndexRecommendInfo) {
        this.IndexRecommendInfo = IndexRecommendInfo;
    }
}
