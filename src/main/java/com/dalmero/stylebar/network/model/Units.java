/*
 * Lists the two measurement systems, metric and imperial.
 */
package com.dalmero.stylebar.network.model;

public enum Units {
    METRIC,
    IMPERIAL
}
