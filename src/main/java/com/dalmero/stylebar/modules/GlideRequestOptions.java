/*
 * RequestOptions subclass whose apply and transform overrides route to withOptions and
 * withTransform, which call the base methods and cast back, so chained calls keep this type.
 */
package com.dalmero.stylebar.modules;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
  @Override
  public final RequestOptions apply(RequestOptions options) {
    return withOptions(options);
  }

  @Override
  public final RequestOptions transform(Transformation transformation) {
    return withTransform(transformation);
  }

  public final GlideRequestOptions withTransform(Transformation transformation) {
  // The cast holds only while the base method returns an instance of this class.
  return (GlideRequestOptions) super.transform(transformation);
}

  public final GlideRequestOptions withOptions(RequestOptions options) {
  return (GlideRequestOptions) super.apply(options);
}


  @Override
  public final GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }
}
