package eu.torteto.aquavisor.database.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = JobGroup.TABLE_NAME)
public class JobGroup {

    public static final String TABLE_NAME = "JOB_GROUP";

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "JOB_GROUP_ID")
    private int jobGroupId;

    /**
     * Room builds rows through this constructor and fills the key through the setter.
     */
    public JobGroup() {}

    public int getJobGroupId() {
        return jobGroupId;
    }

    public void setJobGroupId(int jobGroupId) {
        this.jobGroupId = jobGroupId;
    }

    @Ignore
    public JobGroup(int jobGroupId) {
        this.jobGroupId = jobGroupId;
    }
}
