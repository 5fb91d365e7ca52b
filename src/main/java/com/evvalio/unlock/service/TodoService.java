/*
 * A service that refuses binding, whose restart policy follows the shared setting
 * is_onStartCommand, read again on every start command.
 */
package com.evvalio.unlock.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evvalio.unlock.TTApplication;

/**
 * The background service; it keeps running while the setting is_onStartCommand is on.
 */
public class TodoService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read through the SP side of the process data provider. A missing key counts as off, and
        // then the system does not recreate the service after killing it.
        if (TTApplication.getProcessDataSPOperator().getValueByKey("is_onStartCommand", false)) {
            return START_STICKY;
        }
        return START_NOT_STICKY;
    }
}
