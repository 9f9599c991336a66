/*
 * Declares the injection call that DaggerHomeComponent implements for a HomeActivity.
 */
package com.dalmero.stylebar.home;

import com.dalmero.stylebar.activities.HomeActivity;

public interface HomeInjector {
    void inject(HomeActivity activity);
}
