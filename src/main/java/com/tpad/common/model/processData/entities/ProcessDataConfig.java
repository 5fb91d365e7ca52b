/*
 * An immutable pair of base URI strings. ProcessDataOperator appends "0" to each one, so each base
 * must end where a numeric segment completes the provider's sp/# or db/# path.
 */
package com.tpad.common.model.processData.entities;

/**
 * The base URIs of the SP side and the DB side of the process data provider.
 */
public class ProcessDataConfig {
    private final String spUri;
    private final String dbUri;

    public ProcessDataConfig(String spUri, String dbUri) {
        this.spUri = spUri;
        this.dbUri = dbUri;
    }

    public String getSpUri() {
        return spUri;
    }

    public String getDbUri() {
        return dbUri;
    }
}
