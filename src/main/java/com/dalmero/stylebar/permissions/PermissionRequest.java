package com.dalmero.stylebar.permissions;

import events.Event;

/**
 * Declares no members of its own and relies only on Event.
 */
public class PermissionRequest extends Event {
}
