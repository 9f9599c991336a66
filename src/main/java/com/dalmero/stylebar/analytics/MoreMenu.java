package com.dalmero.stylebar.analytics;

import events.Event;

public class MoreMenu extends Event {

    @Override
    public String simpleName() {
        // Uses the runtime class, so a subclass reports its own name.
        return this.getClass().getSimpleName();
    }
}
