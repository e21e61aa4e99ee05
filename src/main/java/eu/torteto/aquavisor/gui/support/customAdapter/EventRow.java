/*
 * Wraps an Event with a display description, a selection state and a checkbox-mode flag for use as
 * a list row.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import eu.torteto.aquavisor.database.entities.Event;

/**
 * The EventRow shows a domain-object in a view.
 *
 */
public class EventRow {
    private Event   event;
    private boolean checked;
    /**
     * Text shown for the event, kept apart from the Event and replaceable through setDescription.
     */
    private String description;
    /**
     * Starts false and is not set by the constructor; only setInCheckBoxMode changes it.
     */
    private boolean isInCheckBoxMode = false;

    public EventRow (Event event, boolean checked, String description) {
        this.event = event;
        this.checked = checked;
        this.description = description;
    }

    public String getDescription () {
        return description;
    }

    public Event getEvent() {
        return event;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setInCheckBoxMode( boolean booleanValue ) {
        this.isInCheckBoxMode = booleanValue;
    }

    /**
     * Flips the selection, so two calls leave checked where it began.
     */
    public void toggleChecked() {
        checked = !checked;
    }
}
