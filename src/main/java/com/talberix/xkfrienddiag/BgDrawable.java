/*
 * Plain holder of integer drawable values for a background, its left, right and bottom pieces, and
 * their _f counterparts.
 */
package com.talberix.xkfrienddiag;

public class BgDrawable {
	public int bg;
	public int left_bg;
	public int right_bg;
	public int botton_bg;
	public int left_bg_f;
	public int right_bg_f;
	public int botton_bg_f;
	
	
}
