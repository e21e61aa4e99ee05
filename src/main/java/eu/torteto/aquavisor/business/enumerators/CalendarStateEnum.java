package eu.torteto.aquavisor.business.enumerators;

public enum CalendarStateEnum {
    /**
     * if there are no preferences to add to calendar and there is no calendar adding functionality enabled on this device too
     */
    NO_PREFERENCES_NO_CALENDAR(1),

    /**
     * if there are no preferences to add to calendar yet, but calendar adding functionality is enabled on this device
     */
    NO_PREFERENCES_FOUND_CALENDAR(2),

    /**
     * if there are some preferences to add to calendar and calendar adding functionality is enabled on this device
     */
    GOT_PREFERENCES_FOUND_CALENDAR(3),

    /**
     * if there are some preferences to add to calendar, but calendar adding functionality is not yet enabled on this device
     */
    GOT_PREFERENCES_NO_CALENDAR(4),

    /**
     * none state is used when we are sure that no calendar preferences will be changed
     */
    NONE(0);

    private final int constant;

    /**
     * The constant is the only data kept; nothing here maps an int back to a constant.
     */
    CalendarStateEnum(int constant) {
        this.constant = constant;
    }

    public int getConstant() {
        return constant;
    }
}
