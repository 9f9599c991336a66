/*
 * Where the battery progress is drawn: three circle variants tied to a navigation icon and three
 * horizontal variants, which isCircle tells apart.
 */
package com.dalmero.stylebar.service;

public enum BatteryProgressType {

    CIRCLE_HOME,
    CIRCLE_BACK,
    CIRCLE_RECENTS,
    HORIZONTAL_FULL,
    HORIZONTAL_BOTTOM,
    HORIZONTAL_TOP;

    public final boolean isCircle() {
        switch (this) {

            case CIRCLE_BACK:
            case CIRCLE_HOME:
            case CIRCLE_RECENTS:
                return true;
            default:
                return false;
        }
    }

}
