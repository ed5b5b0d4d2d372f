/*
 * Holds an error id and its description as a mutable pair; errorId is 0 and errorDes is null until
 * they are set.
 */
package com.talberix.xkfriendclient.haoma.model;

public class ReportError {
	private String errorDes;
	private int errorId;
	
	
	public String getErrorDes() {
		return errorDes;
	}
	public int getErrorId() {
		return errorId;
	}
	public void setErrorDes(String errorDes) {
		this.errorDes = errorDes;
	}
	public void setErrorId(int errorId) {
		this.errorId = errorId;
	}
}
