package com.talberix.datastructure;

/**
 * A banner of the mall index (headerBanner, mallBanner, grouponBanner, businessDispatchLife):\nits picture and the layoutValue telling which page it opens.
 */
public class IndexBannerInfo {
	private String imageUrl;
	private String layoutValue;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLayoutValue() {
		return layoutValue;
	}

	public void setLayoutValue(String layoutValue) {
		this.layoutValue = layoutValue;
	}
}
