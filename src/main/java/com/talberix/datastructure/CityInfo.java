package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;
import com.talberix.http.response.JsonTags;

import java.io.Serializable;
import java.util.Locale;

/**
 * A city (baseAreaInfo: areaId, areaName, areaCode) or a village (baseVillageInfo: vagId, vagName)
 * of the city/plot pickers. The pinyin code gives the first letter the lists are indexed by.
 */
public class CityInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private String pinyin;
	private String firstLetter;

	public CityInfo() {
	}

	public CityInfo(JSONObject obj, boolean isCity) {
		if (isCity) {
			id = obj.getLongValue(JsonTags.CITY_ID);
			name = obj.getString(JsonTags.CITY_NAME);
		} else {
			id = obj.getLongValue(JsonTags.VAGID);
			name = obj.getString(JsonTags.VAGNAME);
		}
		pinyin = obj.getString(JsonTags.CITY_CODE);
		firstLetter = (pinyin == null || pinyin.length() == 0) ? "#"
				: String.valueOf(pinyin.charAt(0)).toUpperCase(Locale.CHINA);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
}
