/*
 * Sends the vag id, city name and page number of a home-page request, with a fixed page size.
 */
package com.talberix.http.request.json;

public class GetSoftHomePageDataJson extends BaseRequestJson {
	private String mVagId;
	private String mCityName;
	private int pageNumber;

    public GetSoftHomePageDataJson(String vagId,String CityName, int pageNumber){
		mVagId = vagId;
		mCityName = CityName;
		this.pageNumber = pageNumber;
	}

	@Override
	protected void buildChildJsonContent() {
		try {
			mDataJsonObj.put("vagId", mVagId);
			mDataJsonObj.put("cityName", mCityName);
			mDataJsonObj.put("pageNum", pageNumber);
			// The page size is always the string "20", not a number, and the caller cannot change
			// it; pageNum is sent as an int.
			mDataJsonObj.put("pageSize", "20");
		} catch (IllegalArgumentException e) {
		} catch (IllegalStateException e) {
		}
	}

}
