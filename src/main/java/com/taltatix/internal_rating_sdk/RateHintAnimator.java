/*
 * Supplies the hint layout and runs its animation in chained stages. After a 1000 ms delay the
 * view settles to zero rotation and translation over 800 ms with a springy interpolator. The
 * circle shadow then fades and slides into place over 300 ms. After that, the five stars fill one
 * by one and reset, for four cycles, all timed with Handler delays.
 */
package com.taltatix.internal_rating_sdk;

import android.os.Handler;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.taltatix.internal_rating_sdk.callbacks.RatingDialogView;

import java.util.ArrayList;
import java.util.List;

public final class RateHintAnimator implements RatingDialogView {

    @Override
    public final int getLayoutResId() {
        return R.layout.rate_hint_view;
    }

    @Override
    public final void onViewCreated(final View view) {
        // The array order fixes the fill order: star 1 first, star 5 last.
        final ImageView[] stars = new ImageView[] {
            view.findViewById(R.id.imageStar1),
            view.findViewById(R.id.imageStar2),
            view.findViewById(R.id.imageStar3),
            view.findViewById(R.id.imageStar4),
            view.findViewById(R.id.imageStar5)
        };
        view.setVisibility(View.VISIBLE);
        // Visibility is set before the animation starts, so the view can be seen during the start
        // delay in its unrotated and untranslated pose.
        view.animate()
        .rotation(0)
        .translationY(0)
        .setInterpolator(new Interpolator() {
            // damped oscillation settling at 1
            @Override
            public float getInterpolation(float x) {
                // f(x) = 1 − e^(−5x)·cos(10x). f(0) = 0. At x = 0.3, e^(−1.5) ≈ 0.223 and cos(3) ≈
                // −0.99, so f ≈ 1.22, a 22% overshoot. At x = 1, f ≈ 1.006, so motion ends very
                // close to rest.
                return (float) (-1.0 * Math.pow(Math.E, -x / (0.2)) *
                        Math.cos(10 * x) + 1);
            }
        }).
        withEndAction(new Runnable() {
            @Override
            public void run() {
                view.findViewById(R.id.viewRatingCircleShadow)
                .animate().alpha(1).translationX(0).translationY(0)
                .setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Builds six steps: five that each fill one star, then one that empties
                        // all stars and restores the shadow.
                        List<Runnable> delays = new ArrayList<>();
                        for (int i = 0; i < stars.length; i++) {
                            final int index = i;
                            delays.add(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the first fill step shrinks and dims the shadow, over 5
                                    // × 60 = 300 ms, which matches the span of the five fills.
                                    if (index == 0) {
                                        view.findViewById(R.id.viewRatingCircleShadow)
                                        .animate().scaleX(0.5f).scaleY(0.5f).alpha(0.5f)
                                        .setDuration(stars.length * 60).start();
                                    }
                                    stars[index].setImageResource(R.drawable.ic_star_filled);
                                }
                            });
                        }
                        delays.add(new Runnable() {
                            @Override
                            public void run() {
                                // Restores the shadow over 480 ms, the same as the pause added
                                // between cycles below.
                                view.findViewById(R.id.viewRatingCircleShadow)
                                .animate().scaleX(1f).scaleY(1f).alpha(1f)
                                .setDuration(60 * 8).start();
                                for (ImageView star : stars) {
                                    star.setImageResource(R.drawable.ic_star_empty);
                                }
                            }
                        });
                        int repCount = 4;
                        // Created inside an end action, so it posts to the looper of the thread
                        // that runs view animations.
                        Handler handler = new Handler();
                        for (int i = 0; i < repCount; i++) {
                            for (int j = 0; j < delays.size(); j++) {
                                // Delay = (6i + j + 1)·60 + 480i. For cycle 0, j = 0 gives 60 ms
                                // and j = 5 gives 360 ms. Cycle 1 starts at 7·60 + 480 = 900 ms.
                                // The last step (i = 3, j = 5) fires at 24·60 + 1440 = 2880 ms.
                                int multiplier = delays.size() * i + j + 1;
                                handler.postDelayed(delays.get(j), multiplier * 60 + i * 60 * 8);
                            }
                        }
                    }
                }).start();
            }
        })
        .setDuration(800).setStartDelay(1000).start();
    }
}
