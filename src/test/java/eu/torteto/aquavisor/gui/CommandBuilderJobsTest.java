/*
 * Drives the command builder screens in Robolectric and checks the exact SMS text each one
 * produces. Each test seeds the app through the GuiSteps helpers, opens a builder directly or from
 * the new-message screen, picks a command and its variables, and reads the outcome from confirm,
 * the result intent or the last message handed to the shadow SmsManager. The SQSP builder is a
 * ViewPager2 of fragments whose pages are reached by index, so every step that touches a page
 * first switches to it and lets the main looper run. When a builder is opened for a result, reply
 * hands that result back to the screen that opened it.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.activity.CommandBuilderBbcActivity;
import eu.torteto.aquavisor.gui.activity.CommandBuilderSqsActivity;
import eu.torteto.aquavisor.gui.activity.CommandBuilderSqspTabsActivity;
import eu.torteto.aquavisor.gui.activity.NewSmsActivity;
import eu.torteto.aquavisor.gui.support.customView.CustomEditTextOptionsMenu;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommandBuilderJobsTest {

    /** The name an SQSP builder page shows for the GET or SET ({@code side}) of {@code command}. */
    private static String name(int command, int side) {
        return RuntimeEnvironment.getApplication().getString(command) + " - " + RuntimeEnvironment.getApplication().getString(side);
    }

    /** Shows SQSP builder page {@code page}, clicks its command {@code name} and types {@code values} into the fields it shows. */
    private static void sqspCommand(CommandBuilderSqspTabsActivity builder, int page, String name, String... values) {
        ((ViewPager2) builder.findViewById(R.id.commandBuilderSqspViewPager)).setCurrentItem(page, false);
        // The page switch is not smooth-scrolled, and idling lets the fragment for the page create
        // its view before it is looked up.
        idle();
        // The fragment is taken from the fragment manager at the same index as the page, so this
        // relies on fragments being listed in page order.
        ViewGroup radios = builder.getSupportFragmentManager().getFragments().get(page).requireView().findViewById(R.id.commandBuilderSqspRadios);
        // clickText reports whether a child with that exact text was found and clicked, so a
        // command hidden or missing on the page fails the test here.
        assertTrue(clickText(radios, name));
        // Clicking a command reveals its variable fields only after the looper runs, so the
        // visibility check below needs this idle.
        idle();
        int v = 0;
        // Values fill the visible EditTexts in child order, skipping hidden ones; extra values are
        // dropped and missing ones leave later fields as they are. For SET 24 with "100", "2000",
        // the first visible field gets 100 and the second gets 2000.
        for (int i = 0; i < radios.getChildCount() && v < values.length; i++)
            if (radios.getChildAt(i) instanceof EditText && radios.getChildAt(i).getVisibility() == View.VISIBLE)
                ((EditText) radios.getChildAt(i)).setText(values[v++]);
        idle();
    }

    /** Opens the builder, clicks {@code radio}, types {@code text} into {@code field} and confirms: the command, the error shown, or null without the confirm tick. */
    private static String build(Class<? extends FragmentActivity> cls, int radio, int field, String text) {
        // A fresh activity per call keeps the radio choice and typed text from one case out of the
        // next.
        FragmentActivity builder = start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
        builder.findViewById(radio).performClick();
        // A field id of 0 stands for a command without a variable, and the text is then ignored,
        // as in the alarm reset case.
        if (field != 0)
            ((EditText) builder.findViewById(field)).setText(text);
        return confirm(builder);
    }

    /**
     * Without a controlUnitId extra the builder knows only the rights and the unit type, so it
     * offers commands but has no unit to fetch data from.
     */
    private static CommandBuilderSqspTabsActivity sqsp(AccessRightsEnum rights) {
        return start(CommandBuilderSqspTabsActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommandBuilderSqspTabsActivity.class)
                .putExtra("accessRights", rights).putExtra("controlUnitType", ControlUnitTypeEnum.SQSP));
    }

    @Test
    public void sqspBuilderOpenedFromNewMessageReturnsCommandBuiltFromChosenCommandAndVariables() throws Exception {
        Application app = smsApp();
        ControlUnit unit = unit("+420601000010", "POOL1", ControlUnitTypeEnum.SQSP);
        NewSmsActivity compose = start(NewSmsActivity.class, new Intent(app, NewSmsActivity.class)
                .putParcelableArrayListExtra("contactsArray", new ArrayList<>(List.of(unit))));
        // Tapping the message text on the compose screen opens the SQSP builder for a result
        // instead of editing text in place.
        compose.findViewById(R.id.newSmsNewSmsText).performClick();
        CommandBuilderSqspTabsActivity builder = nextForResult(compose, CommandBuilderSqspTabsActivity.class);
        sqspCommand(builder, 1, name(R.string.sqsp_command_response_24_text, R.string.set_upper), "100", "2000");
        assertEquals("#C,24,100,2000;", confirm(builder));
        // The builder finishes with RESULT_OK and returns both the display name and a command id.
        // The id must resolve in the database to the command whose format is the current-limits
        // set format.
        Intent result = shadowOf(builder).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(builder).getResultCode());
        assertEquals(name(R.string.sqsp_command_response_24_text, R.string.set_upper), result.getStringExtra("commandName"));
        assertEquals(R.string.cb_current_limits_set_format, DBBridge.getCommandById(result.getIntExtra("commandId", 0)).getFormat());
        // Feeding the result back must put the built command, unchanged, into the message field.
        reply(compose, builder.getIntent(), builder);
        assertEquals("#C,24,100,2000;", ((TextView) compose.findViewById(R.id.newSmsNewSmsText)).getText().toString());
        // Sending goes through SmsManager, so the shadow's last sent text shows exactly what left
        // the app.
        compose.findViewById(R.id.newSmsSendOrPlanMessage).performClick();
        assertEquals("#C,24,100,2000;", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    @Test
    public void bbcAndSqsCommandsTakeTheirVariablesAndRefuseReservedOrBadInput() throws Exception {
        Application app = smsApp();
        Class<CommandBuilderBbcActivity> bbc = CommandBuilderBbcActivity.class;
        Class<CommandBuilderSqsActivity> sqs = CommandBuilderSqsActivity.class;
        // The BBC PIN change takes four digits: "4321" is accepted, while three digits leave no
        // confirm tick, so build returns null.
        assertEquals("PIN,4321,", build(bbc, R.id.commandBuilderBbcPinChangeRb, R.id.commandBuilderBbcPinChangeText, "4321"));
        assertNull(build(bbc, R.id.commandBuilderBbcPinChangeRb, R.id.commandBuilderBbcPinChangeText, "432"));
        assertEquals(app.getString(R.string.message_spaces_forbidden), build(bbc, R.id.commandBuilderBbcPinChangeRb, R.id.commandBuilderBbcPinChangeText, "1378"));
        assertEquals("DEVID,WELL-7,", build(bbc, R.id.commandBuilderBbcIdChangeRb, R.id.commandBuilderBbcIdChangeText, "WELL-7"));
        assertEquals(app.getString(R.string.message_spaces_forbidden), build(bbc, R.id.commandBuilderBbcCustomMessageRb, R.id.commandBuilderBbcCustomMessageText, "OUT 1"));
        // Words the builder treats as reserved are refused with their own error, even when no
        // space is involved.
        assertEquals(app.getString(R.string.command_builder_reserved_text_error), build(bbc, R.id.commandBuilderBbcCustomMessageRb, R.id.commandBuilderBbcCustomMessageText, "PINUSER"));
        // Alarm reset has no variable, so confirming shows the PIN format message instead of a
        // command.
        assertEquals(app.getString(R.string.cb_pin_err_del_format), build(bbc, R.id.commandBuilderBbcAlarmResetRb, 0, null));
        assertEquals("HOL,14", build(sqs, R.id.commandBuilderSqsHolidayRb, R.id.commandBuilderSqsHolidayText, "14"));
        // The SQS PIN takes six digits; five leave no confirm tick.
        assertEquals("PIN,123456", build(sqs, R.id.commandBuilderSqsPinChangeRb, R.id.commandBuilderSqsPinChangeText, "123456"));
        assertNull(build(sqs, R.id.commandBuilderSqsPinChangeRb, R.id.commandBuilderSqsPinChangeText, "12345"));
        // The trailing underscore is not carried into the command, so "AB_" becomes the id AB.
        assertEquals("DEVID,AB", build(sqs, R.id.commandBuilderSqsIdChangeRb, R.id.commandBuilderSqsIdChangeText, "AB_"));
        // The app's own localized "status" text counts as reserved for a custom message.
        assertEquals(app.getString(R.string.command_builder_reserved_text_error), build(sqs, R.id.commandBuilderSqsCustomMessageRb, R.id.commandBuilderSqsCustomMessageText, app.getString(R.string.status)));
    }

    @Test
    public void sqspCommandsFollowTheirFormatAndUserRightsHideServiceCommands() throws Exception {
        smsApp();
        CommandBuilderSqspTabsActivity builder = sqsp(AccessRightsEnum.ALL);
        // A GET takes no variables and builds the query form with a question mark.
        sqspCommand(builder, 1, name(R.string.sqsp_command_response_24_text, R.string.get_upper));
        assertEquals("#C?,24;", confirm(builder));
        builder = sqsp(AccessRightsEnum.ALL);
        // Compared with the first test, where 100 and 2000 built a command, a second value of 5000
        // leaves no confirm tick.
        sqspCommand(builder, 1, name(R.string.sqsp_command_response_24_text, R.string.set_upper), "100", "5000");
        assertNull(confirm(builder));
        builder = sqsp(AccessRightsEnum.ALL);
        // SET 27 is confirmed with nothing typed and still builds with the value 1.
        sqspCommand(builder, 1, name(R.string.sqsp_command_response_27_text, R.string.set_upper));
        assertEquals("#C,27,1;", confirm(builder));
        builder = sqsp(AccessRightsEnum.ALL);
        sqspCommand(builder, 1, name(R.string.sqsp_command_response_20_text, R.string.set_upper));
        // An ACTION_UP touch on the custom field opens its options popup instead of a keyboard.
        find(builder.getSupportFragmentManager().getFragments().get(1).requireView(), CustomEditTextOptionsMenu.class)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item is chosen by calling the popup's listener directly with item id 1, which
        // gives the value 1 in "#C,20,1;".
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(1));
        assertEquals("#C,20,1;", confirm(builder));

        // With USER rights, SET 24 must be missing from page 1, while SET 27 on the same page is
        // still offered.
        builder = sqsp(AccessRightsEnum.USER);
        ((ViewPager2) builder.findViewById(R.id.commandBuilderSqspViewPager)).setCurrentItem(1, false);
        idle();
        View page = builder.getSupportFragmentManager().getFragments().get(1).requireView();
        assertFalse(clickText(page, name(R.string.sqsp_command_response_24_text, R.string.set_upper)));
        assertTrue(clickText(page, name(R.string.sqsp_command_response_27_text, R.string.set_upper)));
    }

    @Test
    public void plantIdAcceptedWhileBuildingRenamesTheUnitOfTheNewMessage() throws Exception {
        Application app = smsApp();
        ControlUnit unit = unit("+420601000012", "OLD1", ControlUnitTypeEnum.BBC);
        ActivityController<NewSmsActivity> controller = Robolectric.buildActivity(NewSmsActivity.class, new Intent(app, NewSmsActivity.class)
                .putParcelableArrayListExtra("contactsArray", new ArrayList<>(List.of(unit)))).setup();
        NewSmsActivity compose = controller.get();
        compose.findViewById(R.id.newSmsNewSmsText).performClick();
        CommandBuilderBbcActivity builder = nextForResult(compose, CommandBuilderBbcActivity.class);
        // Pausing the compose screen puts it in the state it has behind the builder, so the
        // broadcast arrives while the builder is in front.
        controller.pause();
        unit.setMismatchId("NEW1");
        // The unit carries a mismatch id and the broadcast flags idMismatch, which makes the app
        // ask whether to take the id the unit reported.
        app.sendBroadcast(new Intent("messageReceived").putExtra("controlUnit", unit).putExtra("idMismatch", true));
        idle();
        // Accepting the prompt must write NEW1 to the database before the builder is left.
        yes();
        assertEquals("NEW1", DBBridge.getControlUnitById(unit.getControlUnitId()).getPlantId());
        // Leaving through the home button returns no command, yet the compose screen must still
        // pick up the rename.
        shadowOf(builder).clickMenuItem(android.R.id.home);
        reply(compose, builder.getIntent(), builder);
        // On resume, the contact chip and the shortcut must show the new id, and the compose
        // screen's own result must carry it as newName.
        controller.resume();
        assertEquals("NEW1", ((TextView) compose.findViewById(R.id.flowLayoutAddedContactName)).getText().toString());
        assertEquals("NEW1", ((TextView) compose.findViewById(R.id.newSmsContactsShortcut)).getText().toString());
        assertEquals("NEW1", shadowOf(compose).getResultIntent().getStringExtra("newName"));
    }

    @Test
    public void sqspProfileFetchedFromTheUnitIsSentBackUnchanged() throws Exception {
        Application app = smsApp();
        ControlUnit unit = unit("600100600", "POOL3", ControlUnitTypeEnum.SQSP);
        // The controlUnitId extra ties the builder to this unit, so Get Data can send a query to
        // its number.
        CommandBuilderSqspTabsActivity builder = start(CommandBuilderSqspTabsActivity.class, new Intent(app, CommandBuilderSqspTabsActivity.class)
                .putExtra("accessRights", AccessRightsEnum.ALL).putExtra("controlUnitType", ControlUnitTypeEnum.SQSP).putExtra("controlUnitId", unit.getControlUnitId()));
        sqspCommand(builder, 3, name(R.string.sqsp_command_response_18_text, R.string.set_upper));
        // The Get Data menu item sends the GET form of the chosen command to the unit.
        shadowOf(builder).clickMenuItem(R.id.commandBuilderHeaderGetData);
        assertEquals("#C?,18;", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        // The unit's reply is fed in as an incoming SMS; only its first value, 2, appears in the
        // rebuilt SET "#C,18,2;".
        sms("600100600", "18=2,x,A,B;");
        assertEquals("#C,18,2;", confirm(builder));
    }
}
