package com.taltatix.rating.listener;

/**
 * <code>setServiceListener(ServiceListener useServiceListener)</code>
 */

public interface ServiceListener {
}
