/*
 * Value pair of a control unit and its optional bitmap, used as one entry of the auto-complete
 * list; equality and hash code cover both fields, so two entries are equal only if unit and image
 * both compare equal.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import android.graphics.Bitmap;

import eu.torteto.aquavisor.database.entities.ControlUnit;

import java.util.Objects;

public final class AutoCompleteControlUnit {
    private final ControlUnit controlUnit;
    private final Bitmap image;

    public AutoCompleteControlUnit(ControlUnit controlUnit, Bitmap image) {
        this.controlUnit = controlUnit;
        this.image = image;
    }

    public ControlUnit controlUnit() {
        return controlUnit;
    }

    public Bitmap image() {
        return image;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof AutoCompleteControlUnit)) {
            return false;
        }
        AutoCompleteControlUnit other = (AutoCompleteControlUnit) o;
        return Objects.equals(controlUnit, other.controlUnit) && Objects.equals(image, other.image);
    }

    @Override
    public final int hashCode() {
        // Combines both hashes as 31 * h(controlUnit) + h(image), consistent with equals; a null
        // field contributes 0.
        return Objects.hashCode(controlUnit) * 31 + Objects.hashCode(image);
    }

    @Override
    public final String toString() {
        return "AutoCompleteControlUnit[controlUnit=" + controlUnit + ", image=" + image + "]";
    }
}
