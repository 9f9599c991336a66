package com.taltatix.analytics.base;

/**
 * The analytics providers that can be put into TrackingManager.
 */
public final class TrackerType {
    public static final int GOOGLE = 1;
    public static final int FACEBOOK = 2;
    public static final int ANSWERS = 3;
    public static final int OTHER = 4;
}
