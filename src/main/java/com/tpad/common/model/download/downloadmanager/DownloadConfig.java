/*
 * Parameters for one DownloadManager request. The url, folder and file name are fixed at
 * construction, and three optional settings are read by DownloadManagerOperator.
 */
package com.tpad.common.model.download.downloadmanager;

/**
 * What to download, where to save it, and how DownloadManager may fetch it.
 */
public class DownloadConfig {
    /**
     * Package-private, so only the operator in this package reads these fields.
     */
    final String url;
    final String saveDir;
    final String fileName;
    /**
     * Both default to false, which means a hidden notification and a Wi-Fi-only download.
     */
    boolean showInNotification;
    boolean canDownloadByNetMobile;
    String mimeType;

    public DownloadConfig(String url, String saveDir, String fileName) {
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
    }

    public void setShowInNotification(boolean showInNotification) {
        this.showInNotification = showInNotification;
    }

    public void setCanDownloadByNetMobile(boolean canDownloadByNetMobile) {
        this.canDownloadByNetMobile = canDownloadByNetMobile;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
