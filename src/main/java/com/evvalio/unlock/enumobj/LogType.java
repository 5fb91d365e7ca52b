/*
 * The kinds of log entry; LogUtils writes the constant's name, such as INFO, into each line.
 */
package com.evvalio.unlock.enumobj;

public enum LogType {
    INFO
}
