/*
 * Builds a shopping cart update payload from the product id, customization id, user, quantity,
 * select state and type.
 */
package com.talberix.http.request.json;

public class setShoppingCartDataJson extends BaseRequestJson {
	private String productId;
	private long userId;
	private int num;
	/**
	 * The "on" default is always replaced, since the constructor assigns selectBtn even when it is
	 * given null.
	 */
	private String selectBtn="on";
	private String type;
	private String standardId;
	
	public setShoppingCartDataJson(String productId,String standardId,long userId,
			int num,String selectBtn,String type){
		this.productId = productId;
		this.userId = userId;
		this.num = num;
		this.selectBtn = selectBtn;
		this.type = type;
		this.standardId=standardId;
	}
	
	@Override
	protected void buildChildJsonContent() {
		// An exception from any put ends the step with nothing logged, so later keys are left out.
		try{
			mDataJsonObj.put("productId",productId);
			mDataJsonObj.put("userId", userId);
			mDataJsonObj.put("num", num);
			mDataJsonObj.put("type", type);
			mDataJsonObj.put("selectBtn", selectBtn);
			// The constructor's standardId goes out as busProductCustomizationPropertyId.
			mDataJsonObj.put("busProductCustomizationPropertyId", standardId);
		}catch(IllegalArgumentException | IllegalStateException e){
			
		}
	}
	
}
