/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no package registry serves.
 * Typed text stands in for speech. Only the members the app calls.
 */
package com.iflytek.cloud.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * A dialog with a text field: OK delivers the typed text as the last result. When text was handed
 * to SpeechRecognizer.setTypedText, show() delivers that at once and closes.
 */
public class RecognizerDialog extends AlertDialog {

	private final EditText input;
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
		super(context);
		input = new EditText(context);
		setView(input);
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deliver(input.getText().toString());
			}
		});
		initListener.onInit(0);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		input.setText("");
		super.show();
		String text = SpeechRecognizer.takeTypedText();
		if (text != null) {
			deliver(text);
			dismiss();
		}
	}

	private void deliver(String text) {
		if (text.length() == 0) {
			listener.onError(new SpeechError(SpeechError.NO_SPEECH, "没有输入文字"));
		} else {
			listener.onResult(RecognizerResult.ofText(text), true);
		}
	}
}
