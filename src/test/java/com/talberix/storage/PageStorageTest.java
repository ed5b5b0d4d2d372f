/*
 * Checks that PageStorage keeps only the latest text saved under a key and returns null for a key
 * never saved. It also checks that a 1 MiB file under the cache path counts in getCacheSize, and
 * that cleanApplicationData deletes that file while saved pages survive.
 */
package com.talberix.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A plain Application replaces the app's own, so nothing the app sets up at start runs here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageStorageTest {

    @Test
    public void savedPageIsReadBackAndSurvivesCacheCleaning() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PageStorage storage = new PageStorage(context);
        storage.saveFile("Qzone42", "[{\"id\":1}]");
        // The second save under the same key replaces the first, which the reads below confirm.
        storage.saveFile("Qzone42", "[{\"id\":2}]");
        File cached = new File(storage.getCacheFilePath() + "okhttp", "entry");
        cached.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cached);
        // 1,048,576 zero bytes, enough to bring the reported size to at least 1.
        out.write(new byte[1024 * 1024]);
        out.close();

        assertEquals("[{\"id\":2}]", storage.getFile("Qzone42"));
        // A key never saved reads as null.
        assertNull(storage.getFile("ShopAddress01"));
        assertTrue(PageStorage.getCacheSize(context) >= 1f);

        PageStorage.cleanApplicationData(context);

        assertFalse(cached.exists());
        // Saved pages are kept apart from the cache, so cleaning leaves the latest one readable.
        assertEquals("[{\"id\":2}]", storage.getFile("Qzone42"));
    }
}
