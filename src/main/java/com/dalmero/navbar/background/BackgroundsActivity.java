package com.dalmero.navbar.background;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalmero.stylebar.R;

import java.util.ArrayList;

import backgroundscreen.BackgroundsBaseActivity;
import backgroundscreen.BackgroundsPagerListener;
import core.FeatureSettings;
import logging.CrashLogger;

/**
 * Backgrounds screen: a tab strip over a pager, with a page listener and an exit when a permission
 * is missing.
 */
public class BackgroundsActivity extends BackgroundsBaseActivity {

    public ViewPager viewPager;
    public BackgroundsPagerAdapter pagerAdapter;
    public FeatureSettings styleSettings;

    @Override
    public style.Style createStyle() {
        return new Backgrounds();
    }

    /**
     * Relies on the "android:switcher:<pager id>:<item id>" tag that FragmentPagerAdapter gives
     * its fragments. Yields null for a page not created yet.
     */
    public Fragment getFragment(int position) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + pagerAdapter.getItemId(position));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_backgrounds);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().m(true);
            getSupportActionBar().p(config.RemoteValues.getString("backgrounds_screen_title_text", getString(R.string.activity_backgrounds_title)));
        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new BackgroundsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // register the listener in the pager's lazily created listener list
        BackgroundsPagerListener pagerListener = new BackgroundsPagerListener(this);
        // The list is created here when still null, so the add below never hits a null list.
        if (viewPager.n0 == null) {
            viewPager.n0 = new ArrayList<>();
        }
        viewPager.n0.add(pagerListener);

    }

    @Override
    public void onResume() {
        super.onResume();
        permission.Permission permissionType = ((permission.PermissionAware) getApplication()).getMissingPermission();
        // A missing permission switches off feature 0 and is logged before the screen closes.
        if (permissionType != null) {
            styleSettings.setFeatureEnabled(0, false);
            CrashLogger.log(new IllegalStateException(permissionType + " permission wasn't granted!"));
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

    }

}
