/*
 * Collects the user id, city name and a ready-made product list string into the data of an
 * order-confirmation request.
 */
package com.talberix.http.request.json;

public class GetShoppingConfirmOrderDataJson extends BaseRequestJson {
	private Long userId;
	private String list;
	private String cityName;

	public GetShoppingConfirmOrderDataJson(Long userId, String cityName, String list) {
		this.userId = userId;
		this.list = list;
        this.cityName = cityName;
	}

	@Override
	protected void buildChildJsonContent() {
		try {
			mDataJsonObj.put("userId", userId);
			mDataJsonObj.put("cityName", cityName);
			// The list string goes out under productData; if an earlier put throws, the exception
			// is swallowed and this key is never added.
			mDataJsonObj.put("productData", list);
		} catch (IllegalArgumentException e) {
		} catch (IllegalStateException e) {
		}

	}

}
