/*
 * Wraps one delete, insert or update of a JobGroup on JobGroupDAO_Impl as a Kotlin function. The
 * constructor fixes the DAO, the group and a selector, and invoke never reads its argument.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import eu.torteto.aquavisor.database.entities.JobGroup;

import kotlin.jvm.functions.Function1;

public final class JobGroupDaoCall implements Function1 {
    // Selects which DAO lambda invoke runs
    public final int selector;
    public final JobGroupDAO_Impl dao;
    public final JobGroup jobGroup;

    public JobGroupDaoCall(JobGroupDAO_Impl jobGroupDAO_Impl, JobGroup jobGroup, int selector) {
        this.selector = selector;
        dao = jobGroupDAO_Impl;
        this.jobGroup = jobGroup;
    }

    /**
     * Selector 0 deletes and any value other than 0 or 1 updates, and both return null. Selector 1
     * inserts and returns the DAO's insert result.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (selector) {
            case 0:
                dao.delete(jobGroup);
                return null;
            case 1:
                return dao.insert(jobGroup);
            default:
                dao.update(jobGroup);
                return null;
        }
    }
}
