/*
 * A started service that shows the rating hint as an overlay window at the top of the screen, but
 * only while RatingManager has a viewListener. Setup is posted to the main thread: it inflates the
 * listener's layout, lets the actionListener style the two hint texts, adds the view and calls the
 * listener back. A tap on the hint or a six-second timer stops the service. onDestroy then removes
 * the view and drops any setup still pending on the main handler.
 */
package com.taltatix.internal_rating_sdk.services;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.taltatix.internal_rating_sdk.R;
import com.taltatix.internal_rating_sdk.RatingElement;
import com.taltatix.internal_rating_sdk.RatingManager;

public final class RateHintViewService extends Service {

    private WindowManager windowManager;
    /**
     * Set during setup just before the view is added. Once set, it makes later starts skip setup.
     */
    private View hintView;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Kept in a field so onDestroy can cancel setup runnables that have not run yet.
     */
    private Handler mainHandler;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // With no viewListener nothing is posted and no hint appears, but the service is still
        // started.
        if (RatingManager.getInstance().viewListener != null) {
            if (mainHandler == null) mainHandler = new Handler(this.getMainLooper());

            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    // A start that came before this post ran has already added the hint.
                    if (hintView != null) {
                        return;
                    }
                    windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

                    int type;
                    // From Android O on, overlays must use the application overlay type; older
                    // versions use the system alert type.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else {
                        type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                    }

                    // Full width and content height. The flags keep the window from taking focus
                    // and let touches outside it reach the windows below.
                    layoutParams = new WindowManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            type,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT
                    );

                    layoutParams.gravity = Gravity.TOP;

                    int layoutResId = RatingManager.getInstance().viewListener.getLayoutResId();
                    LayoutInflater lInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with no parent, so the window's layoutParams alone size the view.
                    hintView = lInflater.inflate(layoutResId, null);

                    // Styling runs only when an actionListener is set. The layout must then
                    // contain textScrollDown and textRateThisApp.
                    if (RatingManager.getInstance().actionListener != null) {
                        TextView textView_Scroll = hintView.findViewById(R.id.textScrollDown);
                        RatingManager.getInstance().actionListener.applyTextStyle(textView_Scroll, RatingElement.GOOGLE_PLAY_HINT_TITLE);

                        TextView textView_Rate = hintView.findViewById(R.id.textRateThisApp);
                        RatingManager.getInstance().actionListener.applyTextStyle(textView_Rate, RatingElement.GOOGLE_PLAY_HINT_DESCRIPTION);
                    }

                    // A tap stops the service, and onDestroy removes the view.
                    hintView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            RateHintViewService.this.stopSelf();
                        }
                    });

                    windowManager.addView(hintView, layoutParams);

                    // Called only after addView, so the listener gets a view that is already
                    // attached.
                    RatingManager.getInstance().viewListener.onViewCreated(hintView);

                    // This delay uses its own handler, so clearing mainHandler in onDestroy does
                    // not cancel it. The stop fires 6000 ms, or six seconds, after the view is
                    // added.
                    Handler hideHandler = new Handler(RateHintViewService.this.getMainLooper());
                    hideHandler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            RateHintViewService.this.stopSelf();
                        }
                    }, 6000);
                }
            };
            mainHandler.post(runnable);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onDestroy() {
        // Both are null if the posted setup has not run; it is dropped, so no view is added.
        if (mainHandler != null) {
            // A null token removes every pending callback and message on this handler.
            mainHandler.removeCallbacksAndMessages(null);
        }
        // Both null checks are needed: a service stopped before setup ran has no view and no
        // window manager.
        if (hintView != null && windowManager != null) {
            windowManager.removeView(hintView);
        }
        hintView = null;
        windowManager = null;
        super.onDestroy();
    }

    /**
     * Starting again while a hint is shown posts a setup that returns at once.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RateHintViewService.class);
        context.startService(intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, RateHintViewService.class);
        context.stopService(intent);
    }
}
