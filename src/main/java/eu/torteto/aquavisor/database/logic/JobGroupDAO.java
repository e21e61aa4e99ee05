/*
 * Room query interface for JOB_GROUP rows, offering a full listing and a lookup by id on top of
 * the write methods of AbstractDAO.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.room.Dao;
import androidx.room.Query;

import eu.torteto.aquavisor.database.entities.JobGroup;

import java.util.List;

@Dao
public interface JobGroupDAO extends AbstractDAO<JobGroup> {

    // region GET methods ...
    @Query("SELECT * FROM JOB_GROUP")
    List<JobGroup> getAllJobGroup();

    @Query("SELECT * FROM JOB_GROUP WHERE JOB_GROUP_ID = :jobGroupId")
    JobGroup getJobGroup(int jobGroupId);
    // endregion GET methods ...
}
