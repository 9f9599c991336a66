/*
 * Serializable holder for the theme list, nested inside ThemesApiResult.
 */
package com.dalmero.themes.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Result(val themes: List<ThemeModel>)
