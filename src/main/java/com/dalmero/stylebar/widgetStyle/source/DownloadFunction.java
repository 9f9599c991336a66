package com.dalmero.stylebar.widgetStyle.source;

import io.reactivex.functions.Function;

final class DownloadFunction implements Function {
    private final RemoteStyleSource owner;
    private final String themeName;
    private final String styleId;
    private final String locale;

    DownloadFunction(RemoteStyleSource owner, String themeName, String styleId, String locale) {
        this.owner = owner;
        this.themeName = themeName;
        this.styleId = styleId;
        this.locale = locale;
    }

    @Override
    public final Object apply(Object t) throws Exception {
        return this.owner.download(themeName, styleId, locale);
    }
}
