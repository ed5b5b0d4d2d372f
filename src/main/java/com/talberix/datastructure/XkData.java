/*
 * Wraps one string value with a getter and setter.
 */
package com.talberix.datastructure;

/********
 * 忻客对象
 */
public class XkData {

	private String dataInfo;

	public String getDataInfo() {
		return dataInfo;
	}

	public void setDataInfo(String dataInfo) {
		this.dataInfo = dataInfo;
	}
}
