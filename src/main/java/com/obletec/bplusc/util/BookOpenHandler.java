/*
 * Main-thread handler that finishes the animation activity when BookOpenView reports
 * MSG_ANIMATION_END; it ignores other messages.
 */
package com.obletec.bplusc.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obletec.bplusc.reader.book.BookOpenView;

/**
 * 书籍动画结束时关闭动画界面，随后的onPause启动阅读器
 */
class BookOpenHandler extends Handler {
	private final BookOpenAnimation activity;

	BookOpenHandler(BookOpenAnimation activity) {
		// Bound to the main looper, so finish runs on the UI thread wherever the handler is
		// created.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == BookOpenView.MSG_ANIMATION_END) {
			activity.finish();
		}
	}
}
