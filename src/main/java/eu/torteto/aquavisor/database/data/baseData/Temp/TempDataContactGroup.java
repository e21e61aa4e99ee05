/*
 * Supplies three fixed ContactGroup entities as seed rows, two typed BBC and one typed SQS.
 */
package eu.torteto.aquavisor.database.data.baseData.Temp;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.database.entities.ContactGroup;

public class TempDataContactGroup {

    @NonNull
    public static ContactGroup[] populateData() {
        // A new array of new entities is built on each call, so changing the returned rows never
        // affects a later call.
        return new ContactGroup[]{
                new ContactGroup("Unvisited", ControlUnitTypeEnum.BBC, 3),
                new ContactGroup("Local CU", ControlUnitTypeEnum.SQS, 3),
                new ContactGroup("BBC", ControlUnitTypeEnum.BBC, 4)
        };
    }
}
