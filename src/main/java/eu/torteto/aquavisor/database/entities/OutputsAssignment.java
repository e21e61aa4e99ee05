/*
 * Stores a named set of labels for a control unit's outputs as a Room row and turns them into
 * display text. Up to ten output names are kept, together with the control unit type and a flag
 * marking the type's default set. The row is Parcelable so it can be handed between Android
 * components. getFullText and getPreview both decide from controlUnitType which outputs to show,
 * so the two must stay in step when a type's output layout changes. The table has no foreign keys,
 * so each row stands on its own.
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
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;

@Entity(tableName = OutputsAssignment.TABLE_NAME)
public class OutputsAssignment implements Parcelable {

    public static final String TABLE_NAME = "OUTPUTS_ASSIGNMENT";

    /**
     * Parcelable requires this field to rebuild objects and arrays; it is the only caller of the
     * private Parcel constructor.
     */
    public static final Creator<OutputsAssignment> CREATOR = new Creator<OutputsAssignment>() {
        @NonNull
        @Override
        public OutputsAssignment createFromParcel(Parcel in) {
            return new OutputsAssignment(in);
        }

        @NonNull
        @Override
        public OutputsAssignment[] newArray(int size) {
            return new OutputsAssignment[size];
        }
    };

    /**
     * Left at 0 on new objects so that SQLite assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "OUTPUTS_ASSIGNMENT_ID")
    private int outputsAssignmentId;

    @ColumnInfo(name = "NAME")
    private String name;

    /**
     * Labels for outputs one to ten. Each may be null, and the getters return them unchanged.
     */
    @ColumnInfo(name = "OUT1_NAME")
    private String out1Name;

    @ColumnInfo(name = "OUT2_NAME")
    private String out2Name;

    @ColumnInfo(name = "OUT3_NAME")
    private String out3Name;

    @ColumnInfo(name = "OUT4_NAME")
    private String out4Name;

    @ColumnInfo(name = "OUT5_NAME")
    private String out5Name;

    @ColumnInfo(name = "OUT6_NAME")
    private String out6Name;

    @ColumnInfo(name = "OUT7_NAME")
    private String out7Name;

    @ColumnInfo(name = "OUT8_NAME")
    private String out8Name;

    @ColumnInfo(name = "OUT9_NAME")
    private String out9Name;

    @ColumnInfo(name = "OUT10_NAME")
    private String out10Name;

    /**
     * Decides which output names getFullText and getPreview include, and in what order.
     */
    @ColumnInfo(name = "CONTROL_UNIT_TYPE")
    private ControlUnitTypeEnum controlUnitType;

    /**
     * Parcelled as an int: 1 for true and 0 for false.
     */
    @ColumnInfo(name = "TYPE_DEFAULT")
    private boolean typeDefault;

    /**
     * Sets only the key; the names stay null, controlUnitType stays null and typeDefault stays
     * false.
     */
    @Ignore
    public OutputsAssignment(int outputsAssignmentId) {
        this.outputsAssignmentId = outputsAssignmentId;
    }

    /**
     * Also takes the key, for an assignment that is already stored.
     */
    @Ignore
    public OutputsAssignment(int outputsAssignmentId, String name, String out1Name, String out2Name, String out3Name, String out4Name, String out5Name,
                             String out6Name, String out7Name, String out8Name, String out9Name, String out10Name, ControlUnitTypeEnum controlUnitTypeEnum,
                             boolean typeDefault) {
        this.name = name;
        this.outputsAssignmentId = outputsAssignmentId;
        this.out1Name = out1Name;
        this.out2Name = out2Name;
        this.out3Name = out3Name;
        this.out4Name = out4Name;
        this.out5Name = out5Name;
        this.out6Name = out6Name;
        this.out7Name = out7Name;
        this.out8Name = out8Name;
        this.out9Name = out9Name;
        this.out10Name = out10Name;
        this.controlUnitType = controlUnitTypeEnum;
        this.typeDefault = typeDefault;
    }

    /**
     * Leaves the key at 0 for a new row. Room also uses this constructor to rebuild rows and fills
     * the key through its setter.
     */
    public OutputsAssignment(String name, String out1Name, String out2Name, String out3Name, String out4Name, String out5Name, String out6Name,
                             String out7Name, String out8Name, String out9Name, String out10Name, ControlUnitTypeEnum controlUnitTypeEnum,
                             boolean typeDefault) {
        this.name = name;
        this.out1Name = out1Name;
        this.out2Name = out2Name;
        this.out3Name = out3Name;
        this.out4Name = out4Name;
        this.out5Name = out5Name;
        this.out6Name = out6Name;
        this.out7Name = out7Name;
        this.out8Name = out8Name;
        this.out9Name = out9Name;
        this.out10Name = out10Name;
        this.controlUnitType = controlUnitTypeEnum;
        this.typeDefault = typeDefault;
    }

    /**
     * Private because only CREATOR builds instances from a Parcel. It reads the key, eleven
     * strings, the enum and the flag in the order that writeToParcel emits them.
     */
    private OutputsAssignment(Parcel in) {
        outputsAssignmentId = in.readInt();
        name = in.readString();
        out1Name = in.readString();
        out2Name = in.readString();
        out3Name = in.readString();
        out4Name = in.readString();
        out5Name = in.readString();
        out6Name = in.readString();
        out7Name = in.readString();
        out8Name = in.readString();
        out9Name = in.readString();
        out10Name = in.readString();
        controlUnitType = (ControlUnitTypeEnum) in.readSerializable();
        // Any value other than 1 reads as false, which matches the 1 or 0 written out.
        typeDefault = in.readInt() == 1;
    }

    /**
     * Writes the key, the name, out1Name through out10Name in numeric order, the enum and the
     * flag. A Parcel carries no field names, so this order is the only thing that lets the Parcel
     * constructor match values to fields.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(outputsAssignmentId);
        dest.writeString(name);
        dest.writeString(out1Name);
        dest.writeString(out2Name);
        dest.writeString(out3Name);
        dest.writeString(out4Name);
        dest.writeString(out5Name);
        dest.writeString(out6Name);
        dest.writeString(out7Name);
        dest.writeString(out8Name);
        dest.writeString(out9Name);
        dest.writeString(out10Name);
        dest.writeSerializable(controlUnitType);
        dest.writeInt(typeDefault? 1 : 0);
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public ControlUnitTypeEnum getControlUnitType() {
        return controlUnitType;
    }

    public String getOut10Name() {
        return out10Name;
    }

    public String getOut1Name() {
        return out1Name;
    }

    public String getOut2Name() {
        return out2Name;
    }

    public String getOut3Name() {
        return out3Name;
    }

    public String getOut4Name() {
        return out4Name;
    }

    public String getOut5Name() {
        return out5Name;
    }

    public String getOut6Name() {
        return out6Name;
    }

    public String getOut7Name() {
        return out7Name;
    }

    public String getOut8Name() {
        return out8Name;
    }

    public String getOut9Name() {
        return out9Name;
    }

    public int getOutputsAssignmentId() {
        return outputsAssignmentId;
    }

    public boolean isTypeDefault() {
        return typeDefault;
    }

    public void setControlUnitType(ControlUnitTypeEnum controlUnitType) {
        this.controlUnitType = controlUnitType;
    }

    public void setOut10Name(String out10Name) {
        this.out10Name = out10Name;
    }

    public void setOut1Name(String out1Name) {
        this.out1Name = out1Name;
    }

    public void setOut2Name(String out2Name) {
        this.out2Name = out2Name;
    }

    public void setOut3Name(String out3Name) {
        this.out3Name = out3Name;
    }

    public void setOut4Name(String out4Name) {
        this.out4Name = out4Name;
    }

    public void setOut5Name(String out5Name) {
        this.out5Name = out5Name;
    }

    public void setOut6Name(String out6Name) {
        this.out6Name = out6Name;
    }

    public void setOut7Name(String out7Name) {
        this.out7Name = out7Name;
    }

    public void setOut8Name(String out8Name) {
        this.out8Name = out8Name;
    }

    public void setOut9Name(String out9Name) {
        this.out9Name = out9Name;
    }

    public void setOutputsAssignmentId(int outputsAssignmentId) {
        this.outputsAssignmentId = outputsAssignmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeDefault(boolean typeDefault) {
        this.typeDefault = typeDefault;
    }

    /**
     * Builds one line per output: a localized output label, an arrow and the stored name, with
     * lines joined by newlines and no trailing newline. BBC lists output five first, then one to
     * four. SQS lists outputs one and two. Every other type lists one to three, including a null
     * controlUnitType, since == compares it without error. A null name is appended as the text
     * null. For SQS with names Pump and Light, the result is the output_one label, an arrow and
     * Pump, a newline, then the output_two label, an arrow and Light.
     */
    public String getFullText(Context context) {

        if(controlUnitType == ControlUnitTypeEnum.BBC){
            return "" +
                    context.getString(R.string.output_five) + " -> " +
                    out5Name + "\n" +
                    context.getString(R.string.output_one) + " -> " +
                    out1Name + "\n" +
                    context.getString(R.string.output_two) + " -> " +
                    out2Name + "\n" +
                    context.getString(R.string.output_three) + " -> " +
                    out3Name + "\n" +
                    context.getString(R.string.output_four) + " -> " +
                    out4Name;
        }else if(controlUnitType == ControlUnitTypeEnum.SQS){
            return "" +
                    context.getString(R.string.output_one) + " -> " +
                    out1Name + "\n" +
                    context.getString(R.string.output_two) + " -> " +
                    out2Name;
        }else{
            return "" +
                    context.getString(R.string.output_one) + " -> " +
                    out1Name + "\n" +
                    context.getString(R.string.output_two) + " -> " +
                    out2Name + "\n" +
                    context.getString(R.string.output_three) + " -> " +
                    out3Name;
        }

    }

    /**
     * Follows the same type rules and output order as getFullText, but gives a single
     * comma-separated line without labels. For BBC with names A to E in outputs one to five, it
     * returns E, A, B, C, D.
     */
    public String getPreview() {

        if(controlUnitType == ControlUnitTypeEnum.BBC){
            return out5Name + ", " + out1Name + ", " + out2Name + ", " + out3Name + ", " + out4Name;
        }else if(controlUnitType == ControlUnitTypeEnum.SQS){
            return out1Name + ", " + out2Name;
        }else{
            return out1Name + ", " + out2Name + ", " + out3Name;
        }

    }

}
