/*
 * Reads an Event's date-time as a long, usable as a ToLongFunction key for ordering or comparing
 * events.
 */
package eu.torteto.aquavisor.business.supportingMethods;

import eu.torteto.aquavisor.database.entities.Event;

import java.util.function.ToLongFunction;

public final class EventTimeExtractor implements ToLongFunction<Event> {
    @Override
    public long applyAsLong(final Event event) {
        return event.getDateTime();
    }
}
