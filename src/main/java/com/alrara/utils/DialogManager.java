package com.alrara.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogManager {

	/**
	 * buttons[0] is the positive button (BUTTON_POSITIVE), buttons[1] the negative one; both report
	 * to the same listener.
	 */
	public static void showAlertDialog(Context context, String title, String msg, String[] buttons,
			DialogInterface.OnClickListener listener, boolean cancelable, boolean cancelOnTouchOutside) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(buttons[0], listener).setNegativeButton(buttons[1], listener)
				.setCancelable(cancelable).create();
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		dialog.show();
	}
}
