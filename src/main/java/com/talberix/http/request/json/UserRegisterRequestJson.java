/*
 * Builds a registration payload. Unlike most request classes here, it fills mDataJsonObj from
 * buildParamJsonContent instead of buildChildJsonContent.
 */
package com.talberix.http.request.json;

public class UserRegisterRequestJson extends BaseRequestJson {
	private String mRegisterName;
	private String mPassword;
	private String mKeyCode;
	private long mCityId;
	private String mIdentifyingCode;//验证码
	
	public UserRegisterRequestJson(String registerName,String passWord,
			String keyCode,long cityId,String identifyingcode) {
		this.mRegisterName = registerName;
		this.mPassword = passWord;
		this.mKeyCode = keyCode;
		this.mCityId = cityId;
		this.mIdentifyingCode=identifyingcode;
	}

	@Override
	protected void buildParamJsonContent() {
		mDataJsonObj.put("loginName", mRegisterName);
		mDataJsonObj.put("passWord", mPassword);
		mDataJsonObj.put("codeKey", mKeyCode);
		// The constructor's cityId goes out under vagId, just as the registration name goes out
		// under loginName.
		mDataJsonObj.put("vagId", mCityId);
		mDataJsonObj.put("identifyingCode", mIdentifyingCode);
	}

}
