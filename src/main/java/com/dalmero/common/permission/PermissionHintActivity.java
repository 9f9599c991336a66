/*
 * Shows a full-screen hint for one permission, chosen by the PermissionType passed in the
 * "permission_type" intent extra. onCreate builds the view, loops an animated GIF and picks the
 * title text from the type. It then overrides title and button styling with type-specific style
 * keys through TextStyleUtils. A back press logs an event tagged with the type before closing, and
 * pausing cancels the transition animation.
 */
package com.dalmero.common.permission;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmero.stylebar.R;

import activities.BaseActivity;
import analytics.AnalyticsScreen;
import app.BaseApplication;
import permissionhint.GotItClickListener;
import permissionhint.PermissionType;
import styling.TextStyleUtils;
import tracking.EventTracker;

public class PermissionHintActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public TextView titleView;

    public Button gotItButton;

    public PermissionType permissionType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_hint);

        // Portrait is requested on every API level except 26, where the orientation is left as
        // declared.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if(getIntent() != null) {
            // Stays null when the intent lacks the extra.
            permissionType = (PermissionType) getIntent().getSerializableExtra("permission_type");
        }
        titleView = findViewById(R.id.textPermissionHintTitle);
        gotItButton = findViewById(R.id.buttonPermissionHintGotIt);
        gotItButton.setOnClickListener(new GotItClickListener(this));

        // Glide.with(this) ties the GIF load to this activity's lifecycle, so loading stops when
        // the activity is destroyed.
        Glide.with(this)
            .asGif()
            .load(R.raw.permission_hint_animation)
            .into((ImageView) findViewById(R.id.permissionHintImage));

        // Only DRAW_OVER_OTHER_APPS gets its own description; any other type, including a missing
        // one, falls back to the accessibility text.
        if (permissionType == PermissionType.DRAW_OVER_OTHER_APPS) {
            titleView.setText(R.string.draw_over_other_apps_hint_description);
        } else {
            titleView.setText(R.string.accessibility_hint_description);
        }

        // Ordinal 0 uses the draw-over-apps style keys and ordinal 1 the accessibility keys; any
        // other ordinal keeps the text set above with the layout's styling.
        switch (permissionType.ordinal()) {
            case 0:
                TextStyleUtils.applyTextStyle(
                    titleView,
                    "draw_over_other_apps_hint_title_text",
                    "draw_over_other_apps_hint_title_text_size",
                    "draw_over_other_apps_hint_title_text_color");
                TextStyleUtils.applyButtonStyle(
                    gotItButton,
                    "draw_over_other_apps_hint_button_text",
                    "draw_over_other_apps_hint_button_text_size",
                    "draw_over_other_apps_hint_button_text_color",
                    "draw_over_other_apps_hint_button_background_color");
                break;
            case 1:
                TextStyleUtils.applyTextStyle(
                    titleView,
                    "accessibility_hint_title_text",
                    "accessibility_hint_title_text_size",
                    "accessibility_hint_title_text_color");
                TextStyleUtils.applyButtonStyle(
                    gotItButton,
                    "accessibility_hint_button_text",
                    "accessibility_hint_button_text_size",
                    "accessibility_hint_button_text_color",
                    "accessibility_hint_button_background_color");
                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        BaseApplication application = (BaseApplication) getApplication();
        AnalyticsScreen screen = new PermissionHint();
        screen.setEventName("CLICK_BACK_AND_CLOSE");
        // The permission type's name goes along as the event parameter, so back presses can be
        // told apart per type.
        EventTracker.trackEvent(screen, permissionType.toString());
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Passing 0, 0 turns off the enter and exit animations for the transition away from this
        // screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public AnalyticsScreen getAnalyticsScreen() {
        return new PermissionHint();
    }

    @Override
    public BaseApplication getBaseApplication() {
        return (BaseApplication)getApplication();
    }
}
