/*
 * Holds one post, either built from a server JSON object or read back from the local cache, and
 * carries both server fields and local send-state flags. The JSON constructor reads the poster
 * from sysUserInfo, and the post body and pictures from baseQuanInfo. The upload service puts the
 * post into request params and rewrites cached lists of posts to record whether sending worked.
 */
package com.talberix.xkfriendclient.qzone.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.PicUrlInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 邻圈动态信息
 * 
 */
public class PublishQzoneInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String mScore; // 用户成长值
	public String mUserName;// 发布邻圈的用户名
	public long mUserId;
	public String mVagName;
	public String mAreaName;
	public String mUserIcon;
	public long mQzoneId;// 邻圈内容的id
	public String mQzoneContent;
	public short mDisplayScope;// 可见范围
	public int mPraiseCount;// 点赞数
	public short mImageCount;// 图片数
	public int mIsPraise;// 是否点赞
	public int mCmtCount;// 评论数
	public List<PicUrlInfo> mImageUrlList = new ArrayList<PicUrlInfo>();// 此条邻圈的图片列表
	/**
	 * Local paths of the original pictures. The JSON constructor leaves this list empty, and the
	 * upload service uses its size as the number of pictures to send.
	 */
	public ArrayList<String> mImageOriginalUrlList = new ArrayList<String>(); // 原图
	public long mTime;
	public boolean mIsLocal = false;
	/**
	 * 发布状态
	 */
	public int mSendStatus = 2;
	/**
	 * 图片发送状态：3 失败
	 */
	public int mSendPicStatus = 2;
	private long userScoreChange = 0; //成长值
	
	public PublishQzoneInfo() {
		super();
	}
	/**
	 * 从JSON解析一条邻圈信息
	 * 
	 * @param jsonObject
	 */
	public PublishQzoneInfo(JSONObject jsonObject) {
		super();
		try {
			// 获取用户信息、时间、内容和动态id
			if (jsonObject != null) {
				// The private field is set only when the key exists, so a missing key leaves it at
				// 0.
				if(jsonObject.containsKey("userScoreChange")){
					userScoreChange = jsonObject.getLongValue("userScoreChange");
				}
				JSONObject userInfoJSON = jsonObject
						.getJSONObject("sysUserInfo");
				if (userInfoJSON != null) {
					this.mUserName = userInfoJSON.getString("userName");
					this.mUserIcon = userInfoJSON.getString("qpicUrl");
					this.mUserId = userInfoJSON.getLongValue("userId");
					this.mVagName = userInfoJSON.getString("vagName");
					this.mAreaName = userInfoJSON.getString("areaName");
				}
				// The same userScoreChange key also fills mScore as text, so mScore stays null
				// when the key is absent.
				Object desc = jsonObject.get("userScoreChange");
				if (desc != null) {
					this.mScore = String.valueOf(desc);
				}

				JSONObject baseQuanInfo = jsonObject
						.getJSONObject("baseQuanInfo");
				if (baseQuanInfo != null) {
					this.mQzoneId = baseQuanInfo.getLongValue("quanId");
					this.mQzoneContent = baseQuanInfo.getString("quanContent");
					this.mDisplayScope = baseQuanInfo
							.getShortValue("displayScope");
					this.mPraiseCount = baseQuanInfo.getIntValue("praiseCount");
					this.mImageCount = baseQuanInfo.getShortValue("imageCount");
					this.mIsPraise = baseQuanInfo.getIntValue("isPraise");// 是否点赞
					this.mCmtCount = baseQuanInfo.getIntValue("cmtCount");
					this.mTime = baseQuanInfo.getLongValue("createDate");

					// 解析 图片
					JSONArray images = baseQuanInfo.getJSONArray("qpicUrlList");
					// If qpicUrlList is absent, images is null and the exception is swallowed by
					// the catch below, keeping the fields already set and an empty image list.
					for (int i = 0; i < images.size(); i++) {
						JSONObject imageJSON = (JSONObject) images.get(i);
						PicUrlInfo info  = new PicUrlInfo(imageJSON.getJSONObject("baseQuanPicInfo"));
						this.mImageUrlList.add(info);
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
