/*
 * Builds the "more" menu as a Compose screen, where each entry pairs a localized label with a
 * click action: opening the store listing, a share sheet, the about screen or an email draft, or
 * toggling sign-in. The view model comes from the host activity's store, so it outlives this
 * fragment and is shared with anything else using that store. Content reads its state on every
 * recomposition to pick the sign-in or sign-out label. All entries but the last overwrite the one
 * analytics object with setAction and then call logEvent, so that pair must stay in that order.
 */
package com.dalmero.stylebar.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.createViewModelLazy
import com.dalmero.stylebar.R
import com.dalmero.stylebar.aboutUs.AboutUsActivity
import com.dalmero.stylebar.analytics.MoreMenu
import core.ViewState
import more.ComposeFragment
import more.MoreItem
import more.MoreScreen
import more.MoreState
import review.InAppReviewManager
import share.shareText
import tracking.logEvent

class MoreFragment : ComposeFragment() {

    /**
     * Store, factory and extras all come from the activity, so the same instance survives this
     * fragment's view being recreated.
     */
    val viewModel by createViewModelLazy(
        viewModelClass = MoreViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
    )

    /**
     * A single instance is reused by every item, and its action is overwritten before each log
     * call.
     */
    val analytics = MoreMenu()

    lateinit var inAppReviewManager: InAppReviewManager

    @Composable
    override fun Content() {
        // collectAsState subscribes to the state, so a change such as the refresh after sign-out
        // recomposes and relabels the last item.
        val state = viewModel.state.collectAsState().value
        val items = listOf(
            MoreItem(getString(R.string.action_rate)) {
                analytics.setAction("Navigate_Rate")
                logEvent(analytics)
                // Fails if the review manager has not been set yet
                inAppReviewManager
                val activity = requireActivity()
                val appPackageName = activity.applicationContext.packageName
                // Tries the market URI first; if no app handles it, ActivityNotFoundException
                // sends the same package id to the web listing instead.
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        ).apply {
                            // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT
                            // with MULTIPLE_TASK opens it in a task of its own.
                            addFlags(
                                Intent.FLAG_ACTIVITY_NO_HISTORY
                                        or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                        or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            )
                        }
                    )
                } catch (anfe: ActivityNotFoundException) {
                    // Plain web listing for devices with no handler for the market scheme.
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                }
            },
            MoreItem(getString(R.string.action_share)) {
                analytics.setAction("Navigate_Share")
                logEvent(analytics)
                shareText(
                    requireActivity(),
                    getString(R.string.share_title),
                    getString(R.string.share_text),
                )
            },
            MoreItem(getString(R.string.action_about)) {
                analytics.setAction("Navigate_About")
                logEvent(analytics)
                startActivity(Intent(requireActivity(), AboutUsActivity::class.java))
            },
            MoreItem(getString(R.string.action_contact_us)) {
                analytics.setAction("Navigate_Contact_US")
                logEvent(analytics)
                // Inside this block, getString, packageManager and startActivity all resolve on
                // the context.
                with(requireContext()) {
                    val subject = getString(R.string.feedback_email_subject)
                    val recipients = arrayOf(getString(R.string.contact_us_email_address))
                    val body = getString(R.string.feedback_email_body)

                    // Device details are read but not added to the message
                    val brand = Build.BRAND
                    val model = Build.MODEL
                    val manufacturer = Build.MANUFACTURER
                    // EXTRA_EMAIL expects an array, so the one address is wrapped in an array of
                    // size one.
                    val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                        data = Uri.parse("mailto:")
                        putExtra(Intent.EXTRA_SUBJECT, subject)
                        putExtra(Intent.EXTRA_EMAIL, recipients)
                        type = "text/html"
                        putExtra(Intent.EXTRA_TEXT, body)
                    }
                    // Starts only when some app resolves the intent; otherwise the tap has no
                    // visible effect.
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    }
                }
            },
            MoreItem(
                getString(
                    if (state is ViewState.Success && (state as ViewState.Success<MoreState>).data.authenticated) {
                        R.string.sign_out
                    } else {
                        R.string.sign_in
                    }
                )
            ) {
                // Unlike the other items, this one logs no analytics event before acting.
                viewModel.signInOrOut()
            },
        )
        MoreScreen(
            items = items,
        )
    }
}
