/*
 * Robolectric tests of the DeviceHelper singleton: MIUI V6+ detection from overridden system
 * properties, with the answer saved as the "miui_v6" flag in the "app_preferences" file, and the
 * MIUI permission dialog whose OK button opens the app's details settings. The singleton and the
 * preferences file carry over between calls within a test. For that reason the first test clears
 * the file before it checks a second property combination, and it restores the SDK property when
 * it finishes.
 */
package com.obletec.bplusc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrino.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest {
	/**
	 * The default is true when the key is absent, so a false result shows that the helper stored
	 * false.
	 */
	private static boolean storedMiuiV6() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
				.getBoolean("miui_v6", true);
	}

	@Test
	public void miuiV6OrAboveNeedsAMiuiNameAndKitKat() {
		DeviceHelper helper = DeviceHelper.getInstance();
		// With no MIUI version name set, the check fails and the failure is written to
		// preferences.
		assertFalse(helper.isMiuiV6OrAbove());
		assertFalse(storedMiuiV6());

		ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
		assertTrue(helper.isMiuiV6OrAbove());

		// Commit clears the flag saved by the earlier calls, so the SDK-18 check starts from an
		// empty preferences file.
		RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit()
				.clear().commit();
		// SDK 18 is below KitKat (19), so even the name V12 no longer qualifies.
		ShadowSystemProperties.override("ro.build.version.sdk", "18");
		try {
			assertFalse(helper.isMiuiV6OrAbove());
			assertFalse(storedMiuiV6());
			// without an SDK level only the name V6 counts
			ShadowSystemProperties.override("ro.build.version.sdk", "");
			assertFalse(helper.isMiuiV6OrAbove());
			ShadowSystemProperties.override("ro.miui.ui.version.name", "v6");
			assertTrue(helper.isMiuiV6OrAbove());
		} finally {
			// Robolectric's own reset reads the SDK level from this property
			ShadowSystemProperties.override("ro.build.version.sdk", "35");
		}
	}

	@Test
	public void permissionDialogOpensTheAppDetails() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A null activity shows no dialog at all.
		DeviceHelper.getInstance().showMiuiPermissionDialog(null);
		assertNull(ShadowDialog.getLatestDialog());

		DeviceHelper.getInstance().showMiuiPermissionDialog(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(activity.getString(R.string.miui_windowmanager_dialog_title),
				((TextView) dialog.findViewById(R.id.TitleText)).getText().toString());
		assertEquals(activity.getString(R.string.miui_windowmanager_hint_info),
				((TextView) dialog.findViewById(R.id.DialogText)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.line_layout).getVisibility());

		// OK both dismisses the dialog and starts the details settings for the app's own package.
		dialog.findViewById(R.id.single_btn_ok).performClick();
		assertFalse(dialog.isShowing());
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
		assertEquals("package:com.evrino.client", details.getDataString());
	}
}
