/*
 * Builds the hint overlay view and runs its progress animations. The Context constructor inflates
 * the layout and loads animations itself, while the no-argument constructor leaves rootView and
 * loadAnimations to the caller, as HintOverlayActivity does. Both must be set up before
 * startAnimations. That method styles the description text from remote config keys, starts the
 * three loaded view animations on three progress bars, and adds an endless 0 to 100 progress sweep
 * on the middle bar.
 */
package com.dalmero.stylebar.hint;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.taltatix.remoteconfig.ViewStyler;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.helpers.TextViewBinder;

/**
 * Hint overlay view with its progress animations
 */
public final class HintOverlay {

  /**
   * Package-private so HintOverlayActivity can supply a view found in its own content layout.
   */
  View rootView;
  private Animation outerAnimation;
  private Animation middleAnimation;
  private Animation innerAnimation;
  private long showDuration;

  public HintOverlay() {

  }

  public HintOverlay(Context context) {
    LayoutInflater layoutInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // The layout is inflated with no parent, and the view with id rootView is the one kept and
    // later added to a window.
    rootView = layoutInflater.inflate(R.layout.view_hint_overlay, null).findViewById(R.id.rootView);
    loadAnimations(context);
  }

  /**
  * Load animations from the given {@link Context}
  */
  void loadAnimations(Context context) {
    outerAnimation = AnimationUtils.loadAnimation(context, R.anim.hint_progress_outer);
    middleAnimation = AnimationUtils.loadAnimation(context, R.anim.hint_progress_middle);
    innerAnimation = AnimationUtils.loadAnimation(context, R.anim.hint_progress_inner);
    // Used as the length of one 0 to 100 progress sweep, in milliseconds.
    showDuration =
        context.getResources().getInteger(R.integer.hint_cycle_animation_duration);
  }

  void startAnimations() {
    // Without a root view this logs a non-fatal report and returns, so nothing is styled or
    // animated.
    if (rootView == null) {
      Crashlytics.logException(new IllegalStateException("Overlay root view is null!"));
      return;
    }

    ProgressBar innerProgressBar = rootView.findViewById(R.id.hintProgressInner);
    ProgressBar middleProgressBar = rootView.findViewById(R.id.hintProgressMiddle);
    ProgressBar outerProgressBar = rootView.findViewById(R.id.hintProgressOuter);

    TextView textHintDescription = rootView.findViewById(R.id.textHintDescription);
    TextViewBinder.setTextViewContent(textHintDescription, ConfigKey.HINT_DESCRIPTION_TEXT.toString(), ConfigKey.HINT_DESCRIPTION_TEXT_SIZE.toString(), ConfigKey.HINT_DESCRIPTION_TEXT_COLOR.toString());
    ViewStyler.setViewBackgroundColor(textHintDescription, ConfigKey.HINT_DESCRIPTION_BG.toString());

    outerProgressBar.startAnimation(outerAnimation);
    middleProgressBar.startAnimation(middleAnimation);
    innerProgressBar.startAnimation(innerAnimation);

    // Drives ProgressBar's progress property, and the repeat settings make the sweep restart from
    // 0 after each cycle and never stop.
    ObjectAnimator animation = ObjectAnimator.ofInt(middleProgressBar, "progress", 0, 100);
    animation.setDuration(showDuration);
    animation.setRepeatMode(Animation.RESTART);
    animation.setRepeatCount(Animation.INFINITE);
    animation.start();
  }
}
