/*
 * Visitor pass record; with no serialVersionUID declared, the JVM derives one from the class
 * shape, so changing its fields changes that id.
 */
package com.talberix.datastructure;

import java.io.Serializable;

public class PassportData implements Serializable {
	public long mVisitorId;
	public String mVisitorName;
	public int mVisitorSex;
	public String mVisitorDate;
	public String mPassportUrl;
}
