/*
 * Builds a screen with a toolbar and a two-page pager, with tabs linked to the pager. onCreate
 * sets up the toolbar and its title, then the pager adapter, then the tabs. getFragment finds
 * pages the adapter has already created. onResume checks permissions each time the screen returns
 * to the front and closes it if one is missing.
 */
package com.dalmero.stylebar.backgrounds;

import android.os.Bundle;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.crashlytics.android.Crashlytics;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.analytics.Backgrounds;
import com.dalmero.stylebar.base.BaseActivity;
import com.dalmero.stylebar.helpers.PermissionUtils;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.permissions.PermissionType;
import com.taltatix.remoteconfig.RemoteConfigValues;

import events.AnalyticsEvent;

/**
 * Backgrounds screen: a tab strip over the images and colours pages, and an exit when a permission
 * is missing.
 */
public class BackgroundsActivity extends BaseActivity {

    public ViewPager viewPager;
    public BackgroundsPagerAdapter pagerAdapter;
    /**
     * Read from the application's component when the activity object is built, before onCreate, so
     * the application instance must already exist.
     */
    public AppPreferences styleSettings = StylebarApplication.getInstance().component.preferences();

    @Override
    protected AnalyticsEvent getAnalytics() {
        return new Backgrounds();
    }

    /**
     * Relies on the "android:switcher:<pager id>:<item id>" tag that FragmentPagerAdapter gives
     * its fragments. Yields null for a page not created yet.
     */
    public Fragment getFragment(int position) {
        // The adapter does not override getItemId, so the id is the position; page 1 gives
        // "android:switcher:<pager id>:1". Both fields are set in onCreate, so this must not be
        // called before it.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + pagerAdapter.getItemId(position));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_backgrounds);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The remote config key is read with the string resource passed as the default.
            getSupportActionBar().setTitle(RemoteConfigValues.getStringOrDefault("backgrounds_screen_title_text", getString(R.string.activity_backgrounds_title)));
        }

        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new BackgroundsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onResume() {
        super.onResume();
        PermissionType permissionType = PermissionUtils.getMissingPermission(this);
        // A missing permission switches off feature 0 and is logged before the screen closes.
        if (permissionType != null) {
            styleSettings.setCategoryEnabled(0, false);
            Crashlytics.logException(new IllegalStateException(permissionType + " permission wasn't granted!"));
            finish();
        }
    }

    /**
     * Built with the activity's support fragment manager in onCreate.
     */
    public class BackgroundsPagerAdapter extends FragmentPagerAdapter {

        public BackgroundsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the images page and any other position gives the colours page; with
            // getCount at 2, only 0 and 1 occur.
            return position == 0 ? new BackgroundsFragment() : new ColorsFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.backgrounds_tab_images : R.string.backgrounds_tab_colors);
        }

    }

}
