/*
 * Room query interface for scheduled JOB rows. Jobs carry a due TIME, an EXECUTED status, a
 * control unit and a job group. Due work is found with getJobsToDo and then marked through
 * updateJobExecuted so that it stops matching; write methods come from AbstractDAO.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.room.Dao;
import androidx.room.Query;

import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.database.entities.Job;

import java.util.List;

@Dao
public interface JobDAO extends AbstractDAO<Job> {

    // region UPDATE methods ...
    @Query("UPDATE JOB SET EXECUTED = :executed WHERE JOB_ID = :jobId")
    void updateJobExecuted(int jobId, JobExecutedEnum executed);
    // endregion UPDATE methods ...

    // region GET methods ...
    @Query("SELECT * FROM JOB")
    List<Job> getAllJob();

    @Query("SELECT * FROM JOB WHERE JOB_ID = :jobId")
    Job getJob(int jobId);

    /**
     * Selects jobs whose TIME is at or before currentTime, in the same unit as the stored column,
     * and whose EXECUTED equals the passed status. The parameter name expects the not-executed
     * value, so a job leaves this result once updateJobExecuted gives it another status.
     */
    @Query("SELECT * FROM JOB WHERE TIME <= :currentTime AND EXECUTED = :notExecuted")
    List<Job> getJobsToDo(long currentTime, JobExecutedEnum notExecuted);

    @Query("SELECT * FROM JOB WHERE CONTROL_UNIT_ID = :controlUnitId")
    List<Job> getAllJobByControlUnitId(int controlUnitId);

    /**
     * Combines the unit filter above with an exact status match; the list is empty, not null, when
     * nothing matches.
     */
    @Query("SELECT * FROM JOB WHERE CONTROL_UNIT_ID = :controlUnitId AND EXECUTED = :executed")
    List<Job> getAllJobByControlUnitIdAndStatus(int controlUnitId, JobExecutedEnum executed);

    @Query("SELECT * FROM JOB WHERE JOB_GROUP_ID = :jobGroupId")
    List<Job> getAllByJobGroupId(int jobGroupId);

    /**
     * Highest JOB_GROUP_ID in use among jobs; on an empty JOB table SQL MAX yields NULL, which the
     * int return type cannot hold.
     */
    @Query("SELECT MAX(JOB_GROUP_ID) FROM JOB")
    int getJobGroupMaxId();
    // endregion GET methods ...
}
