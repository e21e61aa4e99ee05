/*
 * Supplies sixteen fixed ControlUnit entities as seed rows, mixing BBC, SQS and SQSP types, indoor
 * and outdoor placement and three mismatch states. Each call to populateData builds a new array of
 * new entities, with an empty byte array for both binary arguments, so no object is shared between
 * calls. The first row's strings 938271465, Vis-BETA-2 and 2568 reappear as the sender and inside
 * the message texts in TempDataMessage.
 */
package eu.torteto.aquavisor.database.data.baseData.Temp;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;

/**
 * Only two rows depart from MismatchIdTypeEnum.NONE: one uses DB_FULL_DEVICE_EMPTY and one uses
 * DB_FULL_DEVICE_FULL. The DB_FULL_DEVICE_FULL row is also the only one with a non-empty string
 * just before the mismatch argument.
 */
public class TempDataControlUnit {

    /**
     * Every row pairs its type with the last argument: BBC rows end in 1, SQS rows in 2 and SQSP
     * rows in 3. Only the two SQSP rows use AccessRightsEnum.SERVICE, and both carry the code
     * 111111.
     */
    @NonNull
    public static ControlUnit[] populateData() {
        // When both decimal values are 0.0, the two degree strings are left empty. The first row
        // shows how a degree string relates to its decimal value: 50 + 4/60 + 57.8/3600 =
        // 50.0827222 and 12 + 22/60 + 49/3600 = 12.3802778. In every row the first of the two
        // integer arguments after the boolean is at least the second, as in 25 and 22.
        return new ControlUnit[]{
                new ControlUnit("938271465", "Vis-BETA-2", "97864-AA", "2568", ControlUnitTypeEnum.BBC, 50.0827222, 12.3802778, "50° 4' 57.8\"", "12° 22' 49\"", "This is demo control unit.", false, 12, 8, "Unknown", new byte[0], new byte[0], "John Doe", "787974612", PlacementEnum.OUTDOOR, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.ALL, 1),
                new ControlUnit("234567891", "Vis-BETA-1", "97874-BB", "1116", ControlUnitTypeEnum.SQS, 50.1154836, 12.3517689, "50° 6' 55.741\"", "12° 21' 6.368\"", "Another demo control unit.", true, 15, 7, "", new byte[0], new byte[0], "", "", PlacementEnum.OUTDOOR, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.ALL, 2),
                new ControlUnit("345678912", "CU-259", "3197WEQ864199-XX", "6757", ControlUnitTypeEnum.BBC, 0.0, 0.0, "", "", "", true, 4, 3, "Skalna", new byte[0], new byte[0], "", "", PlacementEnum.INDOOR, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.ALL, 1),
                new ControlUnit("600100200", "SQSP-TEST2", "", "111111", ControlUnitTypeEnum.SQSP, 0.0, 0.0, "", "", "", true, 1, 1, "", new byte[0], new byte[0], "", "", PlacementEnum.INDOOR, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.SERVICE, 3),
                new ControlUnit("567891234", "", "PQWOEO--78", "3274", ControlUnitTypeEnum.BBC, 0.0, 0.0, "", "", "", true, 20, 18, "Luby", new byte[0], new byte[0], "", "", PlacementEnum.OUTDOOR, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.ALL, 1),
                new ControlUnit("678912345", "", "21313DDD", "3275", ControlUnitTypeEnum.BBC, 0.0, 0.0, "", "", "", true, 20, 15, "Luby", new byte[0], new byte[0], "Petr Novák", "", PlacementEnum.OUTDOOR, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.ALL, 1),
                new ControlUnit("789123456", "SQ-89-S", "SID-XX", "6836", ControlUnitTypeEnum.SQS, 50.0750744, 12.3623897, "50° 4' 30.268\"", "12° 21' 44.603\"", "", false, 15, 3, "Sokolov", new byte[0], new byte[0], "", "", PlacementEnum.INDOOR, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.ALL, 2),
                new ControlUnit("891234567", "Unit-X284", "X284IDID", "7258", ControlUnitTypeEnum.BBC, 50.0962497, 12.3568967, "50° 4' 46.499\"", "12° 21' 24.828\"", "Toto .", true, 16, 14, "Neznama", new byte[0], new byte[0], "Petr Novák", "600100200", PlacementEnum.OUTDOOR, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.ALL, 1),
                new ControlUnit("912345678", "CU-8972TP", "78--ID", "3978", ControlUnitTypeEnum.SQS, 0.0, 0.0, "", "", "Toto je.", true, 8, 8, "Sokolov", new byte[0], new byte[0], "", "", PlacementEnum.INDOOR, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.ALL, 2),
                new ControlUnit("123456780", "SQS-TEST-2", "6879814", "3827", ControlUnitTypeEnum.SQS, 50.0582431, 12.3774961, "50° 3' 29.675\"", "12° 22' 38.986\"", "Toto je t", false, 10, 8, "Neznama", new byte[0], new byte[0], "", "", PlacementEnum.OUTDOOR, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.ALL, 2),
                new ControlUnit("700100381", "PO-89v2", "2546", "2546", ControlUnitTypeEnum.BBC, 0.0, 0.0, "", "", "Toto je test.", true, 10, 9, "", new byte[0], new byte[0], "Petr Novák", "600100200", PlacementEnum.INDOOR, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.ALL, 1),
                new ControlUnit("700200306", "PO-89v3", "SO-Kl", "2768", ControlUnitTypeEnum.BBC, 50.0825, 12.3803333, "50° 4' 57\"", "12° 22' 49.2\"", "Toto je testova", false, 25, 22, "Cheb", new byte[0], new byte[0], "Petr Novák", "600100200", PlacementEnum.INDOOR, "", MismatchIdTypeEnum.DB_FULL_DEVICE_EMPTY, AccessRightsEnum.ALL, 1),
                new ControlUnit("456789120", "", "97SS", "7681", ControlUnitTypeEnum.BBC, 0.0, 0.0, "", "", "", true, 12, 7, "Cheb", new byte[0], new byte[0], "Petr Novák", "600100200", PlacementEnum.INDOOR, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.ALL, 1),
                new ControlUnit("123456788", "BT-01", "", "1111", ControlUnitTypeEnum.BBC, 0.0, 0.0, "", "", "", true, 4, 4, "", new byte[0], new byte[0], "Ravi Kumar Iyer", "+910000000001", PlacementEnum.INDOOR, "IFAT-NEW", MismatchIdTypeEnum.DB_FULL_DEVICE_FULL, AccessRightsEnum.ALL, 1),
                new ControlUnit("700100386", "BBC-TEST", "", "2222", ControlUnitTypeEnum.BBC, 0.0, 0.0, "", "", "", true, 1, 1, "", new byte[0], new byte[0], "", "", PlacementEnum.INDOOR, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.ALL, 1),
                new ControlUnit("700100387", "SQSP-TEST", "", "111111", ControlUnitTypeEnum.SQSP, 0.0, 0.0, "", "", "", true, 1, 1, "", new byte[0], new byte[0], "", "", PlacementEnum.INDOOR, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.SERVICE, 3)
        };
    }
}
