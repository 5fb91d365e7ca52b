/*
 * An immutable record of an enqueued download: its DownloadManager id, source url and the path it
 * was asked to save to. Only this package creates it.
 */
package com.tpad.common.model.download.downloadmanager;

/**
 * One download as its listener is told of it.
 */
public class DownloadInfo {
    public final long id;
    public final String url;
    public final String savePath;

    DownloadInfo(long id, String url, String savePath) {
        this.id = id;
        this.url = url;
        this.savePath = savePath;
    }
}
