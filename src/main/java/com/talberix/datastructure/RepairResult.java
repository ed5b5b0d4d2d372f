/*
 * Holds the repairId of a repair, zero until set.
 */
package com.talberix.datastructure;

public class RepairResult {
	private long repairId;

	public long getRepairId() {
		return repairId;
	}

	public void setRepairId(long repairId) {
		this.repairId = repairId;
	}
}
