/*
 * Declares a utility class that holds no members.
 */
package com.tpad.common.utils;

public class TextUtils {
}
