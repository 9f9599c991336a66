/*
 * Swaps an activity's content view for a no-connection panel whose texts and styles come from
 * remote-config keys, with an animated HTML page in a WebView. checkConnection decides which one
 * to show. The action button's listener calls back into setNoConnectionVisible and the shared
 * callback.
 */
package com.dalmero.stylebar.helpers;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.config.ConfigKey;

import java.io.IOException;
import java.io.InputStream;

public final class NoConnectionView {

    /**
     * Each key triple is ordered text, size, colour, matching the parameter order of
     * TextViewBinder.setTextViewContent.
     */
    private static String[] titleTexts = {
            ConfigKey.NO_CONNECTION_TITLE_TEXT.toString(),
            ConfigKey.NO_CONNECTION_TITLE_TEXT_SIZE.toString(),
            ConfigKey.NO_CONNECTION_TITLE_TEXT_COLOR.toString()
    };

    private static String[] subtitleTexts = {
            ConfigKey.NO_CONNECTION_SUBTITLE_TEXT.toString(),
            ConfigKey.NO_CONNECTION_SUBTITLE_TEXT_SIZE.toString(),
            ConfigKey.NO_CONNECTION_SUBTITLE_TEXT_COLOR.toString()
    };

    private static String[] actionTexts = {
            ConfigKey.NO_CONNECTION_ACTION_TEXT.toString(),
            ConfigKey.NO_CONNECTION_ACTION_TEXT_SIZE.toString(),
            ConfigKey.NO_CONNECTION_ACTION_TEXT_COLOR.toString()
    };

    NoConnectionView.NoConnectionListener callback;
    public View noConnectionView;
    private View contentView;

    /**
     * Must be built after the activity's layout is inflated, because both views are looked up by
     * id here and are null otherwise.
     */
    public NoConnectionView(Activity activity, @IdRes int contentId, NoConnectionView.NoConnectionListener callback) {
        this.callback = callback;
        noConnectionView = activity.findViewById(R.id.llNoConnection);
        contentView = activity.findViewById(contentId);
    }

    /**
     * Either shows the panel or calls onConnected immediately; it never does both.
     */
    public final void checkConnection(@NonNull Activity activity) {
        if (!ConnectivityUtils.isConnected(activity.getApplicationContext())){
            showNoConnection(activity);
        } else {
            callback.onConnected();
        }

    }

    /**
     * Passing false hides the content and shows the panel. The panel's text views, button and
     * WebView must exist in the activity's layout.
     */
    public final void showNoConnection(Activity activity) {

        setNoConnectionVisible(false);

        TextView textNoConnectionTitle = activity.findViewById(R.id.textNoConnectionTitle);
        TextView textNoConnectionSubtitle = activity.findViewById(R.id.textNoConnectionSubtitle);
        TextView buttonNoConnectionAction = activity.findViewById(R.id.buttonNoConnectionAction);

        TextViewBinder.setTextViewContent(textNoConnectionTitle, titleTexts[0], titleTexts[1], titleTexts[2]);

        TextViewBinder.setTextViewContent(textNoConnectionSubtitle, subtitleTexts[0], subtitleTexts[1], subtitleTexts[2]);

        TextViewBinder.setTextViewContent(buttonNoConnectionAction, actionTexts[0], actionTexts[1], actionTexts[2]);
        buttonNoConnectionAction.setOnClickListener(new NoConnectionClickListener
                (this, activity));

        WebView webView = activity.findViewById(R.id.webViewNoConnection);
        try {
            // The whole asset is read into one buffer sized by available() and handed to the
            // WebView as HTML. A read failure is logged and leaves the WebView empty.
            InputStream reader = activity.getAssets().open("spider_animation.html");
            byte[] buffer = new byte[reader.available()];
            reader.read(buffer);
            reader.close();
            webView.loadData(new String(buffer), "text/html", "utf-8");
        } catch (IOException e) {
            Crashlytics.logException(e);
        }
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * true shows the content and hides the no-connection panel; false does the reverse.
     */
    public final void setNoConnectionVisible(boolean visible) {
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        noConnectionView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }


    public interface NoConnectionListener {
        void onConnected();

    }
}
