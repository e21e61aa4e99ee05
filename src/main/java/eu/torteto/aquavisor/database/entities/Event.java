/*
 * Defines one row of the EVENT table as a Room entity that can also be passed between Android
 * components inside a Parcel. An Event is built in one of three ways: Room uses the one
 * constructor not marked @Ignore, calling code uses the other constructors and the setters, and
 * CREATOR uses the private Parcel constructor. writeToParcel and the Parcel constructor must
 * handle the fields in exactly the same order and with matching types, because a Parcel carries no
 * field names. equals compares every field, while hashCode uses only five of them. Three nullable
 * Integer columns link rows to a message, a control unit and a translation through foreign keys.
 */
package eu.torteto.aquavisor.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;

import java.util.Objects;

/**
 * Represent an event received from the CU (events sent by the CU itself or its response to the
 * commands we sent to get data from the CU, see {@link EventTypeEnum}).
 *
 * It is stored in the <b>EVENT</b> table of the Room database.
 */
@Entity(indices = {@Index("MESSAGE_ID"), @Index("CONTROL_UNIT_ID"), @Index("EVENT_TRANSLATION_ID")},
        foreignKeys = {@ForeignKey(entity = Message.class, parentColumns = "MESSAGE_ID", childColumns = "MESSAGE_ID",
                onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE),
                @ForeignKey(onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE, entity = ControlUnit.class, parentColumns = "CONTROL_UNIT_ID", childColumns = "CONTROL_UNIT_ID"),
                @ForeignKey(onDelete = ForeignKey.SET_NULL, onUpdate = ForeignKey.CASCADE, entity = EventTranslation.class, parentColumns = "EVENT_TRANSLATION_ID", childColumns = "EVENT_TRANSLATION_ID")},
        tableName = Event.TABLE_NAME)
public class Event implements Parcelable {
    // The @Entity annotation above uses this constant as its tableName, so queries that refer to
    // it stay in step with the table Room creates. Changing the value renames the table, and
    // existing databases then need a Room migration.
    public static final String TABLE_NAME = "EVENT";

    // Required by the Parcelable contract: Android looks up this public static field by name to
    // rebuild Events, and arrays of them, from a Parcel. Renaming it or making it non-public
    // breaks unparcelling.
    @NonNull
    public final static Creator<Event> CREATOR = new Creator<Event>() {
        @NonNull
        @Override
        public Event createFromParcel(Parcel source) {
            // Delegates to the private Parcel constructor, which reads the fields back in the
            // order writeToParcel wrote them.
            return new Event(source);
        }

        @NonNull
        @Override
        public Event[] newArray(int size) {
            // Returns an array of the requested length with every slot null; the Parcel machinery
            // fills the slots itself.
            return new Event[size];
        }
    };

    // On insert, Room treats 0, the Java default, as unset and lets SQLite assign a new key.
    // Events built with a constructor that takes no id therefore get a fresh one. The constructor
    // Room reads rows with has no eventId parameter, so Room fills this field afterwards through
    // setEventId.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "EVENT_ID")
    private int eventId;

    // Compared with == in equals and included in hashCode.
    @ColumnInfo(name = "EVENT_TYPE")
    private EventTypeEnum eventType;

    @ColumnInfo(name = "DESCRIPTION")
    private String description;

    @ColumnInfo(name = "ERROR_CODE")
    private int errorCode;

    @ColumnInfo(name = "EVENT_NUMBER")
    private int eventNumber;

    @ColumnInfo(name = "INFOBLOCK_NAME")
    private String infoBlockName;

    @ColumnInfo(name = "PROGRAM_BLOCK_NAME")
    private String programBlockName;

    @ColumnInfo(name = "ALARM_STATE")
    private String alarmState;

    // Kept as a long and parcelled with writeLong and readLong. It is one of the five fields
    // hashCode uses. The no-arg constructor leaves it at 0, not the -1 used for the numeric
    // readings.
    @ColumnInfo(name = "DATETIME")
    private long dateTime;

    @ColumnInfo(name = "PROGRAM_NUMBER")
    private int programNumber;

    @ColumnInfo(name = "PROGRAM_ELAPSED_TIME")
    private int programElapsedTime;

    @ColumnInfo(name = "PROGRAM_REMAINING_REPEATS")
    private int programRemainingRepeats;

    @ColumnInfo(name = "PROGRAM_PHASE")
    private String programPhase;

    @ColumnInfo(name = "COUNTER_N")
    private int counterN;

    @ColumnInfo(name = "COUNTER_E")
    private int counterE;

    @ColumnInfo(name = "COUNTER_F")
    private int counterF;

    @ColumnInfo(name = "COUNTER_R")
    private int counterR;

    // The relay, valve, digital input and output flags are plain booleans. writeToParcel sends
    // each one as an int, 1 for true and 0 for false, and the Parcel constructor turns only 1 back
    // into true.
    @ColumnInfo(name = "RELAY1")
    private boolean relay1;

    @ColumnInfo(name = "RELAY2")
    private boolean relay2;

    @ColumnInfo(name = "RELAY3")
    private boolean relay3;

    @ColumnInfo(name = "RELAY4")
    private boolean relay4;

    @ColumnInfo(name = "RELAY5")
    private boolean relay5;

    @ColumnInfo(name = "RELAY6")
    private boolean relay6;

    @ColumnInfo(name = "VALVE1")
    private boolean valve1;

