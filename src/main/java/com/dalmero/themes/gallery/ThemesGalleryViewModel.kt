/*
 * Starts fetching themes as soon as it is created, with Loading as the initial state, and turns
 * the result into the UI state the gallery screen collects.
 */
package com.dalmero.themes.gallery

import android.app.Application

import androidx.lifecycle.viewModelScope

import analytics.Analytics

import api.ThemesApi

import com.dalmero.stylebar.R
import com.dalmero.themes.data.ThemeModel

import common.BaseViewModel
import common.UiState

import kotlinx.coroutines.launch

class ThemesGalleryViewModel(
    application: Application,
    private val themesApi: ThemesApi,
    val analyticsEvents: Analytics
) : BaseViewModel<List<ThemeModel>>(application, UiState.Loading) {

    init {
        // Runs once per view model instance and is cancelled when the view model is cleared.
        viewModelScope.launch {
            themesApi.fetchThemes().onSuccess { result ->
                setData(result.result.themes)
            }.onFailure {
                // Falls back to the localized error string when the failure has no message.
                mutableState.post(UiState.Error(it.message ?: application.getString(R.string.error_loading_themes)))
            }
        }
    }
}
