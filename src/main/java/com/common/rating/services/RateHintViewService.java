/*
 * Shows a rating hint as an overlay window at the top of the screen. Each start command checks the
 * shared RatingState for a rating handler and, if one exists, posts work to the main looper. That
 * work builds overlay parameters, inflates the hint, fills two texts through the tracker when
 * present, attaches a click listener, adds the view to the window manager, starts the
 * handler-driven animation and schedules a hide task. onDestroy removes the view and drops both
 * window references.
 */
package com.common.rating.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.rating.analytics.AnalyticsRecorder;
import com.dalmero.stylebar.R;

import java.util.Objects;

import m3.HintDelegate;
import m3.HintEndAction;
import m3.HintInterpolator;
import m3.RatingState;

import n3.RatingHandler;
import n3.RatingTracker;

import o3.HintClickListener;
import o3.HintHideTask;

public final class RateHintViewService extends Service {
    public static final int NONE = 0;

    /**
     * Set inside the runnable posted by onStartCommand and cleared in onDestroy, so they stay null
     * until that runnable has run.
     */
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;

    public View hintView;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is only used by starting it.
        return null;
    }

    @Override
    public void onDestroy() {
        // The view is removed only when both fields are set, because the posted runnable may never
        // have run, for example when no handler was registered.
        View view = this.hintView;
        if (view != null) {
            WindowManager windowManager = this.windowManager;
            if (windowManager != null) {
                windowManager.removeView(view);
            }
        }
        this.hintView = null;
        this.windowManager = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RateHintViewService service2 = this;
        // With no rating handler nothing is shown, but the base start result is still returned.
        if (RatingState.getInstance().ratingHandler != null) {
            // Window and view work must run on the main thread, so it is posted to the main
            // looper.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    int none = NONE;
                    service2.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

                    // Full-width overlay pinned to the top of the screen
                    service2.layoutParams =
                            new WindowManager.LayoutParams(
                                    -1,
                                    -2,
                                    Build.VERSION.SDK_INT >= 26
                                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                            : WindowManager.LayoutParams.TYPE_PHONE,
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                                    PixelFormat.TRANSLUCENT);
                    // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT; FLAG_NOT_FOCUSABLE
                    // keeps key input with the app below, and FLAG_NOT_TOUCH_MODAL lets touches
                    // outside the hint pass through.
                    service2.layoutParams.gravity = Gravity.TOP;

                    LayoutInflater from =
                            (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    // The handler is read again from the singleton here, so this throws if it was
                    // cleared between posting and running.
                    Objects.requireNonNull(RatingState.getInstance().ratingHandler);

                    service2.hintView =
                            from.inflate(
                                    R.layout.rate_hint_view,
                                    null);

                    // The tracker must be an AnalyticsRecorder or the cast throws; without a
                    // tracker the layout keeps its own texts.
                    if (RatingState.getInstance().ratingTracker != null) {
                        RatingTracker ratingTracker = RatingState.getInstance().ratingTracker;
                        AnalyticsRecorder analyticsRecorder = (AnalyticsRecorder) ratingTracker;
                        TextView textScrollDown =
                                (TextView) service2.hintView.findViewById(R.id.textScrollDown);
                        analyticsRecorder.applyText(textScrollDown, 11);
                        RatingTracker ratingTracker2 = RatingState.getInstance().ratingTracker;
                        AnalyticsRecorder analyticsRecorder2 = (AnalyticsRecorder) ratingTracker2;
                        TextView textRateThisApp =
                                (TextView) service2.hintView.findViewById(R.id.textRateThisApp);
                        analyticsRecorder2.applyText(textRateThisApp, 12);
                    }
                    service2.hintView.setOnClickListener(new HintClickListener(service2));

                    // Adding an overlay window needs the draw-over-other-apps permission to have
                    // been granted.
                    service2.windowManager.addView(service2.hintView, service2.layoutParams);

                    RatingHandler ratingHandler = RatingState.getInstance().ratingHandler;
                    View view = service2.hintView;
                    // The handler must also be a HintDelegate, which supplies both the
                    // interpolator and the end action.
                    HintDelegate hintDelegate = (HintDelegate) ratingHandler;
                    Objects.requireNonNull(hintDelegate);

                    // The star views are collected in order one to five and handed to the end
                    // action.
                    final ImageView[] imageViews =
                            new ImageView[] {
                                (ImageView) view.findViewById(R.id.imageStar1),
                                (ImageView) view.findViewById(R.id.imageStar2),
                                (ImageView) view.findViewById(R.id.imageStar3),
                                (ImageView) view.findViewById(R.id.imageStar4),
                                (ImageView) view.findViewById(R.id.imageStar5)
                            };
                    view.setVisibility(View.VISIBLE);
                    // Rotation and vertical offset animate to zero, starting after 1000 ms and
                    // lasting 800 ms, so the end action runs about 1.8 s after this call.
                    view
                            .animate()
                            .rotation(0.0f)
                            .translationY(0.0f)
                            .setInterpolator(new HintInterpolator(hintDelegate))
                            .withEndAction(new HintEndAction(hintDelegate, view, imageViews))
                            .setDuration(800L)
                            .setStartDelay(1000L)
                            .start();
                    RateHintViewService service3 = service2;
                    Objects.requireNonNull(service3);
                    // The hide task runs 6 s after posting, about 4.2 s after the animation ends.
                    new Handler(service3.getMainLooper())
                            .postDelayed(new HintHideTask(service3), 6000L);
                }
            });
        }
        // The base Service result is returned whether or not a hint was scheduled.
        return super.onStartCommand(intent, flags, startId);
    }
}
