/*
 * Shows the icons screen, with its title read from remote config under "icons_screen_title_text".
 * On every resume it asks the application for a missing permission. If one is missing, it turns
 * feature 1 off in styleSettings, logs the permission and closes the screen.
 */
package com.dalmero.navbar.icons;

import android.os.Bundle;

import com.dalmero.stylebar.R;

import core.FeatureSettings;
import iconscreen.IconsBaseActivity;
import logging.CrashLogger;

public class IconsActivity extends IconsBaseActivity {

    /**
     * Not assigned here; it must be set before onResume, which writes to it whenever a permission
     * is missing.
     */
    public FeatureSettings styleSettings;

    @Override
    public style.Style createStyle() {
        return new Icons();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icons);

        if (getSupportActionBar() != null)
            getSupportActionBar().p(config.RemoteValues.getString("icons_screen_title_text", getString(R.string.activity_icons_title)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The application must implement PermissionAware, or this cast throws; a null result means
        // nothing is missing.
        permission.Permission permissionType = ((permission.PermissionAware) getApplication()).getMissingPermission();
        if (permissionType != null) {
            styleSettings.setFeatureEnabled(1, false);
            CrashLogger.log(new IllegalStateException(permissionType + " permission wasn't granted!"));
            finish();
        }
    }
}
