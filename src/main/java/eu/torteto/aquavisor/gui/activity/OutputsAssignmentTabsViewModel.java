/*
 * Retains the selected outputs assignment tab index in a ViewModel, which outlives activity
 * recreation; setPosition accepts any int without a range check, and getPosition returns the
 * latest stored value or 0.
 */
package eu.torteto.aquavisor.gui.activity;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel class for tabs viewing mode: keeps the selected tab across recreation
 */
public class OutputsAssignmentTabsViewModel extends ViewModel {

    /**
     * The first tab (0) is the one shown before any page change.
     */
    private int position = 0;

    /**
     * Method to get the selected position
     * @return The selected tab position
     */
    public int getPosition() {
        return position;
    }

    /**
     * Method to set the position
     * @param position The new position
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
