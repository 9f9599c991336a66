/*
 * Injection contract that supplies a WidgetStyleActivity's dependencies through its single inject
 * method.
 */
package com.dalmero.stylebar.widgetStyle.di;

import com.dalmero.stylebar.widgetStyle.WidgetStyleActivity;

public interface ActivityInjector {

    void inject(WidgetStyleActivity widgetStyleActivity);
}
