package eu.torteto.aquavisor.gui.activity;

import androidx.lifecycle.ViewModel;

import eu.torteto.aquavisor.database.entities.Command;

/**
 * ViewModel class for tabs viewing mode
 *
 */

public class CommandBuilderSqspTabsViewModel extends ViewModel {

    /**
     * A value of -1 means the page has not been shown yet.
     */
    private int position;
    private Command selectedCommand;

    /**
     * Default constructor
     */
    public CommandBuilderSqspTabsViewModel() {
        position = -1;
        selectedCommand = null;
    }

    /**
     * Method to get the selected position
     * @return The selected position if selected, -1 else
     */
    public int getPosition() {
        return position;
    }

    /**
     * Method to get the specific command selected
     * @return The command if selected, null else
     */
    public Command getSelectedCommand() {
        return selectedCommand;
    }

    /**
     * Method to set the position
     * @param position The new position. In particular, if -1 the page was not shown yet
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Method to set the new command
     * @param selectedCommand The command to set
     */
    public void setSelectedCommand(Command selectedCommand) {
        this.selectedCommand = selectedCommand;
    }
}