    @ColumnInfo(name = "VALVE2")
    private boolean valve2;

    @ColumnInfo(name = "VALVE3")
    private boolean valve3;

    @ColumnInfo(name = "VALVE4")
    private boolean valve4;

    @ColumnInfo(name = "DIGITAL_IN_1")
    private boolean digitalIn1;

    @ColumnInfo(name = "DIGITAL_IN_2")
    private boolean digitalIn2;

    @ColumnInfo(name = "DIGITAL_IN_3")
    private boolean digitalIn3;

    @ColumnInfo(name = "PRESSURE")
    private int pressure;

    @ColumnInfo(name = "ANALOG_IN_1")
    private int analogIn1;

    @ColumnInfo(name = "ANALOG_IN_2")
    private int analogIn2;

    @ColumnInfo(name = "ANALOG_IN_3")
    private int analogIn3;

    @ColumnInfo(name = "OPERATING_HOURS_TOTAL")
    private int operatingHoursTotal;

    @ColumnInfo(name = "OPERATING_HOURS_VALVE_1")
    private int operatingHoursValve1;

    @ColumnInfo(name = "OPERATING_HOURS_VALVE_2")
    private int operatingHoursValve2;

    @ColumnInfo(name = "OPERATING_HOURS_VALVE_3")
    private int operatingHoursValve3;

    @ColumnInfo(name = "OPERATING_HOURS_VALVE_4")
    private int operatingHoursValve4;

    @ColumnInfo(name = "OPERATING_HOURS_RELAY_1")
    private int operatingHoursRelay1;

    @ColumnInfo(name = "OPERATING_HOURS_RELAY_2")
    private int operatingHoursRelay2;

    @ColumnInfo(name = "OPERATING_HOURS_RELAY_3")
    private int operatingHoursRelay3;

    @ColumnInfo(name = "OPERATING_HOURS_RELAY_4")
    private int operatingHoursRelay4;

    @ColumnInfo(name = "OPERATING_HOURS_RELAY_5")
    private int operatingHoursRelay5;

    @ColumnInfo(name = "OPERATING_HOURS_RELAY_6")
    private int operatingHoursRelay6;

    @ColumnInfo(name = "BATTERY")
    private int battery;

    @ColumnInfo(name = "GSM_SIGNAL")
    private int gsmSignal;

    @ColumnInfo(name = "FW_VERSION")
    private String fwVersion;

    @ColumnInfo(name = "ASW_VERSION")
    private String aswVersion;

    // Boxed so the column can hold null. The no-arg constructor leaves it null, and writeToParcel
    // uses writeValue rather than writeInt so the null survives the Parcel round trip. Through the
    // CASCADE foreign key, deleting the parent Message row deletes this event, and changing the
    // parent's MESSAGE_ID changes this column to match.
    @ColumnInfo(name = "MESSAGE_ID")
    private Integer messageId;

    // Nullable for the same reasons as messageId. Through its CASCADE foreign key, deleting or
    // rekeying the ControlUnit row also deletes or rekeys this event.
    @ColumnInfo(name = "CONTROL_UNIT_ID")
    private Integer controlUnitId;

    // Its type is EventStateEnum, not a boolean. It is parcelled with writeSerializable and
    // compared with == in equals.
    @ColumnInfo(name = "READ")
    private EventStateEnum read;

    // This link behaves differently from the other two. Deleting the referenced EventTranslation
    // row does not delete the event; the SET_NULL foreign key clears this column instead. The
    // field therefore has to stay a nullable Integer.
    @ColumnInfo(name = "EVENT_TRANSLATION_ID")
    private Integer eventTranslationId;

    @ColumnInfo(name = "PARAMETERS")
    private String parameters;

    // The no-arg constructor starts it at ControlUnitTypeEnum.NONE, while Event(int) leaves it
    // null.
    @ColumnInfo(name = "CONTROL_UNIT_TYPE")
    private ControlUnitTypeEnum controlUnitType;

    @ColumnInfo(name = "OUT1")
    private boolean out1;

    @ColumnInfo(name = "OUT2")
    private boolean out2;

    @ColumnInfo(name = "LEARNING_PERIOD")
    private String learningPeriod;

    // Declared short but parcelled through writeInt and narrowed back with a (short) cast. The int
    // written always came from this short, so nothing is lost: -1 goes out as int -1 and returns
    // as short -1.
    @ColumnInfo(name = "HOL")
    private short hol;

    @ColumnInfo(name = "OUT3")
    private boolean out3;

    @ColumnInfo(name = "SMS_SENT")
    private int smsSent;

    // Follows the same short-to-int-and-back Parcel path as hol.
    @ColumnInfo(name = "ACTIVE_ERRORS")
    private short activeErrors;

    @ColumnInfo(name = "CURRENT")
    private int current;

    // Builds an event that carries only an id. Every other field keeps its Java default: null for
    // String, enum and Integer fields, 0 for numbers and false for flags. These are not the
    // placeholders the no-arg constructor sets, so equals finds such an event different from a
    // loaded row with the same id. @Ignore keeps Room from considering this constructor when it
    // reads rows.
    @Ignore
    public Event(int eventId) {
        this.eventId = eventId;
    }

