/*
 * Shows the category list and turns row taps and switch flips into navigation, stored category
 * settings and live changes to the bar through categoryController. Any action that finds a
 * permission missing opens the permission screen and records the row in a pending field. onResume
 * then turns that category on if every permission is now granted, or turns all three categories
 * off if one is still missing, and finally re-reads every row's flag into the adapter. The pending
 * row survives recreation through the saved-state bundle.
 */
package com.dalmero.stylebar.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;

import com.dalmero.stylebar.R;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.activities.BatteryTypeActivity;
import com.dalmero.stylebar.analytics.Main;
import com.dalmero.stylebar.backgrounds.BackgroundsActivity;
import com.dalmero.stylebar.di.AppComponent;
import com.dalmero.stylebar.main.MainHolder;
import com.dalmero.stylebar.main.MainInjectorImpl;
import com.dalmero.stylebar.main.MainState;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.helpers.PermissionUtils;
import com.dalmero.stylebar.icons.IconsActivity;
import com.dalmero.stylebar.permissions.PermissionRequestActivity;
import com.dalmero.stylebar.permissions.PermissionType;

import dagger.internal.Preconditions;

public class MainActivityFragment extends Fragment implements MainModule.Provider, CategoryItemAdapter.CategoryItemAdapterCallback {

    private static final String TAG = "MainActivityFragment";
    private static final String KEY_CATEGORY_TO_ENABLED_AFTER_SETTINGS = "category_to_enabled_after_settings";

    public MainState categoryController;
    private CategoryItemAdapter mCategoryAdapter;
    private ListView mListView;
    private Main analytics = new Main();

    /**
     * Row waiting to be turned on once permissions are granted, or -1 for none; reset to -1 on
     * every resume.
     */
    private int mPendingCategoryToBeEnabledAfterPermissionSetup = -1;

