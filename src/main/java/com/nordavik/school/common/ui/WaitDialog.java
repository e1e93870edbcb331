/*
 * Progress dialog used while data loads; only the one-argument constructor removes the title,
 * makes it non-cancelable and sets a fixed loading message.
 */
package com.nordavik.school.common.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

public class WaitDialog extends ProgressDialog {

	public WaitDialog(Context context, int theme) {
		super(context, theme);
	}

	public WaitDialog(Context context) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		setMessage("正在加载数据，请稍等...");
	}

}
