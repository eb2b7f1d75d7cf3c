/*
 * Lazily created shared instance; release clears it, so the next getInstance builds a new object.
 */
package com.obletec.bplusc.bookshelf;

import android.content.Context;

/** 书架管理 */
public class BookshelfManager {
	private static BookshelfManager instance = null;

	private BookshelfManager() {
	}

	public static BookshelfManager getInstance(Context context) {
		if (instance == null) {
			instance = new BookshelfManager();
		}
		return instance;
	}

	public void release() {
		instance = null;
	}
}
