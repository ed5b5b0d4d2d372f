/*
 * Pairs a list of RepairItem entries with a count. The count is stored as set, not taken from the
 * list size, so the two can differ.
 */
package com.talberix.datastructure;

import java.util.ArrayList;

public class RepairHistory {
	private ArrayList<RepairItem> repairHistory;
	private int count;

	public int getCount() {
		return count;
	}

	public ArrayList<RepairItem> getRepairHistory() {
		return repairHistory;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setRepairHistory(ArrayList<RepairItem> repairHistory) {
		this.repairHistory = repairHistory;
	}
}
