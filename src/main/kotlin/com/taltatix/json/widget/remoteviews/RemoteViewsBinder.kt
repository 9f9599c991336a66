/*
 * Walks a parsed layout description and applies its attributes to a RemoteViews through one shared
 * RemoteViewsBuilder. bindViewTree takes a node's "children" list and hands it to ChildrenBinder.
 * For each child whose "id" is in the builder's id map, ChildrenBinder stores that view's id and
 * name on the builder, then sets background, visibility and padding, then text or image attributes
 * by "type". After each child it recurses into bindViewTree, so the tree is bound depth first,
 * with a parent before its descendants. The builder's viewId and viewName are mutable, so every
 * builder call must come after the assignment for the current child.
 */
package com.taltatix.json.widget.remoteviews

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import com.taltatix.json.JsonParser
import com.taltatix.json.widget.util.getDrawableId
import com.taltatix.json.widget.util.getMipmapId
import com.taltatix.json.widget.util.loadBitmap
import com.taltatix.json.widget.util.parseDimensionSafe
import logging.util.Log2
import java.util.Locale

class RemoteViewsBinder(
    context: Context,
    idMap: Map<String, Int>,
    remoteViews: RemoteViews,
    val config: String,
    private val configVersion: String,
    errorHandler: ErrorHandler
) {

    /**
     * One builder serves the whole tree and its viewId and viewName are overwritten per child, so
     * binds of different trees must not interleave on one binder.
     */
    val builder = RemoteViewsBuilder(context, remoteViews, idMap, configVersion, errorHandler)
    val jsonParser = JsonParser()

    /**
     * textValues maps view names to the strings shown in TextViews and is passed unchanged down
     * every level of the tree.
     */
    fun bindViewTree(
        itemData: Map<String, Any>,
        textValues: Map<String, Any>
    ) {
        // A node without "children" is a leaf and binds nothing; the list elements must be maps,
        // as Gson produces for JSON objects.
        itemData["children"]?.let {
            ChildrenBinder(textValues).bindChildren(it as List<Map<String, Any>>)
        }
    }

    /**
     * Inner so it can reach the outer builder; a new instance is made for each children list,
     * carrying the same textValues.
     */
    private inner class ChildrenBinder(private val textValues: Map<String, Any>) {

        fun bindChildren(children: List<Map<String, Any>>) {
            children.forEach { child ->
                val idName = child["id"]
                // A child with no id gets no attributes, but its own children are still bound at
                // the end of the loop.
                if (idName == null) {
                    Log2.log("View without id. Item=$child")
                } else {
                    // Ids absent from idMap are skipped without a log, again with their children
                    // still visited.
                    val mapId = builder.idMap[idName]
                    if (mapId != null) {
                        builder.viewId = mapId
                        builder.viewName = idName as String

                        //set background
                        val backgroundColor = child["background"]
                        // With no background key the view is forced transparent, replacing any
                        // background set earlier.
                        if (backgroundColor == null) {
                            builder.remoteViews.setInt(
                                builder.viewId,
                                "setBackgroundColor",
                                Color.TRANSPARENT
                            )
                        } else {
                            backgroundColor as String
                            // Only strings containing "#" are parsed as colors, e.g. "#FF0000"
                            // becomes "#ff0000"; malformed input such as "#12" makes
                            // Color.parseColor throw, which is reported and replaced by
                            // transparent.
                            if (backgroundColor.lowercase(Locale.getDefault()).contains("#")) {
                                try {
                                    builder.remoteViews.setInt(
                                        builder.viewId,
                                        "setBackgroundColor",
                                        Color.parseColor(
                                            backgroundColor.lowercase(Locale.getDefault())
                                        )
                                    )
                                } catch (e: Exception) {
                                    builder.errorHandler.onError(builder.context)
                                    builder.remoteViews.setInt(
                                        builder.viewId,
                                        "setBackgroundColor",
                                        Color.TRANSPARENT
                                    )
                                }
                            } else if (backgroundColor
                                    .lowercase(Locale.getDefault())
                                    .contains("@null")
                            ) {
                                // Reached for "@null"; a value with neither "#" nor "@null" leaves
                                // the background untouched.
                                builder.remoteViews.setInt(
                                    builder.viewId,
                                    "setBackgroundColor",
                                    Color.TRANSPARENT
                                )
                            }
                        }

                        //set visibility
                        val visibility = child["visibility"]?.let {
                            // Any unknown value, such as "hidden", becomes GONE, while a missing
                            // key means VISIBLE.
                            when ((it as String).lowercase(Locale.getDefault())) {
                                "visible" -> View.VISIBLE
                                "invisible" -> View.INVISIBLE
                                else -> View.GONE
                            }
                        } ?: View.VISIBLE
                        builder.remoteViews.setViewVisibility(builder.viewId, visibility)

                        //set padding
                        val padding = child["padding"] as String?
                        var paddingTop: Any?
                        var paddingLeft: Any?
                        var paddingBottom: Any?
                        var paddingRight: Any?
                        if (padding != null) {
                            // One padding value is applied to all four sides, e.g. "8dp" on a
                            // density 2 screen gives 16 px each; toInt truncates, so "1.5dp" at
                            // density 1 gives 1.
                            padding
                                .let {
                                    parseDimensionSafe(
                                        it,
                                        builder.context,
                                        builder.errorHandler
                                    ).toInt()
                                }
                                .let {
                                    builder.remoteViews.setViewPadding(
                                        builder.viewId,
                                        it,
                                        it,
                                        it,
                                        it
                                    )
                                }
                        } else {
                            // Per-side keys are only read when no shared padding is given.
                            paddingTop = child["paddingTop"]
                            paddingLeft = child["paddingLeft"]
                            paddingBottom = child["paddingBottom"]
                            paddingRight = child["paddingRight"]

                            // If none is present the padding is left alone; otherwise absent sides
                            // become 0, so a lone paddingTop of "4dp" zeroes the other three.
                            if (paddingTop != null ||
                                paddingLeft != null ||
                                paddingBottom != null ||
                                paddingRight != null
                            ) {
                                // setViewPadding takes left, top, right, bottom, hence the order
                                // differs from the reads above.
                                builder.remoteViews.setViewPadding(
                                    builder.viewId,
                                    builder.parsePixels(paddingLeft),
                                    builder.parsePixels(paddingTop),
                                    builder.parsePixels(paddingRight),
                                    builder.parsePixels(paddingBottom)
                                )
                            }
                        }

                        //apply attributes for TextView and ImageView
                        when (child["type"] as String) {
                            // type is compared to the simple class names "TextView" and
                            // "ImageView"; other types get only background, visibility and
                            // padding, and a child with a mapped id needs a type string for the
                            // cast to succeed.
                            TextView::class.java.simpleName -> {
                                // Relies on the viewId and viewName stored on the builder above
                                // for this child.
                                builder.applyTextAttributes(child, textValues)
                            }
                            ImageView::class.java.simpleName -> {
                                val url = child["src"] as String?
                                if (url == null) {
                                    // No src, or one containing "@null", clears the image.
                                    builder.remoteViews.setImageViewBitmap(builder.viewId, null)
                                } else {
                                    if (url.contains("@null")) {
                                        builder.remoteViews.setImageViewBitmap(builder.viewId, null)
                                    } else if (url.startsWith("http://") ||
                                        url.startsWith("https://")
                                    ) {
                                        // loadBitmap waits for the Glide download on the calling
                                        // thread, then the callback sets the decoded bitmap;
                                        // sampleSize comes from the builder and may be null.
                                        loadBitmap(
                                            builder.context,
                                            url,
                                            { bitmap ->
                                                builder.remoteViews.setImageViewBitmap(
                                                    builder.viewId,
                                                    bitmap
                                                )
                                            },
                                            builder.configVersion,
                                            builder.sampleSize
                                        )
                                    } else if (url.contains("@drawable/")) {
                                        // "@drawable/ic_star" resolves by the name "ic_star"; the
                                        // http check runs first, so a URL containing "@drawable/"
                                        // is downloaded instead.
                                        val id =
                                            url.let {
                                                getDrawableId(
                                                    builder.context,
                                                    it
                                                )
                                            }
                                        // getIdentifier yields 0 for a name with no matching
                                        // resource.
                                        builder.remoteViews.setImageViewResource(builder.viewId, id)
                                    } else if (url.contains("@mipmap/")) {
                                        val id =
                                            url.let {
                                                getMipmapId(
                                                    builder.context,
                                                    it
                                                )
                                            }
                                        // A src matching none of these forms leaves the image as
                                        // it was.
                                        builder.remoteViews.setImageViewResource(builder.viewId, id)
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs for every child, bound or not, giving the depth-first walk.
                bindViewTree(child, textValues)
            }
        }
    }
}
