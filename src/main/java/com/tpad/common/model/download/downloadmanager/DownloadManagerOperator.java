/*
 * Enqueues one request in Android's DownloadManager, then polls its row every 200 ms on the
 * calling thread. The listener hears once for each change of status. Every call to it goes through
 * the caller's executor, so the caller chooses the thread the listener runs on.
 */
package com.tpad.common.model.download.downloadmanager;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Enqueues a download in Android's DownloadManager and reports each change of its status.
 */
public class DownloadManagerOperator {
    /**
     * The pause between polls, which also bounds how late a status change is noticed.
     */
    private static final long POLL_MILLIS = 200;
    private final DownloadManager manager;
    private final DownloadListener listener;

    public interface DownloadListener {
        void onReady(DownloadInfo downloadInfo);

        void onDownloading(DownloadInfo downloadInfo, int downloadSize, int countSize);

        void onPause(DownloadInfo downloadInfo);

        void onComplete(DownloadInfo downloadInfo, String saveFilePath);

        void onFailed(DownloadInfo downloadInfo, String failedReason);
    }

    public DownloadManagerOperator(Context context, DownloadListener listener) {
        this.manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.listener = listener;
    }

    /**
     * Blocks until the download is complete or has failed; each call to the listener runs on deliver.
     */
    public void download(DownloadConfig config, Executor deliver) throws InterruptedException {
        File file = new File(config.saveDir, config.fileName);
        // The target folder must exist before DownloadManager writes to the file URI.
        file.getParentFile().mkdirs();
        // Without showInNotification the notification is hidden. Mobile data is allowed only when
        // canDownloadByNetMobile is set, and Wi-Fi is always allowed.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(config.url))
                .setDestinationUri(Uri.fromFile(file))
                .setNotificationVisibility(config.showInNotification
                        ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                        : DownloadManager.Request.VISIBILITY_HIDDEN)
                .setAllowedNetworkTypes(config.canDownloadByNetMobile
                        ? DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI
                        : DownloadManager.Request.NETWORK_WIFI)
                .setMimeType(config.mimeType);
        // enqueue returns the id that every following query filters on.
        DownloadInfo info = new DownloadInfo(manager.enqueue(request), config.url, file.getPath());
        // -1 matches no status, so the first poll always reports.
        int lastStatus = -1;
        while (true) {
            // A fresh query each loop, because a cursor holds a snapshot of the row.
            Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(info.id));
            try {
                // An empty result means the download's row is gone, for example because it was
                // removed; this counts as a failure and ends the loop.
                if (!cursor.moveToFirst()) {
                    deliver.execute(() -> listener.onFailed(info, "removed"));
                    return;
                }
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                // Reports only when the status changes, so steady RUNNING polls send no new byte
                // counts. For example, the statuses pending, running, running, paused, running,
                // successful give onReady, onDownloading, onPause, onDownloading, onComplete.
                if (status != lastStatus) {
                    lastStatus = status;
                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            // The local URI is DownloadManager's own record of where the file was
                            // written, converted to a file path.
                            String path = Uri.parse(cursor.getString(
                                    cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))).getPath();
                            deliver.execute(() -> listener.onComplete(info, path));
                            return;
                        case DownloadManager.STATUS_FAILED:
                            // The reason is sent as the text "reason " followed by
                            // DownloadManager's numeric code.
                            String reason = "reason " + cursor.getInt(
                                    cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));
                            deliver.execute(() -> listener.onFailed(info, reason));
                            return;
                        case DownloadManager.STATUS_PAUSED:
                            deliver.execute(() -> listener.onPause(info));
                            break;
                        // The counts are read as int, so sizes beyond 2 GB wrap. The total is -1
                        // while DownloadManager does not know the size.
                        case DownloadManager.STATUS_RUNNING:
                            int done = cursor.getInt(cursor.getColumnIndexOrThrow(
                                    DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            int total = cursor.getInt(cursor.getColumnIndexOrThrow(
                                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            deliver.execute(() -> listener.onDownloading(info, done, total));
                            break;
                        // Any other status, in practice pending, is reported as ready.
                        default:
                            deliver.execute(() -> listener.onReady(info));
                    }
                }
            } finally {
                // Closed on every path, including the early returns inside the switch.
                cursor.close();
            }
            // Declared InterruptedException lets an interrupt stop the loop at this point.
            Thread.sleep(POLL_MILLIS);
        }
    }
}
