/*
 * Describes one input a command needs: its variable type and a hint resource id, both fixed at
 * construction. Subclasses extend it with a choice list or a text pattern.
 */
package eu.torteto.aquavisor.gui.support.sqspCommandBuilderClasses;

import eu.torteto.aquavisor.business.enumerators.CommandVariableType;

public class SelectableCommandVariable {
    private final CommandVariableType variableType;
    private final int hintResId;

    public SelectableCommandVariable(CommandVariableType variableType, int hintResId) {
        this.variableType = variableType;
        this.hintResId = hintResId;
    }

    public int getHintResId() {
        return hintResId;
    }

    public CommandVariableType getVariableType() {
        return variableType;
    }
}
