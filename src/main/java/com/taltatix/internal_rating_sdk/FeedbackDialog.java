/*
 * Shows a feedback dialog whose layout and view ids come either from the caller's map in
 * manager.dialogIds or from the library's own resources. The base show runs inflateLayout,
 * bindListeners and buildDialog in that order, and this class then reports the shown event to the
 * optional status listener. The positive button opens a mail composer addressed to
 * manager.feedbackEmail only when the text is long enough; otherwise it shows a toast and leaves
 * the dialog open. Each way out of the dialog stores a last exit action through the manager.
 */
package com.taltatix.internal_rating_sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class FeedbackDialog extends RatingDialogBase {

    EditText feedbackInput;

    /**
     * Sets activity and manager, which show depends on. A custom layout id is resolved only when
     * the manager has a custom id map; otherwise layoutId stays 0 and inflateLayout uses the
     * default layout. The map must contain the layout key, because unboxing a missing Integer
     * entry throws NullPointerException.
     */
    public FeedbackDialog(RatingManager manager, Activity activity) {
        this.activity = activity;
        this.manager = manager;
        if (manager.dialogIds != null) {
            this.dialogIds = manager.dialogIds;
            layoutId = dialogIds.get(RatingConstants.feedbackLayoutIdKey);
        }
    }

    @Override
    protected final void inflateLayout() {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        if (dialogIds != null) {
            // Inflated with no parent because the AlertDialog built later hosts the view through
            // setView.
            view = inflater.inflate(layoutId, null);

            negativeButton = view.findViewById(dialogIds.get(RatingConstants.feedbackNegativeButtonIdKey));
            positiveButton = view.findViewById(dialogIds.get(RatingConstants.feedbackPositiveButtonIdKey));

            feedbackInput = view.findViewById(dialogIds.get(RatingConstants.feedbackTextFieldIdKey));
        } else {
            view = inflater.inflate(R.layout.dialog_feedback, null);
            negativeButton = view.findViewById(R.id.btn_dialog_feedback_negative);
            positiveButton = view.findViewById(R.id.btn_dialog_feedback_positive);

            feedbackInput = view.findViewById(R.id.edit_text_feedback);
        }
        // Runs for both layout sources, so typing stops at maxFeedbackLength (190) characters
        // whichever layout is used.
        feedbackInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(RatingConstants.maxFeedbackLength)});

        // Styling is optional. The title and description are looked up by the library's own ids,
        // even when a custom layout was inflated.
        if (manager.actionListener != null) {
            manager.actionListener.applyTextStyle(
                    view.findViewById(R.id.txt_dialog_feedback_title),
                    RatingElement.FEEDBACK_TITLE);
            manager.actionListener.applyTextStyle(
                    view.findViewById(R.id.txt_dialog_feedback_description),
                    RatingElement.FEEDBACK_DESCRIPTION);
            manager.actionListener.applyButtonStyle(
                    negativeButton,
                    RatingElement.FEEDBACK_BUTTON_NEGATIVE);
            manager.actionListener.applyButtonStyle(
                    positiveButton,
                    RatingElement.FEEDBACK_BUTTON_POSITIVE);
        }
    }

    @Override
    protected final void bindListeners() {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The listener is told about the click before validation, so it is also notified
                // when the text is too short.
                if (manager.statusListener != null) manager.statusListener.onFeedbackPositiveClicked();
                String feedback = feedbackInput.getText().toString();
                // Example: "ok" has 2 characters, which is under minFeedbackLength (4), so the
                // toast shows and the dialog stays open; "good" has 4 characters and passes.
                if (!TextUtils.isEmpty(feedback) && feedback.length() >= RatingConstants.minFeedbackLength) {
                    String email = manager.feedbackEmail;
                    String subject = activity.getString(R.string.tit_feedback_subject);

                    try {
                        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
                        // email addresses. fromParts builds the URI from the address as given.
                        Intent intent = new Intent(Intent.ACTION_SENDTO,
                                Uri.fromParts("mailto", email, null));
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        if (feedback != null) {
                            intent.putExtra(Intent.EXTRA_TEXT, feedback);
                        }
                        // startActivity throws when no app can handle the intent. The catch
                        // swallows that, so the dialog is still dismissed.
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        // no mail app available
                    }

                    dialog.dismiss();
                } else {
                    Toast.makeText(activity, R.string.txt_feedback_empty, Toast.LENGTH_LONG).show();
                }
                // Runs for both branches, so a rejected short text still records
                // ACTION_FEEDBACK_SEND.
                manager.saveLastExitAction("ACTION_FEEDBACK_SEND");
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (manager.statusListener != null) manager.statusListener.onFeedbackNegativeClicked();
                // Uses the same action value that the cancel listener stores, so declining and
                // backing out are recorded the same way.
                manager.saveLastExitAction("FEEDBACK_NOT_NOW");
                dialog.dismiss();
            }
        });
        feedbackInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manager.statusListener != null) manager.statusListener.onFeedbackInputClicked();
            }
        });
    }

    @Override
    protected final void buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        dialog = builder.create();
        // Outside touches are ignored, but the back key still cancels and runs the cancel listener
        // below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                if (manager.statusListener != null) manager.statusListener.onFeedbackDialogCancelled();
                manager.saveLastExitAction("FEEDBACK_NOT_NOW");
            }
        });
    }

    @Override
    protected final void show() {
        // The base show must run first so that the dialog exists and is visible before the shown
        // callback fires.
        super.show();
        if (manager.statusListener != null) manager.statusListener.onFeedbackDialogShown();
    }
}
