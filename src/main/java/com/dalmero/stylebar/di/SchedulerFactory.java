/*
 * Supplies AppSchedulers through the static AppModule.provideScheduler(), which pairs RxJava's io
 * scheduler with the main-thread scheduler. checkNotNull rejects a null result.
 */
package com.dalmero.stylebar.di;

import com.dalmero.stylebar.core.AppSchedulers;

public final class SchedulerFactory implements dagger.internal.Factory<AppSchedulers> {
  private final AppModule module;

  public SchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public final AppSchedulers get() {
    return dagger.internal.Preconditions.checkNotNull(AppModule.provideScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
