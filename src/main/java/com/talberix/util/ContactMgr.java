/*
 * Keeps the latest SquareContentItem per sender in a JSON file in the app's files directory, named
 * after the logged-in user's id. saveMsg and removeMsgList each reload the file into mContentList,
 * edit the list, rebuild a map keyed by mUserId, rewrite the whole file through saveMsgList and
 * reset mContentMap to null. The path is fixed when the singleton is built; cleanData drops the
 * instance so the next getInstance computes it again.
 */
package com.talberix.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.talberix.app.App;
import com.talberix.datastructure.SquareContentItem;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContactMgr {
	private static Context mContext;
	private String mSavePath;
	private HashMap<Long,SquareContentItem> mContentMap = null;
	private ArrayList<SquareContentItem> mContentList = new ArrayList<SquareContentItem>();
	private static ContactMgr instance ;
	
	private ContactMgr(){
		if(App.getUserLoginInfo()!=null){
			// Without login info mSavePath stays null, so getMsgList returns null and saveMsgList
			// writes nothing.
			mSavePath = mContext.getFilesDir() + String.format("/contact1_%s.data", App.getUserLoginInfo().mUserID);
		}
		
		MusicLog.printLog("zzwang2", "path: "+mSavePath);
	}
	
	public static ContactMgr getInstance(Context con){
		if(instance == null){
			mContext = con;
			instance = new ContactMgr();
		}
		
		return instance;
	}
	
	public void cleanData(){
		instance = null;
	}
	
	/**
	 * 取出之前保存在本地的图文消息
	 */
	public HashMap<Long,SquareContentItem> getMsgList(){
		BufferedReader in = null;
		HashMap<Long,SquareContentItem> map = null;
		try {
			if(TextUtils.isEmpty(mSavePath))
				return null;
			if(!new File(mSavePath).exists())
				return null;
			in = new BufferedReader(new FileReader(mSavePath));
			// Reads only the first line, which holds the whole map as saveMsgList writes it; a
			// read or parse error is logged and yields null.
			String value = in.readLine();
			MusicLog.printLog("getMsgList: ", value);
			map = (HashMap<Long,SquareContentItem>) JSON.parseObject(value, new TypeReference<Map<Long,SquareContentItem>>(){});
		} catch (Exception e) {
			MusicLog.printLog("xkclient", e);
		} finally {
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return map;
	}
	
	/**
	 * 删除本地保存的某个用户的消息
	 * @param senId
	 */
	public void removeMsgList(long senId){
		if(mContentMap == null){
			mContentMap = getMsgList();
			if(mContentMap != null){
				mContentList = new ArrayList<SquareContentItem>(mContentMap.values());
				for(int i=0;i<mContentList.size();i++){
					if(mContentList.get(i).mUserId == senId){
						mContentList.remove(i);
					}
				}
			}
			mContentMap = null;
		}
		if(mContentMap == null)
			mContentMap = new HashMap<Long, SquareContentItem>();
		else
			mContentMap.clear();
		for(int i=0;i<mContentList.size();i++){
			mContentMap.put(mContentList.get(i).mUserId, mContentList.get(i));
		}
		saveMsgList(mContentMap);
		mContentMap = null;
	}
	
	/**
	 * 保存接收到的图文消息
	 * @param item 消息
	 */
	public void saveMsg(SquareContentItem item){
		// mContentMap is null at every entry because both editing methods reset it, so the file is
		// re-read each time; when no map comes back the previous in-memory list is kept.
		if(mContentMap == null){
			mContentMap = getMsgList();
			if(mContentMap != null)
				mContentList = new ArrayList<SquareContentItem>(mContentMap.values());
			
			mContentMap = null;
		}
		for(int i=0;i<mContentList.size();i++){
			if(item.mUserId == mContentList.get(i).mUserId){
				mContentList.remove(i);
			}
		}
		// Removing the same sender before appending keeps one item per sender: with items for
		// senders 5 and 7, saving a new item for 5 leaves [7, new 5].
		mContentList.add(item);
		
		if(mContentMap == null)
			mContentMap = new HashMap<Long, SquareContentItem>();
		else
			mContentMap.clear();
		for(int i=0;i<mContentList.size();i++){
			mContentMap.put(mContentList.get(i).mUserId, mContentList.get(i));
		}
		
		saveMsgList(mContentMap);
		mContentMap = null;
	}
	
	/**
	 * 保存消息列表到本地
	 */
	public void saveMsgList(HashMap<Long,SquareContentItem>modelList){
		if(TextUtils.isEmpty(mSavePath))
			return;
		File file = new File(mSavePath);
		// The existing file is deleted before FileWriter recreates it with the full new content.
		if (file.exists()) {
			file.delete();
		}
			
		String jsonStr = JSON.toJSONString(modelList,false);
		MusicLog.printLog("save map", jsonStr);
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new FileWriter(mSavePath));
			out.write(jsonStr);
		} catch (IOException e) {
			MusicLog.printLog("xkclient", e);
		} finally {
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {
					MusicLog.printLog("xkclient", e);
				}
			}
		}
	}
}
