package com.analytics.properties;

/**
 * Marks a tracker that takes user properties; TrackingManager passes them only to these.
 */
public interface UserPropertiesTracker {
}
