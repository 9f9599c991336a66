/*
 * Forwards Glide's app-level setup to one StylebarGlideModule instance: options, component
 * registration and the manifest-parsing choice all come from it, so changes to Glide configuration
 * belong there. Glide also gets an empty exclusion set and a factory that builds
 * GlideRequestManager objects from here.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.dalmero.stylebar.modules.GlideRequestManager;
import com.dalmero.stylebar.modules.StylebarGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module as Glide looks it up by this name: StylebarGlideModule's settings, and
 * request managers of the app's GlideRequestManager type.
 */
public final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created with this object; every forwarded call reaches this same instance.
     */
    private final StylebarGlideModule appGlideModule = new StylebarGlideModule();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // No module class is excluded.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Each request manager Glide asks this factory for is built as a GlideRequestManager.
        return GlideRequestManager::new;
    }
}
