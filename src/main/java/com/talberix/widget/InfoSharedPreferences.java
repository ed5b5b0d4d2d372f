/*
 * Keeps app settings and the logged-in user's profile as string key/value rows through
 * SQLiteUtils, and reads them back as typed values. Every setter stores String.valueOf or
 * concatenated text, and most getters go through getKey(key, default), which returns the default
 * for an empty value and otherwise parses the string by the default's runtime type in cast. The
 * SharedPreferences file named by PREFS_USERCENTER is only read by dataCopyToDatabase, which
 * copies its non-empty entries into the database and removes every key from the file, and written
 * by exitLogin's commit. getSharedPreferences builds a fresh instance on every call.
 */
package com.talberix.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talberix.app.App;
import com.talberix.bean.KeyValue;
import com.talberix.datastructure.LocationData;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.util.SQLiteUtils;
import com.talberix.util.StringUtil;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InfoSharedPreferences {
	/**
	 * Name of the preferences file each instance opens; after dataCopyToDatabase it is left with
	 * no keys.
	 */
	public static String PREFS_USERCENTER = "com.talberix.userinfo"; //用户信息文件 MODE_PRIVATE

	/**
	 * getUserInfo and saveUserInfo use the literal "username", which is the same row as
	 * PREFS_USERLOGINNAME.
	 */
	static final String PREFS_USERLOGINNAME = "username";//用户登陆名
	static final String PREFS_USERHASHID = "userhashid";//用户hash
	static final String PREFS_PASSWORD = "password";//用户密码
	static final String PREFS_FIRSTINSTALL = "firstinstall";// false为第一次安装，true为已经登陆过
	static final String PREFS_KEYBOARD_HEIGHT = "keyboard_height";
	static final String PREFS_FIRSTCOMPLETEINFO = "firstcompleteinfo";//第一次进入完善资料界面
	
	private SharedPreferences mSettings;
	/**
	 * Created once in the constructor and shared by delete and exitLogin.
	 */
	private SharedPreferences.Editor mEditor;
	private Context mContext;
	/**
	 * These defaults are passed to getKey(key, default) in getUserInfo; their runtime types
	 * (String, Long, Integer) pick the branch in cast.
	 */
	private String defValue = "";
	private long defvalueLong=0l;
	private int defvalueInt=0;
	/**
	 * Holds only the instance built by the latest getSharedPreferences call; each call replaces
	 * it.
	 */
	private static InfoSharedPreferences mInfoSharedPreferences; 
    /** 转化为原始类型 */
    @SuppressWarnings("unchecked")
	public <T> T cast(String value, Object o) {
        // The type test is made on o, the default, not on the stored text: "42" with default 0L
        // gives Long 42, with default 0 gives Integer 42. Non-numeric text throws
        // NumberFormatException, Boolean.parseBoolean yields false for anything but "true" in any
        // case, and an unlisted type returns o and ignores value. The cast to T is unchecked, so a
        // caller casting to the wrong type fails at the caller.
        T result;
    	if (o instanceof Double){
    		result = (T) Double.valueOf(Double.parseDouble(value));
    	}else if (o instanceof Long) {
			result = (T) Long.valueOf(Long.parseLong(value));
    	}else if (o instanceof Boolean) {
			result = (T) Boolean.valueOf(Boolean.parseBoolean(value));
    	}else if (o instanceof Float) {
			result = (T) Float.valueOf(Float.parseFloat(value));
    	}else if (o instanceof Integer) {
			result = (T) Integer.valueOf(Integer.parseInt(value));
    	}else if (o instanceof String) {
			result = (T) value;
    	}else {
    		result = (T) o;
		}
        return result;
    }
	/**
	 * 将原有SharedPreference文件内容全部迁移至数据库中
	 */
	public static void dataCopyToDatabase(Context context){
		InfoSharedPreferences demo = getSharedPreferences(context);
		Map<String, ?> map = demo.getAllData();
		// getAllData returns null only when mSettings is null.
		if (map==null) {
			return;
		}
		List<KeyValue> keyValues = new ArrayList<KeyValue>();
		Set<String> keys = map.keySet();
		Iterator<String> iterator = keys.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			Object value = map.get(key);
			// Null and empty values are not copied, but their keys are still deleted below.
			if (value!=null&&!TextUtils.isEmpty(value.toString())) {
				keyValues.add(new KeyValue(key,value.toString()));
			}
			// Each key is removed with its own commit, through a new instance, before the database
			// write on the next step.
			getSharedPreferences(context).delete(key);
		}
		// All collected pairs go to the database in a single saveKey call after the loop.
		SQLiteUtils.saveKey(context, keyValues);
	}
	private InfoSharedPreferences(Context context, String preferencesName) {
		mContext = context; 
		// MODE_PRIVATE keeps the file readable only by this app.
		mSettings = mContext.getSharedPreferences(preferencesName,
				Context.MODE_PRIVATE);
		mEditor = mSettings.edit();
	}
	public static InfoSharedPreferences getSharedPreferences(Context context){
		// A new object every time, so no state is carried between callers except through storage.
		mInfoSharedPreferences = new InfoSharedPreferences(context, PREFS_USERCENTER);
		return mInfoSharedPreferences;
	}
	/**
	 * 删除单个key
	 */
	private void delete(String key) {
		if (mEditor == null) {
			mEditor = mSettings.edit();
		}
		// commit writes the removal synchronously before returning.
		mEditor.remove(key).commit();
	}
	public boolean getPushBind() {
		// A stored "true" gives true; a missing or empty row gives the default false.
		return getKey("bind_flag",false);
	}

	public void setPushBind(boolean flag) {
		SQLiteUtils.saveKey(mContext, "bind_flag",String.valueOf(flag));
	}

	public String[] getPushInfo() {
	    // Index 0 is the channel id and index 1 the user id; each is "" when not stored.
	    String[] reString = new String[2];
	    reString[0] = getKey("baiduchannelId");
	    reString[1] = getKey("baiduuserId");
	      
		return reString;
	}

	public void setPushInfo(String channelId, String userId ) {
		SQLiteUtils.saveKey(mContext, "baiduchannelId",channelId);
		
		SQLiteUtils.saveKey(mContext, "baiduuserId",userId);
	}

	public boolean getIsFirstInstall() {
		return (Boolean)getKey(PREFS_FIRSTINSTALL, false);
	}

	public void setFirstInstall(boolean isFirst) {
		SQLiteUtils.saveKey(mContext, PREFS_FIRSTINSTALL,""+isFirst);

	}

	public boolean getIsFirstCompleteInfo() {
		return (Boolean)getKey(PREFS_FIRSTCOMPLETEINFO, false);
	}

	public void setFirstCompleteInfo(boolean isFirst) {
		SQLiteUtils.saveKey(mContext, PREFS_FIRSTCOMPLETEINFO,String.valueOf(isFirst));
	}
	
	public void setMySkill(String skillIds) {
		SQLiteUtils.saveKey(mContext, "skillIdList",skillIds);
		
	}
	public String getMySkill() {
		
		return getKey("skillIdList");
	}
	
	public void setOpenSkill(boolean openSkill) {
		SQLiteUtils.saveKey(mContext, "open_skill",String.valueOf(openSkill));
	}

	public void setAllSkill(String skillInfo) {
		SQLiteUtils.saveKey(mContext, "skillInfo",skillInfo);
		
	}
	public String getAllSkill() {
		return getKey("skillInfo");
	}
	
	//新房，二手房url信息
	public void setPlotUrlInfo(String newHouseUrl,String oldHouseUrl) {
		SQLiteUtils.saveKey(mContext, "newHouseUrl",newHouseUrl);
		SQLiteUtils.saveKey(mContext, "oldHouseUrl",oldHouseUrl);
		
	}
	public String[] getPlotUrlInfo() {
		
		return new String[]{getKey("newHouseUrl"),getKey("oldHouseUrl")};
	}

	public void setPraiseEstate(String date) {
		SQLiteUtils.saveKey(mContext, "praiseDate",date);
		
	}
	public String getPraiseEstate() {
		return getKey("praiseDate");
	}

	public void setLatestQzoneId(long id) {
		SQLiteUtils.saveKey(mContext, "latestQzoneId",String.valueOf(id));
	}

	public long getLatestQzoneId() {
		// -1L when nothing is stored; the Long default makes cast use Long.parseLong.
		return (Long)getKey("latestQzoneId",-1L);
	}
	
	public void putAppFriendsNum(int num) {
		SQLiteUtils.saveKey(mContext, "appFriends",String.valueOf(num));
	}
	
	public int getAppFriendsNum() {
		return (Integer)getKey("appFriends",0);
	}
	
	public void putContactFriendsNum(int num) {
		SQLiteUtils.saveKey(mContext, "contactFriends",String.valueOf(num));
	}

	public int getContactFriendsNum() {
		return (Integer)getKey("contactFriends",0);
	}
	
	public void setLocation(String location) {
		SQLiteUtils.saveKey(mContext, "areaName",location);
	}
	public String getLocation() {
		return getKey("areaName");
	}

	public String getGroupPurchaseSelectCity(){
		return getKey("group_purchase_select_city");
	}
	public void setGroupPurchaseSelectCity(String s){
		SQLiteUtils.saveKey(mContext, "group_purchase_select_city",s);
		// Changing the city also clears App.IS_STARTED_APP.
		App.IS_STARTED_APP = false;
	}
	public void setGroupPurchaseX(double x){
		// The value is narrowed to float before it becomes text, and getGroupPurchaseX parses it
		// back as a Double, so only about seven significant digits survive the round trip.
		SQLiteUtils.saveKey(mContext, "group_purchase_select_city_x",String.valueOf((float) x));
	}
	public double getGroupPurchaseX(){
		return (Double)getKey("group_purchase_select_city_x",0d);
	}
	public void setGroupPurchaseY(double y){
		// ""+float produces the same text as String.valueOf, so X and Y are stored alike.
		SQLiteUtils.saveKey(mContext, "group_purchase_select_city_y",""+(float) y);
	}
	public double getGroupPurchaseY(){
		return (Double)getKey("group_purchase_select_city_y",0d);
	}
	public void setIp(String ip){
		SQLiteUtils.saveKey(mContext, "IP_POST",ip);
	}
	
	public String getip(){
		return getKey("IP_POST");
	}
	
	public boolean getFirstContact(){
		// Defaults to true until false has been saved.
		return (Boolean)getKey("first_contact",true);				
	}
	public void setFirstContact(boolean first){
		SQLiteUtils.saveKey(mContext, "first_contact",String.valueOf(first));
	}
	
	public boolean exitLogin(){
		// Only flushes the preferences editor; database rows are not touched, and the result is
		// always true.
		mEditor.commit();
		return true;
	}
	/** The stored value, "" when nothing is stored (getVisitorId and getVisitorVagId test isEmpty) */
	public String getKey(String name){
		String value = SQLiteUtils.getKey(mContext, name);
		// Turns a missing row into "" so callers can test isEmpty without a null check.
		return value == null ? "" : value;
	}
	
	public String getUserLoginName() {
		// Unlike getKey, this returns SQLiteUtils' value unchanged, which may be null.
		return SQLiteUtils.getKey(mContext, PREFS_USERLOGINNAME);
	}

	public void setUserLoginName(String name) {
		SQLiteUtils.saveKey(mContext, PREFS_USERLOGINNAME,name);
	}

	public void setUserPassword(String password) {
		SQLiteUtils.saveKey(mContext, PREFS_PASSWORD,password);
	}

	public String getUserPassword() {
		// null when no password row exists; getUserInfo relies on this.
		return SQLiteUtils.getKey(mContext, PREFS_PASSWORD);
	}
	
	/**保存文章搜索记录字符串 */
	public void setArticleSearchHistory(String s){
		SQLiteUtils.saveKey(mContext, "articleSearchHistory",s);
	}
	/**得到文章搜索记录字符串 */
	public String getArticleSearchHistory(){
		return getKey("articleSearchHistory");
	}
	/**保存bszn搜索记录字符串 */
	public void setbsznSearchHistory(String s){
		SQLiteUtils.saveKey(mContext, "BSZN",s);
	}
	/**得到bszn搜索记录字符串*/
	public String getbsznSearchHistory(){
		return getKey("BSZN");
	}
	/**保存商城搜索记录字符串*/
	public void setshoppingSearchHistory(String s){
		SQLiteUtils.saveKey(mContext, "shoppingSearchHistory",s);
	}
	/**得到商城记录字符串*/
	public String getshoppingSearchHistory(){
		return getKey("shoppingSearchHistory");
	}
	/**保存键盘高度*/
	public void setKeyboardHeight(int keyboardHeight){
		SQLiteUtils.saveKey(mContext, "keyboard_height",""+keyboardHeight);
	}
	public int getKeyboardHeight(){
		String key = SQLiteUtils.getKey(mContext, "keyboard_height");
		// Empty or null gives 500; any other text must be an integer or parseInt throws.
		if(TextUtils.isEmpty(key)){
			return 500;
		}else{
			return Integer.parseInt(key);
		}
		
	}

	/**保存用户信息*/
	public void saveUserInfo(UserLoginInfo userInfo){
		// Compares references: when a different object is saved, currentArea and mBsznId are
		// copied from App's current object first, which must not be null then. mBsznId is only
		// copied onto the object; it is not added to the rows below.
		if (userInfo!=App.getUserLoginInfo()) {
			userInfo.currentArea	=	App.getUserLoginInfo().currentArea;
			userInfo.mBsznId		=	App.getUserLoginInfo().mBsznId;
		}
		List<KeyValue> keyValues = new ArrayList<KeyValue>(0);
		keyValues.add(new KeyValue("qpicUrl",userInfo.mPicPath));
		keyValues.add(new KeyValue("realName",userInfo.mRealName));
		keyValues.add(new KeyValue("userName",userInfo.mUserName));
		keyValues.add(new KeyValue("backgroundPicUrl",userInfo.mUserBg));
		keyValues.add(new KeyValue("vagName",userInfo.mVagName));
		keyValues.add(new KeyValue("areaName",userInfo.mAreaName));
		keyValues.add(new KeyValue("remark",userInfo.mRemark));
		keyValues.add(new KeyValue("vagPhone",userInfo.vagPhone));
		// Numbers and the sex code are stored as decimal text, e.g. 42L becomes "42".
		keyValues.add(new KeyValue("userId",userInfo.mUserID+""));
		keyValues.add(new KeyValue("vagId",userInfo.mVagId+""));
		keyValues.add(new KeyValue("sex",userInfo.mSex+""));
		// The login name is written only when mLoginDate is non-empty; otherwise the existing
		// "username" row is left unchanged.
		if (!TextUtils.isEmpty(userInfo.mLoginDate)) {
			keyValues.add(new KeyValue("username",userInfo.mLoginName));
		}
		keyValues.add(new KeyValue("open_skill",userInfo.mOpenSkill+""));
		// Stored as fastjson text; getUserInfo parses it back into CommunityInfo.
		keyValues.add(new KeyValue("currentArea",JSON.toJSONString(userInfo.currentArea)));
		keyValues.add(new KeyValue("buildNum",StringUtil.getEmptyOrSrc(userInfo.mBuildNum) ));
		keyValues.add(new KeyValue("houseNum",StringUtil.getEmptyOrSrc(userInfo.mHouseNum) ));
		// All rows are handed to SQLiteUtils in one call.
		SQLiteUtils.saveKey(mContext, keyValues);
	}
	/**得到用户信息，未保存密码时返回null*/
	public UserLoginInfo getUserInfo(){
		// With no stored password no profile is built, even if other rows exist.
		if (getUserPassword()==null) {
			return null;
		}
		UserLoginInfo userInfo = new UserLoginInfo();
		// Login name and picture path are read raw and may be null; the other strings fall back to
		// "".
		userInfo.setmLoginName(SQLiteUtils.getKey(mContext,"username"));
		userInfo.mPicPath = SQLiteUtils.getKey(mContext, "qpicUrl");
		userInfo.mRealName = (String) getKey("realName", defValue);
		userInfo.mUserName = (String) getKey("userName", defValue);
		userInfo.mVagName = (String) getKey("vagName", defValue);
		userInfo.mAreaName = (String) getKey("areaName", defValue);
		userInfo.mRemark = (String) getKey("remark", defValue);
		userInfo.mBuildNum = (String) getKey("buildNum", defValue);
		userInfo.mHouseNum = (String) getKey("houseNum", defValue);
		userInfo.mUserBg = (String) getKey("backgroundPicUrl", defValue);
        userInfo.vagPhone = (String) getKey("vagPhone", defValue);
        // Parsed through cast by the default's type: "userId" "42" becomes Long 42, and
        // "open_skill" is true when the row is absent.
        userInfo.mUserID = (Long) getKey("userId",defvalueLong);
        userInfo.mVagId = (Long) getKey("vagId", defvalueLong);
        userInfo.mOpenSkill = (Boolean) getKey("open_skill", true);
        userInfo.mSex = (Integer) getKey("sex", defvalueInt);
		userInfo.currentArea = JSON.parseObject(SQLiteUtils.getKey(mContext, "currentArea"), MyCommunityListEntity.CommunityInfo.class);
		
		return userInfo;
	}
	/**访客用户*/
	public void setVisitorId(long id){
		SQLiteUtils.saveKey(mContext, "visitor_id",String.valueOf(id));
	}
	/**访客用户*/
	public long getVisitorId(){
		String key=getKey("visitor_id");
		// "" gives 0; any other text must parse as a long.
		return key.isEmpty()?0:Long.parseLong(key);
	}
	/**访客用户vag_id*/
	public void setVisitorVagId(long vagId){
		SQLiteUtils.saveKey(mContext, "visitor_vag_id",String.valueOf(vagId));
	}
	/**访客用户vag_id*/
	public long getVisitorVagId(){
		// Reads the row twice: once to test for empty, once to parse.
		if((getKey("visitor_vag_id")).isEmpty()){
			return 0l;
		}else{
			return	Long.parseLong(getKey("visitor_vag_id"));
		}
		
	}
	public LocationData getLocationData(){
        LocationData data =null;
        try {
            // A parse failure is caught and yields null, the same as having no usable data.
            data = JSON.parseObject(getKey("location_data"), LocationData.class);
        } catch (Exception e) {
            data =null;
        }
		return data;
	}
	public void setLocation(LocationData data){
		SQLiteUtils.saveKey(mContext, "location_data",JSON.toJSONString(data));
	}
    /**
     * An empty value returns defaultValue unchanged, otherwise cast parses it; e.g.
     * getKey("appFriends", 0) with "7" stored gives Integer 7. The caller's cast must match the
     * default's type.
     */
    public <T> T getKey(String key, Object defaultValue) {
        String value = getKey(key);
        if (TextUtils.isEmpty(value)) {
            return (T) defaultValue;
        }
        return cast(value,defaultValue);
    }

	private Map<String, ?> getAllData(){
		if (mSettings!=null) {
			// Entries of the preferences file only, not the database rows.
			return mSettings.getAll();
		}
		return null;
	}
}
