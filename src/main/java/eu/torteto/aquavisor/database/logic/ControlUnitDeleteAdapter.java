/*
 * Room delete adapter for ControlUnit rows: createQuery gives the DELETE statement and bind puts
 * the entity's CONTROL_UNIT_ID into its only placeholder. Other fields of the entity play no part.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import eu.torteto.aquavisor.database.entities.ControlUnit;

/**
 * Delete adapter for ControlUnit, matched on the primary key alone.
 */
class ControlUnitDeleteAdapter extends EntityDeleteOrUpdateAdapter<ControlUnit> {
    public ControlUnitDeleteAdapter() {
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        return "DELETE FROM `CONTROL_UNIT` WHERE `CONTROL_UNIT_ID` = ?";
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement statement, ControlUnit entity) {
        statement.bindLong(1, entity.getControlUnitId());
    }
}
