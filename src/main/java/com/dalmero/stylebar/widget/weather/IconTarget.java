/*
 * Final step of a widget render: Glide delivers the icon bitmap here, and onViewsReady is the call
 * that lets the widget be updated.
 */
package com.dalmero.stylebar.widget.weather;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Puts the loaded icon into the named view; the views are handed on whether or not it loaded.
 */
final class IconTarget extends SimpleTarget<Bitmap> {
    private final RemoteViews views;
    private final String viewName;
    private final ViewsCallback callback;

    /**
     * The builder argument is not kept.
     */
    IconTarget(WeatherViewBuilder builder, RemoteViews views, String viewName, ViewsCallback callback) {
        this.views = views;
        this.viewName = viewName;
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // viewName must be a key in VIEW_IDS; an unknown name gives null, and unboxing it throws
        // NullPointerException.
        views.setImageViewBitmap(WeatherViewBuilder.VIEW_IDS.get(viewName), resource);
        callback.onViewsReady(views);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        callback.onViewsReady(views);
    }
}
