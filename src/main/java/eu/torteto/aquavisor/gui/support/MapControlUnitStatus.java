/*
 * Status entry for a control unit on the map, pairing a text and an ok flag with a status enum and
 * an event; only the list position can change after construction.
 */
package eu.torteto.aquavisor.gui.support;

import eu.torteto.aquavisor.business.enumerators.MapControlUnitStatusEnum;
import eu.torteto.aquavisor.database.entities.Event;

public class MapControlUnitStatus {
    private final String status;
    /**
     * Stays -1 until setPosition is called, so -1 means no position has been assigned.
     */
    private int position = -1;
    private final boolean isOk;
    private final MapControlUnitStatusEnum mapCuStatus;
    private Event event;

    public MapControlUnitStatus(String status, boolean isOk, MapControlUnitStatusEnum mapCuStatus, Event event) {
        this.status = status;
        this.isOk = isOk;
        this.mapCuStatus = mapCuStatus;
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }

    public MapControlUnitStatusEnum getMapCuStatus() {
        return mapCuStatus;
    }

    public int getPosition() {
        return position;
    }

    public String getStatus() {
        return status;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
