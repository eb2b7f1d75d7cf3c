/*
 * Marks storage as changing for every registered action except MEDIA_MOUNTED. It asks StorageUtils
 * to handle the sdcard change only when the card is ejected or removed without unmounting.
 */
package com.obletec.bplusc.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 存储卡挂载状态变化监听，把StorageUtils注册的广播交给StorageUtils处理
 */
class MediaStateReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// 挂载完成时存储可用，其他注册的动作（移除、损坏、共享）表示存储正在变化
		StorageUtils.setStorageChanging(!Intent.ACTION_MEDIA_MOUNTED.equals(action));
		if (Intent.ACTION_MEDIA_EJECT.equals(action) || Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)) {
			StorageUtils.processSdcardChange();
		}
	}
}
