package com.talberix.http.request.json;

import java.util.List;

/**
 * Pairs a category name with its list of TreasureBox items. Both start null, and the getter
 * returns the stored list itself, not a copy.
 */
public class TreasureBoxTypelist {
	private String cateName;
	private List<TreasureBox> treasureBox;
	
	public String getCateName() {
		return cateName;
	}
	public List<TreasureBox> getTreasureBox() {
		return treasureBox;
	}
	public void setCateName(String cateName) {
		this.cateName = cateName;
	}
	public void setTreasureBox(List<TreasureBox> treasureBox) {
		this.treasureBox = treasureBox;
	}
	
}
