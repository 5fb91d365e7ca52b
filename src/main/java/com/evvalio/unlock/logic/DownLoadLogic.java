/*
 * Downloads a fixed APK into the Constant.FILE_UXLOCK_DOWNLOAD_CPA folder through the common
 * DownloadAsyncTask and, when it completes, asks PhoneUtils to install the file at
 * Constant.BOSS_LOCK_SAVE_PATH. It also reads online configuration strings for callers such as
 * MyJsonUtils. A single instance keeps the first context passed to getInstance, and every download
 * task uses that context.
 */
package com.evvalio.unlock.logic;

import android.content.Context;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.TTApplication;
import com.tpad.common.model.download.DownloadAsyncTask;
import com.tpad.common.model.download.downloadmanager.DownloadConfig;
import com.tpad.common.model.download.downloadmanager.DownloadInfo;
import com.tpad.common.model.download.downloadmanager.DownloadManagerOperator;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;

public class DownLoadLogic {
    private Context context;
    private DownloadConfig downloadConfig;
    private String url = "https://downloads.example/huodong/BossLocker/bosslocker-ttshare.apk";
    private DownloadAsyncTask downloadAsyncTask;
    private static DownLoadLogic instance=null;


    private DownLoadLogic(Context context) {
        this.context = context;
    }

    public static DownLoadLogic getInstance(Context context){
        if (instance == null) {
            instance = new DownLoadLogic(context);
        }
        return instance;
    }
    public void download() {
        // Each call builds a fresh config and task; the download shows in the notification bar,
        // may run over mobile data, and the package MIME type marks the result as an installable
        // APK.
        downloadConfig = new DownloadConfig(url, Constant.FILE_UXLOCK_DOWNLOAD_CPA, "老板锁屏.apk");
        downloadConfig.setShowInNotification(true);
        downloadConfig.setCanDownloadByNetMobile(true);
        downloadConfig.setMimeType("application/vnd.android.package-archive");
        downloadAsyncTask = new DownloadAsyncTask(context,downloadListener);
        downloadAsyncTask.execute(downloadConfig);
    }

    private DownloadManagerOperator.DownloadListener downloadListener=new DownloadManagerOperator.DownloadListener(){
        @Override
        public void onReady(DownloadInfo downloadInfo) {

        }

        @Override
        public void onDownloading(DownloadInfo downloadInfo, int downloadSize, int countSize) {
        }


        @Override
        public void onPause(DownloadInfo downloadInfo) {

        }

        @Override
        public void onComplete(DownloadInfo downloadInfo, String saveFilePath) {

            // Installation uses the constant path, not saveFilePath, and nothing happens if no
            // file exists there.
            File file = new File(Constant.BOSS_LOCK_SAVE_PATH);
            if(file.exists()){
                TTApplication.getPhoneUtils().installApp(file);
            }

        }

        @Override
        public void onFailed(DownloadInfo downloadInfo, String failedReason) {

        }
    };

    /**
     * Delegates to the online config agent for the given key; the value is not cached here.
     */
    public String getJsonString(Context context,String YmConfig){
        return OnlineConfigAgent.getInstance().getConfigParams(context, YmConfig);
    }

}
