/*
 * Input filter that keeps an edit only if the resulting field text matches the pattern or could
 * still become a match with more typing.
 */
package eu.torteto.aquavisor.gui.support;

import android.text.InputFilter;
import android.text.Spanned;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomPatternInputFilter implements InputFilter {

    private final Pattern pattern;

    public CustomPatternInputFilter(String regex) {
        pattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, @NonNull Spanned dest, int dStart, int dEnd) {
        String newStr = dest.subSequence(0, dStart)
                + source.toString()
                + dest.subSequence(dEnd, dest.length());

        Matcher matcher = pattern.matcher(newStr);
        // hitEnd means the matcher ran into the end of the text, so more input could complete a
        // match: with [0-9]{3}, "12" passes while "1a" is blocked.
        if(matcher.matches() || matcher.hitEnd()) {
            return null; // Erlaubt
        }
        return "";
    }
}
