/*
 * Turns database entities into lists for the screens. It builds rows for contacts, the map,
 * autocomplete, recent contacts, rings and message previews, and it returns filtered and sorted
 * lists of events, messages, jobs, contact groups and units. Every method is static and the class
 * holds no fields, so calls share no state; most data is loaded through DBBridge. Many builders
 * make an oval avatar from a unit's photo thumbnail and leave it null when the thumbnail is empty.
 * Builders with alphabet headers group units by the first upper-case letter of the plant id, or
 * '#' when it is empty, and flag a header whenever that letter changes from the previous row, so
 * each letter gets one header only when the input is already grouped by letter.
 * messageListByNumberAndDate yields a unit-to-message map of the form that advancedMessagesPreview
 * turns into rows.
 */
package eu.torteto.aquavisor.business.supportingMethods;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.canhub.cropper.CropImage;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.database.entities.ContactGroup;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.EventTranslation;
import eu.torteto.aquavisor.database.entities.Job;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.database.entities.OutputsAssignment;
import eu.torteto.aquavisor.gui.support.customAdapter.AutoCompleteControlUnit;
import eu.torteto.aquavisor.gui.support.customAdapter.Contact;
import eu.torteto.aquavisor.gui.support.customAdapter.ControlUnitListRow;
import eu.torteto.aquavisor.gui.support.customAdapter.LastContacted;
import eu.torteto.aquavisor.gui.support.customAdapter.MapControlUnit;
import eu.torteto.aquavisor.gui.support.customAdapter.MessagePreview;
import eu.torteto.aquavisor.gui.support.customAdapter.MessageUniversal;
import eu.torteto.aquavisor.gui.support.customAdapter.OutputsAssignmentRow;
import eu.torteto.aquavisor.gui.support.customAdapter.RingRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ListGetterLogic {

    /**
     * Builds the map picker rows. The first row is fixed: the current position, with letter '+',
     * id -1, and already focused. After it comes one row per unit with its user name, grouping
     * letter and oval photo. For plant ids "alpha", "Apex", "beta" the unit rows get header flags
     * true, false, true.
     */
    @NonNull
    public static ArrayList<MapControlUnit> getMapControlUnitList (@NonNull List<ControlUnit> controlUnitList, @NonNull Context context){
        ArrayList<MapControlUnit> rows = new ArrayList<>();
        // Starting at ' ' makes the first unit open a header, unless its plant id itself begins
        // with a space.
        Character character = ' ';
        boolean header = false;
        rows.add(new MapControlUnit(context.getString(R.string.current_position),'+',-1,true, false, null));
        rows.get(0).toggleFocused();
        for (ControlUnit controlUnit : controlUnitList) {
            if (controlUnit.getPlantId().isEmpty()){
                header = !character.equals('#');
                character = '#';
            }
            else {
                header = !character.equals(controlUnit.getPlantId().toUpperCase().charAt(0));
                character = controlUnit.getPlantId().toUpperCase().charAt(0);
            }
            // The avatar is decoded only when the thumbnail has bytes; an empty array leaves it
            // null, and the same rule repeats in every row builder below.
            Bitmap mapcolor = null;
            if (controlUnit.getPhotoThumbnail().length>0) {
                Bitmap bm = SmallLogic.getBitmapFromBytes(controlUnit.getPhotoThumbnail());
                mapcolor = CropImage.INSTANCE.toOvalBitmap(bm);
            }

            rows.add(new MapControlUnit(controlUnit.getUserName(), character, controlUnit.getControlUnitId(), false,header, mapcolor));
        }
        return rows;
    }

    /********************* Support methods *********************/

    @NonNull
    public static List<AutoCompleteControlUnit> getAutoCompleteUnits (@NonNull List<ControlUnit> controlUnitList){
        // Wraps each unit with its oval avatar, one entry per unit in input order, with no
        // grouping letter or header flag.
        ArrayList<AutoCompleteControlUnit> rows = new ArrayList<>();
        for (ControlUnit controlUnit :
                controlUnitList) {

            Bitmap mapcolor = null;
            if (controlUnit.getPhotoThumbnail().length>0) {
                Bitmap bm = SmallLogic.getBitmapFromBytes(controlUnit.getPhotoThumbnail());
                mapcolor = CropImage.INSTANCE.toOvalBitmap(bm);
            }
            AutoCompleteControlUnit autoCompleteControlUnit = new AutoCompleteControlUnit(
                    controlUnit, mapcolor);
            rows.add(autoCompleteControlUnit);
        }
        return rows;
    }
    /**
     * Builds contact rows that keep the mobile and unit type. When flatList is true no row gets a
     * header. Otherwise a row gets one when its letter differs from the previous unit's, so plant
     * ids "Bravo", "", "" give headers on 'B' and on the first '#' only.
     */
    @NonNull
    public static ArrayList<Contact> getContactList(@NonNull List<ControlUnit> controlUnitList, boolean flatList){
        ArrayList<Contact> rows = new ArrayList<>();
        Character previousChar = ' ';
        Character character;
        boolean header;
        for (ControlUnit controlUnit :
                controlUnitList) {
            if (controlUnit.getPlantId().isEmpty()){
                character = '#';
            }
            else {
                character = controlUnit.getPlantId().toUpperCase().charAt(0);
            }

            Bitmap mapcolor = null;
            if (controlUnit.getPhotoThumbnail().length>0) {
                Bitmap bm = SmallLogic.getBitmapFromBytes(controlUnit.getPhotoThumbnail());
                mapcolor = CropImage.INSTANCE.toOvalBitmap(bm);
            }
            // Character.equals compares the boxed letters by value, where == would compare object
            // identity.
            boolean identical = (previousChar.equals(character));

            header = !flatList && !identical;

            Contact contact = new Contact(controlUnit.getUserName(), character, controlUnit.getControlUnitId(),
                    controlUnit.getMobile(), header,mapcolor,
                    controlUnit.getControlUnitType());
            rows.add(contact);
            previousChar = character;
        }
        return rows;
    }
    /**
     * Uses the same grouping as getContactList, but each row keeps the plant id and mobile as
     * separate values. The enablePreview value is passed unchanged to every row.
     */
    @NonNull
    public static List<ControlUnitListRow> getControlUnitListRows(
            @NonNull List<ControlUnit> controlUnitList, boolean flatList,
            boolean enablePreview){
        ArrayList<ControlUnitListRow> rows = new ArrayList<>();
        Character previousChar = ' ';
        Character character;
        boolean header;
        for (ControlUnit controlUnit :
                controlUnitList) {
            if (controlUnit.getPlantId().isEmpty()){
                character = '#';
            }
            else {
                character = controlUnit.getPlantId().toUpperCase().charAt(0);
            }

            Bitmap mapcolor = null;
            if (controlUnit.getPhotoThumbnail().length>0) {
                Bitmap bm = SmallLogic.getBitmapFromBytes(controlUnit.getPhotoThumbnail());
                mapcolor = CropImage.INSTANCE.toOvalBitmap(bm);
            }
            boolean identical = (previousChar.equals(character));

            header = !flatList && !identical;

            ControlUnitListRow row = new ControlUnitListRow(controlUnit.getPlantId(), controlUnit.getMobile(), character,
                    controlUnit.getControlUnitId(), header, mapcolor, enablePreview);
            rows.add(row);
            previousChar = character;
        }
        return rows;
    }
    /**
     * Returns a table for export. The first inner list holds 58 localized column titles, and each
     * later list is one event as rendered by SmallLogic.eventToStringList, oldest first. Events
     * come from the given units, or from all stored events when the list is empty; only that
     * second path applies controlUnitType.
     */
    @NonNull
    public static List<List<String>> getEventsItemLists(Context context, long startTime, long endTime,
                                                        @NonNull List<ControlUnit> controlUnits,
                                                        ControlUnitTypeEnum controlUnitType,
                                                        EventTypeEnum eventType){
        List<List<String>> eventAllData = new ArrayList<>();

        List<String> headers = new ArrayList<>();

        headers.add(context.getString(R.string.mobile));
        headers.add(context.getString(R.string.control_unit_type));
        headers.add(context.getString(R.string.event_export_header_event_type));
        headers.add(context.getString(R.string.event_export_header_description));
        headers.add(context.getString(R.string.event_export_header_date));
        headers.add(context.getString(R.string.event_export_header_op_hours_total));
        headers.add(context.getString(R.string.event_export_header_op_hours_relay_1));
        headers.add(context.getString(R.string.event_export_header_op_hours_relay_2));
        headers.add(context.getString(R.string.event_export_header_op_hours_relay_3));
        headers.add(context.getString(R.string.event_export_header_op_hours_relay_4));
        headers.add(context.getString(R.string.event_export_header_op_hours_relay_5));
        headers.add(context.getString(R.string.event_export_header_op_hours_relay_6));
        headers.add(context.getString(R.string.event_export_header_op_hours_valve_1));
        headers.add(context.getString(R.string.event_export_header_op_hours_valve_2));
        headers.add(context.getString(R.string.event_export_header_op_hours_valve_3));
        headers.add(context.getString(R.string.event_export_header_op_hours_valve_4));
        headers.add(context.getString(R.string.event_export_header_out_1));
        headers.add(context.getString(R.string.event_export_header_out_2));
        headers.add(context.getString(R.string.event_export_header_out_3));
        headers.add(context.getString(R.string.event_export_header_learning_period));
        headers.add(context.getString(R.string.event_export_header_hol));
        headers.add(context.getString(R.string.event_export_header_sms_sent));
        headers.add(context.getString(R.string.event_export_header_active_errors));
        headers.add(context.getString(R.string.event_export_header_error_code));
        headers.add(context.getString(R.string.event_export_header_event_number));
        headers.add(context.getString(R.string.event_export_header_info_block));
        headers.add(context.getString(R.string.event_export_header_program_block));
        headers.add(context.getString(R.string.event_export_header_alarm_state));
        headers.add(context.getString(R.string.event_export_header_program_number));
        headers.add(context.getString(R.string.event_export_header_program_elapsed));
        headers.add(context.getString(R.string.event_export_header_program_rem_repeats));
        headers.add(context.getString(R.string.event_export_header_program_phase));
        headers.add(context.getString(R.string.event_export_header_counter_n));
        headers.add(context.getString(R.string.event_export_header_counter_e));
        headers.add(context.getString(R.string.event_export_header_counter_f));
        headers.add(context.getString(R.string.event_export_header_counter_r));
        headers.add(context.getString(R.string.event_export_header_relay_1_active));
        headers.add(context.getString(R.string.event_export_header_relay_2_active));
        headers.add(context.getString(R.string.event_export_header_relay_3_active));
        headers.add(context.getString(R.string.event_export_header_relay_4_active));
        headers.add(context.getString(R.string.event_export_header_relay_5_active));
        headers.add(context.getString(R.string.event_export_header_relay_6_active));
        headers.add(context.getString(R.string.event_export_header_valve_1_active));
        headers.add(context.getString(R.string.event_export_header_valve_2_active));
        headers.add(context.getString(R.string.event_export_header_valve_3_active));
        headers.add(context.getString(R.string.event_export_header_valve_4_active));
        headers.add(context.getString(R.string.event_export_header_digital_in_1_active));
        headers.add(context.getString(R.string.event_export_header_digital_in_2_active));
        headers.add(context.getString(R.string.event_export_header_digital_in_3_active));
        headers.add(context.getString(R.string.event_export_header_pressure));
        headers.add(context.getString(R.string.event_export_header_current));
        headers.add(context.getString(R.string.event_export_header_analog_in_1));
        headers.add(context.getString(R.string.event_export_header_analog_in_2));
        headers.add(context.getString(R.string.event_export_header_analog_in_3));
        headers.add(context.getString(R.string.event_export_header_battery));
        headers.add(context.getString(R.string.event_export_header_gsm_signal));
        headers.add(context.getString(R.string.event_export_header_fw_version));
        headers.add(context.getString(R.string.event_export_header_asw_version));

        eventAllData.add(headers);
        List<Event> finalEventList;

        // A non-empty unit list narrows the source to those units' events, and the unit-type
        // argument plays no part in this branch.
        if (!controlUnits.isEmpty()){
            @NonNull List<Event> eventList = new ArrayList<>();
            @NonNull List<Event> finalEventsList = new ArrayList<>();
            for (ControlUnit controlUnit :
                    controlUnits) {
                eventList.addAll(DBBridge.getEventsByControlUnitId(controlUnit.getControlUnitId()));
            }
            for (Event event:
                    eventList) {

                // Date bounds are inclusive and a zero bound is open. With startTime 1000 and
                // endTime 2000, events at 1000 and 2000 stay, while one at 999 or 2001 is dropped.
                if (!((eventType!= null && eventType != EventTypeEnum.NONE) && event.getEventType() != eventType)){
                    if (!(startTime!=0 && startTime>event.getDateTime() )){
                        if (!(endTime!=0 && endTime<event.getDateTime())){
                            finalEventsList.add(event);
                        }
                    }
                }
            }
            // Events are appended unit by unit, so only this sort puts the merged list in date
            // order.
            Comparator<Event> comparator = Comparator.comparingLong(Event::getDateTime);

            finalEventsList.sort(comparator);
            finalEventList = finalEventsList;
        } else {
            // With no units given, every stored event is scanned.
            @NonNull List<Event> eventList = DBBridge.getAllEvent();
            @NonNull List<Event> finalEventsList = new ArrayList<>();
            for (Event event:
                    eventList) {

                // Here a null or NONE event type or unit type means no filter on it. The unit-type
                // check loads the unit for every event that passes the earlier filters.
                if (!((eventType!= null && eventType != EventTypeEnum.NONE) && event.getEventType() != eventType)){
                    if (!(startTime!=0 && startTime>event.getDateTime() )){
                        if (!(endTime!=0 && endTime<event.getDateTime())){
                            // Because && short-circuits, a unit is looked up only when a unit-type
                            // filter is actually set.
                            if (!(controlUnitType != null && controlUnitType != ControlUnitTypeEnum.NONE && DBBridge.getControlUnitById(event.getControlUnitId()).getControlUnitType()!=controlUnitType))
                            finalEventsList.add(event);
                        }
                    }
                }
            }
            Comparator<Event> comparator = Comparator.comparingLong(Event::getDateTime);

            finalEventsList.sort(comparator);
            finalEventList = finalEventsList;
        }
        // Each surviving event becomes one row after the header row.
        for (Event event:
                finalEventList) {
            eventAllData.add(SmallLogic.eventToStringList(event, context));
        }
        return eventAllData;
    }
    /**
     * Builds the recent-contacts list with one row per unit per day. Repeated messages to the same
     * unit on the same day raise that row's use count instead of adding a row. Each row keeps the
     * day and time text, the message type, the avatar, and a flag marking the start of a new day.
     */
    @NonNull
    public static ArrayList<LastContacted> getLastContactedData(@NonNull List<Message> messages, String filter){
        ArrayList<LastContacted> rows = new ArrayList<>();
        String previousDate = "";
        Character character;
        for (Message message : messages) {
            String dateMsg;
            String timeMsg;
            int i = 0;
            int foundIndex = 0;
            boolean found = false;
            // Only the text before the first space of the formatted date is kept as the day label;
            // the time comes from a separate formatter.
            String[] dateTime = DateTimeLogic.getDateFromMillis(message.getDate()).split(" ");
            dateMsg = dateTime[0];//Day
            timeMsg = DateTimeLogic.getMessageTime(message.getDate()); // Time
            ControlUnit controlUnit = DBBridge.getControlUnitById(message.getControlUnitId());
            // A message passes when the lowercased plant id or mobile contains the filter text.
            // The filter itself is not lowercased, so it is matched as given. A null filter keeps
            // every message, and a skipped message does not update previousDate.
            if (filter != null && !(controlUnit.getPlantId().toLowerCase().contains(filter))) {
                DateTimeLogic.getLocale();
                if (!(""+
                        controlUnit.getMobile()).toLowerCase().contains(filter)) {
                    continue;
                }
            }
            if (controlUnit.getPlantId().isEmpty()) {
                character = '#';
            } else {
                character = controlUnit.getPlantId().toUpperCase().charAt(0);
            }
            // newDay compares day labels with the last kept message, starting from an empty string
            // so the first kept message opens a day. For messages on days D1, D1, D2 the values
            // are true, false, true, whether or not the second D1 message is merged into an
            // existing row.
            boolean newDay = !previousDate.equals(dateMsg);
            //Search the rows of the same day for an earlier instance of this contact
            for (i = rows.size() - 1; i >= 0; i--) {
                // The scan walks back from the newest row and stops at the first row from another
                // day. Only the trailing run of rows sharing this message's day is searched for
                // the same unit id.
                if (DateTimeLogic.isSameDay(rows.get(i).getDateMillis(), message.getDate())) {
                    if (rows.get(i).getControlUnitId() == message.getControlUnitId()) {
                        found = true;
                        foundIndex = i;
                    }
                } else {

                    break;
                }
            }
            // A repeat within the day only increments the count; the time, type and avatar stay
            // those of the message that created the row.
            if (found) {
                rows.get(foundIndex).increaseTimesUsed();
            } else {
                Bitmap mapcolor = null;
                if (controlUnit.getPhotoThumbnail().length > 0) {
                    Bitmap bm = SmallLogic.getBitmapFromBytes(controlUnit.getPhotoThumbnail());
                    mapcolor = CropImage.INSTANCE.toOvalBitmap(bm);
                }

                LastContacted lastContacted = new LastContacted(controlUnit.getPlantId(), controlUnit.getMobile(),
                        message.getControlUnitId(), character, message.getType(), dateMsg, timeMsg,
                        newDay, message.getDate(),mapcolor,controlUnit.getControlUnitType());
                rows.add(lastContacted);
            }
            previousDate = dateMsg;
        }
        return rows;
    }
    /**
     * Wraps each assignment in its own row, one to one, in input order.
     */
    @NonNull
    public static List<OutputsAssignmentRow> getOutputsAssignmentRows (
            @NonNull List<OutputsAssignment> outputsAssignmentList){
        ArrayList<OutputsAssignmentRow> outputsAssignmentRows = new ArrayList<>();
        for (OutputsAssignment outputAssignment: outputsAssignmentList) {
            outputsAssignmentRows.add(new OutputsAssignmentRow(outputAssignment));
        }
        return outputsAssignmentRows;
    }
    /**
     * Creates one MessageUniversal per message, keeping the input order.
     */
    @NonNull
    public static List<MessageUniversal> getUniversalMessages(@NonNull List<Message> messageAllList){
        ArrayList<MessageUniversal> universalMessageList = new ArrayList<>();
        for (Message message:
                messageAllList) {
            universalMessageList.add(new MessageUniversal(message));
        }
        return universalMessageList;
    }
    /**
     * Builds one ring row per message and looks up its unit for the plant id, mobile, grouping
     * letter and avatar. The message id, target message id and parse status come from the message,
     * and isInOutbox goes to every row. No header flags are computed here.
     */
    @NonNull
    public static ArrayList<RingRow> getRingList(@NonNull List<Message> ringList, boolean isInOutbox){
        @NonNull ArrayList<RingRow> ringRows = new ArrayList<>();
        for (Message message : ringList){
            ControlUnit controlUnit = DBBridge.getControlUnitById(message.getControlUnitId());

            Character character;
            if (controlUnit.getPlantId().isEmpty()){
                character = '#';
            }
            else {
                character = controlUnit.getPlantId().toUpperCase().charAt(0);
            }
            Bitmap mapColor=null;
            if (controlUnit.getPhotoThumbnail().length>0) {
                Bitmap bm = SmallLogic.getBitmapFromBytes(controlUnit.getPhotoThumbnail());
                mapColor = CropImage.INSTANCE.toOvalBitmap(bm);
            }
            ringRows.add(new RingRow(controlUnit.getPlantId(), controlUnit.getMobile(),
                    DateTimeLogic.getDateFromMillis(message.getDate()), controlUnit.getControlUnitId(),
                    message.getMessageId(), character, message.getRingTargetMessageId(), message.getParseStatus(),
                    mapColor, isInOutbox));
        }
        return ringRows;
    }
    /**
     * Loads every ring and sorts that same list newest first with compareRingDateDescending before
     * returning it.
     */
    @NonNull
    public static List<Message> getRingsSortedByDateAsc(){
        List<Message> rings = DBBridge.getAllRing();
        rings.sort(ListGetterLogic::compareRingDateDescending);
        return rings;
    }
    /**
     * Keeps one job per job group: the first one DBBridge returns for each group id, tracked in a
     * TreeSet, while later jobs of that group are dropped. The kept jobs are then ordered by time,
     * newest first, so which job represents a group depends on load order, not on its time.
     */
    @NonNull
    public static List<Job> getUniqueJobsSortedByDate(){
        List<Job> rawJobList = DBBridge.getAllJob();
        List<Job> processedList = new ArrayList<>();
        TreeSet<Integer> jobGroupIdList = new TreeSet<>();
        for (Job job :
                rawJobList) {
            if (!jobGroupIdList.contains(job.getJobGroupId())) {
                jobGroupIdList.add(job.getJobGroupId());
                processedList.add(job);
            }
        }
        Collections.sort(processedList, ListGetterLogic::compareJobTimesDesc);
        return processedList;
    }
    /**
     * Ranks translated texts for a search in three tiers: the original text equals the input, the
     * original contains the whole input, or the original contains any single word of it. Matching
     * is case-insensitive on the original text. The sets hold the translated text, so two
     * originals with the same translation count once.
     */
    @NonNull
    public static List<String> getSimilarTranslations(
            Context context, @NonNull List<EventTranslation> allEventTranslationList,
            @NonNull String searchInput){
        @NonNull  Set<String> richTop = new LinkedHashSet<>();
        Set<String> richMiddle = new LinkedHashSet<>();
        Set<String> mehLow = new LinkedHashSet<>();
        searchInput = searchInput.toLowerCase();
        for (EventTranslation translation : allEventTranslationList) {
            String originalText = translation.getOriginalText().toLowerCase();
            String realTranslation =  translation.getRealTranslation(context);
            // Check if the text matches the search input exactly
            if (originalText.equals(searchInput)) {
                richTop.add(realTranslation);
            }
            // Check if the text contains the search input
            if (originalText.contains(searchInput)) {
               richMiddle.add(realTranslation);
            }
            // Check if the text contains any word in the search input
            String[] searchWords = searchInput.split("\\s+");
            // Splitting an empty input yields one empty word, and every text contains the empty
            // string, so an empty search puts every translation in the middle and low tiers.
            for (String word : searchWords) {
                if (originalText.contains(word)) {
                    mehLow.add(realTranslation);
                }
            }
        }
        // Combine the three sets
        richTop.addAll(richMiddle);
        // LinkedHashSet.addAll skips texts already present, so each translation appears once, at
        // its best tier. For the search "low pressure", an original equal to it comes first, "low
        // pressure alarm" next, and "pressure high" last.
        richTop.addAll(mehLow);
        ArrayList<String> toReturn = new ArrayList<>(richTop);
        return toReturn;
    }
    /**
     * Picks the newest message or ring for each unit. Everything is sorted newest first and the
     * first entry seen for each unit id is stored, so the LinkedHashMap is ordered by each unit's
     * latest activity. For ring entries, the raw text of the loaded Message object is overwritten
     * with translatedText before it is stored.
     */
    @NonNull
    public static Map<Integer, Message> messageListByNumberAndDate(String translatedText){
        long controlUnits = DBBridge.getControlUnitCount();
        Map<Integer, Message> messageList = new LinkedHashMap<>();

        List<Message> messages = DBBridge.getAllMessageAndRing();
        Collections.sort(messages, ListGetterLogic::compareMessageDatesDescending);
        for (Message message: messages) {
            if (!messageList.containsKey(message.getControlUnitId())){
                if (message.getType()== MessageTypeEnum.RING){
                    message.setRawText(translatedText);
                }
                messageList.put(message.getControlUnitId(), message);
            }
            // The loop stops once the map size equals the unit count from DBBridge; with 3 units
            // it ends at the third distinct unit id found.
            if (controlUnits == messageList.size()){
                break;
            }
        }
        return messageList;
    }
    /**
     * sortType picks the loader: 1 getMessagesByControlUnit, 2 getAllMessage, 3
     * getAllMessageAndRingByControlUnit, 4 getAllMessageAndRing, 5 getRingByControlUnitId, with
     * sortBy as the unit id where one is taken. Any other value leaves an empty list. The result
     * is sorted newest first.
     */
    @NonNull
    public static List<Message> messagesByDateDesc(int sortType, int sortBy){
        List<Message> messageList = new ArrayList<>();
        switch (sortType){
            case 1:
                messageList = DBBridge.getMessagesByControlUnit(sortBy);
                break;
            case 5:
                messageList = DBBridge.getRingByControlUnitId(sortBy);
                break;
            case 4:
                messageList = DBBridge.getAllMessageAndRing();
                break;
            case 3:
                messageList = DBBridge.getAllMessageAndRingByControlUnit(sortBy);
                break;
            case 2:
                messageList = DBBridge.getAllMessage();
        }
        Collections.sort(messageList, ListGetterLogic::compareMessageDatesDesc);
        return messageList;
    }
    /**
     * Returns the DBBridge list for that unit as loaded, with no sorting here.
     */
    public static List<Message> messagesByDateAsc(int ID){
        return DBBridge.getAllMessageAndRingByControlUnit(ID);
    }
    /**
     * sortType 1 loads the events of unit sortBy, 2 loads all events, and any other value gives an
     * empty list. The result is sorted newest first.
     */
    @NonNull
    public static List<Event> eventsByDateDesc(int sortType, int sortBy){
        List<Event> eventList = new ArrayList<>();
        switch (sortType){
            case 1:
                eventList = DBBridge.getEventsByControlUnitId(sortBy);
                break;
            case 2:
                eventList = DBBridge.getAllEvent();
                break;
        }
        Collections.sort(eventList, ListGetterLogic::compareEventDatesDesc);
        return eventList;
    }
    /**
     * sortType 1 loads every group and 2 only the groups of controlUnitType; other values give an
     * empty list. Groups are ordered by name, ignoring case.
     */
    @NonNull
    public static List<ContactGroup> sortContactGroupList(int sortType,
                                                          ControlUnitTypeEnum controlUnitType){
        List<ContactGroup> contactGroups = new ArrayList<>();
        switch (sortType){
            case 1:
                contactGroups = DBBridge.getAllContactGroup();
                break;
            case 2:
                contactGroups = DBBridge.getContactGroupByType(controlUnitType);
        }
        Collections.sort(contactGroups, ListGetterLogic::compareGroupNames);
        return contactGroups;
    }
    /**
     * sortType picks the source: 1 all units, 2 members of contactGroupId, 3 units of
     * controlUnitType, 4 the given interestingPoints, 5 units with coordinates; any other value
     * gives an empty list. With 4, the caller's own list is sorted in place and returned.
     */
    @NonNull
    public static List<ControlUnit> sortControlUnitList (int sortType, int contactGroupId,
                                                         ControlUnitTypeEnum controlUnitType,
                                                         List<ControlUnit> interestingPoints){
        List<ControlUnit> controlUnitList = new ArrayList<>();
        switch (sortType){
            case 2:
                controlUnitList = DBBridge.getControlUnitsInContactGroup(contactGroupId);
                break;
            case 3:
                controlUnitList = DBBridge.getControlUnitsByType(controlUnitType);
                break;
            case 1:
                controlUnitList = DBBridge.getAllControlUnit();
                break;
            case 5:
                controlUnitList = DBBridge.getAllControlUnitWithCoords();
                break;
            case 4:
                controlUnitList = interestingPoints;
                break;
        }
        // Units with a plant id come before units known only by their mobile number
        controlUnitList.sort(new Comparator<ControlUnit>() {
            // Scratch fields that hold values only for the comparison in progress; each call sets
            // them again before use.
            String plantOne,plantTwo,str1,str2;
            @Override
            public int compare(ControlUnit o1, ControlUnit o2) {
                plantOne = o1.getPlantId();
                plantTwo = o2.getPlantId();
                // When both units have plant ids they compare by plant id, ignoring case, and when
                // neither has one they compare by mobile. A unit with plant "Pump" against one
                // without returns -1, and the reverse order of arguments returns 1.
                if (plantOne.isEmpty()){
                    str1 = o1.getMobile();
                }else {
                    str1 = plantOne;
                }
                if (plantTwo.isEmpty()){
                    if (str1.equals(plantOne)){
                        return -1;
                    }
                    str2 = o2.getMobile();
                }else {
                    if (str1.equals(o1.getMobile())){
                        return 1;
                    }
                    str2 = plantTwo;
                }
                return str1.compareToIgnoreCase(str2);

            }
        });
        return controlUnitList;
    }
    /*
     ****************************************************
     ****************** Comparators *********************
     ****************************************************
     ****************************************************
     */
    private static int compareMessageDatesDescending(Message message1, Message message2) {
        // Long.compare with the arguments swapped gives newest first and avoids the overflow that
        // subtracting two long values could cause.
        long date1 = message1.getDate();
        long date2 = message2.getDate();

        return Long.compare(date2, date1); // Compare dates in descending order (recent to oldest)
    }

    /**
     * Gives the same ordering as compareMessageDatesDescending; messagesByDateDesc uses this one
     * and messageListByNumberAndDate uses the other.
     */
    private static int compareMessageDatesDesc(Message message1, Message message2) {
        long date1 = message1.getDate();
        long date2 = message2.getDate();

        return Long.compare(date2, date1); // Compare dates in descending order (recent to oldest)
    }

    /**
     * Newest-first order for rings, used by getRingsSortedByDateAsc.
     */
    private static int compareRingDateDescending(Message ring1, Message ring2) {
        long date1 = ring1.getDate();
        long date2 = ring2.getDate();

        return Long.compare(date2, date1);
    }

    /**
     * Orders events by dateTime, newest first; eventsByDateDesc uses it.
     */
    private static int compareEventDatesDesc(Event event1, Event event2) {
        long date1 = event1.getDateTime();
        long date2 = event2.getDateTime();

        return Long.compare(date2, date1);
    }

    /**
     * Orders jobs by getTime, largest value first.
     */
    private static int compareJobTimesDesc(Job job1, Job job2) {
        long date1 = job1.getTime();
        long date2 = job2.getTime();

        return Long.compare(date2, date1);
    }

    /**
     * Alphabetical by group name, ignoring case, so "beta" sorts after "Alpha".
     */
    private static int compareGroupNames(ContactGroup group1, ContactGroup group2) {
        String name1 = group1.getName();
        String name2 = group2.getName();

        return name1.compareToIgnoreCase(name2);
    }

    /**
     * Turns the unit-to-message map into preview rows in the map's iteration order, so a
     * LinkedHashMap from messageListByNumberAndDate keeps its newest-first order. Each unit is
     * loaded by the map key with the lite lookup. Each row shows the message's raw text, formatted
     * date and type, along with the unit's avatar.
     */
    @NonNull
    public static List<MessagePreview> advancedMessagesPreview(@NonNull Map<Integer, Message> messageList){
        ArrayList<MessagePreview> messagePreviews = new ArrayList<>();
        for (Map.Entry<Integer, Message> message: messageList.entrySet()
        ) {
            final ControlUnit controlUnit = DBBridge
                    .getControlUnitByIdLite(message.getKey());
            Character character;
            if (controlUnit.getPlantId().isEmpty()){
                character = '#';
            }else {
                character = controlUnit.getPlantId().toUpperCase().charAt(0);
            }

            Bitmap bitmap=null;
            if (controlUnit.getPhotoThumbnail().length>0) {
                Bitmap bm = SmallLogic.getBitmapFromBytes(controlUnit.getPhotoThumbnail());
                bitmap = CropImage.INSTANCE.toOvalBitmap(bm);
            }
            messagePreviews.add(new MessagePreview(controlUnit.getUserName(), character,
                    message.getValue().getRawText(),
                    DateTimeLogic.getDateFromMillis(message.getValue().getDate()),
                    message.getValue().getType(), bitmap));
        }
        return messagePreviews;
    }
}
