package com.dalmero.stylebar.di;

import com.dalmero.stylebar.core.AppSchedulers;

public final class SchedulerFactory implements a.a.b_2<AppSchedulers> {
  private final AppModule module;

  public SchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public final AppSchedulers a() {
    // A new AppSchedulers comes from the static provider on each call; the module field is never
    // read.
    return (AppSchedulers) a.a.c_2.a(AppModule.provideScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
