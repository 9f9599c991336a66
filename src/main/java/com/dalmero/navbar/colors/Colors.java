package com.dalmero.navbar.colors;

import style.Style;

/**
 * Style subclass that adds no members or behaviour to Style.
 */
public class Colors extends Style {}
