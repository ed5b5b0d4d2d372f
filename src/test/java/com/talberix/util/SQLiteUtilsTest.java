/*
 * Checks SQLiteUtils as a key-value store, a download record keyed by URL, and a contact list that
 * each save replaces whole. setUp clears the static session by reflection and calls init, so the
 * three tests each start from an empty database; each test then saves, saves again over the same
 * key, URL or list, and reads back.
 */
package com.talberix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.talberix.bean.KeyValue;
import com.talberix.xkfriendclient.haoma.model.HaomaContactsPhoneData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SQLiteUtilsTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Each test has a fresh database; drop the session opened by an earlier test.
        Field session = SQLiteUtils.class.getDeclaredField("daoSession");
        // The field is declared on SQLiteUtils, so getDeclaredField returns it even if private,
        // but setAccessible is still needed before writing it; set(null, null) works because the
        // field is static.
        session.setAccessible(true);
        session.set(null, null);
        context = RuntimeEnvironment.getApplication();
        // init must come after the session is cleared, or the tests would keep reading rows
        // written by an earlier test.
        SQLiteUtils.init(context);
    }

    @Test
    public void savedKeyIsReadBackAndReplacedBySameKey() {
        SQLiteUtils.saveKey(context, Arrays.asList(new KeyValue("userName", "张三"), new KeyValue("vagId", "12")));
        // The second save passes a null context and a single key, and the test still expects it to
        // replace the value stored through the list form above.
        SQLiteUtils.saveKey(null, "userName", "李四");

        assertEquals("李四", SQLiteUtils.getKey(null, "userName"));
        assertEquals("12", SQLiteUtils.getKey(context, "vagId"));
        // A key never saved reads back as null, not as an empty string.
        assertNull(SQLiteUtils.getKey(context, "password"));
    }

    @Test
    public void downloadOfSameUrlReplacesRecord() {
        SQLiteUtils.saveHttpDownload(null, "http://127.0.0.1/a.jpg", new File("/tmp/one"));
        SQLiteUtils.saveHttpDownload(null, "http://127.0.0.1/a.jpg", new File("/tmp/two"));

        // The path read back is the second file's, so saving the same URL twice leaves one record,
        // and an unsaved URL gives null.
        assertEquals("/tmp/two", SQLiteUtils.getHttpDownload(null, "http://127.0.0.1/a.jpg").getTempPath());
        assertNull(SQLiteUtils.getHttpDownload(null, "http://127.0.0.1/b.jpg"));
    }

    @Test
    public void savedContactsReplaceEarlierOnes() {
        SQLiteUtils.saveHaomaData(context, Arrays.asList(new HaomaContactsPhoneData("张三", "13800000000"),
                new HaomaContactsPhoneData("李四", "13900000000")));
        SQLiteUtils.saveHaomaData(context, Arrays.asList(new HaomaContactsPhoneData("王五", "13700000000")));

        List<HaomaContactsPhoneData> contacts = SQLiteUtils.getHaomaData(context);
        // The second save of one contact leaves a count of 1, not 3, so saving replaces the
        // earlier list rather than adding to it.
        assertEquals(1, contacts.size());
        assertEquals("王五", contacts.get(0).getRealName());
        assertEquals("13700000000", contacts.get(0).getReslPhone());
    }
}
