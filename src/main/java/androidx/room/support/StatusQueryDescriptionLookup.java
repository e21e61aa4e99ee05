/*
 * Captures the DAO and the two query arguments so the lookup can run later, once a connection is
 * handed in. Invoke casts that connection and passes all four values to the DAO's static helper,
 * returning its result unchanged.
 */
package androidx.room.support;

import androidx.sqlite.SQLiteConnection;

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.database.logic.StatusQueryDescriptionDAO_Impl;

import kotlin.jvm.functions.Function1;

/**
 * Connection callback of StatusQueryDescriptionDAO_Impl's lookup by control unit type and text;
 * the argument it receives is the SQLiteConnection.
 */
public final class StatusQueryDescriptionLookup implements Function1 {
    public final StatusQueryDescriptionDAO_Impl dao;
    public final ControlUnitTypeEnum controlUnitType;
    public final String text;

    public StatusQueryDescriptionLookup(StatusQueryDescriptionDAO_Impl statusQueryDescriptionDAO_Impl, ControlUnitTypeEnum controlUnitType, String text) {
        this.dao = statusQueryDescriptionDAO_Impl;
        this.controlUnitType = controlUnitType;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a SQLiteConnection, or the cast throws ClassCastException.
        return StatusQueryDescriptionDAO_Impl.getByControlUnitTypeAndTextWith(this.dao, this.controlUnitType, this.text, (SQLiteConnection) obj);
    }
}
