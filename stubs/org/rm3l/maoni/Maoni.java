// Stand-in for the Maoni feedback library (not served here): a feedback screen with a comment box
// and an optional screenshot of the calling screen, shared through the app's FileProvider.
package org.rm3l.maoni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.rm3l.maoni.ui.MaoniActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Maoni {
    /** The listener of the screen that is open; the screen reports to it. */
    public static Listener listener;

    private final Builder builder;

    private Maoni(Builder builder) {
        this.builder = builder;
    }

    /**
     * Captures the calling screen, then opens the feedback screen over it.
     */
    public void start(Activity activity) {
        listener = builder.listener;
        Intent intent = new Intent(activity, MaoniActivity.class);
        intent.putExtra(MaoniActivity.FILE_PROVIDER_AUTHORITY, builder.fileProviderAuthority);
        intent.putExtra(MaoniActivity.THEME, builder.theme);
        intent.putExtra(MaoniActivity.HEADER, builder.header);
        intent.putExtra(MaoniActivity.MESSAGE, builder.message);
        intent.putExtra(MaoniActivity.INCLUDE_SCREENSHOT_TEXT, builder.includeScreenshotText);
        File screenshot = new File(activity.getCacheDir(), "maoni_feedback_screenshot.png");
        if (capture(activity.getWindow().getDecorView(), screenshot)) {
            intent.putExtra(MaoniActivity.SCREENSHOT_FILE, screenshot.getAbsolutePath());
        }
        activity.startActivity(intent);
    }

    private static boolean capture(View view, File file) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public interface Listener {
        void onDismiss();

        boolean onSendButtonClicked(Feedback feedback);
    }

    /** What the user sends: the comment, and the screenshot's content URI when it is included. */
    public static final class Feedback {
        /**
         * The library's Feedback also carries device and app details; this stub keeps only the
         * comment and the screenshot URI.
         */
        public final String userComment;
        public final Uri screenshotUri;

        public Feedback(String userComment, Uri screenshotUri) {
            this.userComment = userComment;
            this.screenshotUri = screenshotUri;
        }
    }

    /**
     * The library's Builder offers more options than the five kept here.
     */
    public static final class Builder {
        private final String fileProviderAuthority;
        private Listener listener;
        private int theme;
        private int header;
        private CharSequence message;
        private CharSequence includeScreenshotText;

        public Builder(Context context, String fileProviderAuthority) {
            this.fileProviderAuthority = fileProviderAuthority;
        }

        public Builder withListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder withHeader(int header) {
            this.header = header;
            return this;
        }

        public Builder withMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder withIncludeScreenshotText(CharSequence text) {
            this.includeScreenshotText = text;
            return this;
        }

        public Maoni build() {
            return new Maoni(this);
        }
    }
}
