/*
 * Names the two permissions the request and hint screens handle.
 */
package com.dalmero.stylebar.permissions;

public enum PermissionType {
    DRAW_OVER_OTHER_APPS,
    ACCESSIBILITY
}
