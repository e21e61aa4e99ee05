package eu.torteto.aquavisor.business.receivers;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.AquaVisorApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

class Units {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new database (the app keeps one across tests) holding its base data and one BBC unit. */
    static ControlUnit add(String mobile, String plantId) throws InterruptedException {
        AquaVisorApp.recreateDbInstance();
        for (int i = 0; i < 500 && DBBridge.getAllEventTranslation().isEmpty(); i++)
            Thread.sleep(20);
        DBBridge.addControlUnit(new ControlUnit(mobile, plantId, "", "1234", ControlUnitTypeEnum.BBC, 0, 0, "", "", "", true, 1, 1, "", new byte[0], new byte[0], "", "", PlacementEnum.OUTDOOR, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.ALL, 1));
        return DBBridge.getControlUnitByMobile(mobile);
    }

    static <T extends Activity> T open(Class<T> screen, String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
        SharedPreferencesProvider.setBackgroundRunPreferences(app(), false);
        SharedPreferencesProvider.setSmsPermsPreferences(app(), false);
        SharedPreferencesProvider.setFirstLanguageSetPreference(app(), true);
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }
}
