/*
 * Immutable pair of a group name and a count, displayed by GroupAdapter. Two groups are equal only
 * when both fields match, and toString gives just the name.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class Group {
    private final String name;
    private final int size;

    public Group(String name, int size) {
        this.name = name;
        this.size = size;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null || obj.getClass() != this.getClass()) return false;
        var that = (Group) obj;
        return this.size == that.size &&
                Objects.equals(this.name, that.name);
    }

    @Override
    public int hashCode() {
        // The hash combines both fields: for a size of 2 the name's hash plus 62, and a null name
        // counts as 0.
        return Objects.hashCode(name) + size * 31;
    }

    @NonNull
    @Override
    public String toString() {
        return name;
    }

    public String name() {
        return name;
    }

    public int size() {
        return size;
    }

}
