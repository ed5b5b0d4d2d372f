/*
 * Parses a logistics response by binding the data object's expressInfo member onto a
 * ShoppingOrderLogisticsDetailsInfo through fastjson bean mapping; the constructor runs the parse
 * and getInfo exposes the result.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.ShoppingOrderLogisticsDetailsInfo;

public class ShoppingOrderLogisticsDetailsResponse extends BaseJsonResult {
	
	private ShoppingOrderLogisticsDetailsInfo info;

	public ShoppingOrderLogisticsDetailsResponse(String jsonstring) {
		super();
		this.parseFromString(jsonstring);
	}

	public ShoppingOrderLogisticsDetailsInfo getInfo() {
		return info;
	}

	@Override
	protected boolean parseFromString(String jsonstring) {
		JSONObject jsonObject = JSON.parseObject(jsonstring);
		if (!super.parseFromJsonObject(jsonObject)) {
			return false;
		}
		if (mDataObj!=null) {
			// expressInfo is turned back into text with getString and parsed again as the bean; a
			// missing key yields null text, which fastjson parses to null.
			info = JSON.parseObject(mDataObj.getString("expressInfo"), 
					ShoppingOrderLogisticsDetailsInfo.class);
		}
		return true;
	}

	public void setInfo(ShoppingOrderLogisticsDetailsInfo info) {
		this.info = info;
	}
}
