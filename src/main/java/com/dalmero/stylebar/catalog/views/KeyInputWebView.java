/*
 * Web view that gives the keyboard a plain input connection with a search action key, and hides
 * the soft keyboard when Enter is released. Key events still go on to normal web view handling, so
 * the page sees the Enter press too.
 */
package com.dalmero.stylebar.catalog.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

public class KeyInputWebView extends WebView {
    public KeyInputWebView(final Context context) {
        super(context);
    }

    public KeyInputWebView(final Context context,
                           final AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyInputWebView(final Context context,
                           final AttributeSet attrs,
                           final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The false flag makes this a non-editor connection, so the keyboard sends key events
        // rather than composed text edits.
        InputConnection inputConnection =
            new BaseInputConnection(this, false);
        // Replaces any options set earlier so the keyboard shows a search action.
        outAttrs.imeOptions = EditorInfo.IME_ACTION_SEARCH;
        return inputConnection;
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        if (event != null) {
            // Acting only on release hides the keyboard once per press rather than on both down
            // and up.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager)
                        getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // Flag 0 hides the keyboard however it was shown.
                        imm.hideSoftInputFromWindow(
                            getWindowToken(),
                            0);
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
