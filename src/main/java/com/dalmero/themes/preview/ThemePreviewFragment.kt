/*
 * Shows a theme's title, icon grid, one preview image and one background, and lets the user
 * install the theme. onCreateView inflates the layout and builds the binding by hand, so binding
 * must be assigned before onViewCreated reads it. onViewCreated fills the views from the theme
 * navigation argument and wires the click listeners. It also collects the view model's install
 * state to switch the progress bar and the button label. populateIcons runs only after the grid
 * has been laid out, because it sizes each icon from the grid's measured height.
 */
package com.dalmero.themes.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.k_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import coil.load
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.dalmero.stylebar.R
import common.Resource
import common.launchOnLifecycle
import databinding.FragmentThemePreviewBinding
import kotlinx.coroutines.flow.collectLatest
import listeners.FragmentClickListener
import themepreview.BasePreviewFragment
import themepreview.SharedImageClickListener
import themepreview.ThemePreviewArgs

/**
 * Fragment displaying a preview of a theme. Allows users to view images, icons, and install the theme.
 */
class ThemePreviewFragment : BasePreviewFragment() {

    /**
     * Assigned only in onCreateView; reading it before then, or after a failed lookup there,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentThemePreviewBinding

    private val viewModel: ThemePreviewViewModel by viewModels()

    private val args: ThemePreviewArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_theme_preview, container, false)
        // Each required view is looked up in turn; the first missing one is reported by its id
        var id = R.id.btn_install_style
        val btnInstallStyle = k_2.g(view, R.id.btn_install_style) as MaterialButton?
        if (btnInstallStyle != null) {
            id = R.id.btn_preview_back
            val btnPreviewBack = k_2.g(view, R.id.btn_preview_back) as ImageView?
            if (btnPreviewBack != null) {
                id = R.id.iconsGridView
                val iconsGridView = k_2.g(view, R.id.iconsGridView) as GridLayout?
                if (iconsGridView != null) {
                    id = R.id.preview_images
                    val previewImages = k_2.g(view, R.id.preview_images) as HorizontalScrollView?
                    if (previewImages != null) {
                        id = R.id.preview_title
                        val previewTitle = k_2.g(view, R.id.preview_title) as TextView?
                        if (previewTitle != null) {
                            id = R.id.progressbar_install_style
                            val progressbarInstallStyle =
                                k_2.g(view, R.id.progressbar_install_style) as ProgressBar?
                            if (progressbarInstallStyle != null) {
                                id = R.id.scrollable_image_background
                                val scrollableImageBackground =
                                    k_2.g(view, R.id.scrollable_image_background) as ShapeableImageView?
                                if (scrollableImageBackground != null) {
                                    id = R.id.scrollable_image_preview
                                    val scrollableImagePreview =
                                        k_2.g(view, R.id.scrollable_image_preview) as ShapeableImageView?
                                    if (scrollableImagePreview != null) {
                                        // Reached only when all eight lookups succeeded. The root
                                        // is cast to ConstraintLayout, so a layout with any other
                                        // root type fails here with ClassCastException.
                                        binding = FragmentThemePreviewBinding(
                                            view as ConstraintLayout,
                                            btnInstallStyle,
                                            btnPreviewBack,
                                            iconsGridView,
                                            previewImages,
                                            previewTitle,
                                            progressbarInstallStyle,
                                            scrollableImageBackground,
                                            scrollableImagePreview,
                                        )
                                        return binding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id that was tried, which is the one whose lookup returned null;
        // getResourceName turns it into the package:type/entry form used in the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sharedImageView    = binding.scrollableImagePreview
        val sharedBackground   = binding.scrollableImageBackground
        val theme = args.theme
        // Without a theme, the views keep their layout defaults and no listener or collector is
        // set up.
        if (theme == null) {
            return
        }
        binding.previewTitle.text = theme.title
        binding.btnPreviewBack.setOnClickListener(FragmentClickListener(this, theme, 2))

        // Icons
        val icons = theme.icons.map { it.previewURL }
        // doOnLayout waits until the grid has a size, or runs at once if it is already laid out,
        // because populateIcons divides the grid's height.
        binding.iconsGridView.doOnLayout { populateIcons(icons, view) }

        // Preview Image
        val p = theme.previewImages.first().previewURL
        // first() throws NoSuchElementException when the theme has no preview images, so at least
        // one is required.
        sharedImageView.load(p)
        // The transition name includes the URL so each shared image gets its own name, which
        // shared-element transitions need to pair the view with its target.
        ViewCompat.setTransitionName(sharedImageView, "SHARED_IMAGE$p")
        sharedImageView.setOnClickListener(SharedImageClickListener.INSTANCE)

        // Background
        val b = theme.backgrounds.first().hdURL
        // Uses the background's HD URL; as above, the theme's backgrounds list must not be empty.
        sharedBackground.load(b)
        ViewCompat.setTransitionName(sharedBackground, "SHARED_IMAGE$b")
        sharedBackground.setOnClickListener(SharedImageClickListener.INSTANCE)

        binding.btnInstallStyle.setOnClickListener { viewModel.installTheme(theme) }

        // Listen for install state changes
        launchOnLifecycle(this) {
            // collectLatest cancels the handling of a state when a newer one arrives; each branch
            // only sets two view properties, so none is left half done.
            viewModel.installState.collectLatest { state ->
                when (state) {
                    is Resource.Error   -> {
                        // An error only hides the progress bar and restores the install label, so
                        // the user can tap the button again.
                        binding.progressbarInstallStyle.isVisible = false
                        binding.btnInstallStyle.text              = getString(R.string.install_theme)
                    }

                    Resource.Loading    -> {
                        binding.progressbarInstallStyle.isVisible = true
                        binding.btnInstallStyle.text              = getString(R.string.install_theme)
                    }

                    is Resource.Success -> {
                        binding.progressbarInstallStyle.isVisible = false
                        binding.btnInstallStyle.text =
                            if (state.data.installed) getString(R.string.theme_installed)
                            else getString(R.string.install_theme)
                    }
                }
            }
        }
    }

    /**
     * The body runs once per URL, so the row and column counts are set again on every pass. For
     * example, 20 icons give 7 rows and 20 / 7 + 1 = 3 columns. An empty list adds nothing and
     * leaves the grid counts unchanged.
     */
    private fun populateIcons(icons: List<String>, view: View) = icons.forEach {
        binding.iconsGridView.rowCount = 7
        binding.iconsGridView.columnCount = icons.count() / 7 + 1
        // Each icon is a square one seventh of the grid's height, so a 700-pixel grid gives
        // 100-pixel icons. Integer division drops any remainder.
        val iconH = binding.iconsGridView.height / 7
        binding.iconsGridView.addView(
            ShapeableImageView(view.context).also { ivIcon ->
                val params          = android.view.ViewGroup.LayoutParams(iconH, iconH)
                ivIcon.layoutParams = params
                ivIcon.scaleType    = ImageView.ScaleType.CENTER_CROP
                ivIcon.shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(16f)
                // The padding and the corner size are raw pixel values, not dp, so they look
                // smaller on denser screens.
                ivIcon.setPadding(8, 8, 8, 8)
                ivIcon.load(it)
            })
    }
}
