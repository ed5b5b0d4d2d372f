/*
 * Plain holder of integer colour values for a dialog's message, background, title, line and two
 * buttons.
 */
package com.talberix.xkfrienddiag;

public class BgColor {
	
	public int msgColor;
	public int bgColor;
	public int titleColor;
	public int lineColor;
	public int btnOkCokor;
	public int btnCancleColor;
}
