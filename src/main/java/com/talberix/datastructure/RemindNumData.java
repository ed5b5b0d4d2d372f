/*
 * Holds four separate reminder counters, each starting at zero, with getters and setters that only
 * read and write them. No count is derived from another, no total is kept, and the setters accept
 * any int, including negatives.
 */
package com.talberix.datastructure;

public class RemindNumData {
	private int basequanRemindNum = 0;
	private int shijingRemindNum = 0;
	private int huodongRemindNum = 0;
	private int xingquRemindNum = 0;

	public int getBasequanRemindNum() {
		return basequanRemindNum;
	}

	public int getHuodongRemindNum() {
		return huodongRemindNum;
	}

	public int getShijingRemindNum() {
		return shijingRemindNum;
	}

	public int getXingquRemindNum() {
		return xingquRemindNum;
	}

	public void setBasequanRemindNum(int basequanRemindNum) {
		this.basequanRemindNum = basequanRemindNum;
	}

	public void setHuodongRemindNum(int huodongRemindNum) {
		this.huodongRemindNum = huodongRemindNum;
	}

	public void setShijingRemindNum(int shijingRemindNum) {
		this.shijingRemindNum = shijingRemindNum;
	}

	public void setXingquRemindNum(int xingquRemindNum) {
		this.xingquRemindNum = xingquRemindNum;
	}
}
