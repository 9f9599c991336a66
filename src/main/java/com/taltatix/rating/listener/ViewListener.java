package com.taltatix.rating.listener;

/**
 * <code>setViewListener(ViewListener viewListener)</code>
 */

public interface ViewListener {
}
