/*
 * Names the command classes by integer code, from outputs at 0 to favorites at 7.
 */
package eu.torteto.aquavisor.business.enumerators;

public enum CommandClassEnum {

    /**
     * Codes match the declaration order, so each one equals its ordinal.
     */
    OUTPUTS(0),
    ALARMS(1),
    ACCESS_RIGHTS(2),
    CASH_LOCK(3),
    MISCELLANEOUS(4),
    GSM(5),
    MANUAL_CONTROL(6),
    FAVORITES(7);

    private final int constant;

    CommandClassEnum(int constant) {
        this.constant = constant;
    }

    public int getConstant() {
        return constant;
    }
}
