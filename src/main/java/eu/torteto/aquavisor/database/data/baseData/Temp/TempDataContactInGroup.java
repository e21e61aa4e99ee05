/*
 * Supplies ten fixed ContactInGroup integer pairs as seed rows, built as new objects on every
 * call.
 */
package eu.torteto.aquavisor.database.data.baseData.Temp;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.database.entities.ContactInGroup;

public class TempDataContactInGroup {

    @NonNull
    public static ContactInGroup[] populateData() {
        // The first values run only from 1 to 3 and no pair repeats. Second values such as 1, 8
        // and 11 recur under different first values.
        return new ContactInGroup[]{
                new ContactInGroup(1, 1),
                new ContactInGroup(1, 11),
                new ContactInGroup(1, 8),
                new ContactInGroup(2, 2),
                new ContactInGroup(2, 7),
                new ContactInGroup(2, 4),
                new ContactInGroup(3, 1),
                new ContactInGroup(3, 3),
                new ContactInGroup(3, 8),
                new ContactInGroup(3, 11)
        };
    }
}
