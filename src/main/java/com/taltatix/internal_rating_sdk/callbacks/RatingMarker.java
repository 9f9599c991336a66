/*
 * Declares no members, so implementing it adds nothing but the type.
 */
package com.taltatix.internal_rating_sdk.callbacks;

public interface RatingMarker {
}
