/*
 * Wraps a business index reply in a BusinessIndexInfo built from mDataObj once the base parse
 * returns true.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BusinessIndexInfo;

public class GetBusinessIndexResponseJson extends BaseJsonResult {
    public BusinessIndexInfo businessIndexInfo;
    public GetBusinessIndexResponseJson( String json )
    {
        parseFromString( json );
    }
    @Override
    protected boolean parseFromString( String json )
    {
        JSONObject jobj = JSON.parseObject( json );
        if( !super.parseFromJsonObject( jobj ) )
            return false;
        // mDataObj is handed over as is, with no null test first, so an absent data object is left
        // to BusinessIndexInfo to deal with.
        businessIndexInfo = new BusinessIndexInfo(mDataObj);
        return true;
    }
}
