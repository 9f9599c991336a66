/*
 * Shows one onboarding screen, chosen by the OnboardingType that newIntent puts in the intent, and
 * moves the user on once no permission is missing. onCreate reads the type, fills the image, texts
 * and background from resources, and then passes the views to TextViewBinder with the ConfigKey
 * names for that type. On every resume, and when the get-started button is tapped,
 * redirectIfNothingMissing checks PermissionUtils. If a permission is still missing, the tap opens
 * PermissionRequestActivity for it, and coming back re-runs the check.
 */
package com.dalmero.stylebar.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.analytics.Onboarding;
import com.dalmero.stylebar.base.BaseActivity;
import com.dalmero.stylebar.catalog.CatalogActivity;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.helpers.PermissionUtils;
import com.dalmero.stylebar.helpers.TextViewBinder;
import com.dalmero.stylebar.main.MainActivity;
import com.dalmero.stylebar.permissions.PermissionRequestActivity;

public class OnboardingActivity extends BaseActivity
  implements View.OnClickListener
{

  /**
   * Null until onCreate reads it; it picks both the screen content and where
   * redirectIfNothingMissing leads.
   */
  private OnboardingType onboardingType;

  private View rootView;

  private ImageView imageView;

  private TextView titleTextView;

  private TextView descriptionTextView;

  private Button getStartedButton;

  // leaves the onboarding once no permission is missing
  private boolean redirectIfNothingMissing()
  {
    if (PermissionUtils.getMissingPermission(this) == null)
    {
      // WIDGET goes to CatalogActivity and any other type goes to MainActivity; finish destroys
      // this screen, so Back does not return to it.
      startActivity(new Intent(this, this.onboardingType == OnboardingType.WIDGET ? CatalogActivity.class : MainActivity.class));
      finish();
      // True tells onClick that the permission request is not needed.
      return true;
    }
    return false;
  }

  @Override
  protected final events.AnalyticsEvent getAnalytics()
  {
    return new Onboarding();
  }

  /**
   * The type travels as a Serializable extra under onboarding_type_extra, the same key that
   * onCreate checks and reads.
   */
  public static Intent newIntent(Context context, OnboardingType onboardingType)
  {
    Intent intent = new Intent(context, OnboardingActivity.class);
    intent.putExtra("onboarding_type_extra", onboardingType);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_onboarding);
    // Without the extra there is nothing to show, so the error is logged and the activity
    // finishes. Android then skips onStart and onResume, so redirectIfNothingMissing does not run.
    if ((getIntent() == null) || (!getIntent().hasExtra("onboarding_type_extra")))
    {
      Crashlytics.logException(new IllegalStateException("Onboarding type wasn\'t specified."));
      finish();
      return;
    }
    this.onboardingType = ((OnboardingType) getIntent().getSerializableExtra("onboarding_type_extra"));
    this.rootView = findViewById(R.id.rootView);
    this.imageView = findViewById(R.id.onboardingImageView);
    this.titleTextView = findViewById(R.id.titleTextView);
    this.descriptionTextView = findViewById(R.id.descriptionTextView);
    this.getStartedButton = findViewById(R.id.getStartedButton);
    this.getStartedButton.setOnClickListener(this);

    switch (this.onboardingType)
    {
    case WIDGET:
      applyContent(R.drawable.onboarding_widget_bg, R.drawable.onboarding_widget_phone_img, getString(R.string.onboarding_widget_title), getString(R.string.onboarding_widget_description));
      break;
    case NAVIGATION_BAR:
      // Only the navigation bar screen clears the root view's padding; the widget screen keeps the
      // layout's padding.
      this.rootView.setPadding(0, 0, 0, 0);
      applyContent(R.drawable.onboarding_navbar_bg, R.drawable.onboarding_navbar_phone_img, getString(R.string.onboarding_navbar_title), getString(R.string.onboarding_navbar_description));
      break;
    default:
      break;
    }
    // This switch runs after applyContent, so anything TextViewBinder sets lands after the string
    // resources set above.
    switch (this.onboardingType)
    {
    case WIDGET:
      TextViewBinder.setButtonContent(this.getStartedButton, ConfigKey.ONBOARDING_WIDGET_BUTTON_TEXT.toString(), ConfigKey.ONBOARDING_WIDGET_BUTTON_TEXT_SIZE.toString(), ConfigKey.ONBOARDING_WIDGET_BUTTON_TEXT_COLOR.toString(), ConfigKey.ONBOARDING_WIDGET_BUTTON_BACKGROUND_COLOR.toString());
      TextViewBinder.setTextViewContent(this.titleTextView, ConfigKey.ONBOARDING_WIDGET_TITLE_TEXT.toString(), ConfigKey.ONBOARDING_WIDGET_TITLE_TEXT_SIZE.toString(), ConfigKey.ONBOARDING_WIDGET_TITLE_TEXT_COLOR.toString());
      TextViewBinder.setTextViewContent(this.descriptionTextView, ConfigKey.ONBOARDING_WIDGET_DESCRIPTION_TEXT.toString(), ConfigKey.ONBOARDING_WIDGET_DESCRIPTION_TEXT_SIZE.toString(), ConfigKey.ONBOARDING_WIDGET_DESCRIPTION_TEXT_COLOR.toString());
      break;
    case NAVIGATION_BAR:
      TextViewBinder.setButtonContent(this.getStartedButton, ConfigKey.ONBOARDING_NAVBAR_BUTTON_TEXT.toString(), ConfigKey.ONBOARDING_NAVBAR_BUTTON_TEXT_SIZE.toString(), ConfigKey.ONBOARDING_NAVBAR_BUTTON_TEXT_COLOR.toString(), ConfigKey.ONBOARDING_NAVBAR_BUTTON_BACKGROUND_COLOR.toString());
      TextViewBinder.setTextViewContent(this.titleTextView, ConfigKey.ONBOARDING_NAVBAR_TITLE_TEXT.toString(), ConfigKey.ONBOARDING_NAVBAR_TITLE_TEXT_SIZE.toString(), ConfigKey.ONBOARDING_NAVBAR_TITLE_TEXT_COLOR.toString());
      TextViewBinder.setTextViewContent(this.descriptionTextView, ConfigKey.ONBOARDING_NAVBAR_DESCRIPTION_TEXT.toString(), ConfigKey.ONBOARDING_NAVBAR_DESCRIPTION_TEXT_SIZE.toString(), ConfigKey.ONBOARDING_NAVBAR_DESCRIPTION_TEXT_COLOR.toString());
      break;
    default:
      break;
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Runs on every return to the screen, including after PermissionRequestActivity, so granting
    // the last permission there leads straight on.
    redirectIfNothingMissing();
  }

  @Override
  public void onClick(View view)
  {
    if (view.getId() == R.id.getStartedButton)
    {
      // The click is logged before the check, so it is recorded whether or not a permission is
      // missing.
      EventLogger.logScreenView(new Onboarding().createEvent(Onboarding.Action.CLICK_GET_STARTED.name()));
      // The missing permission is looked up again and passed to PermissionRequestActivity; this
      // activity is not finished, so onResume checks again on return.
      if (!redirectIfNothingMissing())
        PermissionRequestActivity.startFromOnboarding(this, PermissionUtils.getMissingPermission(this), true);
    }
  }

  /**
   * Sets background, phone image, title and description in one place for either onboarding type.
   */
  private void applyContent(int backgroundRes, int imageRes, String title, String description)
  {
    this.rootView.setBackgroundResource(backgroundRes);
    this.imageView.setImageResource(imageRes);
    this.titleTextView.setText(title);
    this.descriptionTextView.setText(description);
  }
}
