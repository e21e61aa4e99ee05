package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Runs one id-keyed JobDAO_Impl query. Selector 0 gets one job and 1 all jobs in a job group, and
 * any other value all jobs of a control unit.
 */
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

    @Override
    public final Object invoke(Object p0) {
        switch (selector) {
            case 0:
                return JobDAO_Impl.lambdaGetJob$lambda$2(dao, id, (SQLiteConnection) p0);
            case 1:
                return JobDAO_Impl.lambdaGetAllByJobGroupId$lambda$1(dao, id, (SQLiteConnection) p0);
            default:
                return JobDAO_Impl.lambdaGetAllJobByControlUnitId$lambda$0(dao, id, (SQLiteConnection) p0);
        }
    }
}
