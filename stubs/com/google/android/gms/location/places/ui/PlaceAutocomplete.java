// Stand-in for the legacy Places SDK's search screen (play-services-places and Google's places
// service are not served here): the typed city is looked up, off the main thread, in the list
// of places beside this file (places.csv: name, latitude, longitude).
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class PlaceAutocomplete {
    public static final int MODE_OVERLAY = 2;

    public static Place getPlace(Context context, Intent data) {
        if (data == null || !data.hasExtra("name")) {
            return null;
        }
        return new Place(data.getStringExtra("name"),
                new LatLng(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0)));
    }

    public static final class IntentBuilder {
        public IntentBuilder(int mode) {
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            return this;
        }

        public Intent build(Activity activity) {
            return new Intent(activity, SearchActivity.class);
        }
    }

    /** The search screen: a city name in, its name and coordinates out. */
    public static final class SearchActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            final EditText query = new EditText(this);
            layout.addView(query);
            Button search = new Button(this);
            search.setText(android.R.string.search_go);
            search.setOnClickListener(v -> find(query.getText().toString()));
            layout.addView(search);
            setContentView(layout);
        }

        void find(String name) {
            String typed = name.trim().toLowerCase(Locale.ROOT);
            new Thread(() -> {
                String[] place = typed.isEmpty() ? null : lookUp(typed);
                runOnUiThread(() -> {
                    if (place == null) {
                        Toast.makeText(this, name, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    setResult(RESULT_OK, new Intent()
                            .putExtra("name", place[0])
                            .putExtra("lat", Double.parseDouble(place[1]))
                            .putExtra("lng", Double.parseDouble(place[2])));
                    finish();
                });
            }).start();
        }

        /** The first place whose name starts with the typed text, ignoring case. */
        private static String[] lookUp(String typed) {
            try (BufferedReader places = new BufferedReader(new InputStreamReader(
                    SearchActivity.class.getResourceAsStream("places.csv"), StandardCharsets.UTF_8))) {
                for (String line; (line = places.readLine()) != null; ) {
                    String[] place = line.split(",");
                    if (place[0].toLowerCase(Locale.ROOT).startsWith(typed)) {
                        return place;
                    }
                }
            } catch (IOException ignored) {
                // an unreadable list finds nothing, like an unknown name
            }
            return null;
        }
    }
}
