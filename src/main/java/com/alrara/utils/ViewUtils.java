package com.alrara.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alrara.R;

public class ViewUtils {

	/**
	 * A small dialog with a spinner and the message. Callers only keep it in mDialog and dismiss it
	 * when the work ends, so it is shown here.
	 */
	public static Dialog createLoadingDialog(Context context, int msgRes) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
		TextView tv_loading_msg = (TextView) view.findViewById(R.id.tv_loading_msg);
		tv_loading_msg.setText(msgRes);
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	public static void hiddenKeyBoard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewById(View view, int id) {
		return (T) view.findViewById(id);
	}
}
