/*
 * Pairs a Job with the selection state of its list row. The checked state comes from the
 * constructor, and check box mode starts off. The adapter reads both on each bind, so changes show
 * only after the row is rebound.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import eu.torteto.aquavisor.database.entities.Job;

public class JobRow {
    private final Job job;
    private boolean checked;
    private boolean isInCheckBoxMode = false;

    public JobRow(Job job, boolean checked) {
        this.job = job;
        this.checked = checked;
    }

    public Job getJob() {
        return job;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isInCheckBoxMode() {
        return isInCheckBoxMode;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setInCheckBoxMode(boolean inCheckBoxMode) {
        this.isInCheckBoxMode = inCheckBoxMode;
    }

    public void toggleChecked() {
        checked = !checked;
    }
}
