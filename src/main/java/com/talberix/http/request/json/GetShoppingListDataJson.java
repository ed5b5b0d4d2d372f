/*
 * Carries the filters and paging values of a product-list query and copies them into the request
 * data when the base class asks for the child content. Filters such as expressFree, consumePoint
 * and priceSort are strings and are passed on exactly as given, with no checks.
 */
package com.talberix.http.request.json;

public class GetShoppingListDataJson extends BaseRequestJson {
	private String expressFree;
	private String consumePoint;
	private String priceSort;
	private int indexSize;
	private int pageSize;
	private String firstCateId;
	private String keyword;
	private String cateId;

	/**
	 * The cateid parameter comes before firstCateId and keyword here, while the keys are written
	 * in another order; JSON object keys have no order, so only their names matter.
	 */
	public GetShoppingListDataJson(String expressFree, String consumePoint, String priceSort, String cateid,
			String firstCateId, String keyword, int indexSize, int pageSize) {
		this.expressFree = expressFree;
		this.consumePoint = consumePoint;
		this.priceSort = priceSort;
		this.cateId = cateid;
		this.firstCateId = firstCateId;
		this.keyword = keyword;
		this.indexSize = indexSize;
		this.pageSize = pageSize;
	}

	@Override
	protected void buildChildJsonContent() {
		// If a put throws, the block ends silently, so later keys such as indexSize and pageSize
		// are missing from the request.
		try {
			mDataJsonObj.put("expressFree", expressFree);
			mDataJsonObj.put("consumePoint", consumePoint);
			mDataJsonObj.put("priceSort", priceSort);
			mDataJsonObj.put("firstCateId", firstCateId);
			mDataJsonObj.put("keyword", keyword);
			mDataJsonObj.put("cateId", cateId);
			mDataJsonObj.put("indexSize", indexSize);
			mDataJsonObj.put("pageSize", pageSize);
		} catch (IllegalArgumentException e) {
		} catch (IllegalStateException e) {
		}

	}

}
