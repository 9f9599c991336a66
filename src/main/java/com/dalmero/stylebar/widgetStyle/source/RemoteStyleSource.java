package com.dalmero.stylebar.widgetStyle.source;

import com.dalmero.stylebar.core.AppSchedulers;
import com.dalmero.stylebar.modules.preferences.WidgetThemeStore;

import io.a.e.e.a.e_2;
import io.a.g_2;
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
    public final io.a.b_2 fetch(String weatherId, String widgetId, String currentPageUrl) {
        g_2 stored = g_2.a(styleStorage.getString(weatherId, widgetId));
        DownloadFunction mapper = new DownloadFunction(this, widgetId, weatherId, currentPageUrl);
        io.a.e.b.b_2.a(mapper, "mapper is null");
        io.a.b_2 downloaded = io.a.f.a_2.a(new io.a.e.e.c.c_2(stored, mapper));
        j ioScheduler = schedulers.io;
        io.a.e.b.b_2.a(ioScheduler, "scheduler is null");
        io.a.b_2 subscribed = io.a.f.a_2.a(new e_2(downloaded, ioScheduler));
        j mainScheduler = schedulers.main;
        io.a.e.b.b_2.a(mainScheduler, "scheduler is null");
        return io.a.f.a_2.a(new io.a.e.e.a.c_2(subscribed, mainScheduler));
    }

    final io.a.d_2 download(String widgetId, String weatherId, String currentPageUrl) throws Exception {
        try {
            StringBuilder chaine = new StringBuilder();
            URL url = new URL(String.format(this.urlTemplate, widgetId));

            URLConnection connection = url.openConnection();
            InputStream iStream = connection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(iStream));
            String lastLine;
            while ((lastLine = rd.readLine()) != null) {
                chaine.append(lastLine);
            }

            String json = chaine.toString();

            // parsed only to reject malformed JSON before it is saved
            com.google.gson.Gson gsonPreview = new com.google.gson.Gson();
            gsonPreview.a(json, Object.class);

            styleStorage.savePendingWidgetTheme(weatherId, widgetId, currentPageUrl, json);

            return io.a.b_2.a();
        } catch (Exception e) {
            e.printStackTrace();
            return io.a.b_2.a(e);
        }
    }
}
