/*
 * Lets the user pick an icon set. The constructor injects presenter, so it is ready before
 * onCreateView. The view builds an IconsAdapter from the remote-config order and, when icons are
 * enabled, highlights and scrolls to the row of the stored home icon. A selection saves the three
 * resource ids, broadcasts them locally as action_ui_changed, and enables and shows icons if they
 * were off.
 */
package com.dalmero.stylebar.icons;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taltatix.remoteconfig.RemoteConfigValues;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.analytics.Icons;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.di.AppComponent;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.helpers.TextViewBinder;
import com.dalmero.stylebar.modules.WidgetUiNotifier;
import dagger.internal.Preconditions;
import logging.util.Log2;

public class IconsFragment extends Fragment implements IconsModule.Provider, IconsAdapter.ImageSelectionListener {
  public IconsState presenter;

  public IconsFragment(){
    IconsInjectorImpl.Builder builder = new IconsInjectorImpl.Builder((byte) 0);
    builder.holder = Preconditions.checkNotNull(new IconsHolder(this));
    builder.appComponent = Preconditions.checkNotNull(StylebarApplication.getInstance().component);
    if (builder.holder == null) {
      throw new IllegalStateException(IconsHolder.class.getCanonicalName() + " must be set");
    }
    if (builder.appComponent == null) {
      throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
    }
    new IconsInjectorImpl(builder, (byte) 0).inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_icons, container, false);

    ListView listView = view.findViewById(R.id.listIconSet);
    IconsAdapter adapter = new IconsAdapter(getContext(),
        RemoteConfigValues.getStringOrDefault(ConfigKey.ICON_SET_ORDER.toString(), ""), this);
    // A stored resource of 0 means nothing was chosen yet, and an unmatched resource gives -1,
    // which is also no highlight.
    if (presenter.isIconsEnabled()) {
      int selectedImageRes = presenter.preferences.getIconHomeLastImageRes();
      if (selectedImageRes == 0){
        adapter.selectedPosition = -1;
      } else {
        adapter.selectedPosition = adapter.getPositionForResource(selectedImageRes);
      }
      // Posted so the scroll runs after setAdapter below and after layout, with the position
      // worked out again from preferences at that time.
      listView.post(new Runnable() {
        @Override
        public void run() {
          listView.smoothScrollToPosition(
              adapter.getPositionForResource(presenter.preferences.getIconHomeLastImageRes()));
        }
      });
    }
    listView.setAdapter(adapter);

    TextView titleView = view.findViewById(R.id.textIconsTitle);
    TextViewBinder.setTextViewContent(titleView, ConfigKey.ICONS_SUB_TITLE_TEXT.toString(),
        ConfigKey.ICONS_SUB_TITLE_TEXT_SIZE.toString(),
        ConfigKey.ICONS_SUB_TITLE_TEXT_COLOR.toString());

    return view;
  }

  @Override
  public final void onImagesSelected(int position, int resBack, int resHome, int resRecents) {
    EventLogger.logScreen(new Icons().createEvent(Icons.Param.ICON_SET_SELECTED.toString()), String.valueOf(position));

    WidgetUiNotifier notifier = presenter.uiNotifier;
    // Without a context nothing is saved or broadcast, yet the enabling below still runs.
    if (notifier.context == null) {
      Log2.log("Can't set images, Context is null! Resources: " + resHome + ", " + resRecents + ", " + resBack);
    } else {
      // Settings are saved before the broadcast, so readers of either see the same three ids.
      notifier.settings.saveInt("icon_home_last_image_res", resHome);
      notifier.settings.saveInt("icon_recents_last_image_res", resRecents);
      notifier.settings.saveInt("icon_back_last_image_res", resBack);
      Intent intent = new Intent("action_ui_changed");
      intent.putExtra("icon_home_image_res_extra", resHome);
      intent.putExtra("icon_recents_image_res_extra", resRecents);
      intent.putExtra("icon_back_image_res_extra", resBack);
      LocalBroadcastManager.getInstance(notifier.context).sendBroadcast(intent);
    }

    // Only the first selection while icons are disabled turns category 1 on and makes the icons
    // visible.
    if (!presenter.isIconsEnabled()) {
      presenter.preferences.setCategoryEnabled(1, true);
      presenter.uiNotifier.setIconsVisibility(View.VISIBLE);
    }
  }
}
