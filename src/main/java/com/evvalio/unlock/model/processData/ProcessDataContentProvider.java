/*
 * Declares the provider authority and the base sp/ and db/ URIs for reaching process data, and
 * passes matchers for both to BaseProcessDataContentProvider under the name "sp_content_provider".
 */
package com.evvalio.unlock.model.processData;

import android.content.UriMatcher;

import com.tpad.common.model.processData.BaseProcessDataContentProvider;

public class ProcessDataContentProvider extends BaseProcessDataContentProvider {
    public static final String AUTHORITY = "com.tpad.change.unlock.content.dong1jing1shi2shi1gui2.ProcessDataContentProvider";
    public static final String STRING_SP_URI = "content://com.tpad.change.unlock.content.dong1jing1shi2shi1gui2.ProcessDataContentProvider/sp/";
    public static final String STRING_DB_URI = "content://com.tpad.change.unlock.content.dong1jing1shi2shi1gui2.ProcessDataContentProvider/db/";

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only a numeric segment after sp/ or db/ matches, giving codes 1 and 2; any other path is
        // NO_MATCH.
        URI_MATCHER.addURI(AUTHORITY, "sp/#", 1);
        URI_MATCHER.addURI(AUTHORITY, "db/#", 2);
    }

    public ProcessDataContentProvider() {
        super(URI_MATCHER, AUTHORITY, "sp_content_provider");
    }
}
