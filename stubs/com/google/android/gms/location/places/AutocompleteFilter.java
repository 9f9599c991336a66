// Stand-in for the legacy Places SDK's search filter (play-services-places is not served here).
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    public static final int TYPE_FILTER_CITIES = 5;

    private AutocompleteFilter() {
    }

    public static final class Builder {
        public Builder setTypeFilter(int typeFilter) {
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter();
        }
    }
}
