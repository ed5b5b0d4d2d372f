/*
 * Serializable, so a whole coupon can be written into an Intent or Bundle; each field is read and
 * written through its getter and setter.
 */
package com.talberix.datastructure;

import java.io.Serializable;

/**
 * A business coupon (info of the DiscountInfo/output reply): places (nums) and places taken\n(buyed), validity start/end, usage text (HTML) and pictures; getIt = the user already has it.
 */
public class CouponDetailInfo implements Serializable {
	/**
	 * Kept fixed, because Java deserialization rejects data written under a different
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private int nums;
	/**
	 * The places still open are nums minus buyed, e.g. 50 and 12 leave 38.
	 */
	private int buyed;
	private String start;
	private String end;
	private String buyInfo;
	private String indexPicThumb;
	/**
	 * The same array is stored and returned, so a caller's changes to it show in this object.
	 */
	private String[] photosThumb;
	private boolean getIt;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNums() {
		return nums;
	}

	public void setNums(int nums) {
		this.nums = nums;
	}

	public int getBuyed() {
		return buyed;
	}

	public void setBuyed(int buyed) {
		this.buyed = buyed;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getBuyInfo() {
		return buyInfo;
	}

	public void setBuyInfo(String buyInfo) {
		this.buyInfo = buyInfo;
	}

	public String getIndexPicThumb() {
		return indexPicThumb;
	}

	public void setIndexPicThumb(String indexPicThumb) {
		this.indexPicThumb = indexPicThumb;
	}

	public String[] getPhotosThumb() {
		return photosThumb;
	}

	public void setPhotosThumb(String[] photosThumb) {
		this.photosThumb = photosThumb;
	}

	public boolean getGetIt() {
		return getIt;
	}

	public void setGetIt(boolean getIt) {
		this.getIt = getIt;
	}
}
