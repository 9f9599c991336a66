/*
 * Shows a popup over a tinted background that asks the user to grant one PermissionType, then
 * either sends them to the matching system settings screen or just closes. Each exit (action
 * button, background tap, back press) logs a PermissionRequest event and then calls dismiss. The
 * events use onboarding variants when the onboarding extra is set. dismiss records the proceed
 * flag and plays the exit animations. The slide-out listener then finishes the activity and, only
 * when proceed is true, opens settings and queues PermissionHintActivity.
 */
package com.dalmero.stylebar.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatix.rating.accessibility.AccessibilityChecker;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.accessibility.AccessibilityWrapper;
import com.dalmero.stylebar.analytics.PermissionRequest;
import com.dalmero.stylebar.base.BaseActivity;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.helpers.TextViewBinder;
import com.dalmero.stylebar.main.MainActivity;
import com.dalmero.stylebar.onboarding.OnboardingActivity;
import events.AnalyticsEvent;

public class PermissionRequestActivity extends BaseActivity {

    private View backgroundView;
    private View popupView;
    private Button actionButton;
    private TextView descriptionView;
    private ImageView iconView;

    /**
     * The slide animations move the popup and the fade animations act on the background. Only
     * slideOutAnimation gets a listener, so its end alone drives finishing.
     */
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    PermissionType permissionType;
    boolean fromOnboarding;
    /**
     * Set by dismiss before the exit animations start and read in the slide-out listener. It is
     * false by default, so any close without dismiss(true) never opens settings.
     */
    boolean proceed;

    /**
     * Starts activity where user could dismiss request or requests permission.
     */
    public static void start(final Activity activity, final PermissionType permissionType) {
        startFromOnboarding(activity, permissionType, false);
    }

