/*
 * Distinguishes message jobs from ring jobs by integer code, 1 for message and 2 for ring.
 */
package eu.torteto.aquavisor.business.enumerators;

public enum JobTypeEnum {
    MESSAGE(1),
    RING(2);

    private final int constant;

    JobTypeEnum(int constant) {
        this.constant = constant;
    }

    public int getConstant() {
        return constant;
    }
}
