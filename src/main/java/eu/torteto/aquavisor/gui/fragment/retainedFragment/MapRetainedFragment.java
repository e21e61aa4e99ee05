package eu.torteto.aquavisor.gui.fragment.retainedFragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * This fragment is needed to store information in a retained way from the mapFilterActivity to the mapFilterFragment and as well
 * from the mapFilterFragment to the mapSelectActivity
 */
public class MapRetainedFragment
        extends Fragment {

    //the map returnIntent, from mapFilterFragment to mapFilterActivity
    private Intent returnIntent;

    //the camera position, from mapSelectFragment to mapSelectActivity
    private CameraPosition cameraPosition = null;

    //if the controlUnit ID is translated to statusRow (adapted for logger), from mapFilterFragment to mapFilterActivity
    private int toGetStatusPosition;

    //an integer referring to the checkItem state of the MapDialog, from the mapFilterFragment to the mapFilterActivity
    private int mapDialogCheckItem = 0;

    /*GETTERS/SETTERS*/
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public int getMapDialogCheckItem() {
        return mapDialogCheckItem;
    }

    public Intent getReturnIntent() {
        return returnIntent;
    }

    public int getToGetStatusPosition() {
        return toGetStatusPosition;
    }

    /**
     * Null is the starting value, so readers must treat null as no position stored yet.
     */
    public void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public void setMapDialogCheckItem(int mapDialogCheckItem) {
        this.mapDialogCheckItem = mapDialogCheckItem;
    }

    /**
     * Starts null and stays null until set, unlike the retained intent in the SMS fragment, which
     * begins as an empty Intent.
     */
    public void setReturnIntent(Intent returnIntent) {
        this.returnIntent = returnIntent;
    }

    public void setToGetStatusPosition(int toGetStatusPosition) {
        // No range check is made here; zero is the default until a caller sets it.
        this.toGetStatusPosition = toGetStatusPosition;
    }

    /*ON CREATE*/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
}
