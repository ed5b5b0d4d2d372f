/*
 * Mirrors a nested response of result, then data, then a list of plot entries, using serializable
 * non-static inner classes.
 */
package com.talberix.datastructure;

import java.io.Serializable;
import java.util.List;

public class PlotListEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until assigned.
	 */
	public resultInfo message;
	
	/**
	 * Non-static, so serializing an instance also serializes its enclosing PlotListEntity.
	 */
	public class resultInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * A boxed Integer stays null when unset, so an absent code can be told from 0.
		 */
		public Integer resultCode;
		public String resultMessage;
		public Data data;		
	}
	
	public class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<PlotInfo> baseVillageInfo; 
	}
	
	public class PlotInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Boxed Long ids can be null, unlike primitive long fields.
		 */
		public Long pvagId;
		public Long vagId;
		public String vagName;
		public Long getPvagId() {
			return pvagId;
		}
		public Long getVagId() {
			return vagId;
		}
		public String getVagName() {
			return vagName;
		}
		public void setPvagId(Long pvagId) {
			this.pvagId = pvagId;
		}
		public void setVagId(Long vagId) {
			this.vagId = vagId;
		}
		public void setVagName(String vagName) {
			this.vagName = vagName;
		}		
	}
}
