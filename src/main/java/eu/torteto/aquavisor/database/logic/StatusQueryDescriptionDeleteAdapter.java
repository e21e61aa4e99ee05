/*
 * Supplies the DELETE statement and its binding for removing one STATUS_QUERY_DESCRIPTION row by
 * its id; StatusQueryDescriptionDAO_Impl uses it for delete.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import eu.torteto.aquavisor.database.entities.StatusQueryDescription;

@SuppressWarnings({"unchecked", "deprecation"})
class StatusQueryDescriptionDeleteAdapter extends EntityDeleteOrUpdateAdapter<StatusQueryDescription> {
  public StatusQueryDescriptionDeleteAdapter() {
  }

  @Override
  @NonNull
  public final String createQuery() {
    return "DELETE FROM `STATUS_QUERY_DESCRIPTION` WHERE `STATUS_QUERY_DESCRIPTION_ID` = ?";
  }

  @Override
  public final void bind(final SQLiteStatement statement, final StatusQueryDescription entity) {
    // Only the id is bound, so the entity's other fields do not affect which row is removed, and
    // an id with no row deletes nothing.
    statement.bindLong(1, entity.getStatusQueryDescriptionId());
  }
}
