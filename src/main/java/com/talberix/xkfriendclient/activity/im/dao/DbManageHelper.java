/*
 * Keeps chat contacts' nick and avatar in the conversation_list table, found by IM login account
 * or by user id. One lazily created instance is shared, and each database call goes through db(),
 * so no database reference is held between calls.
 */
package com.talberix.xkfriendclient.activity.im.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talberix.app.App;
import com.talberix.xkfriendclient.activity.im.bean.ConversationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天联系人(昵称、头像)的本地缓存，存于Im.db的conversation_list表
 */
public class DbManageHelper {
	private static DbManageHelper instance;

	public static synchronized DbManageHelper getInstance() {
		if (instance == null) {
			instance = new DbManageHelper();
		}
		return instance;
	}

	private SQLiteDatabase db() {
		return MySqlitIm.getInstance(App.getContext()).getWritableDatabase();
	}

	/** 保存聊天账号loginAccount对应的联系人 */
	public void insertContact(ConversationBean bean, String loginAccount) {
		ContentValues values = new ContentValues();
		values.put("userid", bean.user_id);
		values.put("path", bean.pic_path);
		values.put("nick", bean.user_name);
		// The loginAccount argument is stored here, not the bean's own login_account field.
		values.put("login_account", loginAccount);
		db().insert("conversation_list", null, values);
	}

	/** 按聊天账号查询 */
	public List<ConversationBean> selectContactLogin(String loginAccount) {
		return select("login_account", loginAccount);
	}

	/** 按用户id查询 */
	public List<ConversationBean> selectContact(String userId) {
		return select("userid", userId);
	}

	/** 更新聊天账号对应的昵称和头像 */
	public void upDate(String loginAccount, String nick, String path) {
		ContentValues values = new ContentValues();
		values.put("nick", nick);
		values.put("path", path);
		// Every row with this account gets the new nick and path; if no row matches, nothing
		// changes.
		db().update("conversation_list", values, "login_account = ?", new String[]{loginAccount});
	}

	private List<ConversationBean> select(String column, String value) {
		List<ConversationBean> list = new ArrayList<ConversationBean>();
		// A null key returns an empty list without touching the database.
		if (value == null) {
			return list;
		}
		Cursor cursor = db().query("conversation_list", new String[]{"userid", "path", "nick", "login_account"},
				column + " = ?", new String[]{value}, null, null, "autoid");
		try {
			while (cursor.moveToNext()) {
				// Cursor columns follow the projection order (0 userid, 1 path, 2 nick, 3
				// login_account), while the constructor takes path, id and nick, hence indices 1,
				// 0, 2; rows come back in autoid order.
				ConversationBean bean = new ConversationBean(cursor.getString(1), cursor.getString(0), cursor.getString(2));
				bean.login_account = cursor.getString(3);
				list.add(bean);
			}
		} finally {
			// Closed in finally, so the cursor is released even if reading a row throws.
			cursor.close();
		}
		return list;
	}
}
