package com.obletec.bplusc.reader.mag;

import android.app.Activity;

/** 杂志阅读器 */
public class MagazineReader extends Activity {
}
