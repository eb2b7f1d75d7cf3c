/*
 * Builds a title-less dialog in code: a vertical layout with the message and a single OK button.
 * The button does nothing, and does not dismiss the dialog, until setOkListener attaches a
 * listener.
 */
package com.obletec.bplusc.reader.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 确认弹出框：提示文字和确认按钮（id为android.R.id.button1） */
public class ConfirmDialog extends Dialog {
	private final Button okButton;

	public ConfirmDialog(Context context, int messageId) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(context);
		message.setText(messageId);
		layout.addView(message);
		okButton = new Button(context);
		// The fixed id lets callers and tests find the button with findViewById on the dialog.
		okButton.setId(android.R.id.button1);
		okButton.setText(android.R.string.ok);
		layout.addView(okButton);
		setContentView(layout);
	}

	public void setOkListener(View.OnClickListener listener) {
		okButton.setOnClickListener(listener);
	}
}
