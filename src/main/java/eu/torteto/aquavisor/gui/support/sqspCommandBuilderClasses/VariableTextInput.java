/*
 * A command variable entered as text. It stores a pattern string fixed at construction, next to
 * the type and hint resource id kept by its parent class.
 */
package eu.torteto.aquavisor.gui.support.sqspCommandBuilderClasses;

import eu.torteto.aquavisor.business.enumerators.CommandVariableType;

public class VariableTextInput extends SelectableCommandVariable {
    private final String pattern;

    public VariableTextInput(CommandVariableType type, String pattern, int hintResId) {
        super(type, hintResId);
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }
}
