/*
 * AsyncTask that reads the property named by its first argument off the main thread, giving ""
 * when the property is unset. It must be run with at least one name; further names are ignored.
 */
package com.obletec.bplusc.util;

import android.os.AsyncTask;
import android.os.SystemProperties;

/**
 * 读取一个Android系统属性，属性不存在时为""
 */
class SystemPropertyHelper extends AsyncTask<String, Void, String> {

	/** @param helper 请求读取属性的DeviceHelper */
	SystemPropertyHelper(DeviceHelper helper) {
	}

	@Override
	protected String doInBackground(String... propNames) {
		return SystemProperties.get(propNames[0], "");
	}
}
