/*
 * Pairs one RepairItem, repairsInfo, with a schedule list of RepairStatus entries. The getter
 * hands out the live list, not a copy.
 */
package com.talberix.datastructure;

import java.util.ArrayList;

public class RepairTrace {
	private ArrayList<RepairStatus> schedule;
	private RepairItem repairsInfo;

	public RepairItem getRepairsInfo() {
		return repairsInfo;
	}

	public ArrayList<RepairStatus> getSchedule() {
		return schedule;
	}

	public void setRepairsInfo(RepairItem repairsInfo) {
		this.repairsInfo = repairsInfo;
	}

	public void setSchedule(ArrayList<RepairStatus> schedule) {
		this.schedule = schedule;
	}
}
