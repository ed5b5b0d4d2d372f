/*
 * Builds a request for plots in an area, sending "areaId" always and adding the other fields only
 * when they carry a value.
 */
package com.talberix.http.request.json;

import android.text.TextUtils;

public class GetPlotOfCityRequestJson extends BaseRequestJson {
	private long areaId;
	private int pageSize=0;
	private int pageNum;
	private String vagName;

	public GetPlotOfCityRequestJson(long cityId,int pageSize,int pageNum,String vagName) {
		this.areaId = cityId;
		this.pageSize = pageSize;
		this.pageNum = pageNum;
		this.vagName = vagName;
	}

	public GetPlotOfCityRequestJson(long cityId) {
		this.areaId = cityId;
	}

	@Override
	protected void buildChildJsonContent() {
		 mDataJsonObj.put("areaId", Long.valueOf(areaId));
		if (!TextUtils.isEmpty(vagName)){
			mDataJsonObj.put("vagName", vagName);
		}
		// pageSize is sent only when above 1 and pageNum only when above 0. The one-argument
		// constructor leaves both at 0 and vagName null, so only "areaId" is sent.
		if (pageSize > 1) {
			mDataJsonObj.put("pageSize", Integer.valueOf(pageSize));
		}

		if (pageNum > 0) {
			mDataJsonObj.put("pageNum", Integer.valueOf(pageNum));
		}

	}
}
