/*
 * Pairs a city name with a category id and writes both into mDataJsonObj under "cityName" and
 * "cateId"; neither can change after construction.
 */
package com.talberix.http.request.json;

public class BusinessTypeSubClassRequestJson extends BaseRequestJson
{

	public BusinessTypeSubClassRequestJson(String cityName, String cateId)
	{
		super();
		this.cityName = cityName;
		this.cateId = cateId;
	}

	private String cityName;

	private String cateId;

	@Override
	protected void buildChildJsonContent()
	{
		mDataJsonObj.put("cityName", cityName);
		mDataJsonObj.put("cateId", cateId);
	}

}
