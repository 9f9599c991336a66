/*
 * Hosts the main screen and its options menu, whose action-bar switch turns the whole bar on or
 * off. Flipping the switch logs the toggle, stores the choice under "stylebar_enabled", and starts
 * or stops CustomNavigationBarService. Turning it on without the draw-over-other-apps permission
 * reverts the switch and opens the permission screen instead. The other menu items log a side-menu
 * event and then rate, share, send feedback or open the about screen. onStart invalidates the menu
 * so the switch is re-read from preferences whenever the activity comes back to the front.
 */
package com.dalmero.stylebar.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;

import com.taltatix.internal_rating_sdk.RatingManager;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.aboutUs.AboutUsActivity;
import com.dalmero.stylebar.analytics.Main;
import com.dalmero.stylebar.analytics.SideMenu;
import com.dalmero.stylebar.base.BaseActivity;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.helpers.NavigationIntents;
import com.dalmero.stylebar.helpers.PermissionUtils;
import com.dalmero.stylebar.permissions.PermissionRequestActivity;
import com.dalmero.stylebar.permissions.PermissionType;
import com.dalmero.stylebar.service.CustomNavigationBarService;

import events.AnalyticsEvent;

public class MainActivity extends BaseActivity {

    private Main mainAnalytics = new Main();
    private SideMenu sideMenuAnalytics = new SideMenu();

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forces onPrepareOptionsMenu to run again, so returning from the permission screen or
        // elsewhere shows the stored on/off state rather than a stale one.
        invalidateOptionsMenu();
    }

    @Override
    protected final AnalyticsEvent getAnalytics() {
        return mainAnalytics;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The action view is assumed to be a SwitchCompat; the cast fails if menu_main declares
        // another view for action_enable_stylish.
        SwitchCompat enableStylishSwitch = (SwitchCompat) menu.findItem(
                R.id.action_enable_stylish).getActionView();

        enableStylishSwitch.setChecked(StylebarApplication.getInstance().component.preferences().isStylebarEnabled());

        // A new listener is installed every time the menu is prepared, replacing any earlier one
        // on the same view.
        enableStylishSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                EventLogger.logScreenToggle(mainAnalytics.createEvent(Main.MainEvent.STYLEBAR_TOGGLE.name()), isChecked);
                // The new value is saved before the permission check, so the false stored below
                // overwrites it when the permission is missing.
                StylebarApplication.getInstance().component.preferences().saveBoolean(
                        "stylebar_enabled", isChecked);

                if (isChecked) {
                    // Only DRAW_OVER_OTHER_APPS blocks the start; if some other permission is
                    // reported missing, control falls through and the service is started anyway.
                    PermissionType permission = PermissionUtils.getMissingPermission(getApplicationContext());
                    if (permission != null) {
                        /*
                         * En el caso que no tenga el permiso DRAW_OVER_OTHER_APPS
                         * no debe permitir que el servicio se active, pero tampoco
                         * puede seguir con el toggle activao por lo que debe ponerlo
                         * en false
                         */
                        if (permission == PermissionType.DRAW_OVER_OTHER_APPS) {
                            // The switch does not call back while it is still broadcasting this
                            // change, so false is stored here before the permission screen opens.
                            enableStylishSwitch.setChecked(false);
                            StylebarApplication.getInstance().component.preferences().saveBoolean(
                                    "stylebar_enabled", false);
                            PermissionRequestActivity.start(MainActivity.this, permission);
                            return;
                        }
                    }
                    startService(new Intent(MainActivity.this, CustomNavigationBarService.class));
                } else {
                    // Turning the switch off only stops the service; no permission check is made.
                    stopService(new Intent(MainActivity.this, CustomNavigationBarService.class));
                }
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items not listed here go on to the base implementation, and so do the four listed ones
        // after their action runs.
        switch (item.getItemId()) {
            case R.id.action_rate:
                EventLogger.logScreenView(sideMenuAnalytics.createEvent(SideMenu.SideMenuEvent.Navigate_Rate.name()));
                RatingManager.getInstance().showRateDialog(this);
                break;
            case R.id.action_share:
                EventLogger.logScreenView(sideMenuAnalytics.createEvent(SideMenu.SideMenuEvent.Navigate_Share.name()));
                NavigationIntents.shareText(this,
                        getString(R.string.share_title),
                        getString(R.string.share_text));
                break;
            case R.id.action_contact_us:
                EventLogger.logScreenView(sideMenuAnalytics.createEvent(SideMenu.SideMenuEvent.Navigate_Contact_US.name()));
                NavigationIntents.showFeedback(this);
                break;
            case R.id.action_about:
                EventLogger.logScreenView(sideMenuAnalytics.createEvent(SideMenu.SideMenuEvent.Navigate_About.name()));
                startActivity(AboutUsActivity.createIntent(this));
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
