/*
 * Takes the format from the last extension of the file name, in lower case.
 */
package com.obletec.bplusc.bookshelf;

import java.util.Locale;

public class BookFormatHelper {
	/** 书籍格式：文件扩展名的小写，没有扩展名时为"" */
	public static String getBookFormat(String path) {
		if (path == null) {
			return null;
		}
		int dot = path.lastIndexOf('.');
		// A dot at or before the last "/" belongs to a directory, or there is none (-1): "/a.b/c"
		// gives "", while "/books/a.TXT" gives "txt".
		if (dot <= path.lastIndexOf('/')) {
			return "";
		}
		return path.substring(dot + 1).toLowerCase(Locale.US);
	}
}
