/*
 * Plain holder of the two button captions a dialog can show.
 */
package com.talberix.xkfrienddiag;

public class BtnText {
	public String okText;
	public String cancelText;
}
