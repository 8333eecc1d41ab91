/*
 * Wraps AsyncTask so that subclasses implement runInBackground and optional hooks, while the inner
 * AsyncTask forwards each framework callback to them. execute picks the thread-pool executor on
 * Honeycomb and later, so tasks may run in parallel, and uses plain execute before that.
 */
package com.solmevia.speed.game.booster.pro.free.util;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

/**
 * Delegates to a private AsyncTask so subclasses override runInBackground and the hooks here instead
 * of AsyncTask methods. Each instance owns one worker, and an AsyncTask runs only once, so call
 * execute once per instance.
 */
public abstract class AsyncTaskCompat<Params, Progress, Result> {
    /**
     * Created with the instance and holding a reference back to it, which is how framework
     * callbacks reach the hooks.
     */
    private AsyncTaskImpl<Params, Progress, Result> worker = new AsyncTaskImpl<>(this);

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AsyncTaskCompat<Params, Progress, Result> execute(Params... params) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // THREAD_POOL_EXECUTOR lets several tasks run at once instead of queuing on the
            // default serial executor.
            worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            worker.execute(params);
        }
        return this;
    }

    /**
     * Called on a worker thread; its return value reaches onPostExecute on the UI thread unless
     * the task is cancelled.
     */
    protected abstract Result runInBackground(Params... params);

    protected void onCancelled() {

    }

    protected void onCancelledWithResult(Result result) {

    }

    protected void onPreExecute() {

    }

    protected void onPostExecute(Result result) {

    }

    protected void onProgressUpdate(Progress... progress) {

    }

    private static class AsyncTaskImpl<Params, Progress, Result>
            extends AsyncTask<Params, Progress, Result> {
        private AsyncTaskCompat<Params, Progress, Result> owner = null;

        AsyncTaskImpl(AsyncTaskCompat<Params, Progress, Result> owner) {
            this.owner = owner;
        }


        @Override
        protected Result doInBackground(Params... params) {
            return owner.runInBackground(params);
        }

        @Override
        protected void onCancelled() {
            owner.onCancelled();
        }

        @Override
        protected void onCancelled(Result result) {
            owner.onCancelledWithResult(result);
        }

        @Override
        protected void onPostExecute(Result result) {
            owner.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            owner.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Progress... progress) {
            owner.onProgressUpdate(progress);
        }
    }
}
