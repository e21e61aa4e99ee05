package eu.torteto.aquavisor.gui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

/**
 * Removes the last typed character when the text contains anything other
 * than letters, digits or dashes.
 */
class AlphaNumericTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence charSequence, int index, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int index, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        int textLength = text.length();
        if (textLength > 0) {
            if (!Pattern.matches("^[a-zA-Z0-9-]*$", text)) editable.delete(textLength - 1, textLength);
        }
    }
}
