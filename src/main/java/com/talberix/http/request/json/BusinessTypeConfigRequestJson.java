/*
 * Asks for business type configuration for a city. cityName is always written, and type only when
 * it holds text.
 */
package com.talberix.http.request.json;

public class BusinessTypeConfigRequestJson extends BaseRequestJson
{

	public BusinessTypeConfigRequestJson(String cityName)
	{
		super();
		this.cityName = cityName;
	}

	private String cityName;
	
	private String type;

	@Override
	protected void buildChildJsonContent()
	{
		mDataJsonObj.put("cityName", cityName);
		// A null or empty type, as left by the one-argument constructor, leaves the key out
		// entirely rather than sending an empty value.
		if(type != null && type.length()!=0){
			mDataJsonObj.put("type", type);
		}
	}

	public BusinessTypeConfigRequestJson(String cityName,String type) {
		super();
		this.cityName = cityName;
		this.type = type;
	}

}
