/*
 * Links a main ColorPicker and a shade ColorPicker inside rootView. Picking a main color generates
 * shades of it and selects the first shade. Picks in either grid are logged and forwarded to the
 * ShadeCallbacks listener. bind must run before onColorChanged or reset, because it looks up the
 * views and restores any saved main and shade color. pendingClicks counts main picks, so
 * reportSelection logs its summary event only after a change since the last report.
 */
package com.dalmero.stylebar.views;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.analytics.Colors;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.helpers.NavigationBarUtils;

import java.util.ArrayList;
import java.util.Set;

public final class ShadePickerController implements ColorPicker.ColorChangedListener {

    public interface ShadeCallbacks {
        void setColorLabel(TextView view);

        void setShadeLabel(TextView view);

        void onSelectionChanged();

        boolean isShadeModeOn();

        boolean isShadeSaved();

        int getShadeColumns();

        Set<Integer> getSavedColors();

        boolean hasSelection();

        events.AnalyticsEvent getAnalytics();

        int getSavedMainColor(int defaultColor);

        int getSavedShadeColor(int defaultColor);

        void onColorPicked(int color);

        void storeMainColor(int mainCol);

        void storeShadeColor(int shadeCol);
    }

    public View rootView;
    public ShadeCallbacks listener;
    private int pendingClicks;//number of main color clicks since the last report

    //UI
    private TextView selectColorLabel;
    private TextView selectShadeLabel;
    HorizontalScrollView shadeScrollView;
    private ColorPicker mainColorPicker;
    ColorPicker shadeColorPicker;

    public ShadePickerController(View root) {
        rootView = root;
    }

