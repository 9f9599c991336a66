/*
 * Shows a list of navigation bar background images and applies the chosen image and opacity
 * through the injected NavigationBarState presenter. The constructor injects the presenter, so
 * onCreateView can read its preferences to restore the last image position and opacity. The
 * adapter then calls back into onImageSelected and onOpacityChanged. These save the choice and
 * pass it to presenter.uiNotifier. Both apply paths run resetSelection first, so the presenter's
 * clearing state is updated before the new image or opacity is sent.
 */
package com.dalmero.stylebar.backgrounds;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.taltatix.remoteconfig.RemoteConfigValues;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.analytics.Images;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.di.AppComponent;
import com.dalmero.stylebar.navigation.NavigationBarHolder;
import com.dalmero.stylebar.navigation.NavigationBarInjectorImpl;
import com.dalmero.stylebar.navigation.NavigationBarModule;
import com.dalmero.stylebar.navigation.NavigationBarState;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.helpers.TextViewBinder;
import com.dalmero.stylebar.modules.WidgetUiNotifier;

import dagger.internal.Preconditions;

public final class BackgroundsFragment extends Fragment implements BackgroundsAdapter.AdapterListener, NavigationBarModule.Provider {

    /**
     * Filled by the injector in the constructor; every other method reaches preferences and
     * uiNotifier through it.
     */
    public NavigationBarState presenter;
    private ListView listView;
    BackgroundsAdapter adapter;
    /**
     * Builds the analytics events that the selection and opacity logs send.
     */
    private Images images = new Images();

    public BackgroundsFragment() {
        // Builds the injector by hand and injects this fragment's dependencies
        NavigationBarInjectorImpl.Builder builder = new NavigationBarInjectorImpl.Builder((byte) 0);
        builder.holder = Preconditions.checkNotNull(new NavigationBarHolder(this));
        builder.appComponent = Preconditions.checkNotNull(StylebarApplication.getInstance().component);
        if (builder.holder == null) {
            throw new IllegalStateException(NavigationBarHolder.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        // Injection runs in the constructor rather than a lifecycle callback, so presenter is
        // already set when onCreateView reads it.
        new NavigationBarInjectorImpl(builder, (byte) 0).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_backgrounds, container, false);

        listView = rootView.findViewById(R.id.listBackgrounds);
        // Falls back to an empty string when remote config holds no order, and the adapter
        // receives that value as it is.
        String backgroundOrder = RemoteConfigValues.getStringOrDefault(ConfigKey.BACKGROUNDS_ORDER.toString(), "");
        adapter = new BackgroundsAdapter(getActivity(), this, backgroundOrder);
        adapter.opacity = presenter.preferences.getNavigationBarLastImageOpacity();
        // Saved state is reapplied only when presenter.isEnabled(10) is true, and each value only
        // when its preference key exists, so a fresh install keeps the adapter's defaults.
        if (presenter.isEnabled(10)){
            if (presenter.preferences.prefs.contains("navigation_bar_last_img_res")) {
                adapter.selectedPosition = presenter.getLastImagePosition();
                // Going through setNavigationImage means restoring also runs resetSelection and
                // pushes the image to uiNotifier, not just the list highlight.
                setNavigationImage(adapter.getImageResource(presenter.getLastImagePosition()));
            }
            if (presenter.preferences.prefs.contains("navigation_bar_last_img_opacity")) {
                adapter.opacity = presenter.preferences.getNavigationBarLastImageOpacity();
                setNavigationOpacity(presenter.preferences.getNavigationBarLastImageOpacity());
            }
        }
        listView.setAdapter(adapter);

        TextView textView = rootView.findViewById(R.id.textBackgroundsTitle);
        TextViewBinder.setTextViewContent(
                textView,
                ConfigKey.BACKGROUNDS_TITLE_TEXT.toString(),
                ConfigKey.BACKGROUNDS_TITLE_TEXT_SIZE.toString(),
                ConfigKey.BACKGROUNDS_TITLE_TEXT_COLOR.toString()
        );

        return rootView;
    }

    @Override
    public void onImageSelected(int index, int previousIndex, int imageId) {
        EventLogger.logScreenIndex(
                images.createEvent(Images.ImageEvents.BACKGROUND_SELECTED.toString()),
                index);
        ListView listView = this.listView;
        int itemCount = listView.getChildCount();
        int first = listView.getFirstVisiblePosition();
        // Visible range of rows that have a child view; for example first=4 with 6 children gives
        // last=9, so a previous index of 7 maps to child 3.
        int last = first + itemCount - 1;
        View listItem;
        // Only on-screen rows have a child view; an off-screen previous row yields null, which is
        // logged as an exception instead of being deselected.
        if (previousIndex >= first && previousIndex <= last) {
            listItem = listView.getChildAt(previousIndex - first);
        } else {
            listItem = null;
        }
        if (listItem != null) {
            BackgroundsAdapter.ViewHolder t = (BackgroundsAdapter.ViewHolder) listItem.getTag();
            t.deselect();
        } else {
            Crashlytics.logException(new NullPointerException("clearPreviouslySelectedItem: listItem == null"));
        }
        // The position is saved before the image is applied, and it is the same value onCreateView
        // later restores through getLastImagePosition.
        presenter.preferences.saveInt("navigation_bar_last_img_position", index);
        setNavigationImage(imageId);
    }

    @Override
    public void onOpacityChanged(int alpha) {
        // The same opacity key is written again inside setNavigationOpacity through
        // notifier.settings.
        presenter.preferences.saveInt("navigation_bar_last_img_opacity", alpha);
        setNavigationOpacity(alpha);
    }

    @Override
    public void onOpacityPreview(int opacity) {
        // A preview only logs the value; nothing is saved or applied until onOpacityChanged.
        EventLogger.logScreenValue(images.createEvent(Images.ImageEvents.OPACITY_SELECTED.toString()), opacity);
    }

    private void setNavigationImage(int imageId) {
        resetSelection();
        presenter.uiNotifier.setNavigationBarImage(imageId);
    }

    private void setNavigationOpacity(int alpha) {
        resetSelection();
        WidgetUiNotifier notifier = presenter.uiNotifier;
        // A local broadcast needs a context, so the method stops here before saving, although
        // resetSelection has already run.
        if (notifier.context == null) {
            timber.log.Timber.d("setImageOpacityNavigationBar, Context is null!");
            return;
        }
        notifier.settings.saveInt("navigation_bar_last_img_opacity", alpha);
        // Tell the UI that the image opacity changed
        Intent intent = new Intent("action_ui_changed");
        intent.putExtra("image_opacity_extra", alpha);
        LocalBroadcastManager.getInstance(notifier.context).sendBroadcast(intent);
    }

    private void resetSelection() {
        // Type 0 is set and saved only when presenter.isEnabled(0) is false.
        // enableClearingColor(10) always runs after it.
        if (!presenter.isEnabled(0)) {
            presenter.uiNotifier.setNavigationBarVisibility(0);
            presenter.enableClearingColor(0);
        }
        presenter.enableClearingColor(10);
    }
}
