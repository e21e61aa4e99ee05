package eu.torteto.aquavisor.gui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import eu.torteto.aquavisor.R;

import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.activity.OverviewTabsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Fresh seeded database, start-up dialogs off, and small builders for units, events and rings. */
final class EventJobsKit {
    static Application start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesProvider.setBackgroundRunPreferences(app, false);
        SharedPreferencesProvider.setFirstLanguageSetPreference(app, true);
        SharedPreferencesProvider.setSmsPermsPreferences(app, false);
        SharedPreferencesProvider.setSmsPermissionsPreferences(app, false);
        SharedPreferencesProvider.setManualOverviewStatusPreferences(app, false);
        SharedPreferencesProvider.setManualTranslationsPreferences(app, false);
        AquaVisorApp.recreateDbInstance();
        for (int i = 0; i < 500 && DBBridge.getAllEventTranslation().isEmpty(); i++)
            Thread.sleep(10);
        return app;
    }

    static ControlUnit unit(ControlUnitTypeEnum type, String plantId, String mobile) {
        DBBridge.addControlUnit(new ControlUnit(mobile, plantId, "", "1111", type, 0, 0, "", "", "", true, 0, 0, "",
                new byte[0], new byte[0], "", "", PlacementEnum.OUTDOOR, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.ALL, type.ordinal() + 1));
        return DBBridge.getControlUnitByMobile(mobile);
    }

    static Event event(ControlUnit unit, EventTypeEnum type, String text, Integer translationId, EventStateEnum read, long time) {
        Event event = new Event();
        event.setControlUnitId(unit.getControlUnitId());
        event.setControlUnitType(unit.getControlUnitType());
        event.setEventType(type);
        event.setDescription(text);
        event.setEventTranslationId(translationId);
        event.setRead(read);
        event.setDateTime(time);
        event.setMessageId((int) DBBridge.addMessage(new Message(unit.getControlUnitId(), null, text, MessageTypeEnum.INBOX,
                time, unit.getMobile(), ParseStatusEnum.OK, null)));
        DBBridge.addEvent(event);
        List<Event> all = DBBridge.getAllEvent();
        return all.get(all.size() - 1);
    }

    static int ring(ControlUnit unit, Integer answerId, long time) {
        return (int) DBBridge.addMessage(new Message(unit.getControlUnitId(), answerId, "", MessageTypeEnum.RING,
                time, unit.getMobile(), ParseStatusEnum.OK, 1));
    }

    static OverviewTabsActivity overview(int page) {
        OverviewTabsActivity activity = Robolectric.buildActivity(OverviewTabsActivity.class).setup().get();
        ((ViewPager2) activity.findViewById(R.id.overviewViewPager)).setCurrentItem(page, false);
        idle();
        return activity;
    }

    static void choose(int option) {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
        idle();
    }

    static void tap(Activity activity, int item) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(item).getActionView().performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView list, int position) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 9000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
