/*
 * Lays out colour swatches as circles in a grid, with one checkmark on the selected swatch. The
 * constructor reads the checkmark flag, column count and spacing from XML attributes.
 * populateColors rebuilds one ImageView per palette colour and stores the colour as the view's
 * tag. onClick and setSelectedColor look swatches up by that tag. onClick moves the checkmark and
 * forwards the pick to a listener that must be a ColorPickerPanel.
 */
package com.dalmero.navbar.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import attrs.Styleables;

import com.dalmero.stylebar.R;

import java.util.ArrayList;
import java.util.Set;

import core.Utils;
import logging.CrashLogger;

public class ColorPicker extends GridLayout implements View.OnClickListener {

    public boolean showCheckmark = true;
    public float columns = 5;
    public int spacing;
    /**
     * Holds the set passed to populateColors itself, so its iteration order decides the swatch
     * order.
     */
    public Set<Integer> colors;
    /**
     * The one swatch that shows the checkmark, or null when nothing is selected.
     */
    public ImageView selectedView;
    public ColorChangedListener colorChangedListener;

    public interface ColorChangedListener {
    }

    public ColorPicker(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);

        // Get style attributes
        TypedArray a  = context.obtainStyledAttributes(
                attributeSet, Styleables.colorPicker, 0, 0
        );

        // Attribute index 0 is the checkmark flag (default true), 1 the spacing (default 10 px)
        // and 2 the column count (default 5). recycle runs even if a read throws.
        try {
            showCheckmark = a.getBoolean(0, true);
            columns = a.getFloat(2, 5);
            spacing = a.getDimensionPixelSize(1, 10);
        } finally {
            a.recycle();
        }
    }

    public void populateColors(Set<Integer> colorPalette) {
        // save the new palette
        this.colors = colorPalette;
        // remove all palette views before repopulating it
        this.removeAllViews();

        // Each colour gets one swatch, and since a Set holds no duplicates, each tag is unique
        // within one palette.
        for (int color : colors) {
            ImageView colorImage = new ImageView(getContext());
            GridLayout.LayoutParams params = new  GridLayout.LayoutParams();
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenWidth -= getPaddingLeft();
            // The right padding is subtracted only when the configured columns are at least the
            // grid's column count.
            if (columns >= getColumnCount()) {
                screenWidth -= getPaddingRight();
            }
            // Swatches are square. With a 1080 px screen, 20 px padding on each side, 5 columns
            // and 10 spacing: (1080−20−20)/5 = 208, minus 2×10 = 188 px per side. The margins
            // restore each cell to 208 px.
            params.height = params.width = (int)(screenWidth / columns) - (spacing * 2);
            params.setMargins(spacing, spacing, spacing, spacing);
            colorImage.setLayoutParams(params);

            colorImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // Create circle for the background including a boarder
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setColor(color);

            // A luminance of 0.75 or more counts as light here and gets a border so the swatch
            // stays visible.
            boolean isBrightColor = colorutil.ColorMath.luminance(color) < 0.75;

            // if the color is a light color draw a border so it will be seen
            if (!isBrightColor)
                gradientDrawable.setStroke(1, getResources().getColor(R.color.colorBorder));

            colorImage.setBackground(gradientDrawable);
            //set onclick listener
            colorImage.setOnClickListener(this);
            // set it's color as the tag
            colorImage.setTag(color);
            // add to the color picker
            this.addView(colorImage);
        }
    }

    public final void updateCheckmark(ImageView colorImage, int palletColor) {
        if (showCheckmark) {
            // Below 0.75 luminance the checkmark is white; at 0.75 or above it is dark.
            boolean isBrightColor = colorutil.ColorMath.luminance(palletColor) < 0.75;
            if (isBrightColor)
                colorImage.setImageResource(R.drawable.ic_checkmark_white);
            else
                colorImage.setImageResource(R.drawable.ic_checkmark_dark);
        }
    }

    public Set<Integer> getColors() {
        return colors;
    }

    public int getSelectedColor() {
        // check if the current Selected View is null
        if (selectedView != null)
            return (int) selectedView.getTag();

        // With no selection this logs and returns 0, which cannot be told apart from a palette
        // colour whose value is 0.
        CrashLogger.log(new NullPointerException("Current Selected Color View is null!"));
        return 0;
    }

    public View getSelectedView() {
        return selectedView;
    }

    @Override
    public void onClick(View view) {

        // A second click on the selected swatch changes nothing and notifies no one.
        if (view == selectedView)
            return;

        int newColor = (int) view.getTag();

        // Remove checkmark from selected view
        if (selectedView != null)
            selectedView.setImageDrawable(null);

        selectedView = (ImageView) view;
        updateCheckmark(selectedView, newColor);

        if (colorChangedListener != null) {
            int pickerId = getId();
            new ArrayList<>(colors).indexOf(newColor);
            // The listener is cast to ColorPickerPanel, so any other ColorChangedListener
            // implementation would throw here.
            ColorPickerPanel panel = (ColorPickerPanel) colorChangedListener;
            // Only the main picker, with id colorPicker, applies the colour to the panel, counts
            // the change and reports a main colour change.
            if (pickerId == R.id.colorPicker) {
                panel.shadesView.getVisibility();
                panel.applyColor(newColor);
                panel.changeCount++;
                ColorPickerPanel.Callback callback = panel.callback;
                if (callback != null) {
                    callback.onMainColorChanged(newColor);
                }
            }
            // Every picker, main or shade, refreshes the progress bar and reports the picker id
            // and colour.
            ColorPickerPanel.Callback callback = panel.callback;
            if (callback != null) {
                callback.refreshProgressBar();
                panel.callback.onColorSelected(pickerId, newColor);
            }
            // Scrolls the panel to the main picker's selected swatch, even when the click came
            // from another picker.
            Utils.scrollTo(panel.scrollView, panel.colorPicker.getSelectedView());
        }
    }

    public void setColorChangedListener(ColorChangedListener colorChangedListener) {
        this.colorChangedListener = colorChangedListener;
    }

    public void setSelectedColor(int selectedColor) {

        // findViewWithTag compares with equals, so the boxed int finds the swatch by value; any
        // old checkmark is cleared first.
        ImageView matchedImgView = (ImageView) this.findViewWithTag(selectedColor);
        // Remove checkmark from selected view
        if (selectedView != null)
            selectedView.setImageDrawable(null);

        if (matchedImgView != null) {
            updateCheckmark(matchedImgView, selectedColor);
            selectedView = matchedImgView;
        } else {
            // An unmatched colour leaves no swatch selected, so a later getSelectedColor returns
            // 0.
            selectedView = null;
        }
    }
}
