/*
 * Presses UpgradeDialog's confirm button twice. The first press, with no active network, expects a
 * network-error toast, the dialog still showing, no download and the same shelf singleton. The
 * second press, with connected wifi, expects exactly one download for the intent's address, a new
 * shelf instance and the dialog dismissed.
 */
package com.obletec.bplusc.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.evrino.client.R;
import com.obletec.bplusc.bookshelf.BookshelfManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {
	@Test
	public void confirmStartsTheDownloadOnlyWithANetwork() {
		String address = "http://localhost/reader-2.0.apk";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeDialog.class)
				.putExtra(UpgradeDialog.DOWNLOAD_URL, address);
		UpgradeDialog activity = Robolectric.buildActivity(UpgradeDialog.class, intent).setup().get();
		// The latest dialog is the ConfirmDialog shown in onCreate.
		Dialog dialog = ShadowDialog.getLatestDialog();
		DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// Kept so the later identity checks can tell whether the shelf manager was released.
		BookshelfManager shelf = BookshelfManager.getInstance(activity);
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);

		// android.R.id.button1 is the id of the ConfirmDialog OK button.
		dialog.findViewById(android.R.id.button1).performClick();
		// Runs pending main-thread work before the toast is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.network_error_hint), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals(0, shadowOf(downloads).getRequestCount());
		// The same instance means release did not run on the failed path.
		assertSame(shelf, BookshelfManager.getInstance(activity));

		// Detailed state CONNECTED, type wifi, subtype 0, available, state CONNECTED, so
		// isConnected is true.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		dialog.findViewById(android.R.id.button1).performClick();
		// Counted without idling the looper, so the download is queued within the click itself.
		assertEquals(1, shadowOf(downloads).getRequestCount());
		assertEquals(address, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
		// A new instance shows that BookshelfManager.release ran on the success path.
		assertNotSame(shelf, BookshelfManager.getInstance(activity));
		assertFalse(dialog.isShowing());
	}
}
