package eu.torteto.aquavisor.business.enumerators;

/**
 * this enum is used for determination of selected color of marker for each control unit on google map
 */
public enum MapControlUnitStatusEnum {
    /**
     * Codes 1 to 7 follow declaration order, ending with NO_WARNINGS as the state with nothing
     * flagged.
     */
    UNRESPONDED_STATUS_QUERY(1),
    UNPROCESSED_ALARM(2),
    UNKNOWN_TRANSLATION(3),
    LAST_STATE_IS_ALARM(4),
    LAST_EVENT_IS_STATUS(5),
    LAST_EVENT_IS_RESPONSE(6),
    NO_WARNINGS(7);

    private final int constant;

    MapControlUnitStatusEnum(int constant) {
        this.constant = constant;
    }

    public int getConstant() {
        return constant;
    }
}
