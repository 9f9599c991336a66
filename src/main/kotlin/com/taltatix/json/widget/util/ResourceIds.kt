/*
 * Looks up drawable or mipmap resource ids by name in the app's own package after stripping the
 * "@drawable/" or "@mipmap/" prefix.
 */
package com.taltatix.json.widget.util

import android.content.Context

fun getMipmapId(context: Context, resource: String): Int =
    getResourceId(context, resource.replace("@mipmap/", ""), "mipmap")

fun getDrawableId(context: Context, resource: String): Int =
    getResourceId(context, resource.replace("@drawable/", ""), "drawable")

private fun getResourceId(
    context: Context,
    name: String,
    type: String
): Int = context.resources.getIdentifier(name, type, context.packageName)
