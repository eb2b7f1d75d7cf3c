/*
 * Title-less dialog whose content is given afterwards through setDialogContentView.
 */
package com.obletec.bplusc.reader.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/** 通用弹出框，内容由setDialogContentView给出 */
public class CommonDialog extends Dialog {

	/**
	 * @param theme 对话框主题，0为默认主题
	 * @param type 对话框按钮样式
	 */
	public CommonDialog(Context context, int theme, int type) {
		super(context, theme);
		// The window feature has to be requested before any content is set, so it is done here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void setDialogContentView(View view) {
		setContentView(view);
	}
}
