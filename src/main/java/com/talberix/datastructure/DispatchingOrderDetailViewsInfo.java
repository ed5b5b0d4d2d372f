/*
 * Holds display strings and flags for four numbered steps. Steps one to three each carry text,
 * resource and colour strings, while step four has no colour.
 */
package com.talberix.datastructure;

public class DispatchingOrderDetailViewsInfo {
	
	public String ivText1;
	
	public String ivRes1;
	
	public String vColor1;
	
	public String ivText2;
	
	public String ivRes2;
	
	public String vColor2;
	
	public String ivText3;
	
	public String ivRes3;
	
	public String vColor3;
	
	public String ivText4;
	
	public String ivRes4;
	
	public String status;
	
	public String btntext;
	
	public String remarks;
	
	public boolean showComment;
	
	public  boolean stepVisible3;
	
	public  boolean stepVisible4;

}
