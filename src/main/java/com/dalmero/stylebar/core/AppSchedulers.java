package com.dalmero.stylebar.core;

import io.reactivex.Scheduler;

/**
 * The schedulers the app's streams work and deliver on.
 */
public final class AppSchedulers {
    public final Scheduler io;
    public final Scheduler main;

    public AppSchedulers(Scheduler io, Scheduler main) {
        this.io = io;
        this.main = main;
    }
}
