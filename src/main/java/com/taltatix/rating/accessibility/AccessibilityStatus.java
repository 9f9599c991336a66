package com.taltatix.rating.accessibility;

/**
 * What a lookup tells of the accessibility service.
 */
final class AccessibilityStatus {
    static final int CONNECTED = 1;
    static final int DISCONNECTED = 2;
    static final int UNKNOWN = 3;
}
