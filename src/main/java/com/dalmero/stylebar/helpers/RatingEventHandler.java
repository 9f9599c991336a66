/*
 * Declares no members of its own; all it adds is the RatingMarker type.
 */
package com.dalmero.stylebar.helpers;

import com.taltatix.internal_rating_sdk.callbacks.RatingMarker;

public final class RatingEventHandler implements RatingMarker {
}
