/*
 * Parses a delete-shopping-order reply, reading successFlg directly off mDataObj rather than from
 * a nested object.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class DeleteShoppingOrderResponseJson extends BaseJsonResult {

    /**
     * Is true only when the base parse returns true, mDataObj is present and it holds a true
     * successFlg.
     */
    public boolean successFlg;

    public DeleteShoppingOrderResponseJson(String json) {
        parseFromString(json);
    }

    @Override
    protected boolean parseFromString(String json) {
		JSONObject jobj = JSON.parseObject( json );
		if( !super.parseFromJsonObject( jobj ) )
			return false;
		if( null != mDataObj )
		{
            successFlg = mDataObj.getBooleanValue("successFlg");
		}
		return true;
	}
}
