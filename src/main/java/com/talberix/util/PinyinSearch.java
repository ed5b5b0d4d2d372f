/*
 * Filters a friend list by a typed key. Each key character is matched against the candidate
 * letters held for each position of a friend's name, and against the group name when the name
 * fails. Every matched position is recorded as a dye flag on the friend. Results are ordered by
 * their earliest dyed position, and dyeItem and dyeZoneItem later turn those flags into colored
 * spans. The static preKey carries the previous key between calls, so a lengthened key narrows the
 * previous result instead of rescanning the full list.
 */
package com.talberix.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.talberix.datastructure.BaseFriendInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class PinyinSearch {
	
	private static String preKey = null;
	
	//清除候选人的染色
	public static void bleachList(ArrayList<BaseFriendInfo> listBfi){
		// The lock is taken on the list itself, so other code synchronizing on the same list
		// cannot run alongside the bleaching.
		synchronized (listBfi) {
			if (null == listBfi || listBfi.size() == 0) {
				return;
			}
			for (BaseFriendInfo baseFriendInfo : listBfi) {
				baseFriendInfo.setMatched(false);//标志为非candidate
				if (baseFriendInfo.isHaveDyed()) {
					baseFriendInfo.bleach();
				}
				if (baseFriendInfo.isZoneHaveDyed()) {
					baseFriendInfo.zonebleach();
				}
			}
		}
	}
	
	/**
	 * 按染色信息为姓名中匹配的字符着色
	 */
	public static SpannableStringBuilder dyeItem(BaseFriendInfo bfi){
		if (bfi == null || TextUtils.isEmpty(bfi.mUserName)) {
			return null;
		}
		
		SpannableStringBuilder wordstyle = new SpannableStringBuilder(bfi.mUserName);
		String initRemove = PinyinUtils.fliterFirstCharAscii(PinyinUtils.nameTrim(bfi.mUserName));
		if (bfi.isInitDye() && bfi.isHaveDyed()) {//染色了
			int j;//这里为什么这样可以理解为在一个不规则的区间找对应字符
			int k;
			// dis is the length difference between the trimmed name and its filtered form. j walks
			// name characters starting at dis, while k walks dye flags from 0.
			int dis = PinyinUtils.nameTrim(bfi.mUserName).length() - initRemove.length();
			j = dis;
			k = 0;
			while (j<PinyinUtils.nameTrim(initRemove).length() || k<bfi.getDyeNum()-dis)
			{
				//空格和全角空格不参与染色
				if (' ' == bfi.mUserName.charAt(j) || 12288 == bfi.mUserName.charAt(j))
				{
					++j;
					continue;
				}
				if (bfi.isDye(k)) {
					wordstyle.setSpan(new ForegroundColorSpan(0x9942BD41), j, j+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				else {
					wordstyle.delete(j, j);
				}
				++j;
				++k;
			}
		}
		return wordstyle;
	}
	
	/**
	 * 按染色信息为分组名中匹配的字符着色
	 */
	public static SpannableStringBuilder dyeZoneItem(BaseFriendInfo bfi){
		if (bfi == null || TextUtils.isEmpty(bfi.mVagName)) {
			return null;
		}
		
		SpannableStringBuilder wordstyle = new SpannableStringBuilder(bfi.mVagName);

		String initRemove = PinyinUtils.fliterFirstCharAscii(PinyinUtils.nameTrim(bfi.mVagName));
		if (bfi.isZoneInitDye() && bfi.isZoneHaveDyed()) {
			// Same position walk as dyeItem, here using the group name and its separate zone dye
			// flags.
			int j, k;//这里为什么这样可以理解为在一个不规则的区间找对应字符
			int dis = PinyinUtils.nameTrim(bfi.mVagName).length() - initRemove.length();
			j = dis;
			k = 0;
			while (j<PinyinUtils.nameTrim(initRemove).length() || k<bfi.getZoneDyeNum()-dis)
			{
				if (' ' == bfi.mVagName.charAt(j) || 12288 == bfi.mVagName.charAt(j))
				{
					++j;
					continue;
				}
				if (bfi.isZoneDye(k)) {
					wordstyle.setSpan(new ForegroundColorSpan(0x9942BD41), j, j+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				else {
					wordstyle.delete(j, j);
				}
				++j;
				++k;
			}
		}
		return wordstyle;
	}
	
	/**
	 * Returns listOld when the full list is null and the full list when the key is empty;
	 * otherwise it returns a new list of matches. The key must not be null. listOld should be the
	 * previous call's result, since it is bleached and may be searched again.
	 */
	public static ArrayList<BaseFriendInfo> mapSearch(String key,
			ArrayList<BaseFriendInfo> listBaseFriendInfo, ArrayList<BaseFriendInfo> listOld) {

		if (null == listBaseFriendInfo) {
			return listOld;
		}
		//清除上次的染色
		if (null != listOld && listOld.size() != 0) {
			bleachList(listOld);
		}
		// 没有关键字
		if (key.equals("")) {
			return listBaseFriendInfo;
		}

		// 只检索小写
		key = key.toLowerCase();
		// The key is normalized before it is stored in preKey, so the next call's normalized key
		// can be compared with it directly.
		key = PinyinUtils.nameTrim(key);
		key = PinyinUtils.QBchange(key);
		
		ArrayList<BaseFriendInfo> listFIResult = new ArrayList<BaseFriendInfo>();
		ArrayList<BaseFriendInfo> listBFIResult;
		
		//上次字符串存在并且新的字符串包含上次字符串并且上次字符串记录不为空
		if (null != preKey && key.startsWith(preKey) && null != listOld && listOld.size() != 0) {
			// Reusing the previous matches is sound here. A key that extends preKey can only match
			// at an offset where its prefix already matched.
			listBFIResult = new ArrayList<BaseFriendInfo>(listOld);
		} else {
			listBFIResult = new ArrayList<BaseFriendInfo>(listBaseFriendInfo);
		}
		
		// preKey is static, so it is shared by every caller and updated even when no friend
		// matches.
		preKey = key;

		for (BaseFriendInfo candidate : listBFIResult) {
			boolean success = false;

			//先对candidate姓名检索
			if (candidate.mUserName != null) {
				//取到候选人首字母缩写
				String comCandidate = PinyinUtils.fliterFirstCharAscii(PinyinUtils
						.nameTrim(candidate.mUserName));
				char[][] candpinyin = candidate.getNamePinyin();//得到候选人多音字信息入口
				if (candpinyin != null) {
					// Slides the key over each start offset where it fits inside the filtered
					// name. With a two-letter key and a four-letter filtered name, i runs 0 to 2.
					// The loop stops at the first offset where every key character matches.
					for (int i = 0; i + key.length() <= comCandidate.length() && !success; i++) {
						for (int k = 0; k < key.length(); k++) {

							boolean tmpsuccess = false;
							
							//检索候选人对应的位置上的首字母多音字集
							for (char ch : candpinyin[i + k]) {
								if (key.charAt(k) == ch) {
									//设置染色信息位置
									candidate.setDye(i + k, true);
									tmpsuccess = true;
									break;
								}
							}

							// 初始字母对应为首字母也算是匹配
							if (key.charAt(k) == comCandidate.charAt(i + k)) {
								candidate.setDye(i + k, true);
								tmpsuccess = true;
							}

							if (tmpsuccess) {
								if (k == key.length() - 1) {
									listFIResult.add(candidate);
									// 标记查找成功
									success = true;
								}
							} else {
								// On a mismatch every name dye flag on the friend is cleared, and
								// the next offset is tried from scratch.
								if (candidate.isHaveDyed()) {
									candidate.bleach();
								}

								// 此字段检索失败
								break;
							}
						}
					}
				}
			}

			//姓名失败 以下找分组信息
			if (!success && candidate.mVagName != null) {
				String zoneCandidate = PinyinUtils.fliterFirstCharAscii(PinyinUtils
						.nameTrim(candidate.mVagName));
				// The group-name search mirrors the name search but sets and clears the separate
				// zone dye flags.
				char[][] zonePinyin = candidate.getZonePinyin();
				if (null != zonePinyin) {
					for (int i = 0; i + key.length() <= zoneCandidate
							.length() && !success; i++) {
						for (int k = 0; k < key.length(); k++) {
							boolean tmpsuccess = false;
							
							//检索候选人对应的位置上的首字母多音字集
							for (char ch : zonePinyin[i + k]) {
								if (key.charAt(k) == ch) {
									candidate.setZoneDye(i + k, true);
									tmpsuccess = true;
									break;
								}
							}

							if (key.charAt(k) == zoneCandidate
									.charAt(i + k)) {
								candidate.setZoneDye(i + k, true);
								tmpsuccess = true;
							}

							if (tmpsuccess) {
								if (k == key.length() - 1) {
									listFIResult.add(candidate);
									// 标记查找成功
									success = true;
								}
							} else {
								if (candidate.isZoneHaveDyed()) {
									candidate.zonebleach();
								}
								// 此字段检索失败
								break;
							}
						}
					}
				}
			}
		}
		
		ArrayList<BaseFriendInfo> listTemp = new ArrayList<BaseFriendInfo>();
		
		Iterator<BaseFriendInfo> iter = null;
		
		int i = 0;
		//按最早染色的字符位置排序
		while (listFIResult.size() != 0) {
			iter = listFIResult.iterator();
			
			while (iter.hasNext()) {
				BaseFriendInfo bfi1 = iter.next();
				//姓名第i个字符被染色
				if (i < bfi1.getDyeNum() && bfi1.isDye(i)) {
					listTemp.add(bfi1);
					iter.remove();
				}
				//分组名第i个字符被染色
				else if (i < bfi1.getZoneDyeNum() && bfi1.isZoneDye(i)) {
					listTemp.add(bfi1);
					iter.remove();
				}
			}
			++i;

		}

		listBFIResult = listTemp;
		
		listTemp = null;
		
		return listBFIResult;
	}
}
