package com.dalmero.navbar.icons;

/**
 * Style for the icons screen, returned by IconsActivity.createStyle.
 */
public class Icons extends style.Style  {}
