/*
 * Maps one row of the process_data table for ORMLite: the key is the primary id, and any value is
 * stored as its simple class name plus its toString text.
 */
package com.tpad.common.model.processData.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One row of the DB side's key/value table.
 */
@DatabaseTable(tableName = "process_data")
public class ProcessDataEntity {
    @DatabaseField(id = true)
    String key;
    @DatabaseField
    String type;
    @DatabaseField
    String value;

    /**
     * ORMLite needs a no-argument constructor to build the rows it reads back.
     */
    ProcessDataEntity() {
    }

    public ProcessDataEntity(String key, Object value) {
        this.key = key;
        // A null value leaves both type and value null; Boolean true, for example, stores type
        // Boolean and value true.
        this.type = value == null ? null : value.getClass().getSimpleName();
        this.value = value == null ? null : value.toString();
    }

    public String getValue() {
        return value;
    }
}
