package com.taltatix.rating.listener;

/**
 * Receives accessibility status reports from the accessibility checker
 * <p>
 * <code>setEventListener(EventListener eventListener)</code>
 */

public interface EventListener {
    /**
     * Arguments arrive in the order source, result, reason, e.g. "ACCESSIBILITY_STATUS_FROM_API",
     * "API_ACCESSIBILITY_CONNECTED", "SERVICE_CONNECTED".
     */
    void onEvent(String category, String action, String label);
}
