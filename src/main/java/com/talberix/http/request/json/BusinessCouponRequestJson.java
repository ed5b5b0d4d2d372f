/*
 * Carries the filter and paging values of a coupon list request and writes all seven into
 * mDataJsonObj, under keys equal to the field names. The values come either from the
 * seven-argument constructor or from the setters after the no-argument one. Either way they must
 * be set before buildChildJsonContent runs, because it reads the fields at that moment.
 */
package com.talberix.http.request.json;

public class BusinessCouponRequestJson extends BaseRequestJson
{

	private String cityName;

	private int firstCateId;

	private String cateId;

	private String lastId;

	private int pageSize;

	private int hotDesc;

	private String userId;

	/**
	 * Leaves every String field null and every int field 0. buildChildJsonContent still writes
	 * those defaults, so an unset pageSize goes out as 0.
	 */
	public BusinessCouponRequestJson()
	{

	}

	@Override
	protected void buildChildJsonContent()
	{
		mDataJsonObj.put("cityName", cityName);
		mDataJsonObj.put("firstCateId", firstCateId);
		mDataJsonObj.put("cateId", cateId);
		mDataJsonObj.put("lastId", lastId);
		mDataJsonObj.put("pageSize", pageSize);
		mDataJsonObj.put("hotDesc", hotDesc);
		mDataJsonObj.put("userId", userId);
	}

	public String getCateId()
	{
		return cateId;
	}

	public String getCityName()
	{
		return cityName;
	}

	public int getFirstCateId()
	{
		return firstCateId;
	}

	public int getHotDesc()
	{
		return hotDesc;
	}

	public String getLastId()
	{
		return lastId;
	}

	public int getPageSize()
	{
		return pageSize;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setCateId(String cateId)
	{
		this.cateId = cateId;
	}

	public void setCityName(String cityName)
	{
		this.cityName = cityName;
	}

	public void setFirstCateId(int firstCateId)
	{
		this.firstCateId = firstCateId;
	}

	public void setHotDesc(int hotDesc)
	{
		this.hotDesc = hotDesc;
	}

	public void setLastId(String lastId)
	{
		this.lastId = lastId;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public BusinessCouponRequestJson(String cityName, int firstCateId, String cateId, String lastId,
			int pageSize, int hotDesc, String userId)
	{
		super();
		this.cityName = cityName;
		this.firstCateId = firstCateId;
		this.cateId = cateId;
		this.lastId = lastId;
		this.pageSize = pageSize;
		this.hotDesc = hotDesc;
		this.userId = userId;
	}

}