    // Takes every column, including eventId, in field declaration order. @Ignore keeps it out of
    // Room's choice; without it, Room would see two suitable constructors. Inserting an event
    // built here with a non-zero id stores that id instead of a generated one.
    @Ignore
    public Event(int eventId, EventTypeEnum eventType, String description, int errorCode, int eventNumber, String infoBlockName, String programBlockName, String alarmState, long dateTime, int programNumber, int programElapsedTime, int programRemainingRepeats, String programPhase, int counterN, int counterE, int counterF, int counterR, boolean relay1, boolean relay2, boolean relay3, boolean relay4, boolean relay5, boolean relay6, boolean valve1, boolean valve2, boolean valve3, boolean valve4, boolean digitalIn1, boolean digitalIn2, boolean digitalIn3, int pressure, int analogIn1, int analogIn2, int analogIn3, int operatingHoursTotal, int operatingHoursValve1, int operatingHoursValve2, int operatingHoursValve3, int operatingHoursValve4, int operatingHoursRelay1, int operatingHoursRelay2, int operatingHoursRelay3, int operatingHoursRelay4, int operatingHoursRelay5, int operatingHoursRelay6, int battery, int gsmSignal, String fwVersion, String aswVersion, Integer messageId, Integer controlUnitId, EventStateEnum read, Integer eventTranslationId, String parameters, ControlUnitTypeEnum controlUnitType, boolean out1, boolean out2, String learningPeriod, short hol, boolean out3, int smsSent, short activeErrors, int current) {
        // The assignments mirror the parameter list one to one. A parameter left unassigned would
        // silently keep its Java default rather than cause an error.
        this.eventId = eventId;
        this.eventType = eventType;
        this.description = description;
        this.errorCode = errorCode;
        this.eventNumber = eventNumber;
        this.infoBlockName = infoBlockName;
        this.programBlockName = programBlockName;
        this.alarmState = alarmState;
        this.dateTime = dateTime;
        this.programNumber = programNumber;
        this.programElapsedTime = programElapsedTime;
        this.programRemainingRepeats = programRemainingRepeats;
        this.programPhase = programPhase;
        this.counterN = counterN;
        this.counterE = counterE;
        this.counterF = counterF;
        this.counterR = counterR;
        this.relay1 = relay1;
        this.relay2 = relay2;
        this.relay3 = relay3;
        this.relay4 = relay4;
        this.relay5 = relay5;
        this.relay6 = relay6;
        this.valve1 = valve1;
        this.valve2 = valve2;
        this.valve3 = valve3;
        this.valve4 = valve4;
        this.digitalIn1 = digitalIn1;
        this.digitalIn2 = digitalIn2;
        this.digitalIn3 = digitalIn3;
        this.pressure = pressure;
        this.analogIn1 = analogIn1;
        this.analogIn2 = analogIn2;
        this.analogIn3 = analogIn3;
        this.operatingHoursTotal = operatingHoursTotal;
        this.operatingHoursValve1 = operatingHoursValve1;
        this.operatingHoursValve2 = operatingHoursValve2;
        this.operatingHoursValve3 = operatingHoursValve3;
        this.operatingHoursValve4 = operatingHoursValve4;
        this.operatingHoursRelay1 = operatingHoursRelay1;
        this.operatingHoursRelay2 = operatingHoursRelay2;
        this.operatingHoursRelay3 = operatingHoursRelay3;
        this.operatingHoursRelay4 = operatingHoursRelay4;
        this.operatingHoursRelay5 = operatingHoursRelay5;
        this.operatingHoursRelay6 = operatingHoursRelay6;
        this.battery = battery;
        this.gsmSignal = gsmSignal;
        this.fwVersion = fwVersion;
        this.aswVersion = aswVersion;
        this.messageId = messageId;
        this.controlUnitId = controlUnitId;
        this.read = read;
        this.eventTranslationId = eventTranslationId;
        this.parameters = parameters;
        this.controlUnitType = controlUnitType;
        this.out1 = out1;
        this.out2 = out2;
        this.learningPeriod = learningPeriod;
        this.hol = hol;
        this.out3 = out3;
        this.smsSent = smsSent;
        this.activeErrors = activeErrors;
        this.current = current;
    }

