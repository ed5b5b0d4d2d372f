/*
 * Holds one group-purchase product entry as a mutable bean of id, name, original and current
 * price, thumbnail, counts and a consume-point flag; it has no logic and no validation.
 */
package com.talberix.datastructure;

public class GroupPurchaseInfo {

	private int type;
	private long productId;
	private String productName;
	private float originalPrice;
	private float currentPrice;
	private String indexPicThumb;
	/**
	 * Buy count is an int, while view count below is a long.
	 */
	private int buyedCount;
	private boolean consumePointFlg;
	private long viewCount;
	
	
	public int getBuyedCount() {
		return buyedCount;
	}
	/**
	 * getConsumePointFlg and isConsumePointFlg both return the same field.
	 */
	public boolean getConsumePointFlg() {
		return consumePointFlg;
	}
	public float getCurrentPrice() {
		return currentPrice;
	}
	public String getIndexPicThumb() {
		return indexPicThumb;
	}
	public float getOriginalPrice() {
		return originalPrice;
	}
	public long getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public int getType() {
		return type;
	}
	public long getViewCount() {
		return viewCount;
	}
	public boolean isConsumePointFlg() {
		return consumePointFlg;
	}
	public void setBuyedCount(int buyedCount) {
		this.buyedCount = buyedCount;
	}
	public void setConsumePointFlg(boolean consumePointFlg) {
		this.consumePointFlg = consumePointFlg;
	}
	public void setCurrentPrice(float currentPrice) {
		this.currentPrice = currentPrice;
	}
	public void setIndexPicThumb(String indexPicThumb) {
		this.indexPicThumb = indexPicThumb;
	}
	public void setOriginalPrice(float originalPrice) {
		this.originalPrice = originalPrice;
	}
	public void setProductId(long productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setViewCount(long viewCount) {
		this.viewCount = viewCount;
	}
	/**
	 * Overload that widens an int id into the same long field as the long setter, so both setters
	 * end up storing the same value.
	 */
	public void setProductId(int productId) {
		this.productId = productId;
	}
}
