package com.talberix.datastructure;

/**
 * One banner of a bannerList reply: type says what value holds (a link, a product, shop or
 * category id), discountBanner is the picture address.
 */
public class BannerPicData {
	public String type;
	public String value;
	public String discountBanner;

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public String getDiscountBanner() {
		return discountBanner;
	}
}
