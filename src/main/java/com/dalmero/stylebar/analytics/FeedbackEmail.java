/*
 * Turns a Maoni feedback submission into an ACTION_SEND intent addressed to the one configured
 * address and opens a chooser from the given activity, titled with the subject.
 */
package com.dalmero.stylebar.analytics;

import android.app.Activity;
import android.content.Intent;

import org.rm3l.maoni.Maoni;

/**
 * Sends the feedback that the user writes as a mail, with the screenshot when it is included.
 */
public class FeedbackEmail implements Maoni.Listener {
    private final Activity activity;
    private final String subject;
    private final String email;

    public FeedbackEmail(Activity activity, String subject, String email) {
        this.activity = activity;
        this.subject = subject;
        this.email = email;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public boolean onSendButtonClicked(Maoni.Feedback feedback) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle mail.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, feedback.userComment);
        if (feedback.screenshotUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, feedback.screenshotUri);
            // Lets the receiving app read the screenshot URI; without this grant it could not
            // attach the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(Intent.createChooser(intent, subject));
        // Returns true in every case, even if the user picks no app in the chooser.
        return true;
    }
}
