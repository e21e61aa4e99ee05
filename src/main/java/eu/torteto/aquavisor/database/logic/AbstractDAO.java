/*
 * Generic insert, update, delete and batch insert that each entity DAO inherits for its own entity
 * type.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Update;

public interface AbstractDAO<T> {

    @Insert
    long insert(T obj);

    @Update
    void update(T obj);

    @Delete
    void delete(T obj);

    @Insert
    void insertAll(T... args);

}
