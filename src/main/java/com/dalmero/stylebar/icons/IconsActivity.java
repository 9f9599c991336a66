/*
 * Hosts the icon-set chooser screen. The title comes from remote config, falling back to a string
 * resource, and an Icons analytics event is supplied through getAnalytics. On each resume a
 * missing permission disables preference category 1, logs a non-fatal report and closes the
 * screen.
 */
package com.dalmero.stylebar.icons;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.taltatix.remoteconfig.RemoteConfigValues;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.analytics.Icons;
import com.dalmero.stylebar.base.BaseActivity;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.helpers.PermissionUtils;
import com.dalmero.stylebar.permissions.PermissionType;
import events.AnalyticsEvent;

public class IconsActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_icons);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(RemoteConfigValues.
          getStringOrDefault(ConfigKey.ICONS_SCREEN_TITLE_TEXT.toString(),
              getString(R.string.activity_icons_title)));
    }
  }

  @Override protected final AnalyticsEvent getAnalytics() {
    return new Icons();
  }

  @Override
  protected void onResume() {
    super.onResume();

    PermissionType missingPermission;
    // Checked on every resume, so a permission revoked while the screen was in the background also
    // closes it.
    if ((missingPermission = PermissionUtils.getMissingPermission(this)) != null) {
      // Category 1 is the one IconsFragment enables when a set is chosen.
      StylebarApplication.getInstance().component.preferences().setCategoryEnabled(1, false);
      Crashlytics.logException(
          new IllegalStateException(missingPermission.toString() + " permission wasn't granted!"));
      finish();
    }
  }
}
