/*
 * Downloads a widget theme's JSON over HTTP and saves it as a pending theme. fetch wraps the
 * stored string for the widget and theme in a one-item Observable, then runs download through
 * DownloadFunction on the io scheduler. Completion or error is delivered on the main scheduler.
 * download fills the URL template with the theme id, reads the body, checks that it parses, and
 * saves it with the widget id and checksum.
 */
package com.dalmero.stylebar.widgetStyle.source;

import com.dalmero.stylebar.core.AppSchedulers;
import com.dalmero.stylebar.modules.preferences.WidgetThemeStore;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public final class RemoteStyleSource implements StyleSource {
    private final String urlTemplate;
    private final WidgetThemeStore styleStorage;
    private final AppSchedulers schedulers;

    public RemoteStyleSource(String urlTemplate, WidgetThemeStore styleStorage, AppSchedulers schedulers) {
        this.urlTemplate = urlTemplate;
        this.styleStorage = styleStorage;
        this.schedulers = schedulers;
    }

    @Override
    public final Completable fetch(String widgetId, String themeId, String themeMd5) {
        // If getString returns null, Observable.just throws at once, when fetch is called and
        // before any subscription.
        return Observable.just(styleStorage.getString(widgetId, themeId))
                .flatMapCompletable(new DownloadFunction(this, themeId, widgetId, themeMd5))
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main);
    }

    final CompletableSource download(String themeId, String widgetId, String themeMd5) throws Exception {
        try {
            StringBuilder content = new StringBuilder();
            // Example: a template ending in /themes/%s.json with theme id 42 yields
            // /themes/42.json.
            URL url = new URL(String.format(this.urlTemplate, themeId));

            URLConnection connection = url.openConnection();
            InputStream iStream = connection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(iStream));
            String lastLine;
            try {
                // readLine drops line terminators, so the saved text has its lines joined without
                // newlines.
                while ((lastLine = rd.readLine()) != null) {
                    content.append(lastLine);
                }
            } finally {
                rd.close();
            }

            String json = content.toString();

            // parsed only to reject malformed JSON before it is saved
            new com.google.gson.Gson().fromJson(json, Object.class);

            styleStorage.savePendingWidgetTheme(widgetId, themeId, themeMd5, json);

            return Completable.complete();
        } catch (Exception e) {
            e.printStackTrace();
            return Completable.error(e);
        }
    }
}
