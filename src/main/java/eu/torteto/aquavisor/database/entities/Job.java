/*
 * Defines a Room table row for a scheduled job that belongs to one control unit, one job group and
 * one command. It is also Parcelable, so the same object can be passed between Android components.
 * Room builds rows through the column-matching constructor and the accessors. CREATOR, the Parcel
 * constructor and writeToParcel flatten and rebuild the object, and both sides must handle fields
 * in the same order. Deleting or renumbering a referenced control unit, group or command cascades
 * to its jobs.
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

import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;

/**
 * Each of the three foreign keys cascades both ways. Deleting a parent row removes the jobs that
 * point at it, and changing the parent's key rewrites the job's column to match. The key columns
 * are primitive ints and so can never be NULL, which means each job must name existing rows in all
 * three parent tables while foreign keys are enforced. The three indexes let SQLite find a
 * parent's child rows without scanning the whole table.
 */
@Entity(tableName = Job.TABLE_NAME,
        foreignKeys = {
                @ForeignKey(entity = ControlUnit.class,
                            parentColumns = "CONTROL_UNIT_ID",
                            childColumns = "CONTROL_UNIT_ID",
                            onDelete = ForeignKey.CASCADE,
                            onUpdate = ForeignKey.CASCADE),
                @ForeignKey(entity = JobGroup.class,
                            parentColumns = "JOB_GROUP_ID",
                            childColumns = "JOB_GROUP_ID",
                            onDelete = ForeignKey.CASCADE,
                            onUpdate = ForeignKey.CASCADE),
                @ForeignKey(entity = Command.class,
                        parentColumns = "COMMAND_ID",
                        childColumns = "COMMAND_ID",
                        onDelete = ForeignKey.CASCADE,
                        onUpdate = ForeignKey.CASCADE)
        },
        indices = {
                @Index(value = "CONTROL_UNIT_ID"),
                @Index(value = "JOB_GROUP_ID"),
                @Index(value = "COMMAND_ID")
        }
)
public class Job implements Parcelable {

    public static final String TABLE_NAME = "JOB";

    // Parcelable requires this field to rebuild Job objects and arrays from a Parcel; it delegates
    // to the Parcel constructor.
    public static final Creator<Job> CREATOR = new Creator<Job>() {
        @NonNull
        @Override
        public Job createFromParcel(Parcel in) {
            return new Job(in);
        }

        @NonNull
        @Override
        public Job[] newArray(int size) {
            return new Job[size];
        }
    };

    // Left at 0 on a new job, so that with autoGenerate SQLite assigns the next row id on insert.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "JOB_ID")
    private int jobId;

    @ColumnInfo(name = "CONTROL_UNIT_ID")
    private int controlUnitId;

    @ColumnInfo(name = "TIME")
    private long time;

    @ColumnInfo(name = "NAME")
    private String name;

    @ColumnInfo(name = "DESCRIPTION")
    private String description;

    @ColumnInfo(name = "EXECUTED")
    private JobExecutedEnum executed;

    @ColumnInfo(name = "PARAMETERS")
    private String parameters;

    @ColumnInfo(name = "JOB_GROUP_ID")
    private int jobGroupId;

    @ColumnInfo(name = "REPEATING")
    private JobRepeatingEnum repeating;

    @ColumnInfo(name = "CALENDAR_EVENT_ID")
    private long calendarEventId;

    @ColumnInfo(name = "COMMAND_ID")
    private int commandId;

    // Creates a job that carries only its key; every other field keeps its default of 0 or null.
    @Ignore
    public Job(int jobId) {
        this.jobId = jobId;
    }

    // Sets every column including the key, for a job whose row id is already known.
    @Ignore
    public Job(int jobId, int controlUnitId, long time, String name, JobExecutedEnum executed, String parameters, int jobGroupId, String description, JobRepeatingEnum repeating, long calendarEventId, int commandId) {
        this.jobId = jobId;
        this.controlUnitId = controlUnitId;
        this.time = time;
        this.description = description;
        this.executed = executed;
        this.parameters = parameters;
        this.jobGroupId = jobGroupId;
        this.name = name;
        this.repeating = repeating;
        this.calendarEventId = calendarEventId;
        this.commandId = commandId;
    }

    // Leaves jobId at 0, so this is the form for a job not yet inserted. Room also rebuilds rows
    // through this constructor and supplies jobId through setJobId.
    public Job(int controlUnitId, long time, String name, JobExecutedEnum executed, String parameters, int jobGroupId, String description, JobRepeatingEnum repeating, long calendarEventId, int commandId) {
        this.controlUnitId = controlUnitId;
        this.time = time;
        this.description = description;
        this.executed = executed;
        this.parameters = parameters;
        this.jobGroupId = jobGroupId;
        this.name = name;
        this.repeating = repeating;
        this.calendarEventId = calendarEventId;
        this.commandId = commandId;
    }

    // Reads fields in exactly the order writeToParcel writes them. The Parcel stores no field
    // names, so reordering either side shifts every later value into the wrong field. Both enums
    // come back through readSerializable and a cast, and a null enum or string that was written
    // out is read back as null.
    public Job(@NonNull Parcel in) {
        jobId = in.readInt();
        controlUnitId = in.readInt();
        time = in.readLong();
        name = in.readString();
        description = in.readString();
        executed = (JobExecutedEnum) in.readSerializable();
        parameters = in.readString();
        jobGroupId = in.readInt();
        repeating = (JobRepeatingEnum) in.readSerializable();
        calendarEventId = in.readLong();
        commandId = in.readInt();
    }

    // Any field added to the entity must be appended here and read at the same position in
    // Job(Parcel).
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(jobId);
        dest.writeInt(controlUnitId);
        dest.writeLong(time);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeSerializable(executed);
        dest.writeString(parameters);
        dest.writeInt(jobGroupId);
        dest.writeSerializable(repeating);
        dest.writeLong(calendarEventId);
        dest.writeInt(commandId);
    }

    // No file descriptors are written, so no special content flags are reported.
    @Override
    public int describeContents() {
        return 0;
    }

    public long getCalendarEventId() {
        return calendarEventId;
    }

    public int getCommandId() {
        return commandId;
    }

    public int getControlUnitId() {
        return controlUnitId;
    }

    public String getDescription() {
        return description;
    }

    public JobExecutedEnum getExecuted() {
        return executed;
    }

    public int getJobGroupId() {
        return jobGroupId;
    }

    public int getJobId() {
        return jobId;
    }

    public String getName() {
        return name;
    }

    public String getParameters() {
        return parameters;
    }

    public JobRepeatingEnum getRepeating() {
        return repeating;
    }

    public long getTime() {
        return time;
    }

    public void setCalendarEventId(long calendarEventId) {
        this.calendarEventId = calendarEventId;
    }

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    public void setControlUnitId(int controlUnitId) {
        this.controlUnitId = controlUnitId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExecuted(JobExecutedEnum executed) {
        this.executed = executed;
    }

    public void setJobGroupId(int jobGroupId) {
        this.jobGroupId = jobGroupId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public void setRepeating(JobRepeatingEnum repeating) {
        this.repeating = repeating;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
