/*
 * Starts a background task that asks NetworkUtils whether an active network is connected, and
 * delivers the Boolean to onResult on the UI thread.
 */
package com.solmevia.speed.game.booster.pro.free.task;

import android.app.Activity;
import android.content.Context;

import com.solmevia.speed.game.booster.pro.free.util.AsyncTaskCompat;
import com.solmevia.speed.game.booster.pro.free.util.NetworkUtils;

public class ConnectionChecker {
    /**
     * runInBackground runs on a worker thread, while onPostExecute and onResult run afterwards on
     * the UI thread.
     */
    private class ConnectionCheckTask extends AsyncTaskCompat<String, Void, Boolean> {
        private Context appContext = null;

        public ConnectionCheckTask(Context context) {
            this.appContext = context;
        }

        /**
         * Runs on the worker, so it only reads connectivity and returns; false covers both a
         * missing network and a missing connectivity service.
         */
        protected Boolean runInBackground(String... params) {
            Boolean result = false;
            if(NetworkUtils.isNetworkAvailable(this.appContext)){
                result = true;
            }
            return result;
        }

        protected void onPreExecute() {

        }

        protected void onPostExecute(Boolean result) {
            onResult(result);
        }

        protected void onResult(Boolean result) {}
    }

    private Context context = null;

    /**
     * Each call builds a new task, because an AsyncTaskCompat instance may be executed only once.
     */
    public void checkConnection(Activity activity){
        this.context = activity;
        ConnectionCheckTask task = new ConnectionCheckTask(activity);
        task.execute();
    }


}
