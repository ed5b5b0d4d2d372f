/*
 * Builds a group purchase list request from ten location, area, category and paging fields, and
 * also exposes mDataJsonObj directly through get, put and removeKey. buildChildJsonContent writes
 * every field under its own name, so a later build replaces any value that put stored under one of
 * those ten keys. Keys added through put that don't clash with them stay in the object, and
 * removeKey can drop any key, including a field key after building.
 */
package com.talberix.http.request.json;

public class BusinessGroupPurchaseRequestJson extends BaseRequestJson
{

	private String cityName;

	private String mapX;

	private String mapY;

	private String distance;

	private String areaId;

	private int firstCateId;

	private String cateId;

	private int indexSize;

	private int pageSize;

	/**
	 * Public, so it can also be assigned directly; it is written under "type" in the same way as
	 * the private fields.
	 */
	public String type;

	public BusinessGroupPurchaseRequestJson()
	{

	}

	@Override
	protected void buildChildJsonContent()
	{
		mDataJsonObj.put("cityName", cityName);
		mDataJsonObj.put("mapX", mapX);
		mDataJsonObj.put("mapY", mapY);
		mDataJsonObj.put("distance", distance);
		mDataJsonObj.put("areaId", areaId);
		mDataJsonObj.put("firstCateId", firstCateId);
		mDataJsonObj.put("cateId", cateId);
		mDataJsonObj.put("indexSize", indexSize);
		mDataJsonObj.put("pageSize", pageSize);
		mDataJsonObj.put("type", type);
	}

	/**
	 * Reads from the JSON object rather than the fields, so it returns null for a field key until
	 * buildChildJsonContent has written it. Keys that are present are read through getString.
	 */
	public String get(String key)
	{
		if (mDataJsonObj.containsKey(key))
		{
			return mDataJsonObj.getString(key);
		}
		else
		{
			return null;
		}
	}

	public String getAreaId()
	{
		return areaId;
	}

	public String getCateId()
	{
		return cateId;
	}

	public String getCityName()
	{
		return cityName;
	}

	public String getDistance()
	{
		return distance;
	}

	public int getFirstCateId()
	{
		return firstCateId;
	}

	public int getIndexSize()
	{
		return indexSize;
	}

	public String getMapX()
	{
		return mapX;
	}

	public String getMapY()
	{
		return mapY;
	}

	public int getPageSize()
	{
		return pageSize;
	}

	public String getType()
	{
		return type;
	}

	public void put(String key, String value)
	{
		mDataJsonObj.put(key, value);
	}

	public void removeKey(String key)
	{
		// The containsKey check turns removing an absent key into a no-op.
		if (mDataJsonObj.containsKey(key))
		{
			mDataJsonObj.remove(key);
		}
	}

	public void setAreaId(String areaId)
	{
		this.areaId = areaId;
	}

	public void setCateId(String cateId)
	{
		this.cateId = cateId;
	}

	public void setCityName(String cityName)
	{
		this.cityName = cityName;
	}

	public void setDistance(String distance)
	{
		this.distance = distance;
	}

	public void setFirstCateId(int firstCateId)
	{
		this.firstCateId = firstCateId;
	}

	public void setIndexSize(int indexSize)
	{
		this.indexSize = indexSize;
	}

	public void setMapX(String mapX)
	{
		this.mapX = mapX;
	}

	public void setMapY(String mapY)
	{
		this.mapY = mapY;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public BusinessGroupPurchaseRequestJson(String cityName, String mapX, String mapY,
			String distance, String areaId, int firstCateId, String cateId, int indexSize,
			int pageSize, String type)
	{
		super();
		this.cityName = cityName;
		this.mapX = mapX;
		this.mapY = mapY;
		this.distance = distance;
		this.areaId = areaId;
		this.firstCateId = firstCateId;
		this.cateId = cateId;
		this.indexSize = indexSize;
		this.pageSize = pageSize;
		this.type = type;
	}

	/**
	 * The long and int overloads let numeric values be stored without converting them to strings
	 * first.
	 */
	public void put(String key, long value)
	{
		mDataJsonObj.put(key, value);
	}

	public void put(String key, int value)
	{
		mDataJsonObj.put(key, value);
	}

}
