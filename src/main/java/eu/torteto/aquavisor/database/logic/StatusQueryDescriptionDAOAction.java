/*
 * Adapts StatusQueryDescriptionDAO_Impl's static helpers to the Function1 shape that
 * DBUtil.performBlocking accepts, so the DAO's update, delete and insert each run on the
 * connection Room supplies. The DAO builds one of these per call, with kind 0 for update, 1 for
 * delete and 2 for insert.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import eu.torteto.aquavisor.database.entities.StatusQueryDescription;

import kotlin.jvm.functions.Function1;

public final class StatusQueryDescriptionDAOAction implements Function1 {
    public final int kind;
    public final StatusQueryDescriptionDAO_Impl dao;
    public final StatusQueryDescription description;

    public StatusQueryDescriptionDAOAction(StatusQueryDescriptionDAO_Impl statusQueryDescriptionDAO_Impl, StatusQueryDescription statusQueryDescription, int i) {
        this.kind = i;
        this.dao = statusQueryDescriptionDAO_Impl;
        this.description = statusQueryDescription;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 routes to updateWith and 1 to deleteWith, both returning null. Any other value, such
        // as the 2 used by insert, routes to insertReturningId, whose Long is the inserted row id.
        // The connection is taken from invoke's argument.
        switch (this.kind) {
            case 0:
                StatusQueryDescription statusQueryDescription = this.description;
                StatusQueryDescriptionDAO_Impl statusQueryDescriptionDAO_Impl = this.dao;
                return StatusQueryDescriptionDAO_Impl.updateWith(statusQueryDescriptionDAO_Impl, statusQueryDescription, (SQLiteConnection) obj);
            case 1:
                StatusQueryDescription statusQueryDescription2 = this.description;
                StatusQueryDescriptionDAO_Impl statusQueryDescriptionDAO_Impl2 = this.dao;
                return StatusQueryDescriptionDAO_Impl.deleteWith(statusQueryDescriptionDAO_Impl2, statusQueryDescription2, (SQLiteConnection) obj);
            default:
                StatusQueryDescription statusQueryDescription3 = this.description;
                StatusQueryDescriptionDAO_Impl statusQueryDescriptionDAO_Impl3 = this.dao;
                return StatusQueryDescriptionDAO_Impl.insertReturningId(statusQueryDescriptionDAO_Impl3, statusQueryDescription3, (SQLiteConnection) obj);
        }
    }
}
