/*
 * Binds a job-related id and a JobExecutedEnum to one of two JobDAO_Impl calls. The call is chosen
 * by which constructor is used, since there is no selector parameter. invoke ignores its argument
 * and reads only the stored fields.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;

import kotlin.jvm.functions.Function1;

public final class JobExecutedDaoCall implements Function1 {
    // Selects which DAO lambda invoke runs
    public final int selector;
    public final JobDAO_Impl dao;
    public final JobExecutedEnum jobExecuted;
    public final int id;

    /**
     * Putting the enum before the id fixes selector 0. For example, new JobExecutedDaoCall(dao,
     * status, 7) later runs updateJobExecuted(7, status).
     */
    public JobExecutedDaoCall(JobDAO_Impl jobDAO_Impl, JobExecutedEnum jobExecutedEnum, int id) {
        selector = 0;
        dao = jobDAO_Impl;
        jobExecuted = jobExecutedEnum;
        this.id = id;
    }

    /**
     * Putting the id before the enum fixes selector 1. invoke then returns the result of
     * getAllJobByControlUnitIdAndStatus with this id and status.
     */
    public JobExecutedDaoCall(JobDAO_Impl jobDAO_Impl, int id, JobExecutedEnum jobExecutedEnum) {
        selector = 1;
        dao = jobDAO_Impl;
        this.id = id;
        jobExecuted = jobExecutedEnum;
    }

    /**
     * The update branch returns null, so only the query branch yields a value.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (selector) {
            case 0:
                this.dao.updateJobExecuted(this.id, this.jobExecuted);
                return null;
            default:
                return this.dao.getAllJobByControlUnitIdAndStatus(this.id, this.jobExecuted);
        }
    }
}
