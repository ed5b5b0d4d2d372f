package com.talberix.http.request.json;

import java.util.List;

/**
 * Wraps a list of TreasureBox items without a category name; the list stays null until set.
 */
public class TreasureBoxlist {
	private List<TreasureBox> treasureBox;

	public List<TreasureBox> getTreasureBox() {
		return treasureBox;
	}

	public void setTreasureBox(List<TreasureBox> treasureBox) {
		this.treasureBox = treasureBox;
	}
	
}
