/*
 * Holds msg and isrc, which start as empty strings rather than null, plus width and height.
 */
package com.talberix.datastructure;

public class DuitangInfo {
	public String msg= "";
	public String isrc= "";
	public int width;
	public int height;
}
