package eu.torteto.aquavisor.gui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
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
                // The first disallowed character is deleted, wherever it is. The delete fires this
                // watcher again, so removal repeats until the text matches.
                Matcher m = Pattern.compile("[^a-zA-Z0-9-]").matcher(str);
                if (m.find()) {
                    s.delete(m.start(), m.end());
                }
            }
        }
    }
}
