/*
 * Sends the area id with location coordinates held as strings, passed on unparsed under the
 * lowercase keys "mapx" and "mapy".
 */
package com.talberix.http.request.json;

public class GetPlotOfNearRequestJson extends BaseRequestJson{
	private long areaId;
	private String LocX;
	private String LocY;

	public GetPlotOfNearRequestJson(long cityId,String LocX,String LocY) {
		this.areaId = cityId;
		this.LocX=LocX;
		this.LocY=LocY;
	}
	
	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("areaId", Long.valueOf(areaId));
		mDataJsonObj.put("mapx", LocX);
		mDataJsonObj.put("mapy", LocY);
	}
}
