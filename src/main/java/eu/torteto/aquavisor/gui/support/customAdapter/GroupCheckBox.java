/*
 * Holds a group name that never changes and a checked flag that callers set or flip. It has no
 * listeners, so whoever changes the flag must redraw the matching view.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

/**
 * This is a group row model with a checked state; it starts unchecked.
 */
public class GroupCheckBox {
    private final String name;
    private boolean checked = false;

    public GroupCheckBox(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void toggleChecked() {
        checked = !checked;
    }
}
