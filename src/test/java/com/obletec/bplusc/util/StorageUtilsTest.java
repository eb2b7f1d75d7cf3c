/*
 * Robolectric tests of StorageUtils. It chooses between SD card and phone storage from the mount
 * state and the stored AppPreferences location, and the tests check the chosen root's folders and
 * free space. They also cover image cache naming, clearing of the response cache, and the media
 * receiver that switches to phone storage and finishes the reader on card eject. The app registers
 * the receiver when each test starts, and the receiver is unregistered after each one.
 */
package com.obletec.bplusc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.obletec.bplusc.preferences.AppPreferences;
import com.obletec.bplusc.reader.book.BookReader;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void unregister() {
		// each test's app registers the receiver at its start; the next test's app registers anew
		StorageUtils.unregisterMediaReceiver(app);
	}

	/**
	 * Saves the location so that StorageUtils reads it back as the stored choice.
	 */
	private static void store(String location) {
		AppPreferences.setStorageLocation(location);
		AppPreferences.save();
	}

	@Test
	public void mountedCardIsChosenAndHoldsTheFolders() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A mounted card is selected, and the stored location is rewritten to sdcard.
		assertTrue(StorageUtils.isSdcardStorage());
		assertEquals("sdcard", AppPreferences.getStorageLocation());
		assertEquals("/sdcard/", StorageUtils.getStorageRoot());
		String external = Environment.getExternalStorageDirectory().getPath();
		for (String dir : new String[] {StorageUtils.getBooksDir(), StorageUtils.getHtmlDir(), StorageUtils.getApkDir()}) {
			// The folders lie under the real external directory and are created on request,
			// although the root reports the fixed /sdcard/ path.
			assertTrue(dir, dir.startsWith(external + "/Reader_evrino/"));
			assertTrue(dir, new File(dir).isDirectory());
		}
	}

	@Test
	public void storedSdcardFallsBackToPhoneWhenTheCardIsRemoved() {
		store("sdcard");
		// The card is not mounted here, so the stored sdcard choice is overwritten with phone.
		assertFalse(StorageUtils.isSdcardStorage());
		assertEquals("phone", AppPreferences.getStorageLocation());
		assertTrue(StorageUtils.isPhoneStorage());
		// Phone storage gets no apk folder.
		assertNull(StorageUtils.getApkDir());
		String root = StorageUtils.getStorageRoot();
		assertEquals("/data/data/com.evrino.client/", root);
		new File(root).mkdirs();
		ShadowStatFs.registerStats(root, 100, 10, 7);
		// Free space counts available blocks, not free ones: 7 of the 10 free blocks gives 7 ×
		// BLOCK_SIZE.
		assertEquals(7L * ShadowStatFs.BLOCK_SIZE, StorageUtils.getFreeSpace());
	}

	@Test
	public void imageCacheNamesKeepOnlyImageSuffixes() {
		// The name is the hash of the whole path plus the suffix; a non-image or missing suffix
		// becomes "null".
		assertEquals("a/b.PNG".hashCode() + ".PNG", StorageUtils.getImageCacheName("a/b.PNG"));
		assertEquals("a/b.txt".hashCode() + ".null", StorageUtils.getImageCacheName("a/b.txt"));
		assertEquals("ab".hashCode() + ".null", StorageUtils.getImageCacheName("ab"));
		assertNull(StorageUtils.getImageCacheName(null));
	}

	@Test
	public void clearingTheResponseCacheKeepsSubFolders() throws Exception {
		File dir = new File(StorageUtils.getResponseCacheDir());
		File cached = new File(dir, "r1");
		File sub = new File(dir, "sub");
		assertTrue(cached.createNewFile() || cached.isFile());
		sub.mkdirs();
		StorageUtils.clearResponseCache();
		assertFalse(cached.exists());
		assertTrue(sub.isDirectory());
	}

	@Test
	public void removedCardSwitchesToPhoneAndClosesTheReader() {
		store("sdcard");
		BookReader reader = Robolectric.buildActivity(BookReader.class).setup().get();
		Intent eject = new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///sdcard"));
		app.sendBroadcast(eject);
		// Broadcasts are delivered only once the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("phone", AppPreferences.getStorageLocation());
		assertEquals("SD卡非正常移除", ShadowToast.getTextOfLatestToast());
		assertTrue(reader.isFinishing());
		assertTrue(StorageUtils.storageChanging);

		// Once the receiver is unregistered, the same eject leaves the stored sdcard choice alone.
		StorageUtils.unregisterMediaReceiver(app);
		store("sdcard");
		app.sendBroadcast(eject);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("sdcard", AppPreferences.getStorageLocation());
	}
}
