package com.dalmero.stylebar.widgetStyle.source;

public interface StyleSource {

    io.a.b_2 fetch(String styleId, String themeName, String locale);
}
