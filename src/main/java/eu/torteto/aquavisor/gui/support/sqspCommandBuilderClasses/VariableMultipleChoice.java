/*
 * A command variable chosen from a list. Its fixed options are integer pairs given at
 * construction. A separate list pairing integers with strings can be attached afterwards through
 * setCustomOptions.
 */
package eu.torteto.aquavisor.gui.support.sqspCommandBuilderClasses;

import android.util.Pair;

import eu.torteto.aquavisor.business.enumerators.CommandVariableType;

import java.util.List;

public class VariableMultipleChoice extends SelectableCommandVariable {
    private final List<Pair<Integer, Integer>> options;
    /**
     * This field is not set by the constructor, so it stays null until setCustomOptions is called,
     * and callers of getCustomOptions must allow for null.
     */
    private List<Pair<Integer, String>> customOptions;

    public VariableMultipleChoice(CommandVariableType type, int hintResId, List<Pair<Integer, Integer>> options) {
        super(type, hintResId);
        this.options = options;
    }

    public List<Pair<Integer, String>> getCustomOptions() {
        return customOptions;
    }

    public List<Pair<Integer, Integer>> getOptions() {
        return options;
    }

    public void setCustomOptions(List<Pair<Integer, String>> customOptions) {
        this.customOptions = customOptions;
    }
}
