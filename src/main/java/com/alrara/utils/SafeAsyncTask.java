/*
 * Extends UserTask so subclasses only implement run for the background work. Any exception from
 * run is stored, and on completion it selects onFailure instead of onSuccess. onFinish runs
 * afterward unless the task was cancelled.
 */
package com.alrara.utils;

public abstract class SafeAsyncTask<Params, Progress, Result> extends UserTask<Params, Progress, Result> {
    private Exception mError;

    protected abstract Result run(Params... params) throws Exception;
    public abstract void onSuccess(Result result);
    public abstract void onFailure(Exception exception);

    @Override
    public Result doInBackground(Params... params) {
        try {
            return run(params);
        } catch (Exception e) {
            // The stored error decides in onPostExecute which callback runs; the result passed
            // along is null in this case.
            mError = e;
            e.printStackTrace();
            JLog.e(e);
        }
        return null;
    }

    @Override
    public void onPostExecute(Result result) {
        if (!isCancelled()) {

            try {
                if (mError == null)
                    onSuccess(result);
                else
                    onFailure(mError);
            } catch (Throwable e) {
                // If a callback throws, onFinish still runs before the exception is rethrown,
                // unless the task was cancelled in the meantime.
                if (!isCancelled()) {
                    onFinish();
                    throw e;
                }
                return;
            }
            if (!isCancelled()) onFinish();
        }
    }

    public void start() {
        execute();
    }

    public void onFinish() {
    }

    public static boolean isRunning(SafeAsyncTask<?, ?, ?> asyncTask) {
        return asyncTask != null && UserTask.Status.RUNNING == asyncTask.getStatus();
    }

    public static boolean isFinished(SafeAsyncTask<?, ?, ?> asyncTask) {
        // A null task counts as finished, so a reference that was never assigned is treated like a
        // completed task.
        return asyncTask == null || UserTask.Status.FINISHED == asyncTask.getStatus();
    }
}
