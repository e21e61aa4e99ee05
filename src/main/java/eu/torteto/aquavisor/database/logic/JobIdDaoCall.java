/*
 * Binds an int id to one of three JobDAO_Impl lookups, run later by invoke without using its
 * argument.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class JobIdDaoCall implements Function1 {
    // Selects which DAO lambda invoke runs
    public final int selector;
    public final JobDAO_Impl dao;
    public final int id;

    public JobIdDaoCall(JobDAO_Impl jobDAO_Impl, int id, int selector) {
        this.selector = selector;
        dao = jobDAO_Impl;
        this.id = id;
    }

    /**
     * Selector 0 fetches one job by id, 1 lists by job group id, and any other value lists by
     * control unit id.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (selector) {
            case 0:
                return dao.getJob(id);
            case 1:
                return dao.getAllByJobGroupId(id);
            default:
                return dao.getAllJobByControlUnitId(id);
        }
    }
}
