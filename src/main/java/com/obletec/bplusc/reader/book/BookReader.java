/*
 * Reader activity that records itself as the current one in onCreate and clears that on destroy.
 */
package com.obletec.bplusc.reader.book;

import android.app.Activity;
import android.os.Bundle;

/** 阅读器 */
public class BookReader extends Activity {
	private static BookReader currentInstance = null;

	/** 正在打开的阅读器，没有时为null */
	public static BookReader getCurrentInstance() {
		return currentInstance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentInstance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears only its own entry, because a newer reader may have been created before this one
		// is destroyed.
		if (currentInstance == this) {
			currentInstance = null;
		}
	}
}
