/*
 * Serializable record of a channel class with two int resource ids, a title, a description and a
 * type code.
 */
package com.talberix.datastructure;

import java.io.Serializable;

public class ChannelClassData implements Serializable{
	public long id;
	public int resId;
	public int resId_small;
	public String title;
	public String description;
	public int type;
}
