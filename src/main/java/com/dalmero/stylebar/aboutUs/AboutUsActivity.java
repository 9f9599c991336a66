/*
 * Runs the About screen: it shows a version label, turns three text views into links that log an
 * event and then open a URL, and binds an opt-out checkbox to the privacy agreement. Every event
 * goes through the single AboutUsAnalytics instance, which getAnalytics also returns, so
 * back-click logging in BaseActivity uses the same object. The checkbox shows the inverse of the
 * granted agreement. Toggling it updates the agreement and the analytics opt-in, logs the new
 * state, and then either stores or removes two opt-out preference entries.
 */
package com.dalmero.stylebar.aboutUs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taltatix.remoteconfig.ViewStyler;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.analytics.About;
import com.dalmero.stylebar.base.BaseActivity;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.helpers.PrivacyHelper;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

import events.AnalyticsEvent;

public class AboutUsActivity extends BaseActivity {

    /**
     * Only builds the intent; the caller decides when to start it.
     */
    public static Intent createIntent(final Context context) {
        return new Intent(context, AboutUsActivity.class);
    }

    /**
     * One instance serves all events. getAnalytics returns it, so it is never null and the
     * base class always logs back clicks.
     */
    final AboutUsAnalytics analytics = new AboutUsAnalytics();

    @Override
    public final AnalyticsEvent getAnalytics() {return analytics;}

    private TextView versionText;
    private TextView licencesText;
    private TextView privacyPolicyText;
    private TextView termsText;
    private CheckBox optOutCheckBox;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or they return null and the
        // later setText and listener calls throw.
        setContentView(R.layout.activity_about_us);

        versionText = findViewById(R.id.tvVersion);
        licencesText = findViewById(R.id.tvLicences);
        privacyPolicyText = findViewById(R.id.tvPrivacyPolicy);
        termsText = findViewById(R.id.tvTerms);
        optOutCheckBox = findViewById(R.id.checkboxAboutOptOut);

        // The action bar is null when the theme has none; the up arrow then never appears and no
        // home item reaches onOptionsItemSelected.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The literal version string is the single argument to the resource format string.
        versionText.setText(String.format(getString(R.string.about_us_version), "1.0.485"));

        // Each link gets its own event and URL; setupLinkClick captures both in its listener.
        setupLinkClick(licencesText, AboutUsAnalytics.Event.ON_LICENSES_CLICK, getString(R.string.about_us_licences_url));
        setupLinkClick(privacyPolicyText, AboutUsAnalytics.Event.ON_PRIVACY_POLICY_CLICK, getString(R.string.about_us_privacy_policy_url));
        setupLinkClick(termsText, AboutUsAnalytics.Event.ON_TERMS_OF_USE_CLICK, getString(R.string.about_us_terms_url));

        // Checked means opted out, hence the negation. The checkbox is set before the listener is
        // attached, so this initial state does not run the handler or log anything.
        optOutCheckBox.setChecked(!PrivacyHelper.isPrivacyAgreementGranted());
        optOutCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Checking the box withdraws both the agreement and the analytics opt-in;
                // unchecking grants both.
                PrivacyHelper.setPrivacyAgreementGranted(!isChecked);
                PrivacyHelper.setAnalyticsOptIn(AboutUsActivity.this, !isChecked);
                EventLogger.logScreenToggle(analytics.createEvent(About.Event.OptOut_Checked.name()), isChecked);
                // On opt-out, the current time and a fixed number are stored. Unchecking removes
                // both keys, so their presence marks an active opt-out. Each write is a separate
                // apply.
                if (isChecked) {
                    final AppPreferences preferences = StylebarApplication.getInstance().component.preferences();
                    preferences.prefs.edit().putLong("opt_out_timestamp", System.currentTimeMillis()).apply();
                    preferences.prefs.edit().putLong("opt_out_version_number", 10485L).apply();
                } else {
                    final AppPreferences preferences = StylebarApplication.getInstance().component.preferences();
                    preferences.prefs.edit().remove("opt_out_timestamp").apply();
                    preferences.prefs.edit().remove("opt_out_version_number").apply();
                }
            }
        });
        final TextView titleTextView = findViewById(R.id.textAboutOptOutTitle);
        // The opt-out title and description are replaced by remote config text through ViewStyler.
        ViewStyler.setTextViewText(titleTextView, ConfigKey.ABOUT_OPT_OUT_TITLE_TEXT.toString(), "");
        final TextView descriptionTextView = findViewById(R.id.textAboutOptOutDescription);
        ViewStyler.setTextViewText(descriptionTextView, ConfigKey.ABOUT_OPT_OUT_DESCRIPTION_TEXT.toString(), "");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the home item is logged here. The super result is still returned, so this method
        // never consumes the item itself.
        if (item.getItemId() == android.R.id.home) {
            trackEvent(AboutUsAnalytics.Event.ON_TOOLBAR_BACK_PRESSED);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The event is logged before the ACTION_VIEW launch, so it is recorded even if no app can open
     * the URL.
     */
    private void setupLinkClick(final View textView, final AboutUsAnalytics.Event event, final String url) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                trackEvent(event);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

    /**
     * The enum constant's name becomes the event name on the shared analytics instance, and the
     * event is logged as a screen view.
     */
    private void trackEvent(final AboutUsAnalytics.Event event) {
        EventLogger.logScreenView(analytics.createEvent(event.name()));
    }
}
