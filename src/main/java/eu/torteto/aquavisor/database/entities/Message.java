/*
 * Defines a Room table row for a message tied to a control unit, optionally to a command, and
 * optionally to another message in the same table. It is Parcelable so it can be passed between
 * Android components. Room maps the column-matching constructor and the accessors, while
 * writeToParcel and the Parcel constructor must keep the same field order. The two optional links
 * are boxed Integer fields, so they can be NULL both in the table and in the Parcel.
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

import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;

/**
 * The links to a control unit and to a command cascade on delete and update. The self-reference to
 * another message uses SET_NULL instead: deleting the target message clears the link rather than
 * deleting this one. That rule needs the column to accept NULL, which the Integer field allows.
 * Each foreign-key column is indexed so that parent deletes and updates can find child rows
 * quickly.
 */
@SuppressWarnings("unused")
@Entity(tableName = Message.TABLE_NAME,
        foreignKeys = {
                @ForeignKey(entity = ControlUnit.class,
                            parentColumns = "CONTROL_UNIT_ID",
                            childColumns = "CONTROL_UNIT_ID",
                            onDelete = ForeignKey.CASCADE,
                            onUpdate = ForeignKey.CASCADE),
                @ForeignKey(entity = Message.class,
                            parentColumns = "MESSAGE_ID",
                            childColumns = "RING_CONNECT_MESSAGE_ID",
                            onDelete = ForeignKey.SET_NULL,
                            onUpdate = ForeignKey.CASCADE),
                @ForeignKey(entity = Command.class,
                            parentColumns = "COMMAND_ID",
                            childColumns = "COMMAND_ID",
                            onDelete = ForeignKey.CASCADE,
                            onUpdate = ForeignKey.CASCADE)
        },
        indices = {
                @Index(value = "CONTROL_UNIT_ID"),
                @Index(value = "RING_CONNECT_MESSAGE_ID"),
                @Index(value = "COMMAND_ID")
        }
)
public class Message implements Parcelable {

    public static final String TABLE_NAME = "MESSAGE";

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @NonNull
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @NonNull
        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "MESSAGE_ID")
    private int messageId;

    @ColumnInfo(name = "CONTROL_UNIT_ID")
    private int controlUnitId;

    // Stored in the RING_CONNECT_MESSAGE_ID column. Null means no linked message; otherwise it
    // must hold the MESSAGE_ID of an existing row.
    @ColumnInfo(name = "RING_CONNECT_MESSAGE_ID")
    private Integer ringTargetMessageId;

    @ColumnInfo(name = "RAW_TEXT")
    private String rawText;

    @ColumnInfo(name = "TYPE")
    private MessageTypeEnum type;

    @ColumnInfo(name = "DATE")
    private long date;

    @ColumnInfo(name = "PHONE_NUMBER")
    private String phoneNumber;

    @ColumnInfo(name = "PARSE_STATUS")
    private ParseStatusEnum parseStatus;

    // Boxed so a message can exist with no command; the cascade only applies when it is set.
    @ColumnInfo(name = "COMMAND_ID")
    private Integer commandId;

    // Sets only the key; all other fields stay 0 or null.
    @Ignore
    public Message(int messageId) {
        this.messageId = messageId;
    }

    @Ignore
    public Message(int messageId, int controlUnitId, Integer ringTargetMessageId, String rawText, MessageTypeEnum type, long date, String phoneNumber, ParseStatusEnum parseStatus, Integer commandId) {
        this.messageId = messageId;
        this.controlUnitId = controlUnitId;
        this.ringTargetMessageId = ringTargetMessageId;
        this.rawText = rawText;
        this.type = type;
        this.date = date;
        this.phoneNumber = phoneNumber;
        this.parseStatus = parseStatus;
        this.commandId = commandId;
    }

    // Omits messageId, leaving it at 0 so that SQLite assigns a new id when the row is inserted.
    public Message(int controlUnitId, Integer ringTargetMessageId, String rawText, MessageTypeEnum type, long date, String phoneNumber, ParseStatusEnum parseStatus, Integer commandId) {
        this.controlUnitId = controlUnitId;
        this.ringTargetMessageId = ringTargetMessageId;
        this.rawText = rawText;
        this.type = type;
        this.date = date;
        this.phoneNumber = phoneNumber;
        this.parseStatus = parseStatus;
        this.commandId = commandId;
    }

    // Mirrors writeToParcel field by field. The nullable Integers use readValue, which reads the
    // type tag that writeValue stored before each value and so restores null as well. A plain int
    // could not carry null.
    public Message(@NonNull Parcel in) {
        messageId = in.readInt();
        controlUnitId = in.readInt();
        ringTargetMessageId = (Integer) in.readValue(Integer.class.getClassLoader());
        rawText = in.readString();
        type = (MessageTypeEnum) in.readSerializable();
        date = in.readLong();
        phoneNumber = in.readString();
        parseStatus = (ParseStatusEnum) in.readSerializable();
        commandId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    // Uses writeValue for the two Integer links because writeInt takes a primitive, and unboxing a
    // null Integer would throw a NullPointerException.
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(messageId);
        dest.writeInt(controlUnitId);
        dest.writeValue(ringTargetMessageId);
        dest.writeString(rawText);
        dest.writeSerializable(type);
        dest.writeLong(date);
        dest.writeString(phoneNumber);
        dest.writeSerializable(parseStatus);
        dest.writeValue(commandId);
    }

    // Nothing here is a file descriptor, so no special content flags are reported.
    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getCommandId() {
        return commandId;
    }

    public int getControlUnitId() {
        return controlUnitId;
    }

    public long getDate() {
        return date;
    }

    public int getMessageId() {
        return messageId;
    }

    public ParseStatusEnum getParseStatus() {
        return parseStatus;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRawText() {
        return rawText;
    }

    public Integer getRingTargetMessageId() {
        return ringTargetMessageId;
    }

    public MessageTypeEnum getType() {
        return type;
    }

    public void setCommandId(Integer commandId) {
        this.commandId = commandId;
    }

    public void setControlUnitId(int controlUnitId) {
        this.controlUnitId = controlUnitId;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setParseStatus(ParseStatusEnum parseStatus) {
        this.parseStatus = parseStatus;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRawText(String rawText) {
        this.rawText = rawText;
    }

    public void setRingTargetMessageId(Integer ringTargetMessageId) {
        this.ringTargetMessageId = ringTargetMessageId;
    }

    public void setType(MessageTypeEnum type) {
        this.type = type;
    }

    // Lists every field and wraps rawText and phoneNumber in single quotes; null fields appear as
    // the text null.
    @NonNull
    @Override
    public String toString() {
        return "Message{" +
                "messageId=" + messageId +
                ", controlUnitId=" + controlUnitId +
                ", ringTargetMessageId=" + ringTargetMessageId +
                ", rawText='" + rawText + '\'' +
                ", type=" + type +
                ", date=" + date +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", parseStatus=" + parseStatus +
                ", commandId=" + commandId +
                '}';
    }
}
