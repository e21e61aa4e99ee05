/*
 * Stores one command definition as a Room row in the COMMAND table and carries it between Android
 * components as a Parcelable. The keyword, format and meaning fields hold Android string resource
 * IDs, not text, so toString(Context) needs a Context to resolve them into labels for display. The
 * Parcel constructor and writeToParcel must handle the seven fields in the same order, with the
 * two enums passed as Serializable values. Room fills rows through the seven-argument constructor,
 * while the six-argument one builds commands whose ID is set later.
 */
package eu.torteto.aquavisor.database.entities;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;

/**
 * Contains attributes common to all commands.
 * As those attributes are not variable from Control Unit to another, they are defined in common for all.
 */
@Entity(tableName = Command.TABLE_NAME)
public class Command implements Parcelable {
    public static final String TABLE_NAME = "COMMAND";
    @PrimaryKey
    @ColumnInfo(name = "COMMAND_ID")
    private int commandId;
    /**
     * Keyword explaining what the command is for
     */
    @ColumnInfo(name = "KEYWORD")
    private int keyWord;
    /**
     * Format in which input provided by user is converted before being sent to Control Unit
     */
    @ColumnInfo(name = "FORMAT")
    private int format;
    /**
     * Explain content of the answer data of Control Unit
     */
    @ColumnInfo(name = "MEANING")
    private int meaning;
    /**
     * Control Unit type on which the command can act
     */
    @ColumnInfo(name = "CONTROL_UNIT_TYPE")
    private ControlUnitTypeEnum controlUnitType;
    /**
     * Access rights required to use the command
     */
    @ColumnInfo(name = "RIGHTS")
    private AccessRightsEnum commandRights;
    /**
     * Specify in which case the unit can use this command
     */
    @ColumnInfo(name = "USAGE")
    private int usage;

    /**
     * Room skips this constructor, and commandId keeps its default of 0; two commands built this
     * way collide on the key unless setCommandId is called before insert.
     */
    @Ignore
    public Command(int keyWord, int format, int meaning, ControlUnitTypeEnum controlUnitType, AccessRightsEnum commandRights, int usage) {
        this.keyWord = keyWord;
        this.format = format;
        this.meaning = meaning;
        this.controlUnitType = controlUnitType;
        this.commandRights = commandRights;
        this.usage = usage;
    }

    /**
     * Room builds rows through this constructor because each parameter name matches a column
     * field, including commandId.
     */
    public Command(int commandId, int keyWord, int format, int meaning, ControlUnitTypeEnum controlUnitType,
                   AccessRightsEnum commandRights, int usage) {
        this.commandId = commandId;
        this.keyWord = keyWord;
        this.format = format;
        this.meaning = meaning;
        this.controlUnitType = controlUnitType;
        this.commandRights = commandRights;
        this.usage = usage;
    }

    public int getCommandId() {
        return commandId;
    }

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    public int getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(int keyWord) {
        this.keyWord = keyWord;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getMeaning() {
        return meaning;
    }

    public void setMeaning(int meaning) {
        this.meaning = meaning;
    }

    public ControlUnitTypeEnum getControlUnitType() {
        return controlUnitType;
    }

    public void setControlUnitType(ControlUnitTypeEnum controlUnitType) {
        this.controlUnitType = controlUnitType;
    }

    public AccessRightsEnum getCommandRights() {
        return commandRights;
    }

    public void setCommandRights(AccessRightsEnum commandRights) {
        this.commandRights = commandRights;
    }

    public int getUsage() {
        return usage;
    }

    public void setUsage(int usage) {
        this.usage = usage;
    }

    /**
     * Resolves the three resource IDs through the Context, for example "Keyword: <keyword
     * text>\nFormat: <format text>\n<meaning text>"; the meaning line gets no label, and an ID
     * that matches no string resource makes getString throw Resources.NotFoundException.
     */
    public String toString(@NonNull Context context) {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(context.getString(R.string.keyword))
                .append(": ")
                .append(context.getString(keyWord))
                .append("\n")
                .append(context.getString(R.string.format))
                .append(": ")
                .append(context.getString(format))
                .append("\n")
                .append(context.getString(meaning));
        return sBuilder.toString();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping any two lines in
     * either method shifts every later value.
     */
    private Command(@NonNull Parcel in) {
        commandId = in.readInt();
        keyWord = in.readInt();
        format = in.readInt();
        meaning = in.readInt();
        // readSerializable returns a plain Serializable that is cast back to the enum; a null
        // written on the other side comes back as null.
        controlUnitType = (ControlUnitTypeEnum) in.readSerializable();
        commandRights = (AccessRightsEnum) in.readSerializable();
        usage = in.readInt();
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeInt(commandId);
        parcel.writeInt(keyWord);
        parcel.writeInt(format);
        parcel.writeInt(meaning);
        parcel.writeSerializable(controlUnitType);
        parcel.writeSerializable(commandRights);
        parcel.writeInt(usage);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild Command objects and arrays from a
     * Parcel.
     */
    public static final Creator<Command> CREATOR = new Creator<Command>() {
        @Override
        @NonNull
        public Command createFromParcel(Parcel in) {
            return new Command(in);
        }

        @Override
        @NonNull
        public Command[] newArray(int size) {
            return new Command[size];
        }
    };
}
