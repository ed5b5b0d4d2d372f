/*
 * Sends one int box id under the key treasure_box_id, the same snake_case name TreasureBox uses
 * for its id field.
 */
package com.talberix.http.request.json;

public class TreasureBoxClickRequestJson extends BaseRequestJson {
	private int mTreasureBoxId;
	public TreasureBoxClickRequestJson(int treasureboxid){
		this.mTreasureBoxId = treasureboxid;
	}
	
	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("treasure_box_id", mTreasureBoxId);
	}
	
}
