/*
 * Writes the message to the Android log at debug level under the given tag.
 */
package com.obletec.bplusc.util;

import android.util.Log;

public class LogUtil {
	public static void printLog(String tag, String msg) {
		Log.d(tag, msg);
	}
}
