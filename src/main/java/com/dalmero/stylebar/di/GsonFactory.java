package com.dalmero.stylebar.di;

public final class GsonFactory implements a.a.b_2<com.google.b.e_2> {
  private final AppModule module;

  public GsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public final com.google.b.e_2 a() {
    // Returns a newly constructed instance on each call; the module field is not read.
    return (com.google.b.e_2) a.a.c_2.a(AppModule.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
