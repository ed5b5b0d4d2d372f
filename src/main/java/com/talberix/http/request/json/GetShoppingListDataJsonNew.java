/*
 * Builds the same product-list query data as GetShoppingListDataJson, but adds a brand id string
 * and sends the sort choice under a different key.
 */
package com.talberix.http.request.json;

public class GetShoppingListDataJsonNew extends BaseRequestJson {
	private String expressFree;
	private String consumePoint;
    private String productBrandIdStr;
	private String priceSort;
	private int indexSize;
	private int pageSize;
	private String firstCateId;
	private String keyword;
	private String cateId;

	/**
	 * The parameters match GetShoppingListDataJson's constructor in order, with productBrandIdStr
	 * added at the end after the two paging ints.
	 */
	public GetShoppingListDataJsonNew(String expressFree, String consumePoint, String priceSort, String cateid,
			String firstCateId, String keyword, int indexSize, int pageSize,String productBrandIdStr) {
		this.expressFree = expressFree;
		this.consumePoint = consumePoint;
		this.priceSort = priceSort;
		this.cateId = cateid;
		this.firstCateId = firstCateId;
		this.keyword = keyword;
		this.indexSize = indexSize;
		this.pageSize = pageSize;
		this.productBrandIdStr = productBrandIdStr;
	}

	@Override
	protected void buildChildJsonContent() {
		try {
			mDataJsonObj.put("expressFree", expressFree);
			mDataJsonObj.put("consumePoint", consumePoint);
			// The value held in priceSort is written under sortBy, not under priceSort as in
			// GetShoppingListDataJson.
			mDataJsonObj.put("sortBy", priceSort);
			mDataJsonObj.put("firstCateId", firstCateId);
			mDataJsonObj.put("keyword", keyword);
			mDataJsonObj.put("cateId", cateId);
			mDataJsonObj.put("indexSize", indexSize);
			mDataJsonObj.put("pageSize", pageSize);
			// The brand id string is written last; if any earlier put throws, the exception is
			// swallowed and this key is left out.
			mDataJsonObj.put("productBrandIdStr", productBrandIdStr);
		} catch (IllegalArgumentException e) {
		} catch (IllegalStateException e) {
		}
	}

}
