/*
 * Wraps one delete, insert or update of a Job on JobDAO_Impl as a Kotlin function. The constructor
 * fixes the DAO, the job and a selector, and invoke ignores its argument.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import eu.torteto.aquavisor.database.entities.Job;

import kotlin.jvm.functions.Function1;

public final class JobDaoCall implements Function1 {
    // Selects which DAO lambda invoke runs
    public final int selector;
    public final JobDAO_Impl dao;
    public final Job job;

    public JobDaoCall(JobDAO_Impl jobDAO_Impl, Job job, int selector) {
        this.selector = selector;
        dao = jobDAO_Impl;
        this.job = job;
    }

    /**
     * Selector 0 deletes and any value other than 0 or 1 updates, and both of those return null.
     * Only selector 1, the insert, returns the DAO's result.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (selector) {
            case 0:
                dao.delete(job);
                return null;
            case 1:
                return dao.insert(job);
            default:
                dao.update(job);
                return null;
        }
    }
}
