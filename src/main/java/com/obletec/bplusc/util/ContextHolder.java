/*
 * Static slot for the application context; getContext returns null until setContext has run.
 */
package com.obletec.bplusc.util;

import android.content.Context;

/** 保存application的context，由应用启动时设置 */
public class ContextHolder {
	private static Context context;

	public static void setContext(Context appContext) {
		context = appContext;
	}

	public static Context getContext() {
		return context;
	}
}