    // The only constructor not marked @Ignore, so Room uses it to build an Event from each queried
    // row. Room matches each parameter to the field with the same name. Renaming a parameter so
    // that it no longer matches its field makes Room reject the constructor. Code that calls this
    // directly gets eventId 0, so an insert generates the key.
    public Event(EventTypeEnum eventType, String description, int errorCode, int eventNumber, String infoBlockName, String programBlockName, String alarmState, long dateTime, int programNumber, int programElapsedTime, int programRemainingRepeats, String programPhase, int counterN, int counterE, int counterF, int counterR, boolean relay1, boolean relay2, boolean relay3, boolean relay4, boolean relay5, boolean relay6, boolean valve1, boolean valve2, boolean valve3, boolean valve4, boolean digitalIn1, boolean digitalIn2, boolean digitalIn3, int pressure, int analogIn1, int analogIn2, int analogIn3, int operatingHoursTotal, int operatingHoursValve1, int operatingHoursValve2, int operatingHoursValve3, int operatingHoursValve4, int operatingHoursRelay1, int operatingHoursRelay2, int operatingHoursRelay3, int operatingHoursRelay4, int operatingHoursRelay5, int operatingHoursRelay6, int battery, int gsmSignal, String fwVersion, String aswVersion, Integer messageId, Integer controlUnitId, EventStateEnum read, Integer eventTranslationId, String parameters, ControlUnitTypeEnum controlUnitType, boolean out1, boolean out2, String learningPeriod, short hol, boolean out3, int smsSent, short activeErrors, int current) {
        this.eventType = eventType;
        this.description = description;
        this.errorCode = errorCode;
        this.eventNumber = eventNumber;
        this.infoBlockName = infoBlockName;
        this.programBlockName = programBlockName;
        this.alarmState = alarmState;
        this.dateTime = dateTime;
        this.programNumber = programNumber;
        this.programElapsedTime = programElapsedTime;
        this.programRemainingRepeats = programRemainingRepeats;
        this.programPhase = programPhase;
        this.counterN = counterN;
        this.counterE = counterE;
        this.counterF = counterF;
        this.counterR = counterR;
        this.relay1 = relay1;
        this.relay2 = relay2;
        this.relay3 = relay3;
        this.relay4 = relay4;
        this.relay5 = relay5;
        this.relay6 = relay6;
        this.valve1 = valve1;
        this.valve2 = valve2;
        this.valve3 = valve3;
        this.valve4 = valve4;
        this.digitalIn1 = digitalIn1;
        this.digitalIn2 = digitalIn2;
        this.digitalIn3 = digitalIn3;
        this.pressure = pressure;
        this.analogIn1 = analogIn1;
        this.analogIn2 = analogIn2;
        this.analogIn3 = analogIn3;
        this.operatingHoursTotal = operatingHoursTotal;
        this.operatingHoursValve1 = operatingHoursValve1;
        this.operatingHoursValve2 = operatingHoursValve2;
        this.operatingHoursValve3 = operatingHoursValve3;
        this.operatingHoursValve4 = operatingHoursValve4;
        this.operatingHoursRelay1 = operatingHoursRelay1;
        this.operatingHoursRelay2 = operatingHoursRelay2;
        this.operatingHoursRelay3 = operatingHoursRelay3;
        this.operatingHoursRelay4 = operatingHoursRelay4;
        this.operatingHoursRelay5 = operatingHoursRelay5;
        this.operatingHoursRelay6 = operatingHoursRelay6;
        this.battery = battery;
        this.gsmSignal = gsmSignal;
        this.fwVersion = fwVersion;
        this.aswVersion = aswVersion;
        this.messageId = messageId;
        this.controlUnitId = controlUnitId;
        this.read = read;
        this.eventTranslationId = eventTranslationId;
        this.parameters = parameters;
        this.controlUnitType = controlUnitType;
        this.out1 = out1;
        this.out2 = out2;
        this.learningPeriod = learningPeriod;
        this.hol = hol;
        this.out3 = out3;
        this.smsSent = smsSent;
        this.activeErrors = activeErrors;
        this.current = current;
    }

    /**
     * Creates an event filled with default placeholder values.
     */
    @Ignore
    public Event() {
        // The placeholder values follow a pattern: numeric readings use -1 for "no value", block
        // and alarm names use "---", and other strings use "". smsSent, activeErrors and current
        // start at 0, not -1. Every String field is non-null here.
        this.eventType = EventTypeEnum.COMMAND_RESPONSE;
        this.description = "";
        this.errorCode = -1;
        this.eventNumber = -1;
        this.infoBlockName = "---";
        this.programBlockName = "---";
        this.alarmState = "---";
        this.dateTime = 0;
        this.programNumber = -1;
        this.programElapsedTime = -1;
        this.programRemainingRepeats = -1;
        this.programPhase = "";
        this.counterN = -1;
        this.counterE = -1;
        this.counterF = -1;
        this.counterR = -1;
        this.relay1 = false;
        this.relay2 = false;
        this.relay3 = false;
        this.relay4 = false;
        this.relay5 = false;
        this.relay6 = false;
        this.valve1 = false;
        this.valve2 = false;
        this.valve3 = false;
        this.valve4 = false;
        this.digitalIn1 = false;
        this.digitalIn2 = false;
        this.digitalIn3 = false;
        this.pressure = -1;
        this.analogIn1 = -1;
        this.analogIn2 = -1;
        this.analogIn3 = -1;
        this.operatingHoursTotal = -1;
        this.operatingHoursValve1 = -1;
        this.operatingHoursValve2 = -1;
        this.operatingHoursValve3 = -1;
        this.operatingHoursValve4 = -1;
        this.operatingHoursRelay1 = -1;
        this.operatingHoursRelay2 = -1;
        this.operatingHoursRelay3 = -1;
        this.operatingHoursRelay4 = -1;
        this.operatingHoursRelay5 = -1;
        this.operatingHoursRelay6 = -1;
        this.battery = -1;
        this.gsmSignal = -1;
        this.fwVersion = "";
        this.aswVersion = "";
        // All three foreign-key links start as null. An event built this way and inserted
        // unchanged references no message, control unit or translation until the caller sets them.
        this.messageId = null;
        this.controlUnitId = null;
        this.read = EventStateEnum.TO_READ;
        this.eventTranslationId = null;
        this.parameters = "";
        this.controlUnitType = ControlUnitTypeEnum.NONE;
        this.out1 = false;
        this.out2 = false;
        this.learningPeriod = "";
        this.hol = -1;
        this.out3 = false;
        this.smsSent = 0;
        this.activeErrors = 0;
        this.current = 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor; only CONTENTS_FILE_DESCRIPTOR would
        // call for a nonzero value.
        return 0;
    }

