/*
 * Describes the reply that lists the user's communities. The reply nests a result code and message
 * around a data block, which holds a list of community entries. Every level implements
 * Serializable, so a parsed list can be passed whole between components.
 */
package com.talberix.xkfriendclient.community.model;

import java.io.Serializable;
import java.util.List;

public class MyCommunityListEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public resultInfo message;
	/**
	 * resultInfo and Data are inner classes, so each instance is tied to an enclosing
	 * MyCommunityListEntity, while CommunityInfo is static and can be built on its own.
	 */
	public class resultInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public Integer resultCode;
		public String resultMessage;
		public Data data;
	}
	public class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Null when the reply carries no baseVillageInfo array.
		 */
		public List<CommunityInfo> baseVillageInfo;
	}
	/**
	 * One community entry. Its public fields double as bean properties through the matching
	 * getters and setters.
	 */
	public static class CommunityInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String areaName;
		/**
		 * isCurr and isAuth are kept as plain int flags exactly as the reply gives them. They
		 * default to 0 when the reply leaves them out.
		 */
		public int isCurr;
		/**
		 * The id is a Long rather than a long, so an absent id stays null instead of becoming 0.
		 */
		public Long vagId;
		public String vagName;
		public int isAuth;
		/**
		 * The building, unit, house, floor, times and group numbers are kept as strings as
		 * received. They are not parsed into numbers.
		 */
		public String buildNum;
		public String unitNum;
		public String houseNum;
		public String floorNum;
		public String timesNum;
		public String groupNum;
		public String getAreaName() {
			return areaName;
		}
		public String getBuildNum() {
			return buildNum;
		}
		public String getFloorNum() {
			return floorNum;
		}
		public String getGroupNum() {
			return groupNum;
		}
		public String getHouseNum() {
			return houseNum;
		}
		public int getIsAuth() {
			return isAuth;
		}
		public int getIsCurr() {
			return isCurr;
		}
		public String getTimesNum() {
			return timesNum;
		}
		public String getUnitNum() {
			return unitNum;
		}
		public Long getVagId() {
			return vagId;
		}
		public String getVagName() {
			return vagName;
		}
		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}
		public void setBuildNum(String buildNum) {
			this.buildNum = buildNum;
		}
		public void setFloorNum(String floorNum) {
			this.floorNum = floorNum;
		}
		public void setGroupNum(String groupNum) {
			this.groupNum = groupNum;
		}
		public void setHouseNum(String houseNum) {
			this.houseNum = houseNum;
		}
		public void setIsAuth(int isAuth) {
			this.isAuth = isAuth;
		}
		public void setIsCurr(int isCurr) {
			this.isCurr = isCurr;
		}
		public void setTimesNum(String timesNum) {
			this.timesNum = timesNum;
		}
		public void setUnitNum(String unitNum) {
			this.unitNum = unitNum;
		}
		public void setVagId(Long vagId) {
			this.vagId = vagId;
		}
		public void setVagName(String vagName) {
			this.vagName = vagName;
		}
		
		
	}
}
