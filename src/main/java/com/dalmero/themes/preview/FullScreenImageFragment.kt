/*
 * Shows one image, whose URL arrives as a navigation argument, stretched to fill the whole screen.
 * The fragment creates a ComposeView instead of inflating a layout. The Compose content loads the
 * image through Coil's painter, which is remembered so it survives recomposition.
 */
package com.dalmero.themes.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import coil.compose.rememberImagePainter
import themepreview.FullScreenImageArgs

/**
 * Fragment for viewing a full-screen image preview.
 */
class FullScreenImageFragment : Fragment() {
    /**
     * Read lazily from the fragment's arguments bundle, so it can only be used once the fragment
     * has been given those arguments.
     */
    private val args: FullScreenImageArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        return ComposeView(context = requireContext()).apply {
            setContent {
                Image(
                    painter = rememberImagePainter(data = args.imageUrl),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.d,
                )
            }
        }
    }
}
