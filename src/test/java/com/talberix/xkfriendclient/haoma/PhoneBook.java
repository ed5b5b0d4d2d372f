/*
 * Supplies the shared fixture for the haoma tests: a LocalService holding user, numberType,
 * numberErrorType and number collections, and a signed-in neighbour in App.mUsrInfo. Record 1
 * belongs to user 7, the user signIn sets up. Records 2 and 3 belong to user 9 and are marked
 * shared. The tests depend on these ids, names and phone numbers matching exactly.
 */
package com.talberix.xkfriendclient.haoma;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;

/** The phone book's records at the service, and the signed-in neighbour. */
final class PhoneBook {
	private PhoneBook() {
	}

	static LocalService service() throws Exception {
		return new LocalService()
				.put("user", "[{\"userId\":7,\"userName\":\"邻居\"},{\"userId\":9,\"userName\":\"物业\"}]")
				.put("numberType", "[{\"classId\":1,\"className\":\"我的\",\"classImg\":[\"t1.png\",\"t1s.png\"]},{\"classId\":2,\"className\":\"物业\",\"classImg\":[\"t2.png\",\"t2s.png\"]}]")
				.put("numberErrorType", "[{\"errorId\":1,\"errorDes\":\"号码错误\"},{\"errorId\":2,\"errorDes\":\"其他\"}]")
				.put("number", "["
						+ "{\"numberSelfId\":1,\"userId\":7,\"classId\":1,\"contactName\":\"家里\",\"telphone\":\"055100001\",\"createrName\":\"邻居\",\"isAllow\":\"1\",\"isAllowShare\":\"1\",\"isShare\":0,\"cityName\":\"合肥\"},"
						+ "{\"numberSelfId\":2,\"userId\":9,\"classId\":2,\"contactName\":\"物业服务中心\",\"telphone\":\"055100002\",\"createrName\":\"物业\",\"isShare\":1,\"cityName\":\"合肥\"},"
						+ "{\"numberSelfId\":3,\"userId\":9,\"classId\":2,\"contactName\":\"保安室\",\"telphone\":\"055100003\",\"createrName\":\"物业\",\"isShare\":1,\"cityName\":\"合肥\"}]");
	}

	/**
	 * userId 7 owns record 1, and the name "邻居" is what the tests expect as creator name and
	 * collector. The area "合肥" matches the seeded cityName.
	 */
	static void signIn() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mBsznId = 5;
		user.mVagId = 5;
		user.mAreaName = "合肥";
		user.mUserName = "邻居";
		App.mUsrInfo = user;
	}

	/**
	 * When header or footer views are added to a list, its adapter is a HeaderViewListAdapter
	 * wrapping the real one. Unwrapping gives counts and rows of data only, e.g. one collector
	 * instead of one plus a header.
	 */
	static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}
}
