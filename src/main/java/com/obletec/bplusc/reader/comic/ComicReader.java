package com.obletec.bplusc.reader.comic;

import android.app.Activity;

/** 漫画阅读器 */
public class ComicReader extends Activity {
}
