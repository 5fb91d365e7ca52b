/*
 * Puts and reads the values of one side of the process data provider through the ContentResolver,
 * so calls from any process reach the same store. Puts wrap a single key into ContentValues and go
 * through insert. Each typed get parses the text the provider returns, falling back to the default
 * when there is no value.
 */
package com.tpad.common.model.processData;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Puts and gets the values of one side (SP or DB) of the process data provider.
 */
public class ProcessDataOperator {
    private final ContentResolver resolver;
    private final Uri uri;

    public ProcessDataOperator(Context context, String baseUri) {
        resolver = context.getContentResolver();
        // the provider matches only a numeric segment after the base
        uri = Uri.parse(baseUri + "0");
    }

    public void batchPutValue(ContentValues values) {
        // Goes to the provider's update path, which writes every key in values.
        resolver.insert(uri, values);
    }

    public void putValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        batchPutValue(values);
    }

    public void putValue(String key, boolean value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        batchPutValue(values);
    }

    public void putValue(String key, long value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        batchPutValue(values);
    }

    public String getValueByKey(String key, String defaultValue) {
        String value = query(key);
        return value == null ? defaultValue : value;
    }

    public boolean getValueByKey(String key, boolean defaultValue) {
        String value = query(key);
        // Any text other than "true" (case ignored) reads as false.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public long getValueByKey(String key, long defaultValue) {
        String value = query(key);
        // Text that is not a decimal number makes parseLong throw NumberFormatException.
        return value == null ? defaultValue : Long.parseLong(value);
    }

    /** The stored value's text, or null when the key has none. */
    private String query(String key) {
        // The key travels in the selection argument, which the provider treats as the key.
        Cursor cursor = resolver.query(uri, null, key, null, null);
        // The resolver gives null when no provider answers this URI, or when the URI is unmatched
        // and the provider itself returns null.
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor means the key has no value.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
