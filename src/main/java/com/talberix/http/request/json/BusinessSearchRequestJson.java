/*
 * Describes a keyword search within a city, writing cityName, lastId, keyWords and searchSize into
 * mDataJsonObj.
 */
package com.talberix.http.request.json;

public class BusinessSearchRequestJson extends BaseRequestJson
{
	public BusinessSearchRequestJson(String cityName, String keyWords, int searchSize, String lastId)
	{
		super();
		this.cityName = cityName;
		this.keyWords = keyWords;
		this.searchSize = searchSize;
		this.lastId = lastId;
	}

	private String cityName;

	private String keyWords;

	private int searchSize;

	private String lastId;

	@Override
	protected void buildChildJsonContent()
	{
		mDataJsonObj.put("cityName", cityName);
		mDataJsonObj.put("lastId", lastId);
		mDataJsonObj.put("keyWords", keyWords);
		mDataJsonObj.put("searchSize", searchSize);
	}

	/**
	 * The only setter, so lastId is the one value that can change on an existing instance before
	 * its next build.
	 */
	public void setLastId(String lastId)
	{
		this.lastId = lastId;
	}

}
