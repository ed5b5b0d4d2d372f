/*
 * Named result codes; as interface fields they are implicitly public static final, so implementing
 * classes can use them unqualified.
 */
package com.talberix.http.request;

public interface IHttpRequestReturnCodeListener {
	/**
	 * The first three are Strings and need equals for comparison, while the rest are ints; none
	 * equals the 11008 that BaseHttpRequest intercepts.
	 */
	public final String mCantDelete = "3002";

	public final String mErrorCode_3001 = "3001";

	public final String mErrorCode_2003 = "2003";

	public final int SUCCESS_200 = 200;
	public final int ERRORCODE_201 = 201;
	public final int ERRORCODE_203 = 203;
	public final int ERRORCODE_406 = 406;
	public final int ERRORCODE_4010 = 4010;
	public final int ERRORCODE_48004 = 48004;
	public final int ERRORCODE_48005 = 48005;
	public final int ERRORCODE_48006 = 48006;
	public final int ERRORCODE_48009 = 48009;
	public final int ERRORCODE_48008 = 48008;
	public final int ERRORCODE_48007 = 48007;
	public final int ERRORCODE_48012 = 48012;
	public final int ERRORCODE_8002 = 8002;
	public final int ERRORCODE_49004 = 49004;
	public final int ERRORCODE_49011 = 49011;
	public final int ERRORCODE_49002 = 49002;
	public final int ERRORCODE_5003 = 5003;
	public final int ERRORCODE_49017 = 49017;
	public final int ERRORCODE_4011 = 4011;
	public final int ERRORCODE_5005 = 5005;
	public final int ERRORCODE_49068 = 49068;
	public final int ERRORCODE_48025 = 48025;

}
