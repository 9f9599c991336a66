/*
 * Shows a full-screen hint with a looping GIF and a config-styled title and button for the
 * PermissionType in the "permission_type" extra. The static launch method posts a delayed,
 * animation-free start into a new task, and PermissionRequestActivity calls it after opening
 * system settings. The button and the back press both log a PermissionHint event tagged with the
 * type's name before the screen closes.
 */
package com.dalmero.stylebar.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.analytics.PermissionHint;
import com.dalmero.stylebar.base.BaseActivity;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.helpers.TextViewBinder;
import com.dalmero.stylebar.modules.GlideRequestManager;
import events.AnalyticsEvent;

public class PermissionHintActivity extends BaseActivity {

    private TextView titleView;
    private Button gotItButton;

    PermissionType permissionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_hint);

        //  Dont let the screen to rotate.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // Portrait is locked on every API level except 26 (O), where no orientation is
            // requested here.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (getIntent() != null) {
            // launch writes this extra under the same key; callers must supply it, since the title
            // switch and both logging calls dereference the value.
            permissionType = (PermissionType) getIntent().getSerializableExtra("permission_type");
        }

        titleView = findViewById(R.id.textPermissionHintTitle);
        gotItButton = findViewById(R.id.buttonPermissionHintGotIt);
        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // CLICK_GOT_IT is logged with the type's enum name and then the screen finishes;
                // back presses log a separate name, so the two exits can be told apart.
                EventLogger.logScreen(
                        new PermissionHint().createEvent(PermissionHint.HintClick.CLICK_GOT_IT.name()),
                        permissionType.toString());
                finish();
            }
        });

        //  Load the animation.
        GlideRequestManager glideRequestManager = (GlideRequestManager) Glide.with(this);
        ImageView settingsPermissionHintAnimation = findViewById(R.id.permissionHintImage);
        // The RequestManager from Glide.with is cast to the app's GlideRequestManager, and the raw
        // resource id is boxed so load treats it as a resource, decoded as an animated GIF into
        // the image view.
        glideRequestManager
                .asGif()
                .load(Integer.valueOf(R.raw.permission_hint_animation))
                .into(settingsPermissionHintAnimation);

        //  Set the title.
        if (permissionType == PermissionType.DRAW_OVER_OTHER_APPS) {
            // A resource string is set first; the switch below then passes the same view to
            // TextViewBinder with this type's ConfigKey names.
            titleView.setText(R.string.draw_over_other_apps_hint_description);
        } else {
            titleView.setText(R.string.accessibility_hint_description);
        }

        switch (permissionType) {
            case DRAW_OVER_OTHER_APPS:
                TextViewBinder.setTextViewContent(titleView, ConfigKey.DRAW_OVER_OTHER_APPS_HINT_TITLE_TEXT.toString(), ConfigKey.DRAW_OVER_OTHER_APPS_HINT_TITLE_TEXT_SIZE.toString(), ConfigKey.DRAW_OVER_OTHER_APPS_HINT_TITLE_TEXT_COLOR.toString());
                TextViewBinder.setButtonContent(gotItButton, ConfigKey.DRAW_OVER_OTHER_APPS_HINT_BUTTON_TEXT.toString(), ConfigKey.DRAW_OVER_OTHER_APPS_HINT_BUTTON_TEXT_SIZE.toString(), ConfigKey.DRAW_OVER_OTHER_APPS_HINT_BUTTON_TEXT_COLOR.toString(), ConfigKey.DRAW_OVER_OTHER_APPS_HINT_BUTTON_BACKGROUND_COLOR.toString());
                break;
            case ACCESSIBILITY:
                TextViewBinder.setTextViewContent(titleView, ConfigKey.ACCESSIBILITY_HINT_TITLE_TEXT.toString(), ConfigKey.ACCESSIBILITY_HINT_TITLE_TEXT_SIZE.toString(), ConfigKey.ACCESSIBILITY_HINT_TITLE_TEXT_COLOR.toString());
                TextViewBinder.setButtonContent(gotItButton, ConfigKey.ACCESSIBILITY_HINT_BUTTON_TEXT.toString(), ConfigKey.ACCESSIBILITY_HINT_BUTTON_TEXT_SIZE.toString(), ConfigKey.ACCESSIBILITY_HINT_BUTTON_TEXT_COLOR.toString(), ConfigKey.ACCESSIBILITY_HINT_BUTTON_BACKGROUND_COLOR.toString());
                break;
        }
    }

    @Override
    protected final AnalyticsEvent getAnalytics() {
        return new PermissionHint();
    }

    /**
     * The Runnable is posted 500 ms later on a Handler bound to the calling thread's Looper, so
     * the caller needs a Looper thread, and the context is held until the post runs.
     */
    public static void launch(final Context context, final PermissionType permissionType) {
        //  The activity is launched with a 500 ms delay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, PermissionHintActivity.class);
                // NEW_TASK is needed because callers pass an application context; combined with
                // MULTIPLE_TASK, each launch gets its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // An enum is Serializable, so onCreate reads this value back with
                // getSerializableExtra.
                intent.putExtra("permission_type", permissionType);

                context.startActivity(intent);
            }
        }, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Zero animation resources suppress the exit transition, matching NO_ANIMATION on entry.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        EventLogger.logScreen(
                new PermissionHint().createEvent(PermissionHint.HintClick.CLICK_BACK_AND_CLOSE.name()),
                permissionType.toString());
        // The event is logged first because super.onBackPressed finishes the activity.
        super.onBackPressed();
    }
}
