/*
 * Builds the business home page's banner groups from one JSON reply. Each group is read as a
 * string and parsed into a list of IndexBannerInfo.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class BusinessIndexInfo {
	
	private List<IndexBannerInfo> headbannerInfos;
	private List<IndexBannerInfo> mallBannerInfos;
	private List<IndexBannerInfo> groupBannerInfos;
	private List<IndexBannerInfo> dispatchBannerInfos;
	private ResponsePageInfo pageInfo;
	
	public BusinessIndexInfo(JSONObject jsonObject) {
		// A null reply leaves all four lists null.
		if (null != jsonObject) {
			// getString returns the JSON array's text, which parseArray then maps element by
			// element onto IndexBannerInfo. An absent key gives null text and, in fastjson, a null
			// list rather than an empty one.
			String headerBannerArray = jsonObject.getString("headerBanner");
			headbannerInfos = JSON.parseArray(headerBannerArray, IndexBannerInfo.class) ;
			String mallBannerArray = jsonObject.getString("mallBanner");
			mallBannerInfos = JSON.parseArray(mallBannerArray, IndexBannerInfo.class) ;
			String grouponBannerArray = jsonObject.getString("grouponBanner");
			groupBannerInfos = JSON.parseArray(grouponBannerArray, IndexBannerInfo.class) ;
			// The fourth group comes from the "businessDispatchLife" key but is stored as a banner
			// list like the other three.
			String businessDispatchLifeArray = jsonObject.getString("businessDispatchLife");
			dispatchBannerInfos = JSON.parseArray(businessDispatchLifeArray, IndexBannerInfo.class);
		}
	}
	
	public List<IndexBannerInfo> getDispatchBannerInfos() {
		return dispatchBannerInfos;
	}
	
	public List<IndexBannerInfo> getGroupBannerInfos() {
		return groupBannerInfos;
	}
	
	public List<IndexBannerInfo> getHeadbannerInfos() {
		return headbannerInfos;
	}
	
	public List<IndexBannerInfo> getMallBannerInfos() {
		return mallBannerInfos;
	}
	
	public void setDispatchBannerInfos(List<IndexBannerInfo> dispatchBannerInfos) {
		this.dispatchBannerInfos = dispatchBannerInfos;
	}

	public void setGroupBannerInfos(List<IndexBannerInfo> groupBannerInfos) {
		this.groupBannerInfos = groupBannerInfos;
	}


	public void setHeadbannerInfos(List<IndexBannerInfo> headbannerInfos) {
		this.headbannerInfos = headbannerInfos;
	}

	public void setMallBannerInfos(List<IndexBannerInfo> mallBannerInfos) {
		this.mallBannerInfos = mallBannerInfos;
	}
}
