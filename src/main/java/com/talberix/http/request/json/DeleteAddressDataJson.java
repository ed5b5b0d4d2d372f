/*
 * Builds a request body holding only the id of the address to delete.
 */
package com.talberix.http.request.json;

public class DeleteAddressDataJson extends BaseRequestJson {

	private int addressId;

	public DeleteAddressDataJson(int addressId) {
		super();
		this.addressId = addressId;
	}

	@Override
	protected void buildChildJsonContent() {
		// Put failures of these two kinds are ignored, so addressId is then simply absent from the
		// body.
		try{
			mDataJsonObj.put("addressId", addressId);
		}catch(IllegalArgumentException e){

		}
		catch (IllegalStateException e){

		}
	}

}
