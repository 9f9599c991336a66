/*
 * Shows the gallery view model's themes in a two-column grid and mirrors its UI state: a progress
 * bar while loading, the list once loaded, and a logged error plus a toast on failure.
 * onCreateView must run before onViewCreated, because it assigns the lateinit binding that later
 * code reads. Tapping a theme logs an analytics event and navigates to the preview screen with
 * that theme as an argument.
 */
package com.dalmero.themes.gallery

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.activity.k_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.m0_2
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalmero.stylebar.R
import com.dalmero.themes.data.ThemeModel

import common.UiState
import common.launchInLifecycle

import kotlinx.coroutines.flow.collectLatest

import java.io.Serializable

import logging.Logger

import ui.BaseFragment
import ui.ThemesAdapter

/**
 * A simple [Fragment] subclass.
 */
class ThemesGalleryFragment : BaseFragment() {

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: m0_2

    private val viewModel: ThemesGalleryViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_themes_gallery, container, false)

        // Bind the required child views; a missing one is reported by its resource name
        var missingId = R.id.recycler_view
        val recyclerView: RecyclerView? = k_2.g(view, R.id.recycler_view)
        if (recyclerView != null) {
            // missingId is advanced just before each lookup, so at the throw it names the first
            // view not found; for example, a found recycler view but a missing progress bar leaves
            // it at themes_gallery_progress_bar.
            missingId = R.id.themes_gallery_progress_bar
            val progressBar: ProgressBar? = k_2.g(view, R.id.themes_gallery_progress_bar)
            if (progressBar != null) {
                missingId = R.id.themes_gallery_toolbar
                val toolbar: ImageView? = k_2.g(view, R.id.themes_gallery_toolbar)
                if (toolbar != null) {
                    // The inflated root must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    val root = view as ConstraintLayout
                    binding = m0_2(root, recyclerView, progressBar, toolbar)

                    return root
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The click callback ignores its first argument and uses only the tapped theme.
        val adapter = ThemesAdapter { _, theme ->
            viewModel.analyticsEvents.logEvent("theme_preview_clicked", theme.id)
            val navController = findNavController()
            // Pass the theme under whichever argument type it supports
            val args = Bundle()
            // Checked at runtime: Parcelable wins when ThemeModel implements both, and if it
            // implements neither the bundle is sent without a theme.
            if (Parcelable::class.java.isAssignableFrom(ThemeModel::class.java)) {
                args.putParcelable("theme", theme)
            } else if (Serializable::class.java.isAssignableFrom(ThemeModel::class.java)) {
                args.putSerializable("theme", theme as Serializable)
            }
            // Null navigation options leave the action's own defaults in effect.
            navController.navigate(R.id.action_themesGalleryFragment_to_themePreviewFragment, args, null)
        }

        (binding.v as RecyclerView).apply {
            // The second argument sets two grid columns.
            layoutManager = GridLayoutManager(requireContext().applicationContext, 2)
            this.adapter = adapter
        }

        launchInLifecycle {
            // collectLatest cancels handling of an older state as soon as a newer one arrives.
            viewModel.state.collectLatest { uiState ->
                when (uiState) {
                    is UiState.Success -> {
                        (binding.w as ProgressBar).visibility = View.GONE
                        // Success hides the progress bar before the list is submitted.
                        adapter.submitList(uiState.data)
                    }
                    UiState.Loading -> {
                        (binding.w as ProgressBar).visibility = View.VISIBLE
                    }
                    is UiState.Error -> {
                        (binding.w as ProgressBar).visibility = View.GONE
                        // The raw message goes to the log, while the user sees only the fixed
                        // localized error string.
                        Logger.error(uiState.message)

                        Toast
                            .makeText(context, getString(R.string.error_loading_themes), Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }
    }
}
