/*
 * Plain Serializable holder with getters and setters only; nothing here checks or converts the
 * values.
 */
package com.talberix.xkfriendclient.linli.model;

import java.io.Serializable;

/**
 * A 邻里通 provider card (linliTongInfo of the detail reply, linliTongList element of the search\nreply): its name, description and address, the owner and their village, the pictures, distance in km.
 */
public class LinLiDetail implements Serializable {
	/**
	 * Fixed at 1 so serialized copies stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The card's own id, separate from userId, which identifies the owner.
	 */
	private long id;
	private long userId;
	private String linliName;
	private String linliDesc;
	private String linliAddress;
	/**
	 * The village name as text, not an id.
	 */
	private String vagName;
	/**
	 * qpicUrl and qpicSmallUrl are two picture URLs; the small one fits list rows.
	 */
	private String qpicUrl;
	private String qpicSmallUrl;
	/**
	 * Whole kilometres only; no fraction is held.
	 */
	private int distance;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getLinliName() {
		return linliName;
	}

	public void setLinliName(String linliName) {
		this.linliName = linliName;
	}

	public String getLinliDesc() {
		return linliDesc;
	}

	public void setLinliDesc(String linliDesc) {
		this.linliDesc = linliDesc;
	}

	public String getLinliAddress() {
		return linliAddress;
	}

	public void setLinliAddress(String linliAddress) {
		this.linliAddress = linliAddress;
	}

	public String getVagName() {
		return vagName;
	}

	public void setVagName(String vagName) {
		this.vagName = vagName;
	}

	public String getQpicUrl() {
		return qpicUrl;
	}

	public void setQpicUrl(String qpicUrl) {
		this.qpicUrl = qpicUrl;
	}

	public String getQpicSmallUrl() {
		return qpicSmallUrl;
	}

	public void setQpicSmallUrl(String qpicSmallUrl) {
		this.qpicSmallUrl = qpicSmallUrl;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}
}
