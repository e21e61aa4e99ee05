/*
 * Wraps an OutputsAssignment with a per-row detail-mode flag, which the adapter reads to show full
 * text instead of the preview. The flag starts false, and swapping the assignment does not reset
 * it.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import eu.torteto.aquavisor.database.entities.OutputsAssignment;

public class OutputsAssignmentRow {

	private OutputsAssignment outputsAssignment;
	private boolean isInDetailMode;

	public OutputsAssignmentRow(OutputsAssignment outputsAssignment){
		this.isInDetailMode = false;
		this.outputsAssignment = outputsAssignment;
	}

	public OutputsAssignment getOutputsAssignment(){
		return outputsAssignment;
	}

	public boolean isInDetailMode(){
		return isInDetailMode;
	}

	public void setInDetailMode(boolean inDetailMode){
		isInDetailMode = inDetailMode;
	}

	public void setOutputsAssignment(OutputsAssignment outputsAssignment){
		this.outputsAssignment = outputsAssignment;
	}
}
