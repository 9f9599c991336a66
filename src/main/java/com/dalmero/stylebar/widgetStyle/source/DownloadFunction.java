/*
 * RxJava function used by RemoteStyleSource.fetch. It captures the theme id, widget id and
 * checksum, and calls the owner's download for each upstream value.
 */
package com.dalmero.stylebar.widgetStyle.source;

import io.reactivex.functions.Function;

final class DownloadFunction implements Function {
    private final RemoteStyleSource owner;
    private final String themeId;
    private final String widgetId;
    private final String themeMd5;

    DownloadFunction(RemoteStyleSource owner, String themeId, String widgetId, String themeMd5) {
        this.owner = owner;
        this.themeId = themeId;
        this.widgetId = widgetId;
        this.themeMd5 = themeMd5;
    }

    @Override
    public final Object apply(Object t) throws Exception {
        return this.owner.download(themeId, widgetId, themeMd5);
    }
}
