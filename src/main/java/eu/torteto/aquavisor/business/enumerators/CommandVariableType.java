/*
 * Tells whether a command variable takes free text input or a choice among options.
 */
package eu.torteto.aquavisor.business.enumerators;

public enum CommandVariableType {
    TEXT_INPUT,
    MULTIPLE_CHOICE
}
