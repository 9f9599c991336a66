package com.taltatix.rating.listener;

/**
 * <code> setActionListener(ActionListener listener) </code>
 */

public interface ActionListener {
}
