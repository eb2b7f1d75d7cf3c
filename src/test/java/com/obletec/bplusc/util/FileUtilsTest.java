/*
 * Robolectric tests of FileUtils. Text is written, copied and read back, and assets are read, with
 * an empty result for a missing asset. Tagged log files are written under external storage. Folder
 * trees are deleted, and in the vmag js cache only the files are removed, not the subfolders.
 */
package com.obletec.bplusc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void textIsWrittenCopiedReadAndDeleted() throws Exception {
		String source = new File(folder.getRoot(), "a.txt").getPath();
		String copy = new File(folder.getRoot(), "b.txt").getPath();
		// Mixed CJK and ASCII text must survive write, copy and read unchanged.
		FileUtils.writeText(source, "书架 shelf");
		FileUtils.copyFile(source, copy);
		assertEquals("书架 shelf", FileUtils.readText(copy));
		FileUtils.deleteFile(copy);
		assertFalse(FileUtils.fileExists(copy));
		assertTrue(FileUtils.fileExists(source));
		assertEquals("书架\n", FileUtils.readAssetText("sample.txt"));
		// A missing asset yields an empty string rather than an exception.
		assertEquals("", FileUtils.readAssetText("missing.txt"));
		assertFalse(FileExistenceChecker.bakImageExists(null));
	}

	@Test
	public void logLinesAppendUntilCleared() throws Exception {
		File log = new File(Environment.getExternalStorageDirectory(), "CMReaderLog/Reader.txt");
		// A true third argument starts the log afresh and false appends: "one" then "two" gives
		// two lines, then "three" with true leaves one line.
		FileUtils.writeLog("Reader", "one", true);
		FileUtils.writeLog("Reader", "two", false);
		assertEquals(2, Files.readAllLines(log.toPath()).size());
		// Each log line ends with a tab followed by the message.
		assertTrue(Files.readAllLines(log.toPath()).get(1).endsWith("\ttwo"));
		FileUtils.writeLog("Reader", "three", true);
		assertEquals(1, Files.readAllLines(log.toPath()).size());
	}

	@Test
	public void deletingFoldersRecursivelyAndClearingJsCache() throws Exception {
		File nested = folder.newFolder("top", "middle");
		assertTrue(new File(nested, "f").createNewFile());
		File top = nested.getParentFile();
		FileUtils.deleteRecursively(top);
		assertFalse(top.exists());

		File js = new File("/data/data/com.evrino.client/cache/vmag/js");
		File sub = new File(js, "sub");
		sub.mkdirs();
		File script = new File(js, "a.js");
		assertTrue(script.createNewFile() || script.isFile());
		// Files are deleted but subdirectories are kept.
		FileUtils.clearVmagJsCache();
		assertFalse(script.exists());
		assertTrue(sub.isDirectory());
	}
}
