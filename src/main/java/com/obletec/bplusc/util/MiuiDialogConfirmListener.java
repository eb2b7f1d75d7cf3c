/*
 * Click handler for the permission dialog's confirm button: it dismisses the dialog and asks
 * DeviceHelper to open the system details screen for this app's package.
 */
package com.obletec.bplusc.util;

import android.content.Context;
import android.view.View;

import com.obletec.bplusc.reader.ui.CommonDialog;

/**
 * Miui权限弹出框确认按钮：关闭弹出框，打开本应用的系统设置详细界面
 */
class MiuiDialogConfirmListener implements View.OnClickListener {
	private final DeviceHelper helper;
	private final Context context;
	private final CommonDialog dialog;

	MiuiDialogConfirmListener(DeviceHelper helper, Context context, CommonDialog dialog) {
		this.helper = helper;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		helper.openAppDetails(context, context.getPackageName());
	}
}
