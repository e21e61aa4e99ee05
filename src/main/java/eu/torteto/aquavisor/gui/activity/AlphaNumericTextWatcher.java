package eu.torteto.aquavisor.gui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Removes the first character other than a letter, digit or dash, wherever
 * it is; the delete runs this watcher again until the text is clean.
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
            Matcher forbidden = Pattern.compile("[^a-zA-Z0-9-]").matcher(text);
            if (forbidden.find()) editable.delete(forbidden.start(), forbidden.end());
        }
    }
}