    public final void bind() {
        if (rootView == null) {
            Crashlytics.logException(new IllegalStateException("Root view is null"));
            return;
        }
        Set<Integer> colorsToDisplay;
        //get the saved color palette
        if (listener != null) {
            colorsToDisplay = listener.getSavedColors();
        } else {
            // Without a listener, the palette falls back to this fixed list.
            colorsToDisplay = NavigationBarUtils.parseColorList("#e51c23,#e91e63,#9c27b0,#673ab7,#3f51b5,#5677fc,#03a9f4,#00bcd4,#009688,#259b24,#8bc34a,#cddc39,#ffeb3b,#ffc107,#ff9800,#ff5722,#795548,#9e9e9e,#607d8b,#ffffff");
        }

        selectColorLabel = rootView.findViewById(R.id.selectColorTextView);

        if (listener != null) {
            listener.setColorLabel(selectColorLabel);
        }

        selectShadeLabel = rootView.findViewById(R.id.selectShadeTextView);

        if (listener != null) {
            listener.setShadeLabel(selectShadeLabel);
        }

        shadeScrollView = rootView.findViewById(R.id.shadeColorsHorizontalScrollView);

        mainColorPicker = rootView.findViewById(R.id.colorPicker);
        mainColorPicker.setColors(colorsToDisplay);
        mainColorPicker.setColorChangedListener(this);

        shadeColorPicker = rootView.findViewById(R.id.colorShadePicker);
        // The same column count (10 without a listener) is passed to generateColorShades in
        // showShades, so the number of shades matches the columns.
        shadeColorPicker.setColumnCount(listener != null ? listener.getShadeColumns() : 10);
        shadeColorPicker.setColorChangedListener(this);

        if (listener != null) {
            if (listener.hasSelection() || listener.isShadeSaved()) {
                //perform the same actions we take when a main color is selected
                int mainColor = listener.getSavedMainColor(colorsToDisplay.iterator().next());

                mainColorPicker.setSelectedColor(mainColor);
                // showShades selects the first shade, so getSelectedColor below reads that shade
                // before getSavedShadeColor replaces it.
                showShades(mainColor);

                if (listener.isShadeModeOn() || listener.isShadeSaved()) {
                    //perform the same actions we take when we get a shade selected
                    int shadeColor = listener.getSavedShadeColor(shadeColorPicker.getSelectedColor());
                    shadeColorPicker.setSelectedColor(shadeColor);
                    // With shade mode on and nothing saved yet, the restored shade is stored at
                    // once.
                    if (!listener.isShadeSaved()) {
                        listener.storeShadeColor(shadeColor);
                    }
                    // Posted to the scroll view's queue so scrolling runs later on the UI thread,
                    // after the new shade views have been added.
                    shadeScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            NavigationBarUtils.scrollToCenter(shadeScrollView, shadeColorPicker.getSelectedView());
                        }
                    });
                }
            }
        }
    }

    public final void reportSelection() {
        if (pendingClicks > 0 && mainColorPicker != null && shadeColorPicker != null && listener != null) {
            // Indices are 1-based: the third palette color gives 3. A color not found, such as
            // TRANSPARENT with no selection, gives 0.
            int mainSelectedIndex = new ArrayList<>(mainColorPicker.getColors()).indexOf(mainColorPicker.getSelectedColor()) + 1;
            int shadeIndex = new ArrayList<>(shadeColorPicker.getColors()).indexOf(shadeColorPicker.getSelectedColor()) + 1;
            int colorHashCode = shadeColorPicker.getSelectedColor();
            EventLogger.logScreenWithIds(listener.getAnalytics().createEvent(Colors.ColorEvents.Last_Selected_Main_Color.name()), mainSelectedIndex, mainColorPicker.getSelectedColor(), shadeIndex, colorHashCode);
            pendingClicks = 0;
        }
    }

    @Override
    public final void onColorChanged(int id, int itemId, @ColorInt int color) {
        switch (id) {
            case R.id.colorPicker: {
                // Shade_Colors_Shown is logged only while the shade label is hidden: before the
                // first pick, or after reset hides it again.
                if (selectShadeLabel.getVisibility() != View.VISIBLE) {
                    if (listener != null) {
                        EventLogger.logScreenView(listener.getAnalytics().createEvent(Colors.ColorEvents.Shade_Colors_Shown.name()));
                    }
                }
                if (listener != null) {
                    EventLogger.logScreenWithId(listener.getAnalytics().createEvent(Colors.ColorEvents.Color_Clicked.name()), itemId + 1, color);
                }
                //generate the shades for the selected color
                showShades(color);
                // Only main picks are counted, so a change made only in the shade grid does not
                // trigger reportSelection.
                pendingClicks++;

                if (listener != null) {
                    //store the current main color
                    listener.storeMainColor(color);
                }
                break;
            }

            case R.id.colorShadePicker: {
                if (listener != null) {
                    EventLogger.logScreenWithIdAndHash(listener.getAnalytics().createEvent(Colors.ColorEvents.Color_Shade_Clicked.name()), itemId + 1, color, mainColorPicker.getSelectedColor());
                }
                break;
            }
        }
        // Both grids notify the listener. After a main pick, the scroll centers the first shade,
        // which showShades just selected.
        if (listener != null) {
            listener.onSelectionChanged();//report that there has been a change in selection
            listener.onColorPicked(color);//report the color that has been picked
        }
        //scroll the selected color to center
        NavigationBarUtils.scrollToCenter(shadeScrollView, shadeColorPicker.getSelectedView());
    }

    public final void reset() {
        selectShadeLabel.setVisibility(View.INVISIBLE);
        // Clears the shade picker's set in place and removes its swatches. Selecting TRANSPARENT
        // clears the main selection unless the palette contains that color.
        ColorPicker shadeColorPicker = this.shadeColorPicker;
        if (shadeColorPicker.colors != null) {
            shadeColorPicker.colors.clear();
        }
        shadeColorPicker.removeAllViews();
        mainColorPicker.setSelectedColor(Color.TRANSPARENT);
    }

    //shows the shades based on the selected color
    private void showShades(int color) {
        if (shadeColorPicker != null) {
            // Replaces all shade swatches and selects the first shade without notifying; before
            // bind, both fields are null and it does nothing.
            Set<Integer> shades = NavigationBarUtils.generateColorShades(color, listener != null ? listener.getShadeColumns() : 10);
            shadeColorPicker.setColors(shades);
            shadeColorPicker.setSelectedColor(shades.iterator().next());
        }
        if (selectShadeLabel != null) {
            selectShadeLabel.setVisibility(View.VISIBLE);
        }
    }
}
