package com.taltatix.json.widget.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import logging.util.Log2
import java.io.File

private const val logTag = "PictureManager"

fun loadBitmap(
    context: Context,
    url: String,
    onImageLoaded: (Bitmap) -> Unit,
    configVersion: String,
    sampleSize: Int?
) {
    // the config version is the cache signature, so a new config reloads the image
    val options = RequestOptions()
        .signature(ObjectKey(configVersion))

    val futureTarget = Glide.with(context)
        .downloadOnly()
        .load(url)
        .apply(options)
        .submit()

    val imageFile = futureTarget.get()

    val bitmapOptions = BitmapFactory.Options()
    if (sampleSize != null) {
        bitmapOptions.inSampleSize = sampleSize
    }

    val bitmap =
        BitmapFactory.decodeFile((imageFile as File).absolutePath, bitmapOptions)
    Glide.with(context).clear(futureTarget)
    // a file that is no picture decodes to null and leaves the view as it was
    if (bitmap == null) return

    Log2.log(
        "bitmp2 byteCount=${bitmap.byteCount} allocationByteCount=${bitmap.allocationByteCount}"
    )
    onImageLoaded(bitmap)
}
