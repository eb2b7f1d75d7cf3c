/*
 * Activity for local books; BOOK_PATH is the intent extra holding the file path.
 */
package com.obletec.bplusc.reader.localbook;

import android.app.Activity;

/** 本地书籍（txt、epub、umd）阅读器 */
public class LocalBookReader extends Activity {
	public static final String BOOK_PATH = "book_path";
}
