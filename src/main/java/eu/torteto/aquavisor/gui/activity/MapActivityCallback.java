/*
 * Handles Google Maps info-window clicks and launcher results for MapActivity. Info-window clicks
 * ignore the mode and forward the marker. For results, mode 0 updates the status and any other
 * value is treated as a detail result.
 */
package eu.torteto.aquavisor.gui.activity;

import androidx.activity.result.ActivityResult;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import eu.torteto.aquavisor.gui.support.CustomActivityResult;

public final class MapActivityCallback
        implements GoogleMap.OnInfoWindowClickListener, CustomActivityResult.OnActivityResult {

    public final MapActivity activity;
    public final int mode;

    public MapActivityCallback(MapActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // GoogleMap calls this when the user taps a marker's info window, not the marker itself.
        activity.handleMarkerClick(marker);
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        switch (mode) {
            case 0:
                activity.updateStatusOnResult(result);
                break;
            default:
                activity.handleDetailResult(result);
                break;
        }
    }
}
