/*
 * Runs the home screen: a bottom navigation bar tied to the NavHostFragment's controller, plus
 * sign-in handling. onCreate sends a one-time analytics event when the custom navigation bar is
 * unsupported. It registers a sign-in launcher whose results go to MoreViewModel, and it launches
 * sign-in on first start and after each sign-out event. A bottom-bar click logs analytics before
 * NavigationUI handles it. The navigation-bar and widget items also go through navigateToTarget,
 * which goes to OnboardingActivity while an onboarding step is still pending.
 */
package com.dalmero.stylebar.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import auth.SignInResultContract
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dalmero.stylebar.R
import com.dalmero.stylebar.analytics.Home
import com.dalmero.stylebar.catalog.CatalogActivity
import com.dalmero.stylebar.main.MainActivity
import com.dalmero.stylebar.onboarding.OnboardingActivity
import core.Analytics
import core.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject
import model.OnboardingType
import navbar.NavBarSupport
import navbar.NavbarSharedPreference
import navigation.BottomNavigationDestinationListener
import onboardingstate.OnboardingState
import prefs.PreferenceHelper
import remoteconfig.RemoteStrings
import settings.SharedPreferencesModule
import tracking.AnalyticsScreen

@AndroidEntryPoint
public class HomeActivity : BaseActivity() {
    /**
     * Hilt fills the injected fields during super.onCreate, so they can only be used after that
     * call.
     */
    @Inject
    internal lateinit var mSharedPreferencesModule: SharedPreferencesModule

    @Inject
    internal lateinit var navbarSharedPreference: NavbarSharedPreference

    @Inject
    internal lateinit var analytics: Analytics

    /**
     * A single instance is shared by all tracking calls, so each setEvent must come right before
     * the trackEvent that reports it.
     */
    private val analyticsScreen = Home()

    private lateinit var bottomNavigation: BottomNavigationView

    /**
     * Scoped to this activity. It receives the sign-in results and sends messages and sign-out
     * events back.
     */
    private val moreViewModel: MoreViewModel by viewModels()
    /**
     * Registered in onCreate, because the activity result API needs registration before the
     * activity is started. Both the first-launch sign-in and the sign-out observer reuse this
     * launcher.
     */
    private lateinit var authLauncher: ActivityResultLauncher<Intent>

