/*
 * Parses a share string of five fields joined by DIVIDER_STR into title, content, image, type and
 * either a news url or an id.
 */
package com.talberix.datastructure;

public class ShareInfo {
	public final static int TYPE_QZONE = 0;
	public final static int TYPE_CHANNEL = 1;
	public final static int TYPE_PARTY = 2;
	public final static int TYPE_SIGHT = 3;
	public final static int TYPE_NEWS = 4;

	public final static String DIVIDER_STR = "[&]"; 

	public int mType;
	public String mShareTitle;
	public String mShareContent;
	public String mShareImg;
	public long mId;
	public String mNewsUrl;

	public static ShareInfo parser(String jsonStr){
		ShareInfo ret = null;
		// String.split drops trailing empty parts, so an empty last field gives four parts and a
		// null result. For example, a[&]b[&]c[&]1[&]42 yields type 1 and mId 42.
		String[] proArr = jsonStr.split("\\[&\\]");
		if(proArr.length==5){
			try{
				int type;
				ret = new ShareInfo();
				ret.mShareTitle = proArr[0];
				ret.mShareContent = proArr[1];
				ret.mShareImg = proArr[2];
				// If this or the id parse throws, the catch still returns ret, with earlier fields
				// set and the rest left at defaults.
				ret.mType = Integer.valueOf(proArr[3]);
				type = ret.mType;
				if(type==TYPE_NEWS){
					ret.mNewsUrl = proArr[4];
				}else{
					ret.mId = Long.valueOf(proArr[4]);
				}
			}catch(Exception ex){

			}
		}
		return ret;
	}
}
