/*
 * Builds the intent the shelf sends to BookOpenAnimation and lets the open animation finish on the
 * paused main looper. It then pauses the activity, which is when the reader starts, and prints the
 * started intent and its extras.
 */
package com.obletec.bplusc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.obletec.bplusc.reader.localbook.LocalBookReader;
import com.obletec.bplusc.util.BookOpenAnimation;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Not a test: the README's start command. The app starts from its manifest under Robolectric, the
 * shelf opens -Dbook with the cover -Dcover (content type -Dtype, 1 by default), and the reader that
 * starts is printed with its extras. Run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void openBook() {
		// A missing -Dcover leaves image_path null, so the plain cover is drawn; a missing -Dbook
		// leaves the path null.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookOpenAnimation.class)
				.putExtra(LocalBookReader.BOOK_PATH, System.getProperty("book"))
				.putExtra("image_path", System.getProperty("cover"))
				.putExtra("CONTENT_TYPE_TAG", Integer.getInteger("type", 1))
				.putExtra("open_book_animation", true)
				.putExtra("bookshelf_item_location", new int[] {40, 300});
		ActivityController<BookOpenAnimation> controller = Robolectric.buildActivity(BookOpenAnimation.class, intent)
				.setup();
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		// One simulated second is longer than the 600 ms animation, so the end message arrives and
		// the activity finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("animation finished: " + controller.get().isFinishing());
		// Pausing the finishing activity is what starts the reader.
		controller.pause();
		Intent reader = shadowOf(controller.get()).getNextStartedActivity();
		// Null when no reader matches the content type, as type 0 shows in the tests.
		if (reader == null) {
			System.out.println("no reader for content type " + Integer.getInteger("type", 1));
			return;
		}
		System.out.println("started " + reader.getComponent().getClassName());
		Bundle extras = reader.getExtras();
		for (String key : extras.keySet()) {
			Object value = extras.get(key);
			// int arrays are printed by their contents instead of their identity.
			System.out.println("  " + key + " = " + (value instanceof int[] ? Arrays.toString((int[]) value) : value));
		}
	}
}
