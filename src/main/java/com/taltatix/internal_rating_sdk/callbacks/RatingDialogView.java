package com.taltatix.internal_rating_sdk.callbacks;

import android.view.View;

/**
 * Lets a caller supply its own layout and then adjust that view once it is on screen.
 */
public interface RatingDialogView {
    /**
     * @return layout resource that is inflated for the view
     */
    int getLayoutResId();

    /**
     * Called after the view inflated from {@link #getLayoutResId()} has been shown,
     * use this as callback for further manipulation on the view.
     */
    void onViewCreated(View view);
}
