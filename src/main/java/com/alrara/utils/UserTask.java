package com.alrara.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * A small android.os.AsyncTask: onPreExecute runs on the calling thread, doInBackground on a
 * background thread, one task after another as AsyncTask's default executor runs them, and
 * onPostExecute on the main looper unless the task was cancelled first.
 */
public abstract class UserTask<Params, Progress, Result> {
	private static final Executor sExecutor = Executors.newFixedThreadPool(1);

	public enum Status {
		PENDING, RUNNING, FINISHED
	}

	private volatile Status mStatus = Status.PENDING;
	private volatile boolean mCancelled;
	private FutureTask<Result> mFuture;

	public void onPreExecute() {
	}

	public abstract Result doInBackground(Params... params);

	public void onPostExecute(Result result) {
	}

	public final Status getStatus() {
		return mStatus;
	}

	public final boolean isCancelled() {
		return mCancelled;
	}

	public final UserTask<Params, Progress, Result> execute(final Params... params) {
		if (mStatus != Status.PENDING) {
			throw new IllegalStateException("Cannot execute task: the task is " + mStatus);
		}
		mStatus = Status.RUNNING;
		onPreExecute();
		final Handler handler = new Handler(Looper.getMainLooper());
		mFuture = new FutureTask<Result>(new Callable<Result>() {
			@Override
			public Result call() {
				return doInBackground(params);
			}
		}) {
			@Override
			protected void done() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				});
			}
		};
		sExecutor.execute(mFuture);
		return this;
	}

	private void finish() {
		if (!mCancelled) {
			Result result;
			try {
				result = mFuture.get();
			} catch (Exception e) {
				throw new RuntimeException("An error occurred while executing doInBackground()", e);
			}
			onPostExecute(result);
		}
		mStatus = Status.FINISHED;
	}

	/**
	 * Cancels task unless it is null or finished; its onPostExecute is then not called.
	 */
	public static void cancelTask(UserTask<?, ?, ?> task, boolean mayInterruptIfRunning) {
		if (task != null && task.mStatus != Status.FINISHED) {
			task.mCancelled = true;
			if (task.mFuture != null) {
				task.mFuture.cancel(mayInterruptIfRunning);
			}
		}
	}
}
