package com.dalmero.navbar.battery;

import style.Style;

/**
 * Style for the battery screen, returned by BatteryTypeActivity.createStyle.
 */
public class BatteryStatus extends Style {}
