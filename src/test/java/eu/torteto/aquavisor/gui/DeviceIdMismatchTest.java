/*
 * Tests the sync-ids action on the control-unit list, which walks through units whose stored plant
 * id differs from the id their device reported. mismatched records such a mismatch through the
 * same DBBridge update and type calculation the app uses. syncIds opens the list and fires the
 * menu action. Mismatched units get one dialog each, in turn. Accepting takes the device's id. The
 * dialogIdMismatchSetDbIdToDev button sends the stored id back as a DEVID SMS. Cancel leaves the
 * mismatch as it was. A typed new id is sent and stored after its forbidden characters are
 * dropped.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.ConstantsGetterLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.activity.ControlUnitsActivity;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdMismatchTest {

    /** A unit whose reply reported {@code deviceId}, as the SMS import and receiver record it. */
    private static ControlUnit mismatched(String mobile, String plantId, ControlUnitTypeEnum type, String deviceId) {
        ControlUnit unit = unit(mobile, plantId, type);
        // The mismatch type comes from ConstantsGetterLogic applied to the device id and plant id,
        // so it matches the kind the app would record for this pair.
        DBBridge.updateControlUnitMismatchId(unit.getControlUnitId(), deviceId, ConstantsGetterLogic.getMismatchType(deviceId, plantId));
        // Re-reads the row so the returned entity carries the mismatch fields just written.
        return DBBridge.getControlUnitById(unit.getControlUnitId());
    }

    private static ControlUnitsActivity syncIds() {
        ControlUnitsActivity units = start(ControlUnitsActivity.class, null);
        shadowOf(units).clickMenuItem(R.id.controlUnitManagerHeaderActionSyncIds);
        // Lets the first mismatch dialog show before the test answers it.
        idle();
        return units;
    }

    @Test
    public void syncIdsAcceptsTheUnitsNewIdOrSendsTheStoredOneBack() throws Exception {
        smsApp();
        ControlUnit accepted = mismatched("+420601000040", "OLD1", ControlUnitTypeEnum.BBC, "NEW1");
        ControlUnit restored = mismatched("+420601000041", "KEEP", ControlUnitTypeEnum.BBC, "WRONG");
        syncIds();
        // The first dialog is for the "NEW1" unit. Accepting makes NEW1 its plant id and resets
        // its type to NONE.
        yes();
        assertEquals("NEW1", DBBridge.getControlUnitById(accepted.getControlUnitId()).getPlantId());
        assertEquals(MismatchIdTypeEnum.NONE, DBBridge.getControlUnitById(accepted.getControlUnitId()).getMismatchIdType());

        // The second dialog then shows for the "KEEP" unit. This button sends "DEVID,KEEP," to
        // that unit's mobile, keeps KEEP, and clears the stored mismatch id to an empty string.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogIdMismatchSetDbIdToDev).performClick();
        yes();
        assertEquals("+420601000041", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("DEVID,KEEP,", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals("KEEP", DBBridge.getControlUnitById(restored.getControlUnitId()).getPlantId());
        assertEquals("", DBBridge.getControlUnitById(restored.getControlUnitId()).getMismatchId());
    }

    @Test
    public void cancelledMismatchStaysAndANewIdLosesForbiddenCharacters() throws Exception {
        smsApp();
        // An empty plant id and an empty device id give the DB_EMPTY_DEVICE_EMPTY type.
        ControlUnit unit = mismatched("+420601000042", "", ControlUnitTypeEnum.SQS, "");
        syncIds();
        // The negative button must leave the mismatch type unchanged, so the next sync offers the
        // same unit again.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MismatchIdTypeEnum.DB_EMPTY_DEVICE_EMPTY, DBBridge.getControlUnitById(unit.getControlUnitId()).getMismatchIdType());

        syncIds();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialogIdMismatchNewId)).setText("AB C");
        yes();
        assertEquals("DEVID,ABC", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals("ABC", DBBridge.getControlUnitById(unit.getControlUnitId()).getPlantId());
        assertEquals(MismatchIdTypeEnum.NONE, DBBridge.getControlUnitById(unit.getControlUnitId()).getMismatchIdType());
    }
}
