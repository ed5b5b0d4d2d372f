/*
 * Plain mutable holder for one product entry, with address and region texts, business and product
 * names, prices, counts, image paths, ids and two flags. Each field has a getter and a setter that
 * read or replace it with no checks. ShoppingGetData and ShoppingSearchMoreData keep lists of this
 * type. Fields that are never set keep Java defaults: null for strings, zero for numbers and false
 * for flags.
 */
package com.talberix.xkfriendclient.shopping.model;

public class ShoppingData {
	private String address;  // 商家地址
	private String areaText; // 区域
	private String businessName; // 商家名称
	private int buyedCount; // 销售数
	private String cityText; // 城市
	/**
	 * The two boolean fields are read through the is-prefixed getters isConsumePointFlg and
	 * isFreeDispatchFlg rather than get-prefixed ones.
	 */
	private boolean consumePointFlg;
	private float currentPrice; // 当前价
	private boolean freeDispatchFlg;
	private String indexPic; // 图片
	private String indexPicThumb;
	private int nums;
	/**
	 * Held as a float like currentPrice, so a decimal amount such as 19.9 is kept only
	 * approximately.
	 */
	private float originalPrice;
	private String photosThumb;
	private int pointLimit;
	private int productCount;
	/**
	 * Kept as a long, like relation and type, so values beyond the int range fit without overflow.
	 */
	private long productId;
	private String productName; // 商品名称
	private long relation;
	private String secondTitle; // 第二名称
	private String streetText; // 街道
	/**
	 * Held as a long here, while ShoppingTypeJson sends type as a String and
	 * ShoppingSearchMoreJson sends it as an int.
	 */
	private long type; // 商品类型ID
	private int viewCount; // 浏览数

	public String getAddress() {
		return address;
	}

	public String getAreaText() {
		return areaText;
	}

	public String getBusinessName() {
		return businessName;
	}

	public int getBuyedCount() {
		return buyedCount;
	}

	public String getCityText() {
		return cityText;
	}

	public float getCurrentPrice() {
		return currentPrice;
	}

	public String getIndexPic() {
		return indexPic;
	}

	public String getIndexPicThumb() {
		return indexPicThumb;
	}

	public int getNums() {
		return nums;
	}

	public float getOriginalPrice() {
		return originalPrice;
	}

	public String getPhotosThumb() {
		return photosThumb;
	}

	public int getPointLimit() {
		return pointLimit;
	}

	public int getProductCount() {
		return productCount;
	}

	public long getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public long getRelation() {
		return relation;
	}

	public String getSecondTitle() {
		return secondTitle;
	}

	public String getStreetText() {
		return streetText;
	}

	public long getType() {
		return type;
	}

	public int getViewCount() {
		return viewCount;
	}

	public boolean isConsumePointFlg() {
		return consumePointFlg;
	}

	public boolean isFreeDispatchFlg() {
		return freeDispatchFlg;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAreaText(String areaText) {
		this.areaText = areaText;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	/**
	 * Counts are stored exactly as given, so a negative value is not rejected.
	 */
	public void setBuyedCount(int buyedCount) {
		this.buyedCount = buyedCount;
	}

	public void setCityText(String cityText) {
		this.cityText = cityText;
	}

	public void setConsumePointFlg(boolean consumePointFlg) {
		this.consumePointFlg = consumePointFlg;
	}

	/**
	 * Prices are stored as given with no rounding or range check.
	 */
	public void setCurrentPrice(float currentPrice) {
		this.currentPrice = currentPrice;
	}

	public void setFreeDispatchFlg(boolean freeDispatchFlg) {
		this.freeDispatchFlg = freeDispatchFlg;
	}

	public void setIndexPic(String indexPic) {
		this.indexPic = indexPic;
	}

	public void setIndexPicThumb(String indexPicThumb) {
		this.indexPicThumb = indexPicThumb;
	}

	public void setNums(int nums) {
		this.nums = nums;
	}

	public void setOriginalPrice(float originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setPhotosThumb(String photosThumb) {
		this.photosThumb = photosThumb;
	}

	public void setPointLimit(int pointLimit) {
		this.pointLimit = pointLimit;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	/**
	 * The id is stored as passed, and zero is also the value an unset entry reports.
	 */
	public void setProductId(long productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRelation(long relation) {
		this.relation = relation;
	}

	public void setSecondTitle(String secondTitle) {
		this.secondTitle = secondTitle;
	}

	public void setStreetText(String streetText) {
		this.streetText = streetText;
	}

	public void setType(long type) {
		this.type = type;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}
}
