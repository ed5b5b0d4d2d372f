/*
 * Sends a search key and an int type as the data of a vag lookup by name.
 */
package com.talberix.http.request.json;

import com.talberix.util.MusicLog;

public class GetVagListByKeyRequestJson extends BaseRequestJson {
	
	private String mKeyName;
	private int mType;
	
	public GetVagListByKeyRequestJson(String keyName, int type) {
		super();
		mKeyName = keyName;
		mType = type;
	}

	@Override
	protected void buildChildJsonContent() {
		
		// A put failure is logged and not rethrown; if the vagName put fails, type is never
		// written.
		try {
			// The search key is written under vagName, not keyName.
			mDataJsonObj.put("vagName", mKeyName);
			mDataJsonObj.put("type", mType);
		} catch (IllegalArgumentException e) {
			MusicLog.printLog("talberix", e);
		} catch (IllegalStateException e) {
			MusicLog.printLog("talberix", e);
		}
	}

}
