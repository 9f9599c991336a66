/*
 * Holds the chosen BatteryProgressType and reflects it on two family views (circle or horizontal)
 * and three position views (center, bottom, top). Callers must assign the public view fields
 * before updateTypeViews or any click, since both use them; findTypeView also registers this
 * selector as each view's click listener. A click maps the view id to a new type, redraws, then
 * notifies typeListener.
 */
package com.dalmero.stylebar.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.service.BatteryProgressType;

public final class BarTypeSelector implements View.OnClickListener {

    public interface TypeChangeListener {
        void onTypeChanged(BatteryProgressType type);
    }

    public View rootView;
    private BatteryProgressType barType;
    public ImageView barTypeView;
    public ImageView circleTypeView;
    public TextView horizontalLabel;
    public TextView circleLabel;
    public ImageView bottomTypeView;
    public ImageView topTypeView;
    public ImageView centerTypeView;

    public TypeChangeListener typeListener;

    public BarTypeSelector(View root, BatteryProgressType type) {
        this.rootView = root;
        this.barType = type;
    }

    /**
     * Looks up the view and makes this selector its click listener; with no rootView it logs and
     * returns null, leaving the field unset.
     */
    public final View findTypeView(int resourceId) {
        if (this.rootView != null) {
            View v = rootView.findViewById(resourceId);
            v.setOnClickListener(this);
            return v;
        } else {
            Crashlytics.logException(new IllegalStateException("Can't init view, root view is null"));
            return null;
        }
    }

    /**
     * Set the background drawables to the currently selected item and update texts color as well
     */
    public final void updateTypeViews() {
        if (barType == null) {
            return;
        }

        //we set background to none or highlight depending on the bar type
        circleTypeView.setBackgroundResource(barType.isCircle() ? R.drawable.type_selected_background : 0);
        circleLabel.setTextColor(rootView.getResources().getColor(barType.isCircle() ? R.color.colorTypeSelected : R.color.colorTypeTextUnselected));

        // Both family views key off isCircle, so exactly one of them is highlighted at a time.
        barTypeView.setBackgroundResource(barType.isCircle() ? 0 : R.drawable.type_selected_background);
        horizontalLabel.setTextColor(rootView.getResources().getColor(barType.isCircle() ? R.color.colorTypeTextUnselected : R.color.colorTypeSelected));

        // Center matches HORIZONTAL_FULL or CIRCLE_HOME, bottom matches HORIZONTAL_BOTTOM or
        // CIRCLE_BACK, and top matches HORIZONTAL_TOP or CIRCLE_RECENTS. The icons of each
        // position view swap with the family.
        centerTypeView.setBackgroundResource(barType == BatteryProgressType.HORIZONTAL_FULL || barType == BatteryProgressType.CIRCLE_HOME ? R.drawable.type_selected_background : 0);
        centerTypeView.setImageResource(barType.isCircle() ? R.drawable.bar_battery_circle_center : R.drawable.bar_battery_horizontal_full);

        bottomTypeView.setBackgroundResource(barType == BatteryProgressType.HORIZONTAL_BOTTOM || barType == BatteryProgressType.CIRCLE_BACK ? R.drawable.type_selected_background : 0);
        bottomTypeView.setImageResource(barType.isCircle() ? R.drawable.bar_battery_circle_left : R.drawable.bar_battery_horizontal_bottom);

        topTypeView.setBackgroundResource(barType == BatteryProgressType.HORIZONTAL_TOP || barType == BatteryProgressType.CIRCLE_RECENTS ? R.drawable.type_selected_background : 0);
        topTypeView.setImageResource(barType.isCircle() ? R.drawable.bar_battery_circle_right : R.drawable.bar_battery_horizontal_top);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // Tapping a family view always resets the type to that family's center type.
            case R.id.circleTypeImageView:
                barType = BatteryProgressType.CIRCLE_HOME;
                break;
            case R.id.barTypeImageView:
                barType = BatteryProgressType.HORIZONTAL_FULL;
                break;
            case R.id.centerTypeImageView:
                // Position taps keep the current family: from CIRCLE_HOME, bottom gives
                // CIRCLE_BACK; from HORIZONTAL_TOP, it gives HORIZONTAL_BOTTOM.
                barType = barType.isCircle() ? BatteryProgressType.CIRCLE_HOME : BatteryProgressType.HORIZONTAL_FULL;
                break;
            case R.id.bottomTypeImageView:
                barType = barType.isCircle() ? BatteryProgressType.CIRCLE_BACK : BatteryProgressType.HORIZONTAL_BOTTOM;
                break;
            case R.id.topTypeImageView:
                barType = barType.isCircle() ? BatteryProgressType.CIRCLE_RECENTS : BatteryProgressType.HORIZONTAL_TOP;
                break;

            default:
                break;
        }

        // Views are redrawn before the listener runs. An unknown id still redraws and notifies,
        // with the type unchanged.
        updateTypeViews();
        if (typeListener != null) {
            typeListener.onTypeChanged(barType);
        }
    }

}
