package com.dalmero.navbar.icons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmero.stylebar.R;

import core.FeatureSettings;
import iconscreen.IconsBaseFragment;
import iconscreen.SelectionScroller;
import text.TextStyles;

/**
 * Lists icon sets. When feature 1 is on, it restores and scrolls to the last selected icon.
 */
public class IconsFragment extends IconsBaseFragment implements IconSetAdapter.Listener {

    public di.Dependency iconSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the fragment to the container
        View root = inflater.inflate(R.layout.fragment_icons, container, false);
        // find the list
        ListView listIconSet = (ListView) root.findViewById(R.id.listIconSet);

        IconSetAdapter listIconSetAdapter =
                new IconSetAdapter(getContext(), config.RemoteValues.getString("icon_set_order", ""), this);

        /* *** Set selected icon from last run *** */
        if (((FeatureSettings) iconSettings.value).isFeatureEnabled(1)) {
            // get the icon that was selected on the last run
            int active_icon_res = ((FeatureSettings) iconSettings.value).prefs.getInt("icon_home_last_image_res", 0);
            // A saved resource id of 0 maps to position -1.
            if (active_icon_res == 0) {
                // no icon is selected before
                listIconSetAdapter.selectedPosition = -1;
            } else {
                // get the position of the icon and set it
                listIconSetAdapter.selectedPosition = listIconSetAdapter.findPosition(active_icon_res);
            }
            // The posted task runs after this method returns, so the adapter set below is already
            // in place when it runs.
            listIconSet.post(new SelectionScroller(this, listIconSet, listIconSetAdapter));
        }
        listIconSet.setAdapter(listIconSetAdapter);

        /* *** apply styles to the title texts *** */
        TextView textIconsTitle = (TextView) root.findViewById(R.id.textIconsTitle);
        TextStyles.apply(textIconsTitle,
                "icons_sub_title_text",
                "icons_sub_title_text_size",
                "icons_sub_title_text_color");
        return root;
    }
}
