// Stand-in for the Maoni feedback screen (the library is not served here): header, message,
// comment box, the screenshot choice and a send button.
package org.rm3l.maoni.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.rm3l.maoni.Maoni;

import java.io.File;

public class MaoniActivity extends Activity {
    public static final String FILE_PROVIDER_AUTHORITY = "FILE_PROVIDER_AUTHORITY";
    public static final String THEME = "THEME";
    public static final String HEADER = "HEADER";
    public static final String MESSAGE = "MESSAGE";
    public static final String INCLUDE_SCREENSHOT_TEXT = "INCLUDE_SCREENSHOT_TEXT";
    public static final String SCREENSHOT_FILE = "SCREENSHOT_FILE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int header = getIntent().getIntExtra(HEADER, 0);
        if (header != 0) {
            ImageView headerView = new ImageView(this);
            headerView.setImageResource(header);
            layout.addView(headerView);
        }
        TextView message = new TextView(this);
        message.setText(getIntent().getCharSequenceExtra(MESSAGE));
        layout.addView(message);
        final EditText comment = new EditText(this);
        layout.addView(comment);
        final String screenshot = getIntent().getStringExtra(SCREENSHOT_FILE);
        // The library also shows the screenshot and lets the user mark it up; here it can only be
        // included or left out.
        final CheckBox includeScreenshot = new CheckBox(this);
        includeScreenshot.setText(getIntent().getCharSequenceExtra(INCLUDE_SCREENSHOT_TEXT));
        includeScreenshot.setChecked(screenshot != null);
        includeScreenshot.setEnabled(screenshot != null);
        layout.addView(includeScreenshot);
        Button send = new Button(this);
        send.setText(android.R.string.ok);
        send.setOnClickListener(v -> {
            Uri uri = includeScreenshot.isChecked()
                    ? FileProvider.getUriForFile(this, getIntent().getStringExtra(FILE_PROVIDER_AUTHORITY), new File(screenshot))
                    : null;
            if (Maoni.listener == null
                    || Maoni.listener.onSendButtonClicked(new Maoni.Feedback(comment.getText().toString(), uri))) {
                finish();
            }
        });
        layout.addView(send);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        if (Maoni.listener != null) {
            Maoni.listener.onDismiss();
        }
        super.onBackPressed();
    }
}
