/*
 * Holds a private, initially empty ArrayList of Job entities, created once when the class loads.
 */
package eu.torteto.aquavisor.database.data.baseData.Temp;

import eu.torteto.aquavisor.database.entities.Job;

import java.util.ArrayList;
import java.util.List;

public class TempDataJob {

    private static final List<Job> tempDataJob = new ArrayList<>();
}
