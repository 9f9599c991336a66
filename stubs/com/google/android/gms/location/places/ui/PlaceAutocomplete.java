// Stand-in for the legacy Places SDK's search screen (play-services-places and Google's places
// service are not served here): the platform Geocoder finds the city that the user types.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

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
            try {
                List<Address> found = new Geocoder(this).getFromLocationName(name, 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    String locality = address.getLocality();
                    setResult(RESULT_OK, new Intent()
                            .putExtra("name", locality != null ? locality : name)
                            .putExtra("lat", address.getLatitude())
                            .putExtra("lng", address.getLongitude()));
                    finish();
                    return;
                }
            } catch (IOException ignored) {
                // no geocoder service: reported below like an unknown name
            }
            Toast.makeText(this, name, Toast.LENGTH_SHORT).show();
        }
    }
}
