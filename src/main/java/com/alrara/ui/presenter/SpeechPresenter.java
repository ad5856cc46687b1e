/*
 * Drives iFlytek dictation for a view that is either an Activity or a support Fragment. The
 * constructor creates a recognizer and a recognizer dialog and configures cloud Mandarin
 * dictation. startRecord shows the dialog and also starts the recognizer. Each partial result,
 * from either listener, is stored under its "sn" segment number, and the joined text so far goes
 * to the view model every time. Dismissing the dialog stops listening, and onDestory cancels and
 * destroys the recognizer.
 */
package com.alrara.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.alrara.BaseApplication;
import com.alrara.R;
import com.alrara.ui.define_interface.SpeechViewModel;
import com.alrara.utils.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechPresenter extends BasePresenter<SpeechViewModel> {

	// 语音听写对象
	private SpeechRecognizer mIat;
	// 语音听写UI
	private RecognizerDialog mIatDialog;

	/**
	 * A LinkedHashMap keeps segments in the order they arrive, so joining its values rebuilds the
	 * sentence; a repeated sn overwrites that segment instead of appending.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	

	public SpeechPresenter(SpeechViewModel viewModel) {
		super(viewModel);
		// If the view model is neither an Activity nor a Fragment, context stays null and is
		// passed to the recognizer and dialog as null.
		Context context = null;
		if (viewModel instanceof Activity) {
			context = (Context) viewModel;
		} else if (viewModel instanceof Fragment) {
			context = ((Fragment) viewModel).getActivity();
		}

		// 初始化识别无UI识别对象
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		mIat = SpeechRecognizer.createRecognizer(context, mInitListener);

		// 初始化听写Dialog
		mIatDialog = new RecognizerDialog(context, mInitListener);

		// setParam has to run after mIat is created, because it writes every setting into that
		// object.
		setParam();

	}
	/**
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
		}
	};

	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// The text and the sn are read from the same JSON string; if parsing fails, sn stays
			// null and the text is stored under a null key.
			String text = JsonParser.parseIatResult(results.getResultString());

			String sn = null;
			// 读取json结果中的sn字段
			try {
				JSONObject resultJson = new JSONObject(results.getResultString());
				sn = resultJson.optString("sn");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// For example, segment sn 1 "打开" and sn 2 "灯。" join to "打开灯。", and the replacements
			// below turn that into "打开灯".
			mIatResults.put(sn, text);

			StringBuffer resultBuffer = new StringBuffer();
			for (String key : mIatResults.keySet()) {
				resultBuffer.append(mIatResults.get(key));
			}
			// 去掉结果中的句号
			String textStr = resultBuffer.toString().replaceAll("\\.","").replaceAll("。","");  
			mViewModel.onGetResult(textStr);
		}

		/**
		 * 识别回调错误.
		 */
		@Override
		public void onError(SpeechError error) {
			// A recognition error shows the SDK's description as a toast and closes the dialog if
			// it is open.
			Toast.makeText(BaseApplication.getInstance(), error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
			if (mIatDialog != null && mIatDialog.isShowing()) {
				mIatDialog.dismiss();
			}
		}

	};

	/**
	 * 参数设置
	 */
	public void setParam() {
		// 清空参数
		mIat.setParameter("params", null);

		// 设置听写引擎
		mIat.setParameter("engine_type", "cloud");
		// 设置返回结果格式
		mIat.setParameter("result_type", "json");

		// 设置语言
		mIat.setParameter("language", "zh_cn");
		// 设置语言区域
		mIat.setParameter("accent", "mandarin");
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter("vad_bos", "4000");
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		mIat.setParameter("vad_eos", "1000");

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter("asr_ptt", "1");

		// 设置音频保存路径和格式
		mIat.setParameter("audio_format", "wav");
		// Each session's audio is written as WAV to msc/iat.wav under external storage.
		mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
	}

	/**
	 * 听写监听器。
	 */
	private RecognizerListener mRecognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
			// 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
			Toast.makeText(BaseApplication.getInstance(), R.string.start_speech, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SpeechError error) {

			Toast.makeText(BaseApplication.getInstance(), error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
			if (mIatDialog != null && mIatDialog.isShowing()) {
				mIatDialog.dismiss();
			}
		}

		@Override
		public void onEndOfSpeech() {
			// 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
			Toast.makeText(BaseApplication.getInstance(), R.string.end_speech, Toast.LENGTH_SHORT).show();
			// Closing the dialog here also fires the dismiss listener set in startRecord, which
			// calls stopListening.
			if (mIatDialog != null && mIatDialog.isShowing()) {
				mIatDialog.dismiss();
			}
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			String text = JsonParser.parseIatResult(results.getResultString());

			String sn = null;
			// 读取json结果中的sn字段
			try {
				JSONObject resultJson = new JSONObject(results.getResultString());
				sn = resultJson.optString("sn");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			mIatResults.put(sn, text);

			StringBuffer resultBuffer = new StringBuffer();
			for (String key : mIatResults.keySet()) {
				resultBuffer.append(mIatResults.get(key));
			}
			// Unlike the dialog listener, this path sends the joined text with its punctuation
			// left in.
			mViewModel.onGetResult(resultBuffer.toString());
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {

		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	public void startRecord() {
		// Clearing the map first keeps a new session from appending to the previous session's
		// text.
		mIatResults.clear();
		mIatDialog.setListener(mRecognizerDialogListener);
		// Whenever the dialog closes, by the user or by the error or end-of-speech callbacks, the
		// recognizer stops listening.
		mIatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mIat != null) {
					mIat.stopListening();
				}
			}
		});
		// 显示听写对话框
		mIatDialog.show();

		// A nonzero return code is appended to the speech_failed text in the toast; the dialog has
		// already been shown by then.
		int ret = mIat.startListening(mRecognizerListener);
		if (ret != 0) {
			Toast.makeText(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.speech_failed) + ret, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDestory() {
		super.onDestory();
		
		// cancel runs before destroy so any session in progress is stopped before the recognizer
		// is released; the presenter should not start recording afterwards.
		mIat.cancel();
		mIat.destroy();
	}

}
