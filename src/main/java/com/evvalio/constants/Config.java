/*
 * Two constant debug flags; both are false, so code guarded by them never runs.
 */
package com.evvalio.constants;

/** Debug switches; both off in a release build. */
public class Config {
    public static final boolean __DEBUG_3_5_8__ = false;
    public static final boolean __DEBUG_3_5_1__ = false;
}
