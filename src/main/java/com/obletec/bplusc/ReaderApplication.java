/*
 * Fills the shared context before anything else, because NetworkStateManager and ColorResources
 * read it. Then creates AppPreferences, whose static methods need it, and registers the storage
 * receiver.
 */
package com.obletec.bplusc;

import android.app.Application;

import com.obletec.bplusc.preferences.AppPreferences;
import com.obletec.bplusc.util.ContextHolder;
import com.obletec.bplusc.util.StorageUtils;

/**
 * 应用入口：保存context，初始化设置，注册存储卡监听
 */
public class ReaderApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		ContextHolder.setContext(this);
		AppPreferences.init(this);
		StorageUtils.registerMediaReceiver(this);
	}
}
