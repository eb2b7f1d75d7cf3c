/*
 * Confirm-button listener for the upgrade prompt. With no network it shows a long toast and leaves
 * the prompt open. Otherwise it starts the upgrade through UpgradeDialog, releases the
 * BookshelfManager instance if one exists, and then dismisses the prompt.
 */
package com.obletec.bplusc.upgrade;

import android.view.View;
import android.widget.Toast;

import com.obletec.bplusc.bookshelf.BookshelfManager;
import com.obletec.bplusc.httpservice.network.NetworkStateManager;
import com.obletec.bplusc.reader.ui.ConfirmDialog;
import com.evrino.client.R;

/**
 * 更新对话框中确认按钮的点击监听
 */
class UpgradeNetworkClickListener implements View.OnClickListener {
    final UpgradeDialog dialog;
    final ConfirmDialog alertDialog;
    UpgradeNetworkClickListener(UpgradeDialog dialog, ConfirmDialog alertDialog) {
        this.dialog = dialog;
        this.alertDialog = alertDialog;
    }
    @Override
    public void onClick(View v) {
        if(!NetworkStateManager.getInstance().isNetworkAvailable()){
            // The UpgradeDialog doubles as the toast's Context.
            Toast.makeText(dialog, R.string.network_error_hint,Toast.LENGTH_LONG).show();
        }else{
            dialog.startUpgrade();
            if(BookshelfManager.getInstance(dialog) != null){
                BookshelfManager.getInstance(dialog).release();
            }
            alertDialog.dismiss();
        }
    }
}
