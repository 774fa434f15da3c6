package com.fb.antiloss.ui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalralix.ble.fb.Trackone.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Supplies the view for a marker's info window. Two views are inflated once in the constructor and
 * reused, rebound on each call. Because getInfoWindow always returns a view, the map uses it for
 * the whole window, and getInfoContents serves only when the map asks for contents alone.
 */
class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter{

	final GoogleMapFragment fragment;
	private final View windowView;
	private final View contentsView;
	
	MarkerInfoAdapter(GoogleMapFragment fragment){
		this.fragment = fragment;
		windowView = fragment.getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);
		contentsView = fragment.getActivity().getLayoutInflater().inflate(R.layout.custom_info_contents, null);
	}
	
    /**
     * Clears the badge image (resource 0), colours the whole title red, and colours parts of the
     * snippet; a missing title or a short snippet is shown as empty text.
     */
    private void bindMarker(Marker marker, View view) {

        if (marker.equals(fragment.marker)) {
        }
        ((ImageView) view.findViewById(R.id.badge)).setImageResource(0);

        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.title));
        if (title != null) {
            // Spannable string allows us to edit the formatting of the text.
            SpannableString titleText = new SpannableString(title);
            // The span covers the whole title, from 0 to its length.
            titleText.setSpan(new ForegroundColorSpan(Color.RED), 0, titleText.length(), 0);
            titleUi.setText(titleText);
        } else {
            titleUi.setText("");
        }

        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
        // A null snippet, or one of 12 characters or fewer, is blanked. For a 15-character
        // snippet, characters 0–9 turn magenta, 10–11 keep the default colour and 12–14 turn blue.
        if (snippet != null && snippet.length() > 12) {
            SpannableString snippetText = new SpannableString(snippet);
            snippetText.setSpan(new ForegroundColorSpan(Color.MAGENTA), 0, 10, 0);
            snippetText.setSpan(new ForegroundColorSpan(Color.BLUE), 12, snippet.length(), 0);
            snippetUi.setText(snippetText);
        } else {
            snippetUi.setText("");
        }
        
    }

	@Override
	public View getInfoContents(Marker marker) {
		bindMarker(marker, contentsView);
		// The same contentsView instance is returned every time, so only one marker's data is
		// shown at once.
		return contentsView;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		bindMarker(marker, windowView);
		return windowView;
	}

	
}
