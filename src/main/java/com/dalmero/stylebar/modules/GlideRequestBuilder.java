/*
 * Subclasses Glide's request builder so that calls returning a builder hand back this subclass.
 * Each override routes to a typed method that calls the base implementation and casts the result.
 * transform keeps the options as GlideRequestOptions, copying plain options into one the first
 * time.
 */
package com.dalmero.stylebar.modules;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  @Override
  public final RequestBuilder listener(RequestListener listener) {
    // Delegates to withListener, which calls super.listener, so there is no loop back into this
    // override; the same holds for both load overrides.
    return withListener(listener);
  }

  @Override
  public final RequestBuilder load(Integer resourceId) {
    return loadResourceId(resourceId);
  }

  @Override
  public final RequestBuilder load(String string) {
    return loadString(string);
  }
  GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  // Applies the transformation to the current options, wrapping them in GlideRequestOptions if needed
  public final GlideRequestBuilder<TranscodeType> transform(Transformation transformation) {
    if (getMutableOptions() instanceof GlideRequestOptions) {
      requestOptions = ((GlideRequestOptions) getMutableOptions()).withTransform(transformation);
    } else {
      // Plain options are copied into a new GlideRequestOptions before the transformation is
      // added, so later calls take the first branch.
      requestOptions = new GlideRequestOptions().withOptions(requestOptions).withTransform(transformation);
    }
    return this;
  }
  public final GlideRequestBuilder<TranscodeType> withListener(RequestListener<TranscodeType> listener) {
  return (GlideRequestBuilder<TranscodeType>) super.listener(listener);
}
  public final GlideRequestBuilder<TranscodeType> loadString(String string) {
  return (GlideRequestBuilder<TranscodeType>) super.load(string);
}
  public final GlideRequestBuilder<TranscodeType> loadResourceId(Integer resourceId) {
  return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
}

  @Override
  public final GlideRequestBuilder<TranscodeType> clone() {
  // super.clone keeps the runtime class, so the cast holds.
  return (GlideRequestBuilder<TranscodeType>) super.clone();
}

}
