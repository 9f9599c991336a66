/*
 * Top-level serializable response holding one Result with its themes.
 */
package com.dalmero.themes.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ThemesApiResult(val result: Result)
