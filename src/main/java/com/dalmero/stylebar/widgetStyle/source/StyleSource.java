package com.dalmero.stylebar.widgetStyle.source;

public interface StyleSource {

    io.reactivex.Completable fetch(String styleId, String themeName, String locale);
}
