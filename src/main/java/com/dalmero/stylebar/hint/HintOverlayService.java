/*
 * Shows the hint overlay as a full-screen window above other apps and removes it after a show
 * time. onStartCommand ignores a null intent and any start while the overlay is already up.
 * Otherwise it reads the show time and posts the window setup to the main looper, which adds the
 * view and schedules stopSelf. stopSelf leads to onDestroy, which removes the window.
 * windowManager and overlayView are the shared state: both non-null means the overlay is shown,
 * and onDestroy clears them so a later start can show it again.
 */
package com.dalmero.stylebar.hint;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.taltatix.remoteconfig.RemoteConfigValues;
import com.dalmero.stylebar.config.ConfigKey;
import logging.util.Log2;

/**
 * View Hint Overlay displayed several seconds
 */
public class HintOverlayService extends Service {

  private static final String TAG = "HintOverlayService";
  /**
   * Milliseconds, also used by HintOverlayActivity as its fallback.
   */
  static final int DEFAULT_SHOW_TIME = 5000;

  WindowManager windowManager;
  View overlayView;
  WindowManager.LayoutParams layoutParams;

  long showTime;

  @Override
  public IBinder onBind(Intent intent) {
    // not binding
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent comes when the system restarts this sticky service, and no overlay is shown
    // then.
    if (intent == null) {
      // service starting by itself
      return Service.START_STICKY;
    }

    if (windowManager != null && overlayView != null) {
      Log2.log("overlay is already shown");
      return Service.START_STICKY;
    }

    // Read here, then used as the delay before stopSelf in the posted setup.
    showTime = RemoteConfigValues.getInt(ConfigKey.HINT_SHOW_TIME.toString(), DEFAULT_SHOW_TIME);

    // Window and view work runs on the main thread.
    new Handler(getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        // A start that came before this post ran has already added the overlay.
        if (overlayView != null) {
          return;
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays, and TYPE_PHONE is
        // used below that. Not focusable plus not touch-modal lets keys and outside touches reach
        // the windows beneath.
        layoutParams =
            new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, // width
                WindowManager.LayoutParams.MATCH_PARENT, // height
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, // flags
                PixelFormat.TRANSLUCENT);

        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        // Locks the screen to portrait while this window is shown.
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        HintOverlay overlay = new HintOverlay(HintOverlayService.this);
        overlay.startAnimations();
        overlayView = overlay.rootView;

        windowManager.addView(overlayView, layoutParams);

        // This Handler is created on the main thread, so stopSelf runs there after showTime ms.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            stopSelf();
          }
        }, showTime);
      }
    });

    return Service.START_STICKY;
  }

  @Override
  public void onDestroy() {
    // The root is cast to ViewGroup to clear its children before the window is removed.
    if (overlayView != null) {
      ((ViewGroup) overlayView).removeAllViews();

      if (windowManager != null) {
        windowManager.removeView(overlayView);
        windowManager = null;
      }

      overlayView = null;
    }
    super.onDestroy();
  }
}
