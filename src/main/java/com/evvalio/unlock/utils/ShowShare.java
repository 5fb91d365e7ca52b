/*
 * A type with no members; DialogManager's buttons only ever pass null for it.
 */
package com.evvalio.unlock.utils;

public class ShowShare {
}
