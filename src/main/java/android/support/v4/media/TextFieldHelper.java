/*
 * Tests whether a text field is empty. Text of spaces only counts as not empty.
 */
package android.support.v4.media;

import android.widget.EditText;

/** Small text field helper. */
public final class TextFieldHelper {

    /** True when the field holds no text. */
    public static boolean isEmpty(EditText editText) {
        return editText.getText().toString().isEmpty();
    }
}
