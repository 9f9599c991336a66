/*
 * Callback through which parsing and binding code reports a failure, given the current Context.
 */
package com.taltatix.json.widget.remoteviews

import android.content.Context

interface ErrorHandler {
    fun onError(context: Context)
}
