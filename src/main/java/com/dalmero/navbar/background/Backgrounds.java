package com.dalmero.navbar.background;

import style.Style;

/**
 * Style for the backgrounds screen, returned by BackgroundsActivity.createStyle.
 */
public class Backgrounds extends Style {}
