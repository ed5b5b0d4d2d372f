/*
 * Pairs a display text with an int resource id for one emotion entry.
 */
package com.talberix.datastructure;

public class EmotionInfo {

	/** 显示文字*/
	public String mText;

	/** 资源id*/
	public int mResourceId;

}