    override fun screen(): AnalyticsScreen {
        return analyticsScreen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        bottomNavigation = findViewById(R.id.home_bottom_navigation)

        if (!NavBarSupport.isSupported(this)) {
            // The flag defaults to true, meaning the event has not been sent yet. It becomes false
            // once the event is sent, so the event goes out once for as long as the preference is
            // kept.
            if (navbarSharedPreference.preferences.getBoolean(
                    "nav_bar_not_supported_event_sent",
                    true /* defaultValue */
                )
            ) {
                analyticsScreen.setEvent("CUSTOM_NAVIGATION_BAR_NOT_SUPPORTED")
                // The tracked label joins manufacturer, model and SDK level with spaces, for
                // example "Acme X1 30".
                trackEvent(
                    analyticsScreen,
                    "${Build.MANUFACTURER} ${Build.MODEL} ${Build.VERSION.SDK_INT}"
                )
                PreferenceHelper.putBoolean(
                    navbarSharedPreference.preferences,
                    "nav_bar_not_supported_event_sent",
                    false
                )
            }
        }

        // Bind the authenticating function to the result handler.
        authLauncher = registerForActivityResult(SignInResultContract()) { result ->
            moreViewModel.observeAuthenticationResult(result)
        }

        val isAuthShown = mSharedPreferencesModule.preferences.getBoolean(
            "AUTH_SHOWN",
            false /* defaultValue */
        )
        // AUTH_SHOWN is written as true before sign-in launches. As a result only the first
        // onCreate shows sign-in, even if the user cancels it.
        if (!isAuthShown) {
            mSharedPreferencesModule.preferences.edit().putBoolean("AUTH_SHOWN", true).apply()
            moreViewModel.launchSignIn(authLauncher)
        }

        // Set up navigation with bottom nav bar.
        val bottomNavBar: BottomNavigationView = bottomNavigation
        // Throws if R.id.nav_host_fragment is missing or is not a NavHostFragment.
        val navHost = supportFragmentManager.findFragmentById(
            R.id.nav_host_fragment
        ) as NavHostFragment
        val navController = navHost.navController

        // Reports clicks on the bottom navigation items and opens the matching screens.
        val onItemSelected: (MenuItem) -> Unit = { item ->
            when (item.itemId) {
                R.id.home_nav_navigation -> {
                    analytics.logEvent("homescreen_navbar_clicked")
                    analyticsScreen.setEvent("CLICK_NAVIGATION_BAR")
                    trackEvent(analyticsScreen, "")
                    // Support is checked again on each click, and unsupported devices get a toast
                    // instead of navigation.
                    if (NavBarSupport.isSupported(this)) {
                        navigateToTarget(OnboardingType.NAVIGATION_BAR)
                    } else {
                        // Uses the remote text when one is available and falls back to the bundled
                        // string.
                        Toast.makeText(
                            this,
                            RemoteStrings.getString(
                                "custom_nav_bar_not_supported_text",
                                getString(R.string.custom_nav_bar_not_supported)
                            ),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                R.id.home_nav_widgets -> {
                    analytics.logEvent("homescreen_widgets_clicked")
                    analyticsScreen.setEvent("CLICK_WIDGETS")
                    trackEvent(analyticsScreen, "")
                    navigateToTarget(OnboardingType.WIDGET)
                }
                // These items only log. Their navigation comes entirely from NavigationUI.
                R.id.moreFragment -> analytics.logEvent("homescreen_more_clicked")
                R.id.nav_graph_themes -> analytics.logEvent("homescreen_themes_clicked")
                else -> Unit
            }
        }

        // The listener returns NavigationUI's result, and that result decides whether the tapped
        // item is shown as selected.
        bottomNavBar.setOnNavigationItemSelectedListener { item ->
            onItemSelected(item)
            NavigationUI.onNavDestinationSelected(item, navController)
        }
        // The navigation controller holds the listener, and the weak reference keeps that listener
        // from holding the bar strongly.
        val navigationViewWeakReference = WeakReference(bottomNavBar)
        val destinationChangedListener =
            BottomNavigationDestinationListener(navigationViewWeakReference, navController)
        navController.addOnDestinationChangedListener(destinationChangedListener)

        moreViewModel.messages.observe(this) { message ->
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        // Every sign-out event brings the sign-in screen back through the same launcher.
        moreViewModel.signOutEvents.observe(this) {
            moreViewModel.launchSignIn(authLauncher)
        }
    }

    /**
     * With no pending onboarding step, NAVIGATION_BAR opens MainActivity, WIDGET opens
     * CatalogActivity, and any other target does nothing. While a step is pending, every target
     * opens OnboardingActivity instead. For example, WIDGET with a pending step starts
     * OnboardingActivity with WIDGET as its extra.
     */
    private fun navigateToTarget(target: OnboardingType) {
        if (OnboardingState.pendingStep(/* activity */ this) == null) {
            when (target) {
                OnboardingType.NAVIGATION_BAR -> startActivity(
                    Intent(
                        /* packageContext */ this,
                        MainActivity::class.java
                    ))
                OnboardingType.WIDGET -> startActivity(
                    Intent(
                        /* packageContext */ this,
                        CatalogActivity::class.java
                    ))
                else -> Unit
            }
        } else {
            val intent = Intent(
                /* packageContext */ this,
                OnboardingActivity::class.java
            )
            // Kotlin enums are Serializable, so the target goes into the intent as a Serializable
            // extra.
            intent.putExtra("onboarding_type_extra", target)
            startActivity(intent)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
