/*
 * Fetches a widget theme and reports only completion or error.
 */
package com.dalmero.stylebar.widgetStyle.source;

public interface StyleSource {

    io.reactivex.Completable fetch(String widgetId, String themeId, String themeMd5);
}
