/*
 * Robolectric tests for the home, about and main menus and for the in-app rating flow. Each test
 * builds real activities, acts on their views or menu items, and reads the result from
 * Robolectric's queues of started activities and services, from dialogs, toasts, the shadow window
 * manager and the app's stored preferences. Rating cases cover the store path for high star
 * counts, the feedback dialog's length rule, and the overlay hint service's life: it must close
 * itself and add at most one window.
 */
package com.dalmero.stylebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalmero.stylebar.aboutUs.AboutUsActivity;
import com.dalmero.stylebar.activities.HomeActivity;
import com.dalmero.stylebar.main.MainActivity;
import com.taltatix.internal_rating_sdk.RatingManager;
import com.taltatix.internal_rating_sdk.services.RateHintViewService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MenusAndRatingTest {
    /**
     * The application whose started-activity queue next() reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Removes and returns the oldest started activity intent, so each call sees the next one; null
     * when nothing more was started.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void homeMenuItemsReachTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        shadowOf(home).clickMenuItem(R.id.action_about);
        assertEquals(AboutUsActivity.class.getName(), next().getComponent().getClassName());

        shadowOf(home).clickMenuItem(R.id.action_share);
        // Share is wrapped in a chooser; the real share intent travels in its EXTRA_INTENT extra.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(home).clickMenuItem(R.id.action_contact_us);
        // Contact us opens an external library's activity, matched by its class name string.
        assertEquals("org.rm3l.maoni.ui.MaoniActivity", next().getComponent().getClassName());

        shadowOf(home).clickMenuItem(R.id.action_rate);
        // Rate starts no activity; it shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aboutShowsTheVersionOpensLinksAndStoresTheOptOut() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("Version 1.0.485", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());

        about.findViewById(R.id.tvPrivacyPolicy).performClick();
        assertEquals(Uri.parse(app.getString(R.string.about_us_privacy_policy_url)), next().getData());

        CheckBox optOut = about.findViewById(R.id.checkboxAboutOptOut);
        // Flips the box from whatever its start state is, so the test holds either way.
        optOut.setChecked(!optOut.isChecked());
        android.content.SharedPreferences prefs = StylebarApplication.getInstance().component.preferences().prefs;
        // Checked means a timestamp and the version number 10485 are stored; unchecked means the
        // version key reads back as the -1 default.
        assertEquals(optOut.isChecked(), prefs.contains("opt_out_timestamp"));
        assertEquals(optOut.isChecked() ? 10485L : -1L, prefs.getLong("opt_out_version_number", -1L));
        // Flipping back checks that the version key follows the box the other way too.
        optOut.setChecked(!optOut.isChecked());
        assertEquals(optOut.isChecked(), prefs.contains("opt_out_version_number"));
    }

    /**
     * Shows the rate dialog through the RatingManager singleton over a fresh home screen and
     * returns the newest dialog.
     */
    private Dialog showRateDialog() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RatingManager.getInstance().showRateDialog(home);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void highStarsOpenTheStoreAndTheHint() {
        // Overlay permission is granted so the hint service may be started.
        ShadowSettings.setCanDrawOverlays(true);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        // Gives the store intent a match in the shadow package manager, so queries for it find a
        // handler.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        Dialog dialog = showRateDialog();
        // Fresh test state: nothing has been rated yet.
        assertFalse(RatingManager.getInstance().hasRatedBefore());

        ((RatingBar) dialog.findViewById(R.id.dialog_rate_rating_bar)).setRating(4);

        // Four stars alone, with no button click, open the store page, start the hint service,
        // close the dialog and mark the app as rated.
        assertEquals(market.getData(), next().getData());
        assertEquals(RateHintViewService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(dialog.isShowing());
        assertTrue(RatingManager.getInstance().hasRatedBefore());
    }

    @Test
    public void lowStarsLeadToFeedbackOfFourTo190Characters() {
        Dialog rate = showRateDialog();
        ((RatingBar) rate.findViewById(R.id.dialog_rate_rating_bar)).setRating(2);
        // Two stars followed by the positive button open a second, separate feedback dialog.
        rate.findViewById(R.id.btn_dialog_rate_positive).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertNotSame(rate, feedback);
        EditText input = feedback.findViewById(R.id.edit_text_feedback);

        // Three characters are too few: a toast appears, the dialog stays open and no activity
        // starts.
        input.setText("bad");
        feedback.findViewById(R.id.btn_dialog_feedback_positive).performClick();
        assertEquals(app.getString(R.string.txt_feedback_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());
        assertNull(next());

        // new char[191] holds 191 NUL characters; turned into 'x', that is one more than the input
        // keeps, so it is cut to 190.
        input.setText(new String(new char[191]).replace('\0', 'x'));
        assertEquals(190, input.getText().length());

        // Four characters is the shortest text accepted.
        input.setText("slow");
        feedback.findViewById(R.id.btn_dialog_feedback_positive).performClick();
        // Sending opens a SENDTO intent whose mailto data holds the fixed feedback address and
        // whose text extra is exactly what was typed.
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("slow", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(feedback.isShowing());
    }

    @Test
    public void theStoreHintShowsOverOtherAppsAndClosesItself() {
        ShadowSettings.setCanDrawOverlays(true);
        showRateDialog();
        // startCommand passes flags 0 and start id 1, as a first start would.
        RateHintViewService service = Robolectric.buildService(RateHintViewService.class).create().startCommand(0, 1).get();
        // After only the tasks due now have run, the hint is still up.
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(service).isStoppedBySelf());

        // Once tasks due within six seconds have run, the service has stopped itself.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * Counts the views currently added to the shadow window manager.
     */
    private int windows() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().size();
    }

    @Test
    public void aSecondStartOrAnEarlyStopLeavesNoHintBehind() {
        ShadowSettings.setCanDrawOverlays(true);
        showRateDialog();
        // Baseline taken after the rate dialog, whose own window is counted here.
        int windows = windows();
        ServiceController<RateHintViewService> hint =
                Robolectric.buildService(RateHintViewService.class).create().startCommand(0, 1).startCommand(0, 2);
        ShadowLooper.idleMainLooper();
        // Two starts still add just one window.
        assertEquals(windows + 1, windows());
        // Destroying the service removes its window again.
        hint.destroy();
        assertEquals(windows, windows());

        // Starts through onStartCommand directly, then destroys before any posted work runs.
        hint = Robolectric.buildService(RateHintViewService.class).create();
        hint.get().onStartCommand(new Intent(), 0, 1);
        hint.destroy();
        ShadowLooper.idleMainLooper();
        // Work posted by that start must not add a window after the destroy.
        assertEquals(windows, windows());
    }

    @Test
    public void theMainScreenMenuReachesAboutAndFeedback() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls the handler directly with fake menu items instead of inflating and clicking the
        // menu.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
        assertEquals(AboutUsActivity.class.getName(), next().getComponent().getClassName());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_contact_us));
        assertEquals("org.rm3l.maoni.ui.MaoniActivity", next().getComponent().getClassName());
    }
}
