/*
 * Runs DownloadManagerOperator.download on the AsyncTask worker thread, passing publishProgress as
 * the executor. Every listener call is therefore posted to the main thread and run there in
 * onProgressUpdate.
 */
package com.tpad.common.model.download;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tpad.common.model.download.downloadmanager.DownloadConfig;
import com.tpad.common.model.download.downloadmanager.DownloadManagerOperator;

/**
 * Runs a download in the background; its listener hears on the main thread.
 */
public class DownloadAsyncTask extends AsyncTask<DownloadConfig, Runnable, Void> {
    private final DownloadManagerOperator operator;

    public DownloadAsyncTask(Context context, DownloadManagerOperator.DownloadListener listener) {
        operator = new DownloadManagerOperator(context, listener);
    }

    @Override
    protected Void doInBackground(DownloadConfig... configs) {
        try {
            // Only the first config is used, and the call blocks this worker until the download
            // ends.
            operator.download(configs[0], call -> publishProgress(call));
        } catch (InterruptedException e) {
            // An interrupt, for example from cancel(true), ends the polling, and the listener
            // hears nothing more.
            Log.e("DownloadAsyncTask", "download", e);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Runnable... calls) {
        for (Runnable call : calls) {
            // Each Runnable is one listener call, run in the order it was published.
            call.run();
        }
    }
}
