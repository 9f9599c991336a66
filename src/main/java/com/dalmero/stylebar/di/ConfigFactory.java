package com.dalmero.stylebar.di;

import com.dalmero.stylebar.modules.LoggingModule;

public final class ConfigFactory implements a.a.b_2<LoggingModule> {
  private final AppModule module;

  public ConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public final LoggingModule a() {
    // Builds a new LoggingModule on each call; the module field is kept but never read here.
    return (LoggingModule) a.a.c_2.a(AppModule.provideConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
