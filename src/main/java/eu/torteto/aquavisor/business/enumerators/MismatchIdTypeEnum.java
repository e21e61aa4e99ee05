package eu.torteto.aquavisor.business.enumerators;

public enum MismatchIdTypeEnum {

    /**
     * there is unique id in DB and there is unique id on device sim card
     * in this case is important that these ids are not the same
     */
    DB_FULL_DEVICE_FULL(1),

    /**
     * there is unique id in DB but there is none unique id on device sim card
     * in this case we only check if there is something in user preference shared file
     */
    DB_FULL_DEVICE_EMPTY(2),

    /**
     * there is none unique id in DB and there is none unique id on device sim card
     * in this case we must check if already exist any preferences to compare on next sim card change
     */
    DB_EMPTY_DEVICE_EMPTY(3),

    /**
     * if this happens, it is error because this case should not be possible
     */
    NONE(0);

    /**
     * Only the numeric code is stored; NONE holds 0 and is declared last.
     */
    private final int constant;

    MismatchIdTypeEnum(int constant) {
        this.constant = constant;
    }

    public int getConstant() {
        return constant;
    }
}
