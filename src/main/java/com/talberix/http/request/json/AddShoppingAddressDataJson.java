/*
 * Shipping-address body: the eight constructor values go into requestParm under keys matching
 * their field names, with userId for mUserId.
 */
package com.talberix.http.request.json;

public class AddShoppingAddressDataJson extends BaseRequestJson {

	private long mUserId;
	private String name;
	private String contact;
	private String address;
	private String addressId;
	private String cityName;
	private String provinceName;
	private String card_id;

	public AddShoppingAddressDataJson(long mUserId, String name,
			String contact, String address, String addressId,String cityName,
			String provinceName, String card_id) {
		super();
		this.mUserId = mUserId;
		this.name = name;
		this.contact = contact;
		this.address = address;
		this.addressId = addressId;
		this.cityName = cityName;
		this.provinceName = provinceName;
		this.card_id = card_id;
	}

	@Override
	protected void buildChildJsonContent() {
		// An exception from any put stops the remaining puts without logging, and the body is then
		// sent with only the keys already set.
		try {
			mDataJsonObj.put("userId", mUserId);
			mDataJsonObj.put("name", name);
			mDataJsonObj.put("contact", contact);
			mDataJsonObj.put("address", address);
			mDataJsonObj.put("addressId", addressId);
			mDataJsonObj.put("provinceName", provinceName);
			mDataJsonObj.put("cityName", cityName);
			// The JSON key keeps the underscore of the field name.
			mDataJsonObj.put("card_id", card_id);
		} catch (IllegalArgumentException e) {
		} catch (IllegalStateException e) {
		}
	}
}
