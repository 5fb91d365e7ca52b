/*
 * A base Application that, when created, builds two static operators from the subclass's
 * ProcessDataConfig: one for the SharedPreferences side and one for the database side of the
 * process data provider. Each process runs its own onCreate, so every process gets its own
 * operators, and all of them point at the same provider.
 */
package com.tpad.common.application;

import android.app.Application;

import com.j256.ormlite.support.ConnectionSource;
import com.tpad.common.model.processData.ProcessDataOperator;
import com.tpad.common.model.processData.entities.ProcessDataConfig;

/**
 * An Application whose settings are shared across its processes through the process data provider.
 */
public abstract class CommonWithProcessDataApp extends Application {
    private static ProcessDataOperator processDataSPOperator;
    private static ProcessDataOperator processDataDBOperator;

    @Override
    public void onCreate() {
        super.onCreate();
        // Called after super.onCreate, so a subclass must be able to return its config by this
        // point.
        ProcessDataConfig config = getProcessDataConfig();
        processDataSPOperator = new ProcessDataOperator(this, config.getSpUri());
        processDataDBOperator = new ProcessDataOperator(this, config.getDbUri());
    }

    public abstract ProcessDataConfig getProcessDataConfig();

    /** The database that holds the DB side's key/value table. */
    public abstract ConnectionSource getConnectionSource();

    /**
     * Null in a process until that process's onCreate has run.
     */
    public static ProcessDataOperator getProcessDataSPOperator() {
        return processDataSPOperator;
    }

    public static ProcessDataOperator getProcessDataDBOperator() {
        return processDataDBOperator;
    }
}
