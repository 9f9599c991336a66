package com.dalmero.stylebar.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.analytics.FeedbackEmail;
import com.dalmero.stylebar.hint.HintOverlayActivity;
import com.dalmero.stylebar.hint.HintOverlayService;

import java.io.File;

import org.rm3l.maoni.Maoni;
import org.rm3l.maoni.ui.MaoniActivity;

public final class NavigationIntents {

    /**
     * A null context is logged and ignored. FLAG_ACTIVITY_NEW_TASK lets a non-activity context
     * start the share target.
     */
    public static void shareText(@Nullable Context context, String subject, String text) {
        if (context == null) {
            Crashlytics.logException(new IllegalStateException("Context is null!"));
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));

    }

    /**
     * Builds a new Maoni instance on each call and opens MaoniActivity with its settings passed as
     * extras.
     */
    public static void showFeedback(Activity activity) {
        FeedbackEmail feedbackListener = new FeedbackEmail(activity,
                activity.getString(R.string.tit_feedback_subject),
                activity.getString(R.string.contact_us_email_address));
        Maoni.Builder builder = new Maoni.Builder(activity, "com.dalmero.stylebar.fileprovider");
        Maoni.b_2.a(builder.a).b = feedbackListener;
        builder.m = R.drawable.contact_us_image;
        builder.c = R.style.Feedback_AppTheme_Light;
        builder.i = activity.getString(R.string.contact_us_hey_want_to_share_with_us);
        builder.o = activity.getString(R.string.contact_us_include_logs);
        builder.l = activity.getString(R.string.contact_us_screenshots_help_us);
        Maoni maoni = new Maoni(builder.a, builder.b, builder.d, builder.e, builder.f, builder.g, builder.h,
                builder.c, builder.m, builder.i, builder.k, builder.j, builder.q, builder.o, builder.n, builder.p,
                builder.l, builder.r, builder.s, builder.t);
        // A feedback instance may only be started once
        if (maoni.u.getAndSet(true)) {
            Maoni.b_2.a(maoni.p).b = null;
            Maoni.b_2.a(maoni.p).c = null;
            Maoni.b_2.a(maoni.p).a = null;
            throw new UnsupportedOperationException("Maoni instance cannot be reused to start a new activity. Please build a new Maoni instance.");
        }
        if (activity != null) {
            Intent intent = new Intent(activity, MaoniActivity.class);
            PackageManager packageManager = activity.getPackageManager();
            if (packageManager != null) {
                try {
                    // Version extras are added only when the lookup succeeds. A failure is printed
                    // and the screen still opens.
                    PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
                    if (packageInfo != null) {
                        intent.putExtra("APPLICATION_INFO_VERSION_CODE", packageInfo.versionCode);
                        intent.putExtra("APPLICATION_INFO_VERSION_NAME", packageInfo.versionName);
                        intent.putExtra("APPLICATION_INFO_PACKAGE_NAME", packageInfo.packageName);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            Object debugValue = org.rm3l.maoni.c.a_2.a(activity, "DEBUG");
            // The debug flag is passed only when it is a Boolean. Flavour and build type accept
            // any value through toString.
            if (debugValue != null && debugValue instanceof Boolean) {
                intent.putExtra("APPLICATION_INFO_BUILD_CONFIG_DEBUG", (Boolean) debugValue);
            }
            Object flavorValue = org.rm3l.maoni.c.a_2.a(activity, "FLAVOR");
            if (flavorValue != null) {
                intent.putExtra("APPLICATION_INFO_BUILD_CONFIG_FLAVOR", flavorValue.toString());
            }
            Object buildTypeValue = org.rm3l.maoni.c.a_2.a(activity, "BUILD_TYPE");
            if (buildTypeValue != null) {
                intent.putExtra("APPLICATION_INFO_BUILD_CONFIG_BUILD_TYPE", buildTypeValue.toString());
            }
            intent.putExtra("FILE_PROVIDER_AUTHORITY", maoni.o);
            intent.putExtra("SHOW_KEYBOARD_ON_START", maoni.r);
            // Without a working directory the cache directory is used, and the screenshot below
            // goes into that same directory.
            intent.putExtra("WORKING_DIR", (maoni.q != null ? maoni.q : activity.getCacheDir()).getAbsolutePath());
            intent.putExtra("SCREEN_CAPTURING_FEATURE_ENABLED", maoni.s);
            if (maoni.s) {
                // The decor view is captured before the feedback activity starts, so the
                // screenshot shows the calling screen.
                File file = new File(maoni.q != null ? maoni.q : activity.getCacheDir(), "maoni_feedback_screenshot.png");
                org.rm3l.maoni.c.c_2.a(activity.getWindow().getDecorView(), file);
                intent.putExtra("SCREENSHOT_FILE", file.getAbsolutePath());
                if (maoni.h != null) {
                    intent.putExtra("SCREENSHOT_HINT", maoni.h);
                }
                if (maoni.k != null) {
                    intent.putExtra("INCLUDE_SCREENSHOT_TEXT", maoni.k);
                }
                if (maoni.l != null) {
                    intent.putExtra("SCREENSHOT_PREVIEW_HINT", maoni.l);
                }
            }
            intent.putExtra("CALLER_ACTIVITY", activity.getClass().getCanonicalName());
            // Optional extras are added only when set, so the receiver sees them as absent rather
            // than null.
            if (maoni.n != null) {
                intent.putExtra("THEME", maoni.n);
            }
            if (maoni.a != null) {
                intent.putExtra("WINDOW_TITLE", maoni.a);
            }
            if (maoni.b != null) {
                intent.putExtra("WINDOW_SUBTITLE", maoni.b);
            }
            if (maoni.c != null) {
                intent.putExtra("TOOLBAR_TITLE_TEXT_COLOR", maoni.c);
            }
            if (maoni.d != null) {
                intent.putExtra("TOOLBAR_SUBTITLE_TEXT_COLOR", maoni.d);
            }
            if (maoni.e != null) {
                intent.putExtra("MESSAGE", maoni.e);
            }
            if (maoni.i != null) {
                intent.putExtra("HEADER", maoni.i);
            }
            if (maoni.m != null) {
                intent.putExtra("EXTRA_LAYOUT", maoni.m);
            }
            if (maoni.g != null) {
                intent.putExtra("CONTENT_HINT", maoni.g);
            }
            if (maoni.f != null) {
                intent.putExtra("CONTENT_ERROR_TEXT", maoni.f);
            }
            intent.putExtra("LOGS_CAPTURING_FEATURE_ENABLED", maoni.t);
            // The logs text is passed only when log capture is enabled.
            if (maoni.t && maoni.j != null) {
                intent.putExtra("INCLUDE_LOGS_TEXT", maoni.j);
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Home is launched first so the hint appears over the home screen. With overlay permission a
     * service shows it. Otherwise an activity starts in its own task, kept out of recents and
     * without animation.
     */
    public static void goHomeAndShowHint(Activity activity) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(homeIntent);
        if (PermissionUtils.isOverlayPermissionGranted(activity)) {
            activity.startService(new Intent(activity, HintOverlayService.class));
        } else {
            Intent activityIntent = new Intent(activity, HintOverlayActivity.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(activityIntent);
        }
    }

}
