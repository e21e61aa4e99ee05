/*
 * Lists the supported languages, each with an integer code, a string resource for its display
 * name, and a language code string.
 */
package eu.torteto.aquavisor.business.enumerators;

import eu.torteto.aquavisor.R;

public enum LanguageEnum {

    /**
     * The third value is the ISO 639-1 code returned by getType; unlike the other enums here,
     * getType needs no Context.
     */
    GERMAN(1,R.string.german,"de"),
    ENGLISH(2,R.string.english,"en"),
    CZECH(3,R.string.czech,"cs");

    private final int constant;
    private final int resId;
    private final String type;

    LanguageEnum(int constant, int resId, String type) {
        this.constant = constant;
        this.resId = resId;
        this.type = type;
    }

    public int getConstant() {
        return constant;
    }

    public int getResId() {
        return resId;
    }

    public String getType() {
        return type;
    }
}