    public MainActivityFragment()
    {
        // Dependencies are injected in the constructor, before any lifecycle callback runs. This
        // needs StylebarApplication's instance and component to exist whenever the fragment is
        // constructed, including when the system recreates it.
        MainInjectorImpl.Builder builder = new MainInjectorImpl.Builder((byte) 0);
        builder.holder = Preconditions.checkNotNull(new MainHolder(this));
        builder.appComponent = Preconditions.checkNotNull(StylebarApplication.getInstance().component);
        if (builder.holder == null) {
            throw new IllegalStateException(MainHolder.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }

        new MainInjectorImpl(builder, (byte) 0).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Restores the pending row before the list is built; onSaveInstanceState always writes the
        // key, so this reads the saved value, which is -1 when nothing was pending.
        if(savedInstanceState!=null){
            mPendingCategoryToBeEnabledAfterPermissionSetup = savedInstanceState.getInt(KEY_CATEGORY_TO_ENABLED_AFTER_SETTINGS);
        }
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        mListView = rootView.findViewById(R.id.listViewHomeCategory);
        // A new adapter is built from preferences on every view creation, so its switches start
        // from the stored flags.
        mCategoryAdapter = new CategoryItemAdapter(getContext(), CategoryHelper.createCategories(getContext()), this);
        mListView.setAdapter(mCategoryAdapter);
        return rootView;
    }

    @Override
    public void onBackgroundPressed( int position) {
        logging.util.Log2.log( "onBackgroundPressed: " + position);

        // Any missing permission blocks navigation, and the tapped row is still recorded as
        // pending. After the permission is granted, onResume switches that category on even though
        // only its background was tapped.
        PermissionType missingPermission = PermissionUtils.getMissingPermission(getContext());
        if(missingPermission==null) {
            switch (position) {
                case 0:
                    EventLogger.logScreenView(analytics.createEvent(Main.MainEvent.CLICK_CATEGORY_BACKGROUNDS.name()));
                    startActivity(new Intent(getActivity(), BackgroundsActivity.class));
                    break;
                case 1:
                    EventLogger.logScreenView(analytics.createEvent(Main.MainEvent.CLICK_CATEGORY_ICONS.name()));
                    startActivity(new Intent(getActivity(), IconsActivity.class));
                    break;
                case 2:
                    EventLogger.logScreenView(analytics.createEvent(Main.MainEvent.CLICK_CATEGORY_BATTERY.name()));
                    startActivity(new Intent(getContext(), BatteryTypeActivity.class));
                    break;

            }
        }else{
            PermissionRequestActivity.start(getActivity(), missingPermission);
            mPendingCategoryToBeEnabledAfterPermissionSetup = position;
        }
    }

    @Override
    public void onOpacityChanged(Switch aSwitch, int position, boolean checked) {

        logging.util.Log2.log( "onOpacityChanged: " + position + ", " + checked);

        PermissionType missingPermission = PermissionUtils.getMissingPermission(getContext());
        // Only turning a category on needs the permission. The switch does not call back while it
        // is still broadcasting this change, so false is stored here before the permission screen
        // opens.
        if (checked && missingPermission != null) {
            aSwitch.setChecked(false);
            categoryController.setSetting(position, false);
            PermissionRequestActivity.start(getActivity(), missingPermission);
            mPendingCategoryToBeEnabledAfterPermissionSetup = position;
            return;
        }

        // From here on the permission is either present or not needed, because the category is
        // being turned off.
        categoryController.setSetting(position, checked);

        switch (position) {
            case 0:
                EventLogger.logScreenToggle(analytics.createEvent(Main.MainEvent.SWITCH_CATEGORY_BACKGROUNDS.name()), checked);
                break;
            case 1:
                EventLogger.logScreenToggle(analytics.createEvent(Main.MainEvent.SWITCH_CATEGORY_ICONS.name()), checked);
                break;
            case 2:
                EventLogger.logScreenToggle(analytics.createEvent(Main.MainEvent.SWITCH_CATEGORY_BATTERY.name()), checked);
                break;
        }

        // Keeps the adapter's item in step with the stored setting, so a rebind of this row does
        // not flip the switch back.
        mCategoryAdapter.getItem( position).enabled = checked;

        // Applies the change to the live bar; each category has its own visibility call.
        switch (position) {
            case 0:

                categoryController.uiNotifier.setNavigationBarVisibility( (checked) ? View.VISIBLE : View.GONE);
                // Settings 11 (colours) and 10 (images) are checked in that order. If neither is on
                // and the background is being turned on, 11 and the "active_app_color_enabled" flag
                // are enabled.
                if (categoryController.isSettingEnabled( 11)) {
                    // This branch and the image branch also run when the background is turned off,
                    // reapplying the last colour or image to the now hidden bar.
                    int backgroundColor = categoryController.preferences.getNavigationBarLastColor();
                    categoryController.uiNotifier.setNavigationBarColor( backgroundColor);

                } else if (categoryController.isSettingEnabled( 10)) {
                    int backgroundImage = categoryController.preferences.getNavigationBarLastImageRes();
                    categoryController.uiNotifier.setNavigationBarImage( backgroundImage);
                }else if (checked){
                    categoryController.setSetting( 11,true);
                    categoryController.preferences.saveBoolean( "active_app_color_enabled", true);
                }
                break;

            case 1:
                categoryController.uiNotifier.setIconsVisibility( (checked) ? View.VISIBLE : View.GONE);
                break;

            case 2:
                categoryController.uiNotifier.setBatteryProgressVisibility( (checked)? View.VISIBLE: View.GONE);
                // The colour from R.color.colorDefaultBatteryProgressBar is passed to
                // getProgressBarColor, and the result is applied whether the battery is being
                // shown or hidden.
                categoryController.uiNotifier.setBatteryProgressColor(categoryController.preferences.getProgressBarColor(getResources().getColor(R.color.colorDefaultBatteryProgressBar)));
                break;
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();
        PermissionType permission = PermissionUtils.getMissingPermission(getContext());
        // Example: a tap on row 2 with a permission missing sets pending to 2; once the user
        // returns with every permission granted, setting 2 is turned on here.
        if(permission==null){
            if(mPendingCategoryToBeEnabledAfterPermissionSetup != -1){
                categoryController.setSetting( mPendingCategoryToBeEnabledAfterPermissionSetup, true);
            }
        }else{
            /* Si es que un permiso está ausente, desactivar todas las categorias */
            categoryController.setSetting( 0, false);
            categoryController.setSetting( 1, false);
            categoryController.setSetting( 2, false);
        }
        // Cleared in both branches so that a pending row is acted on at most once.
        mPendingCategoryToBeEnabledAfterPermissionSetup = -1;
        // Redrawing calls setChecked on each row's switch while its listener is attached. Any row
        // whose switch state changes therefore calls onOpacityChanged for that position, which
        // applies the new state to the bar.
        CategoryHelper.refreshEnabledStates(mCategoryAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CATEGORY_TO_ENABLED_AFTER_SETTINGS, mPendingCategoryToBeEnabledAfterPermissionSetup);
    }
}
