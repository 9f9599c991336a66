/*
 * Builds the fixed list of category rows from parallel drawable arrays and string-array resources,
 * taking each row's on/off flag from the stored preference at the same index. It can later re-read
 * those flags into an existing adapter and ask it to redraw. In both methods the row index is also
 * the category index, so the arrays and the preferences must stay in the same order.
 */
package com.dalmero.stylebar.main;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.StylebarApplication;

import java.util.ArrayList;
import java.util.List;

public final class CategoryHelper {

    private static int[] backgroundResources = {
        R.drawable.im_category_backgrounds_bg,
        R.drawable.im_category_icons_bg,
        R.drawable.im_category_battery_bg
    };
    private static int[] iconResources = {
        R.drawable.im_category_backgrounds,
        R.drawable.im_category_icons,
        R.drawable.im_category_battery
    };

    public static List<CategoryItem> createCategories( Context context) {
        List<CategoryItem> categories = new ArrayList<CategoryItem>();
        String[] titles = context.getResources().getStringArray( R.array.category_title);
        String[] subtitles = context.getResources().getStringArray( R.array.category_subtitle);

        // The icon array sets the row count. category_title and category_subtitle need at least
        // that many entries, and backgroundResources needs the same length, or indexing throws.
        for( int i = 0; i < iconResources.length; i++ ) {

            CategoryItem category = new CategoryItem(
                    backgroundResources[i],
                    iconResources[i],
                    titles[i],
                    subtitles[i],
                    StylebarApplication.getInstance().component.preferences().isCategoryEnabled(i)
            );

            categories.add( category);
        }

        return categories;
    }

    /**
     * Refresca el estado On/Off de cada elemento en el adapter.
     *
     * @param adapter - Adaptador con los elementos a actualizar el estado
     */
    public static void refreshEnabledStates(CategoryItemAdapter adapter) {

        // A null adapter is reported to Crashlytics and skipped rather than thrown.
        if( adapter == null ) {
            Crashlytics.logException(new NullPointerException("CategoryItemAdapter is null!"));
            return;
        }

        for( int i = 0; i < adapter.getCount(); i++ ) {
            CategoryItem item = adapter.getItem(i);

            if( item == null ) {
                continue;
            }

            // Adapter position i is used as the preference index, which holds because
            // createCategories added the rows in index order.
            item.enabled = StylebarApplication.getInstance().component.preferences().isCategoryEnabled(i);

        }

        adapter.notifyDataSetChanged();
    }
}
