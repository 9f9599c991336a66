/*
 * Shows the terms and privacy agreement screen before the home screen. onCreate builds a Dagger
 * component from a ListenerProvider wrapping this activity and the application's component, then
 * injects presenter. The button stores the agreement and the analytics opt-in and calls the
 * presenter's listener; onAccepted opens HomeActivity and finishes this screen. The agreement text
 * is HTML from remote config, with a formatted string resource holding both links as fallback.
 */
package com.dalmero.stylebar.activities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltatix.remoteconfig.RemoteConfigValues;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.analytics.OnboardingPrivacyPolicy;
import com.dalmero.stylebar.base.BaseActivity;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.delegate.DefaultApplicationDelegate;
import com.dalmero.stylebar.di.AppComponent;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.helpers.PrivacyHelper;
import com.dalmero.stylebar.agreement.AgreementCallbacks;
import com.dalmero.stylebar.agreement.AgreementHolder;
import com.dalmero.stylebar.agreement.DaggerAgreementComponent;
import com.dalmero.stylebar.agreement.ListenerProvider;

public class OnboardingAgreementActivity extends BaseActivity implements AgreementCallbacks.Listener {

    @Override
    protected final events.AnalyticsEvent getAnalytics() {
        return new OnboardingPrivacyPolicy();
    }

    /**
     * Set by injectMembers in onCreate; the button handler reads its listener when clicked.
     */
    public AgreementHolder presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_agreement);

        // Injection runs before the click listener is attached, so presenter is already set when
        // the button can be clicked.
        DaggerAgreementComponent.Builder builder = new DaggerAgreementComponent.Builder();
        builder.listenerProvider = dagger.internal.Preconditions.checkNotNull(new ListenerProvider(this));
        builder.appComponent = dagger.internal.Preconditions.checkNotNull(StylebarApplication.getInstance().component);
        if (builder.listenerProvider == null) {
            throw new IllegalStateException(ListenerProvider.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        new DaggerAgreementComponent(builder).injectMembers(this);

        final Button positiveButton = findViewById(R.id.buttonOnboarding);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logScreenView(new OnboardingPrivacyPolicy().createEvent(OnboardingPrivacyPolicy.OnboardingPrivacyPolicyEvent.CLICK_LETS_GO.name()));
                // The agreement and opt-in use the application context, so they do not hold on to
                // this activity.
                AgreementHolder agreementHolder = presenter;
                Context applicationContext = getApplicationContext();
                // The agreement is stored and analytics opted in before the listener is notified,
                // so the next screen already sees it.
                PrivacyHelper.setPrivacyAgreementGranted(true);
                PrivacyHelper.setAnalyticsOptIn(applicationContext, true);
                agreementHolder.listener.onAccepted();
            }
        });

        TextView textHtml = findViewById(R.id.textViewOnboardingAgreementDescription);
        // The format string gets the terms link first and the privacy link second, so its
        // placeholders must follow that order.
        String agreeHtmlDefault = String.format(getString(R.string.onboarding_agree_to_pp_and_tou),
                getString(R.string.onboarding_terms_of_use_link),
                getString(R.string.onboarding_privacy_policy_link));

        final String agreeHtml = RemoteConfigValues.getStringOrDefault(
                ConfigKey.ONBOARDING_AGREE_TEXT_HTML.toString(), agreeHtmlDefault);

        // LinkMovementMethod makes the anchors in the HTML respond to taps.
        textHtml.setMovementMethod(LinkMovementMethod.getInstance());
        // From Android N the fromHtml call takes a mode flag; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textHtml.setText(Html.fromHtml(agreeHtml, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textHtml.setText(Html.fromHtml(agreeHtml));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 0 is handled; on a grant a Timber tree built from
        // DefaultApplicationDelegate is planted, and other codes are ignored.
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted.
                    timber.log.Timber.plant(new DefaultApplicationDelegate(getApplicationContext()));
                }
                return;
            }
        }
    }

    @Override
    public final void onAccepted() {
        // Finishing takes this screen off the back stack, so back from home does not return to the
        // agreement.
        startActivity(HomeActivity.createIntent(this));
        finish();
    }
}
