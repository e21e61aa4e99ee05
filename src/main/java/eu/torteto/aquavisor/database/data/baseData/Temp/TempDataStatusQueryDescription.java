/*
 * Holds a private, initially empty ArrayList of StatusQueryDescription entities, created once when
 * the class loads.
 */
package eu.torteto.aquavisor.database.data.baseData.Temp;

import eu.torteto.aquavisor.database.entities.StatusQueryDescription;

import java.util.ArrayList;
import java.util.List;

public class TempDataStatusQueryDescription {

    private static final List<StatusQueryDescription> tempDataStatusQueryDescription = new ArrayList<>();
}
