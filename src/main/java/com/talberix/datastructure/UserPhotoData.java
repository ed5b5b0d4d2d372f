/*
 * Holds four user photo strings, one per named category, with plain getters and setters and no
 * other logic.
 */
package com.talberix.datastructure;

public class UserPhotoData {

	/**
	 * Each field starts as an empty string, so a getter returns "" rather than null until its
	 * setter is called; the setters store whatever they get, null included.
	 */
	private String basequanUserPhoto="";
	private String  huodongUserPhoto="";
	private String  shijingUserPhoto="";
	private String  xingquUserPhoto="";
	public UserPhotoData(){
		
	}
	public String getBasequanUserPhoto() {
		return basequanUserPhoto;
	}
	public String getHuodongUserPhoto() {
		return huodongUserPhoto;
	}
	public String getShijingUserPhoto() {
		return shijingUserPhoto;
	}
	public String getXingquUserPhoto() {
		return xingquUserPhoto;
	}
	public void setBasequanUserPhoto(String basequanUserPhoto) {
		this.basequanUserPhoto = basequanUserPhoto;
	}
	public void setHuodongUserPhoto(String huodongUserPhoto) {
		this.huodongUserPhoto = huodongUserPhoto;
	}
	public void setShijingUserPhoto(String shijingUserPhoto) {
		this.shijingUserPhoto = shijingUserPhoto;
	}
	public void setXingquUserPhoto(String xingquUserPhoto) {
		this.xingquUserPhoto = xingquUserPhoto;
	}
	
}
