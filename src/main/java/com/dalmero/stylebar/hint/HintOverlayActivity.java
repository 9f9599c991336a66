/*
 * Shows the hint overlay inside an activity and closes it after the remote-config show time, which
 * defaults to the service's 5000 ms. onPause turns off the transition animation.
 */
package com.dalmero.stylebar.hint;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.taltatix.remoteconfig.RemoteConfigValues;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.config.ConfigKey;

/** Displays the hint animation and closes itself after the configured time */
public class HintOverlayActivity extends AppCompatActivity {
  private HintOverlay overlay = new HintOverlay();
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.view_hint_overlay);

    // Must be set before startAnimations, which otherwise logs and returns.
    overlay.rootView = findViewById(R.id.rootView);
    overlay.loadAnimations(this);
    overlay.startAnimations();

    long showTime = RemoteConfigValues.getInt(ConfigKey.HINT_SHOW_TIME.toString(), HintOverlayService.DEFAULT_SHOW_TIME);
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        finish();
      }
    }, showTime);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Zero resources remove the exit transition when the activity closes.
    overridePendingTransition(0, 0);
  }
}
