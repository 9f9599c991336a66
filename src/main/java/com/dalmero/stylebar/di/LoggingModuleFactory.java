/*
 * Supplies the LoggingModule through the static AppModule.provideLoggingModule(), which makes a
 * new object on each call. Having a single instance comes only from the DoubleCheck wrapper.
 */
package com.dalmero.stylebar.di;

import com.dalmero.stylebar.modules.LoggingModule;

public final class LoggingModuleFactory implements dagger.internal.Factory<LoggingModule> {
  private final AppModule module;

  public LoggingModuleFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public final LoggingModule get() {
    return dagger.internal.Preconditions.checkNotNull(AppModule.provideLoggingModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
