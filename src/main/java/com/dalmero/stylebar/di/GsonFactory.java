/*
 * Supplies Gson through the static AppModule.provideGson(). checkNotNull turns a null result into
 * a NullPointerException carrying the given message.
 */
package com.dalmero.stylebar.di;

public final class GsonFactory implements dagger.internal.Factory<com.google.gson.Gson> {
  private final AppModule module;

  public GsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public final com.google.gson.Gson get() {
    return dagger.internal.Preconditions.checkNotNull(AppModule.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
