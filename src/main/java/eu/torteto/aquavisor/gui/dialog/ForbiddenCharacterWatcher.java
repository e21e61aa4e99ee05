package eu.torteto.aquavisor.gui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

/**
 * Removes disallowed characters as the user types. Only letters, digits and '-' are allowed, and
 * an empty text is accepted.
 */
class ForbiddenCharacterWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged (Editable s) {
        // String for validation
        String str = s.toString();
        // Item count
        int num = str.length();
        // String empty?
        if (num > 0) {
            // Check number or letter or '-'
            if (!Pattern.matches("^[a-zA-Z0-9-]*$", str)) {
            // Only the last character is deleted, which assumes the offending character was just
            // typed at the end. The delete fires this watcher again, so trimming repeats until the
            // text matches.
            s.delete(num - 1, num);
        }
        }
    }
}
