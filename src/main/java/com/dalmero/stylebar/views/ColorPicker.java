/*
 * Fills a GridLayout with one oval ImageView per color and tags each view with its color.
 * findViewWithTag and getTag then map between views and colors. At most one view shows a checkmark
 * image: a click or setSelectedColor clears the previous view's image before marking the new one.
 * Only clicks notify the listener, with the swatch's position in the set's iteration order. Swatch
 * size is derived from screen width, padding, and the column and margin attributes read from XML.
 */
package com.dalmero.stylebar.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.helpers.NavigationBarUtils;

import java.util.ArrayList;
import java.util.Set;

/**
 * Displays a grid of round color swatches and keeps track of the selected one.
 */
public class ColorPicker extends GridLayout implements View.OnClickListener {

    interface ColorChangedListener {
        /**
         * Called whenever a color changes in the color picker
         *
         * @param id Resource id of the color picker
         * @param itemId index of the selected swatch in the color picker
         * @param color color that was selected
         */
        void onColorChanged(int id, int itemId, int color);
    }

    Set<Integer> colors;
    private ImageView selectedView;
    private ColorChangedListener colorChangedListener;
    private boolean showCheckmark = true;
    private float columns = 5f;
    private int margin;

    /**
     * This constructor reads no attributes, so margin stays 0, columns stays 5 and checkmarks stay
     * on.
     */
    public ColorPicker(Context context) {
        super(context);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ColorPicker, 0, 0);

        try {
            // Attributes are read by index into the ColorPicker styleable array. Defaults are
            // checkmark on, 5 columns and a 10 px margin.
            showCheckmark = attributes.getBoolean(0, true);
            columns = attributes.getFloat(2, 5);
            margin = attributes.getDimensionPixelSize(1, 10);
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Sets the colors to display in the picker.
     *
     * @param colors collection of colors to display
     */
    public final void setColors(Set<Integer> colors) {
        // Keeps the caller's set itself, and ShadePickerController.reset clears it through this
        // field. Set iteration order fixes grid order and reported indices.
        this.colors = colors;
        //reset the view
        removeAllViews();

        for (final Integer color : this.colors) {
            ImageView v = new ImageView(getContext());
            LayoutParams layoutParams = new LayoutParams();

            // Screen width minus left padding, and minus right padding when columns is at least
            // the grid column count. For example, 1080 px, 20 px padding each side, 5 columns and
            // a 10 px margin give (1040 / 5) - 20 = 188 px per square swatch.
            int divideBy = getResources().getDisplayMetrics().widthPixels - getPaddingLeft();
            if (columns >= getColumnCount()) {
                divideBy -= getPaddingRight();
            }

            layoutParams.width = layoutParams.height = (int) ((divideBy) / columns) - 2 * margin;
            layoutParams.setMargins(margin, margin, margin, margin);

            v.setLayoutParams(layoutParams);

            v.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            gd.setColor(color);

            // Colors for which isLightColor is false get a 1 px colorBorder outline.
            if (!NavigationBarUtils.isLightColor(color)) {
                gd.setStroke(1, getResources().getColor(R.color.colorBorder));
            }

            v.setBackground(gd);

            v.setOnClickListener(this);

            v.setTag(color);

            addView(v);
        }
    }

    /**
     * @return the selected color
     */
    public int getSelectedColor() {
        // With nothing selected, it logs and returns TRANSPARENT.
        if (selectedView != null) {
            return ((int) selectedView.getTag());
        }
        Crashlytics.logException(new NullPointerException("Current Selected Color View is null!"));
        return Color.TRANSPARENT;
    }

    /**
     * @return the selected view
     */
    public View getSelectedView() {
        return selectedView;
    }

    public Set<Integer> getColors() {
        return colors;
    }

    /**
     * Sets the selected color
     */
    public void setSelectedColor(int color) {
        //reset view if any
        ImageView v = findViewWithTag(color);

        if (selectedView != null) {
            selectedView.setImageDrawable(null);
        }

        // A color with no swatch, such as the TRANSPARENT passed by ShadePickerController.reset,
        // leaves nothing selected. This method never notifies the listener.
        if (v != null) {
            updateCheckmark(v, color);

            this.selectedView = v;
        } else {
            this.selectedView = null;
        }
    }

    private void updateCheckmark(ImageView v, @ColorInt int color) {
        // With showCheckmark off, the selected view gets no image, and selection exists only in
        // selectedView.
        if (showCheckmark) {
            if (NavigationBarUtils.isLightColor(color)) {
                v.setImageResource(R.drawable.ic_checkmark_white);
            } else {
                v.setImageResource(R.drawable.ic_checkmark_dark);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicking the already selected swatch does nothing and sends no notification.
        if (v == this.selectedView) return;

        int color = (int) v.getTag();
        //reset view if any
        if (selectedView != null) {
            selectedView.setImageDrawable(null);
        }
        this.selectedView = (ImageView) v;
        updateCheckmark(selectedView, color);
        if (colorChangedListener != null) {
            // The 0-based index comes from copying the set into a list, so it follows the same
            // iteration order as the grid.
            colorChangedListener.onColorChanged(getId(), new ArrayList<>(colors).indexOf(color), color);
        }
    }

    public void setColorChangedListener(ColorChangedListener listener) {
        this.colorChangedListener = listener;
    }
}
