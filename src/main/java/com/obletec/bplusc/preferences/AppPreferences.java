/*
 * Static front for the private "app_preferences" file. init must run first, or every static method
 * throws NullPointerException on the null instance. All writes go through one shared editor:
 * setStorageLocation only stages a value and save commits it synchronously. setMiuiV6 commits at
 * once, which also writes any storage location still staged.
 */
package com.obletec.bplusc.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置，保存在SharedPreferences中；setStorageLocation之后调用save()写入
 */
public class AppPreferences {
	private static final String STORAGE_LOCATION = "storage_location";
	private static final String MIUI_V6 = "miui_v6";

	private static AppPreferences instance = null;

	private final Context context;
	private final SharedPreferences preferences;
	private final SharedPreferences.Editor editor;

	private AppPreferences(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public static void init(Context context) {
		// Keeps the application context, so the instance does not hold on to an Activity.
		instance = new AppPreferences(context.getApplicationContext());
	}

	/** 未init时为null */
	public static AppPreferences getInstance() {
		return instance;
	}

	/** 存储位置（sdcard或phone），未设置时为"" */
	public static String getStorageLocation() {
		// Reads only committed data; a location staged by setStorageLocation is not seen until
		// save.
		return instance.preferences.getString(STORAGE_LOCATION, "");
	}

	public static void setStorageLocation(String location) {
		instance.editor.putString(STORAGE_LOCATION, location);
	}

	public static void save() {
		instance.editor.commit();
	}

	public static void setMiuiV6(boolean miuiV6) {
		instance.editor.putBoolean(MIUI_V6, miuiV6);
		save();
	}

	/** 系统状态栏高度，单位px */
	public static int getStatusBarHeight() {
		int id = instance.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the resource is absent, and the height is then 0.
		return id == 0 ? 0 : instance.context.getResources().getDimensionPixelSize(id);
	}
}
