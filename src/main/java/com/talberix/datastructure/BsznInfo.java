/*
 * Holds one service-guide question and answer with its related fields, all as strings read from
 * JSON.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/***
 * 描述：办事指南请求的数据的实体
 */
public class BsznInfo implements Serializable{
		public String guide_id;
		public String question;
		public String anwser;
		public String type;
		public String village;
		public String phone;
		public String his;
		public String company;
		public String delete_flg;
		public String istype;
		public String date;
		public String operator;

		public BsznInfo() {
		}

		public BsznInfo(JSONObject jsonObject) {

			// A null object leaves every field null. Reads run in field order inside the try, so
			// if one throws, the earlier fields keep their values, the later ones stay null, and
			// the constructor still returns normally.
			if (null != jsonObject) {
				try {
					this.guide_id = jsonObject.getString("guide_id");
					this.question = jsonObject.getString("question");
					this.anwser = jsonObject.getString("anwser");
					this.type = jsonObject.getString("type");
					this.village = jsonObject.getString("village");
					this.phone = jsonObject.getString("phone");
					this.his = jsonObject.getString("his");
					this.company = jsonObject.getString("company");
					this.delete_flg = jsonObject.getString("delete_flg");
					this.istype = jsonObject.getString("istype");
					this.date = jsonObject.getString("date");
					this.operator = jsonObject.getString("operator");
					
				} catch (Exception e) {
				}
				
			}
		}

}
