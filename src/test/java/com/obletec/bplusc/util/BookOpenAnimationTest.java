/*
 * Launches BookOpenAnimation with the extras the shelf sends and lets the 600 ms animation finish
 * within one simulated second. It then checks where the cover ended, which reader the following
 * pause starts and what ShelfItemTracker holds. Opening grows the cover to the screen and picks a
 * reader from the content type and file format. Closing shrinks the cover to the tracked item or
 * to the intent's location and starts nothing.
 */
package com.obletec.bplusc.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ViewGroup;

import com.obletec.bplusc.bookshelf.ShelfItemTracker;
import com.obletec.bplusc.preferences.AppPreferences;
import com.obletec.bplusc.reader.book.BookOpenView;
import com.obletec.bplusc.reader.book.BookReader;
import com.obletec.bplusc.reader.comic.ComicReader;
import com.obletec.bplusc.reader.localbook.LocalBookReader;
import com.obletec.bplusc.reader.mag.MagazineReader;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BookOpenAnimationTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Shelf position used by every launch; it also comes back as the reader's extra.
	 */
	private final int[] location = {40, 300};

	private ActivityController<BookOpenAnimation> play(String book, String cover, int contentType, boolean open,
			boolean needUpdateItem) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookOpenAnimation.class)
				.putExtra(LocalBookReader.BOOK_PATH, book).putExtra("image_path", cover)
				.putExtra("CONTENT_TYPE_TAG", contentType).putExtra("open_book_animation", open)
				.putExtra("need_update_shelf_item", needUpdateItem).putExtra("bookshelf_item_location", location);
		ActivityController<BookOpenAnimation> controller = Robolectric.buildActivity(BookOpenAnimation.class, intent)
				.setup();
		// One second covers the 600 ms animation, so the end message has finished the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(controller.get().isFinishing());
		return controller;
	}

	private static BookOpenView bookView(BookOpenAnimation activity) {
		// The BookOpenView is expected as the first child of the content view.
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (BookOpenView) content.getChildAt(0);
	}

	private String cover() throws Exception {
		File png = folder.newFile("cover.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// A real 60 by 80 PNG, so decodeFile returns a bitmap and the shelf rectangle is 60 by
			// 80.
			Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return png.getPath();
	}

	private static Intent readerStarted(ActivityController<BookOpenAnimation> controller) {
		// the host pauses the finishing screen, and the reader starts then
		controller.pause();
		return shadowOf(controller.get()).getNextStartedActivity();
	}

	private Intent readerStarted(String book, String cover, int contentType) {
		return readerStarted(play(book, cover, contentType, true, false));
	}

	@Test
	public void openingTheBookStartsItsReaderWithTheBooksExtras() throws Exception {
		ActivityController<BookOpenAnimation> controller = play("/books/a.TXT", cover(), 1, true, false);
		Rect bounds = bookView(controller.get()).getCoverBounds();
		// After opening, the bounds equal the screen rectangle, from (0, 0) to the display width.
		assertEquals(0, bounds.left);
		assertEquals(0, bounds.top);
		assertEquals(controller.get().getResources().getDisplayMetrics().widthPixels, bounds.right);
		Intent reader = readerStarted(controller);
		assertEquals(LocalBookReader.class.getName(), reader.getComponent().getClassName());
		// The path arrives unchanged, upper-case extension included, though the format is
		// lowercased.
		assertEquals("/books/a.TXT", reader.getStringExtra(LocalBookReader.BOOK_PATH));
		assertTrue(reader.getBooleanExtra("from_bookshelf", false));
		assertArrayEquals(location, reader.getIntArrayExtra("bookshelf_item_location"));
	}

	@Test
	public void readerFollowsContentTypeAndFormatAndStartsWithoutCover() {
		String missing = "/no/such/cover.png";
		// Type 1 sends "pdf" to BookReader, while "txt" goes to LocalBookReader. A cover file that
		// does not exist gives the plain cover, and the reader still starts.
		assertEquals(BookReader.class.getName(), readerStarted("/b.pdf", missing, 1).getComponent().getClassName());
		assertEquals(ComicReader.class.getName(), readerStarted("/b.zip", missing, 2).getComponent().getClassName());
		// Types 2 and 6 both open the comic reader.
		assertEquals(ComicReader.class.getName(), readerStarted("/b.zip", missing, 6).getComponent().getClassName());
		// A null cover path skips decoding altogether.
		assertEquals(MagazineReader.class.getName(), readerStarted("/b.mag", null, 3).getComponent().getClassName());
		// Type 0 starts no reader.
		assertNull(readerStarted("/b.txt", missing, 0));
	}

	@Test
	public void closingTheBookShrinksTheCoverToTheTrackedShelfItem() throws Exception {
		// need_update_shelf_item is true below, so the cover closes to this tracked point instead
		// of the intent's location.
		ShelfItemTracker.getInstance().getItemLocation().set(120, 500);
		ActivityController<BookOpenAnimation> controller = play("/a.txt", cover(), 1, false, true);
		Rect bounds = bookView(controller.get()).getCoverBounds();
		assertEquals(120, bounds.left);
		assertEquals(500, bounds.top);
		controller.pause();
		// Closing never starts a reader.
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void closingInPlaceFlagsTheShelfForRefresh() throws Exception {
		// The tracker is a singleton that can outlive a test, so its flag is reset first.
		ShelfItemTracker.getInstance().setNeedRefresh(false);
		ActivityController<BookOpenAnimation> controller = play("/a.txt", cover(), 1, false, false);
		Rect bounds = bookView(controller.get()).getCoverBounds();
		assertEquals(location[0], bounds.left);
		// Closing in place moves the cover up by the status bar height; with height 0 the top
		// stays at 300.
		assertEquals(location[1] - AppPreferences.getStatusBarHeight(), bounds.top);
		assertTrue(ShelfItemTracker.getInstance().isNeedRefresh());
		// The 60 by 80 cover keeps the closed rectangle non-empty.
		assertFalse(bounds.isEmpty());
	}
}