    // Writes every field in declaration order, and the Parcel constructor reads them back in that
    // same order. A new field must be added at the same position in both methods, or every value
    // read after it shifts into the wrong field. The flags argument is not used.
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(eventId);
        // Enum fields go through writeSerializable, and readSerializable returns the matching
        // constant, so the == checks in equals still hold after the round trip.
        dest.writeSerializable(eventType);
        dest.writeString(description);
        dest.writeInt(errorCode);
        dest.writeInt(eventNumber);
        dest.writeString(infoBlockName);
        dest.writeString(programBlockName);
        dest.writeString(alarmState);
        dest.writeLong(dateTime);
        dest.writeInt(programNumber);
        dest.writeInt(programElapsedTime);
        dest.writeInt(programRemainingRepeats);
        dest.writeString(programPhase);
        dest.writeInt(counterN);
        dest.writeInt(counterE);
        dest.writeInt(counterF);
        dest.writeInt(counterR);
        // true is written as 1 and false as 0; the reader maps only 1 back to true.
        dest.writeInt(relay1 ? 1 : 0);
        dest.writeInt(relay2 ? 1 : 0);
        dest.writeInt(relay3 ? 1 : 0);
        dest.writeInt(relay4 ? 1 : 0);
        dest.writeInt(relay5 ? 1 : 0);
        dest.writeInt(relay6 ? 1 : 0);
        dest.writeInt(valve1 ? 1 : 0);
        dest.writeInt(valve2 ? 1 : 0);
        dest.writeInt(valve3 ? 1 : 0);
        dest.writeInt(valve4 ? 1 : 0);
        dest.writeInt(digitalIn1 ? 1 : 0);
        dest.writeInt(digitalIn2 ? 1 : 0);
        dest.writeInt(digitalIn3 ? 1 : 0);
        dest.writeInt(pressure);
        dest.writeInt(analogIn1);
        dest.writeInt(analogIn2);
        dest.writeInt(analogIn3);
        dest.writeInt(operatingHoursTotal);
        dest.writeInt(operatingHoursValve1);
        dest.writeInt(operatingHoursValve2);
        dest.writeInt(operatingHoursValve3);
        dest.writeInt(operatingHoursValve4);
        dest.writeInt(operatingHoursRelay1);
        dest.writeInt(operatingHoursRelay2);
        dest.writeInt(operatingHoursRelay3);
        dest.writeInt(operatingHoursRelay4);
        dest.writeInt(operatingHoursRelay5);
        dest.writeInt(operatingHoursRelay6);
        dest.writeInt(battery);
        dest.writeInt(gsmSignal);
        dest.writeString(fwVersion);
        dest.writeString(aswVersion);
        // writeValue writes a type tag before the value, so a null id is recorded as null and read
        // back as null. A plain writeInt could not carry null.
        dest.writeValue(messageId);
        dest.writeValue(controlUnitId);
        dest.writeSerializable(read);
        dest.writeValue(eventTranslationId);
        dest.writeString(parameters);
        dest.writeSerializable(controlUnitType);
        dest.writeInt(out1 ? 1 : 0);
        dest.writeInt(out2 ? 1 : 0);
        dest.writeString(learningPeriod);
        // hol is a short widened to int here; the Parcel constructor narrows it back with a cast,
        // and activeErrors below takes the same path.
        dest.writeInt(hol);
        dest.writeInt(out3 ? 1 : 0);
        dest.writeInt(smsSent);
        dest.writeInt(activeErrors);
        dest.writeInt(current);
    }

    // Private so that only CREATOR builds events from a Parcel. Each field is read with the read
    // method that matches its write call, in exactly the order writeToParcel used. A mismatch in
    // order or type fills later fields with wrong values or makes the read fail.
    private Event(@NonNull Parcel source) {
        this.eventId = source.readInt();
        this.eventType = (EventTypeEnum) source.readSerializable();
        this.description = source.readString();
        this.errorCode = source.readInt();
        this.eventNumber = source.readInt();
        this.infoBlockName = source.readString();
        this.programBlockName = source.readString();
        this.alarmState = source.readString();
        this.dateTime = source.readLong();
        this.programNumber = source.readInt();
        this.programElapsedTime = source.readInt();
        this.programRemainingRepeats = source.readInt();
        this.programPhase = source.readString();
        this.counterN = source.readInt();
        this.counterE = source.readInt();
        this.counterF = source.readInt();
        this.counterR = source.readInt();
        // Only 1 maps to true; 0, or any other int, gives false.
        this.relay1 = source.readInt() == 1;
        this.relay2 = source.readInt() == 1;
        this.relay3 = source.readInt() == 1;
        this.relay4 = source.readInt() == 1;
        this.relay5 = source.readInt() == 1;
        this.relay6 = source.readInt() == 1;
        this.valve1 = source.readInt() == 1;
        this.valve2 = source.readInt() == 1;
        this.valve3 = source.readInt() == 1;
        this.valve4 = source.readInt() == 1;
        this.digitalIn1 = source.readInt() == 1;
        this.digitalIn2 = source.readInt() == 1;
        this.digitalIn3 = source.readInt() == 1;
        this.pressure = source.readInt();
        this.analogIn1 = source.readInt();
        this.analogIn2 = source.readInt();
        this.analogIn3 = source.readInt();
        this.operatingHoursTotal = source.readInt();
        this.operatingHoursValve1 = source.readInt();
        this.operatingHoursValve2 = source.readInt();
        this.operatingHoursValve3 = source.readInt();
        this.operatingHoursValve4 = source.readInt();
        this.operatingHoursRelay1 = source.readInt();
        this.operatingHoursRelay2 = source.readInt();
        this.operatingHoursRelay3 = source.readInt();
        this.operatingHoursRelay4 = source.readInt();
        this.operatingHoursRelay5 = source.readInt();
        this.operatingHoursRelay6 = source.readInt();
        this.battery = source.readInt();
        this.gsmSignal = source.readInt();
        this.fwVersion = source.readString();
        this.aswVersion = source.readString();
        // readValue needs a class loader to rebuild the value. Integer's loader is enough because
        // the written value is a boxed Integer or null.
        this.messageId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.controlUnitId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.read = (EventStateEnum) source.readSerializable();
        this.eventTranslationId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.parameters = source.readString();
        this.controlUnitType = (ControlUnitTypeEnum) source.readSerializable();
        this.out1 = source.readInt() == 1;
        this.out2 = source.readInt() == 1;
        this.learningPeriod = source.readString();
        // The cast narrows the int that writeToParcel widened from this same short, so the value
        // comes back unchanged.
        this.hol = (short) source.readInt();
        this.out3 = source.readInt() == 1;
        this.smsSent = source.readInt();
        this.activeErrors = (short) source.readInt();
        this.current = source.readInt();
    }

    // Two events are equal only when every persisted field matches, eventId included. An event not
    // yet inserted has eventId 0, so it differs from the stored copy that received a generated id.
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o == null) return false;

        // Uses getClass instead of instanceof, so an instance of a subclass never equals a plain
        // Event.
        if (getClass() != o.getClass()) return false;
        Event event = (Event) o;
        // String fields and the three Integer links are compared with Objects.equals, so null on
        // both sides counts as equal. Enum fields are compared with ==, which works
        // because each enum constant is a single instance; after the Parcel round trip,
        // readSerializable still returns that same constant.
        return eventId == event.eventId
                && eventType == event.eventType
                && Objects.equals(description, event.description)
                && errorCode == event.errorCode
                && eventNumber == event.eventNumber
                && Objects.equals(infoBlockName, event.infoBlockName)
                && Objects.equals(programBlockName, event.programBlockName)
                && Objects.equals(alarmState, event.alarmState)
                && dateTime == event.dateTime
                && programNumber == event.programNumber
                && programElapsedTime == event.programElapsedTime
                && programRemainingRepeats == event.programRemainingRepeats
                && Objects.equals(programPhase, event.programPhase)
                && counterN == event.counterN
                && counterE == event.counterE
                && counterF == event.counterF
                && counterR == event.counterR
                && relay1 == event.relay1
                && relay2 == event.relay2
                && relay3 == event.relay3
                && relay4 == event.relay4
                && relay5 == event.relay5
                && relay6 == event.relay6
                && valve1 == event.valve1
                && valve2 == event.valve2
                && valve3 == event.valve3
                && valve4 == event.valve4
                && digitalIn1 == event.digitalIn1
                && digitalIn2 == event.digitalIn2
                && digitalIn3 == event.digitalIn3
                && pressure == event.pressure
                && analogIn1 == event.analogIn1
                && analogIn2 == event.analogIn2
                && analogIn3 == event.analogIn3
                && operatingHoursTotal == event.operatingHoursTotal
                && operatingHoursValve1 == event.operatingHoursValve1
                && operatingHoursValve2 == event.operatingHoursValve2
                && operatingHoursValve3 == event.operatingHoursValve3
                && operatingHoursValve4 == event.operatingHoursValve4
                && operatingHoursRelay1 == event.operatingHoursRelay1
                && operatingHoursRelay2 == event.operatingHoursRelay2
                && operatingHoursRelay3 == event.operatingHoursRelay3
                && operatingHoursRelay4 == event.operatingHoursRelay4
                && operatingHoursRelay5 == event.operatingHoursRelay5
                && operatingHoursRelay6 == event.operatingHoursRelay6
                && battery == event.battery
                && gsmSignal == event.gsmSignal
                && Objects.equals(fwVersion, event.fwVersion)
                && Objects.equals(aswVersion, event.aswVersion)
                && Objects.equals(messageId, event.messageId)
                && Objects.equals(controlUnitId, event.controlUnitId)
                && read == event.read
                && Objects.equals(eventTranslationId, event.eventTranslationId)
                && Objects.equals(parameters, event.parameters)
                && controlUnitType == event.controlUnitType
                && out1 == event.out1
                && out2 == event.out2
                && Objects.equals(learningPeriod, event.learningPeriod)
                && hol == event.hol
                && out3 == event.out3
                && smsSent == event.smsSent
                && activeErrors == event.activeErrors
                && current == event.current;
    }

    // Hashes only eventId, eventType, dateTime, messageId and controlUnitId. Equal events always
    // agree on all five, so the equals and hashCode contract holds. Unequal events can still share
    // a hash: two events alike in these five but with pressures 3 and 4 hash alike. Objects.hash
    // accepts the null links.
    @Override
    public int hashCode() {
        return Objects.hash(eventId, eventType, dateTime, messageId, controlUnitId);
    }

    // The getters and setters below read and write the fields directly, without checks.
    // Placeholders such as -1 or "---" and null links pass through unchanged.
    public short getActiveErrors() {
        return activeErrors;
    }

    public String getAlarmState() {
        return alarmState;
    }

    public int getAnalogIn1() {
        return analogIn1;
    }

    public int getAnalogIn2() {
        return analogIn2;
    }

    public int getAnalogIn3() {
        return analogIn3;
    }

    public String getAswVersion() {
        return aswVersion;
    }

    public int getBattery() {
        return battery;
    }

    // Can return null, so callers must check before unboxing to int.
    public Integer getControlUnitId() {
        return controlUnitId;
    }

    public ControlUnitTypeEnum getControlUnitType() {
        return controlUnitType;
    }

    public int getCounterE() {
        return counterE;
    }

    public int getCounterF() {
        return counterF;
    }

    public int getCounterN() {
        return counterN;
    }

    public int getCounterR() {
        return counterR;
    }

    public int getCurrent() {
        return current;
    }

    public long getDateTime() {
        return dateTime;
    }

    public String getDescription() {
        return description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getEventId() {
        return eventId;
    }

    public int getEventNumber() {
        return eventNumber;
    }

    // Null when no translation is linked, including in a row read after the linked
    // EventTranslation row was deleted and the foreign key cleared the column.
    public Integer getEventTranslationId() {
        return eventTranslationId;
    }

    public EventTypeEnum getEventType() {
        return eventType;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public int getGsmSignal() {
        return gsmSignal;
    }

    public short getHol() {
        return hol;
    }

    public String getInfoBlockName() {
        return infoBlockName;
    }

    public String getLearningPeriod() {
        return learningPeriod;
    }

    // Can return null, for example on an event built with the no-arg constructor that was never
    // linked to a message.
    public Integer getMessageId() {
        return messageId;
    }

    public int getOperatingHoursRelay1() {
        return operatingHoursRelay1;
    }

    public int getOperatingHoursRelay2() {
        return operatingHoursRelay2;
    }

    public int getOperatingHoursRelay3() {
        return operatingHoursRelay3;
    }

    public int getOperatingHoursRelay4() {
        return operatingHoursRelay4;
    }

    public int getOperatingHoursRelay5() {
        return operatingHoursRelay5;
    }

    public int getOperatingHoursRelay6() {
        return operatingHoursRelay6;
    }

    public int getOperatingHoursTotal() {
        return operatingHoursTotal;
    }

    public int getOperatingHoursValve1() {
        return operatingHoursValve1;
    }

    public int getOperatingHoursValve2() {
        return operatingHoursValve2;
    }

    public int getOperatingHoursValve3() {
        return operatingHoursValve3;
    }

    public int getOperatingHoursValve4() {
        return operatingHoursValve4;
    }

    public String getParameters() {
        return parameters;
    }

    public int getPressure() {
        return pressure;
    }

    public String getProgramBlockName() {
        return programBlockName;
    }

    public int getProgramElapsedTime() {
        return programElapsedTime;
    }

    public int getProgramNumber() {
        return programNumber;
    }

    public String getProgramPhase() {
        return programPhase;
    }

    public int getProgramRemainingRepeats() {
        return programRemainingRepeats;
    }

    public EventStateEnum getRead() {
        return read;
    }

    public int getSmsSent() {
        return smsSent;
    }

    public boolean isDigitalIn1() {
        return digitalIn1;
    }

    public boolean isDigitalIn2() {
        return digitalIn2;
    }

    public boolean isDigitalIn3() {
        return digitalIn3;
    }

    public boolean isOut1() {
        return out1;
    }

    public boolean isOut2() {
        return out2;
    }

    public boolean isOut3() {
        return out3;
    }

    public boolean isRelay1() {
        return relay1;
    }

    public boolean isRelay2() {
        return relay2;
    }

    public boolean isRelay3() {
        return relay3;
    }

    public boolean isRelay4() {
        return relay4;
    }

    public boolean isRelay5() {
        return relay5;
    }

    public boolean isRelay6() {
        return relay6;
    }

    public boolean isValve1() {
        return valve1;
    }

    public boolean isValve2() {
        return valve2;
    }

    public boolean isValve3() {
        return valve3;
    }

    public boolean isValve4() {
        return valve4;
    }

    // Setters store the value as given. String, enum and Integer fields accept null, and no range
    // is enforced on the numbers.
    public void setActiveErrors(short activeErrors) {
        this.activeErrors = activeErrors;
    }

    public void setAlarmState(String alarmState) {
        this.alarmState = alarmState;
    }

    public void setAnalogIn1(int analogIn1) {
        this.analogIn1 = analogIn1;
    }

    public void setAnalogIn2(int analogIn2) {
        this.analogIn2 = analogIn2;
    }

    public void setAnalogIn3(int analogIn3) {
        this.analogIn3 = analogIn3;
    }

    public void setAswVersion(String aswVersion) {
        this.aswVersion = aswVersion;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    // A non-null value must match an existing CONTROL_UNIT_ID row when the event is inserted or
    // updated, since Room enforces the declared foreign key. This field is also part of hashCode.
    public void setControlUnitId(Integer controlUnitId) {
        this.controlUnitId = controlUnitId;
    }

    public void setControlUnitType(ControlUnitTypeEnum controlUnitType) {
        this.controlUnitType = controlUnitType;
    }

    public void setCounterE(int counterE) {
        this.counterE = counterE;
    }

    public void setCounterF(int counterF) {
        this.counterF = counterF;
    }

    public void setCounterN(int counterN) {
        this.counterN = counterN;
    }

    public void setCounterR(int counterR) {
        this.counterR = counterR;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    // dateTime is part of hashCode, so changing it on an event already stored in a HashSet or used
    // as a HashMap key makes later lookups miss it.
    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDigitalIn1(boolean digitalIn1) {
        this.digitalIn1 = digitalIn1;
    }

    public void setDigitalIn2(boolean digitalIn2) {
        this.digitalIn2 = digitalIn2;
    }

    public void setDigitalIn3(boolean digitalIn3) {
        this.digitalIn3 = digitalIn3;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    // Room calls this to fill in the stored id after building an event with the constructor that
    // lacks eventId. Changing the id also changes hashCode, and on update it changes which row the
    // event is matched against.
    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventNumber(int eventNumber) {
        this.eventNumber = eventNumber;
    }

    // null unlinks the translation. A non-null id must match an EVENT_TRANSLATION_ID row, or the
    // insert or update fails the foreign-key check.
    public void setEventTranslationId(Integer eventTranslationId) {
        this.eventTranslationId = eventTranslationId;
    }

    public void setEventType(EventTypeEnum eventType) {
        this.eventType = eventType;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public void setGsmSignal(int gsmSignal) {
        this.gsmSignal = gsmSignal;
    }

    // Takes a short, so callers holding an int must cast, and out-of-range values wrap: (short)
    // 40000 gives -25536. The same applies to setActiveErrors.
    public void setHol(short hol) {
        this.hol = hol;
    }

    public void setInfoBlockName(String infoBlockName) {
        this.infoBlockName = infoBlockName;
    }

    public void setLearningPeriod(String learningPeriod) {
        this.learningPeriod = learningPeriod;
    }

    // A non-null id must match a MESSAGE_ID row, or the write fails the foreign-key check. Because
    // messageId is part of hashCode, changing it on a hashed event has the same effect as changing
    // dateTime.
    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public void setOperatingHoursRelay1(int operatingHoursRelay1) {
        this.operatingHoursRelay1 = operatingHoursRelay1;
    }

    public void setOperatingHoursRelay2(int operatingHoursRelay2) {
        this.operatingHoursRelay2 = operatingHoursRelay2;
    }

    public void setOperatingHoursRelay3(int operatingHoursRelay3) {
        this.operatingHoursRelay3 = operatingHoursRelay3;
    }

    public void setOperatingHoursRelay4(int operatingHoursRelay4) {
        this.operatingHoursRelay4 = operatingHoursRelay4;
    }

    public void setOperatingHoursRelay5(int operatingHoursRelay5) {
        this.operatingHoursRelay5 = operatingHoursRelay5;
    }

    public void setOperatingHoursRelay6(int operatingHoursRelay6) {
        this.operatingHoursRelay6 = operatingHoursRelay6;
    }

    public void setOperatingHoursTotal(int operatingHoursTotal) {
        this.operatingHoursTotal = operatingHoursTotal;
    }

    public void setOperatingHoursValve1(int operatingHoursValve1) {
        this.operatingHoursValve1 = operatingHoursValve1;
    }

    public void setOperatingHoursValve2(int operatingHoursValve2) {
        this.operatingHoursValve2 = operatingHoursValve2;
    }

    public void setOperatingHoursValve3(int operatingHoursValve3) {
        this.operatingHoursValve3 = operatingHoursValve3;
    }

    public void setOperatingHoursValve4(int operatingHoursValve4) {
        this.operatingHoursValve4 = operatingHoursValve4;
    }

    public void setOut1(boolean out1) {
        this.out1 = out1;
    }

    public void setOut2(boolean out2) {
        this.out2 = out2;
    }

    public void setOut3(boolean out3) {
        this.out3 = out3;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public void setProgramBlockName(String programBlockName) {
        this.programBlockName = programBlockName;
    }

    public void setProgramElapsedTime(int programElapsedTime) {
        this.programElapsedTime = programElapsedTime;
    }

    public void setProgramNumber(int programNumber) {
        this.programNumber = programNumber;
    }

    public void setProgramPhase(String programPhase) {
        this.programPhase = programPhase;
    }

    public void setProgramRemainingRepeats(int programRemainingRepeats) {
        this.programRemainingRepeats = programRemainingRepeats;
    }

    public void setRead(EventStateEnum read) {
        this.read = read;
    }

    // Room stores each boolean flag as an INTEGER column holding 0 or 1.
    public void setRelay1(boolean relay1) {
        this.relay1 = relay1;
    }

    public void setRelay2(boolean relay2) {
        this.relay2 = relay2;
    }

    public void setRelay3(boolean relay3) {
        this.relay3 = relay3;
    }

    public void setRelay4(boolean relay4) {
        this.relay4 = relay4;
    }

    public void setRelay5(boolean relay5) {
        this.relay5 = relay5;
    }

    public void setRelay6(boolean relay6) {
        this.relay6 = relay6;
    }

    public void setSmsSent(int smsSent) {
        this.smsSent = smsSent;
    }

    public void setValve1(boolean valve1) {
        this.valve1 = valve1;
    }

    public void setValve2(boolean valve2) {
        this.valve2 = valve2;
    }

    public void setValve3(boolean valve3) {
        this.valve3 = valve3;
    }

    // Like the other flags, valve4 is parcelled as 1 or 0 and is compared in equals but left out
    // of hashCode.
    public void setValve4(boolean valve4) {
        this.valve4 = valve4;
    }
}
