/*
 * Reads the payable price, the usable point count and an optional default delivery address from a
 * price reply.
 */
package com.talberix.http.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.AddressListEntity;

public class GetCurrentPriceResponseJson extends BaseJsonResult {

    public float mPrice;
    public int mPoint;
    public AddressListEntity defaultAddress;

    public GetCurrentPriceResponseJson( String json )
	{
		parseFromString( json );
	}

	@Override
	protected boolean parseFromString( String json )
	{
		JSONObject jobj = JSON.parseObject( json );
		if( !super.parseFromJsonObject( jobj ) )
			return false;
		if( null != mDataObj )
		{
            // getFloat and getInteger return boxed values, which are unboxed into the float and
            // int fields.
            mPrice = mDataObj.getFloat("paymentPrice");
            mPoint = mDataObj.getInteger("usablePoint");
            try {
                // The address is bound only when the key exists with non-empty text. Any exception
                // while binding it is caught and leaves defaultAddress null, while the price and
                // points stay set and the method still returns true.
                if( mDataObj.containsKey( "defaultAddress" )&&!TextUtils.isEmpty(mDataObj.getString("defaultAddress")))
                {
                    defaultAddress = mDataObj.getObject("defaultAddress",AddressListEntity.class);
                }
            }catch (Exception e){
            }

		}
		return true;
	}
}
