/*
 * Makes Glide hand out GlideRequestBuilder and GlideRequestOptions: as builds the subclass
 * builder, and setRequestOptions wraps any plain options before storing them. The typed asBitmap,
 * asGif and loadResourceId call the base methods and cast the builders they return.
 */
package com.dalmero.stylebar.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestManager extends RequestManager {

  @Override
  public final RequestBuilder load(Integer resourceId) {
    return loadResourceId(resourceId);
  }

  public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  public final GlideRequestBuilder<Bitmap> asBitmap() {
  // The cast holds only if the base method builds its builder through as, which here returns
  // GlideRequestBuilder; the same goes for asGif and loadResourceId.
  return (GlideRequestBuilder<Bitmap>) super.asBitmap();
}

  public final GlideRequestBuilder<GifDrawable> asGif() {
  return (GlideRequestBuilder<GifDrawable>) super.asGif();
}

  public final GlideRequestBuilder<Drawable> loadResourceId(Integer resourceId) {
  return (GlideRequestBuilder<Drawable>) super.load(resourceId);
}

  // Makes sure the stored options are always GlideRequestOptions
  @Override
  protected final void setRequestOptions(RequestOptions options) {
    if (options instanceof GlideRequestOptions) {
      super.setRequestOptions(options);
    } else {
      // Copies the plain options into a new GlideRequestOptions through apply.
      super.setRequestOptions(new GlideRequestOptions().withOptions(options));
    }
  }
  @Override
  public final RequestBuilder as(Class transcodeClass) {
    return new GlideRequestBuilder<>(glide, this, transcodeClass, context);
  }


}
