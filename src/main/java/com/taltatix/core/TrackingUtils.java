/*
 * Declares an empty final class with no members.
 */
package com.taltatix.core;

public final class TrackingUtils {
}
