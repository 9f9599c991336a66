package com.dalmero.stylebar.widgetStyle.source;

import com.dalmero.stylebar.core.AppSchedulers;
import com.dalmero.stylebar.modules.preferences.WidgetThemeStore;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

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
    public final Completable fetch(String weatherId, String widgetId, String currentPageUrl) {
        Observable<String> stored = Observable.just(styleStorage.getString(weatherId, widgetId));
        DownloadFunction mapper = new DownloadFunction(this, widgetId, weatherId, currentPageUrl);
        Completable downloaded = stored.flatMapCompletable(mapper);
        Scheduler ioScheduler = schedulers.io;
        Completable subscribed = downloaded.subscribeOn(ioScheduler);
        Scheduler mainScheduler = schedulers.main;
        return subscribed.observeOn(mainScheduler);
    }

    final CompletableSource download(String widgetId, String weatherId, String currentPageUrl) throws Exception {
        try {
            StringBuilder chaine = new StringBuilder();
            URL url = new URL(String.format(this.urlTemplate, widgetId));

            URLConnection connection = url.openConnection();
            InputStream iStream = connection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(iStream));
            String lastLine;
            try {
                while ((lastLine = rd.readLine()) != null) {
                    chaine.append(lastLine);
                }
            } finally {
                rd.close();
            }

            String json = chaine.toString();

            // parsed only to reject malformed JSON before it is saved
            com.google.gson.Gson gsonPreview = new com.google.gson.Gson();
            gsonPreview.fromJson(json, Object.class);

            styleStorage.savePendingWidgetTheme(weatherId, widgetId, currentPageUrl, json);

            return Completable.complete();
        } catch (Exception e) {
            e.printStackTrace();
            return Completable.error(e);
        }
    }
}