    public static void startFromOnboarding(final Activity activity, final PermissionType permissionType, boolean fromOnboarding) {
        Intent intent = new Intent(activity, PermissionRequestActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("permission_type", permissionType);
        // Both keys must match the reads in onCreate; a missing onboarding extra reads back as
        // false.
        intent.putExtra("extra_is_request_permission_from_onboarding", fromOnboarding);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            permissionType = (PermissionType) getIntent().getSerializableExtra("permission_type");
            fromOnboarding = getIntent().getBooleanExtra("extra_is_request_permission_from_onboarding", false);
        }

        if (fromOnboarding) {
            // setTheme runs before setContentView, so the layout is inflated with the fullscreen
            // transparent theme.
            setTheme(R.style.AppTheme_TransparentPermissionRequest_Fullscreen);
        }

        setContentView(R.layout.activity_permission_request);

        backgroundView = findViewById(R.id.viewPermissionRequestBackground);
        popupView = findViewById(R.id.viewPermissionRequestPopup);
        actionButton = findViewById(R.id.buttonPermissionRequest);
        descriptionView = findViewById(R.id.textPermissionRequestDescription);
        iconView = findViewById(R.id.imagePermissionRequestIcon);

        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_to_top_transition);
        slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_to_bottom_transition);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);

        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(android.view.animation.Animation animation) {
            }

            @Override
            public void onAnimationRepeat(android.view.animation.Animation animation) {
            }

            @Override
            public void onAnimationEnd(android.view.animation.Animation animation) {
                // finish only schedules the close, so the code below still runs; its starts go
                // through the application context rather than this finishing activity.
                finish();

                if (proceed) {
                    // Open the settings for the requested permission
                    if (permissionType == PermissionType.DRAW_OVER_OTHER_APPS) {
                        Context context = getApplicationContext();
                        // The "package:" URI points the overlay settings screen at this app's own
                        // entry. NEW_TASK is required because the intent is started from the
                        // application context.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);

                        // On API 23 the listener returns here, so no hint follows the overlay
                        // settings screen; on other levels control falls through to the hint
                        // launch.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                            return; //  No hint is shown on API 23.
                        }
                    } else {
                        // pending activity class
                        AccessibilityWrapper.pendingActivityClass = fromOnboarding ? OnboardingActivity.class : MainActivity.class;
                        // Just before this call, the pending class is set to OnboardingActivity
                        // when the request came from onboarding and to MainActivity otherwise.
                        AccessibilityChecker.openAccessibilitySettings(getApplicationContext());
                    }

                    // Example: ACCESSIBILITY from onboarding, button tapped.
                    // CLICK_ENABLE_FROM_ONBOARDING is logged and dismiss(true) runs. When the
                    // slide-out ends, the activity finishes, the pending class becomes
                    // OnboardingActivity, settings open, and the hint starts 500 ms later.
                    PermissionHintActivity.launch(getApplicationContext(), permissionType);
                }
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The onboarding flag only switches which RequestClick name is logged; the
                // permission type's name goes as the second argument.
                String eventName = fromOnboarding ?
                        PermissionRequest.RequestClick.CLICK_ENABLE_FROM_ONBOARDING.name() :
                        PermissionRequest.RequestClick.CLICK_ENABLE.name();

                EventLogger.logScreen(new PermissionRequest().createEvent(eventName), permissionType.toString());

                // true makes the slide-out listener open settings once the popup has left.
                dismiss(true);
            }
        });

        backgroundView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String eventName = fromOnboarding ?
                        PermissionRequest.RequestClick.CLICK_OUTSIDE_AND_CLOSE_FROM_ONBOARDING.name() :
                        PermissionRequest.RequestClick.CLICK_OUTSIDE_AND_CLOSE.name();

                EventLogger.logScreen(new PermissionRequest().createEvent(eventName), permissionType.toString());

                // false closes the popup without opening any settings screen.
                dismiss(false);
            }
        });

        // configure icon and texts for the permission type
        if (permissionType == PermissionType.DRAW_OVER_OTHER_APPS) {
            iconView.setImageResource(R.drawable.ic_draw_over_other_apps_request);
        } else {
            iconView.setImageResource(R.drawable.ic_accessibility_request);
        }

        switch (permissionType) {
            case DRAW_OVER_OTHER_APPS:
                TextViewBinder.setTextViewContent(descriptionView, ConfigKey.DRAW_OVER_OTHER_APPS_REQUEST_TITLE_TEXT.toString(), ConfigKey.DRAW_OVER_OTHER_APPS_REQUEST_TITLE_TEXT_SIZE.toString(), ConfigKey.DRAW_OVER_OTHER_APPS_REQUEST_TITLE_TEXT_COLOR.toString());
                TextViewBinder.setButtonContent(actionButton, ConfigKey.DRAW_OVER_OTHER_APPS_REQUEST_BUTTON_TEXT.toString(), ConfigKey.DRAW_OVER_OTHER_APPS_REQUEST_BUTTON_TEXT_SIZE.toString(), ConfigKey.DRAW_OVER_OTHER_APPS_REQUEST_BUTTON_TEXT_COLOR.toString(), ConfigKey.DRAW_OVER_OTHER_APPS_REQUEST_BUTTON_BACKGROUND_COLOR.toString());
                break;
            case ACCESSIBILITY:
                TextViewBinder.setTextViewContent(descriptionView, ConfigKey.ACCESSIBILITY_REQUEST_TITLE_TEXT.toString(), ConfigKey.ACCESSIBILITY_REQUEST_TITLE_TEXT_SIZE.toString(), ConfigKey.ACCESSIBILITY_REQUEST_TITLE_TEXT_COLOR.toString());
                TextViewBinder.setButtonContent(actionButton, ConfigKey.ACCESSIBILITY_REQUEST_BUTTON_TEXT.toString(), ConfigKey.ACCESSIBILITY_REQUEST_BUTTON_TEXT_SIZE.toString(), ConfigKey.ACCESSIBILITY_REQUEST_BUTTON_TEXT_COLOR.toString(), ConfigKey.ACCESSIBILITY_REQUEST_BUTTON_BACKGROUND_COLOR.toString());
                break;
        }

        // start the enter animations
        popupView.startAnimation(slideInAnimation);
        // The enter animations start last, after the listeners and content are in place.
        backgroundView.startAnimation(fadeInAnimation);
    }

    /**
     * Plays the exit animations; the activity finishes when they end.
     *
     * @param proceed whether the permission settings are opened afterwards.
     */
    public final void dismiss(boolean proceed) {
        // Stored before the animations start, so the value is in place when the listener fires; a
        // second call before the end overwrites it.
        this.proceed = proceed;

        popupView.startAnimation(slideOutAnimation);
        backgroundView.startAnimation(fadeOutAnimation);
    }

    @Override
    protected final AnalyticsEvent getAnalytics() {
        return new PermissionRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same zero-transition override as on the hint screen, so leaving has no animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        String eventName = fromOnboarding ?
                PermissionRequest.RequestClick.CLICK_BACK_AND_CLOSE_FROM_ONBOARDING.name() :
                PermissionRequest.RequestClick.CLICK_BACK_AND_CLOSE.name();
        EventLogger.logScreen(new PermissionRequest().createEvent(eventName), permissionType.toString());

        // super.onBackPressed is not called, so back does not close at once; the screen finishes
        // when the slide-out ends, like the other exits.
        dismiss(false);
    }
}
