/*
 * Shows the confirm dialog as soon as it is created and hands the OK click to
 * UpgradeNetworkClickListener with this activity and the dialog. startUpgrade passes the address
 * from the DOWNLOAD_URL extra to the system DownloadManager.
 */
package com.obletec.bplusc.upgrade;

import android.app.Activity;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;

import com.obletec.bplusc.reader.ui.ConfirmDialog;
import com.evrino.client.R;

/**
 * 升级确认界面，由新版本下载地址（DOWNLOAD_URL）启动
 */
public class UpgradeDialog extends Activity {
	public static final String DOWNLOAD_URL = "download_url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConfirmDialog confirmDialog = new ConfirmDialog(this, R.string.upgrade_confirm_hint);
		confirmDialog.setOkListener(new UpgradeNetworkClickListener(this, confirmDialog));
		confirmDialog.show();
	}

	/** 交给系统下载新版本 */
	public void startUpgrade() {
		DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		// The extra has to hold an http or https address, because DownloadManager.Request rejects
		// other schemes.
		downloadManager.enqueue(new DownloadManager.Request(Uri.parse(getIntent().getStringExtra(DOWNLOAD_URL))));
	}
}
