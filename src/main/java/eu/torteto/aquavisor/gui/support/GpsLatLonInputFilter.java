/*
 * Input filter for bounded decimal numbers such as coordinates: it builds the text the edit would
 * produce, parses it, and keeps the edit only if the value lies between the two bounds and the
 * text fits the allowed digits before and after the point. A rejected insertion is dropped by
 * returning ""; a rejected deletion is undone by handing back the removed text.
 */
package eu.torteto.aquavisor.gui.support;

import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;

import androidx.annotation.NonNull;

public class GpsLatLonInputFilter implements InputFilter {

    private final double minNumber;
    private final double maxNumber;
    private final int maxDigitsBeforeDecimalPoint;
    private final int maxDigitsAfterDecimalPoint;

    public GpsLatLonInputFilter(double minNumber, double maxNumber, int maxDigitsBeforeDecimalPoint, int maxDigitsAfterDecimalPoint) {
        this.minNumber = minNumber;
        this.maxNumber = maxNumber;
        this.maxDigitsBeforeDecimalPoint = maxDigitsBeforeDecimalPoint;
        this.maxDigitsAfterDecimalPoint = maxDigitsAfterDecimalPoint;
    }

    /**
     * Bounds may come in either order: isInRange(90, -90, 45) takes the second branch and returns
     * true.
     */
    private boolean isInRange(double a, double b, double c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, @NonNull Spanned dest, int dStart, int dEnd) {
        try {
            StringBuilder builder = new StringBuilder(dest);
            String newStr = dest.subSequence(0, dStart)
                    + source.toString()
                    + dest.subSequence(dEnd, dest.length());
            // Text that does not parse, such as "-" or ".", throws here and ends in the final
            // rejection.
            double input = Double.parseDouble(newStr);
            if (isInRange(minNumber, maxNumber, input)) {
                builder.replace(dStart, dEnd, source.subSequence(start, end).toString());

                // With 2 digits before and 6 after, this becomes
                // (([1-9]{1})([0-9]{0,1})?)?(\.[0-9]{0,6})?, so "45.123" fits while "045" and
                // "123" do not.
                String regex = "(([1-9]{1})([0-9]{0," + (maxDigitsBeforeDecimalPoint - 1) + "})?)?" +
                        "(\\.[0-9]{0," + maxDigitsAfterDecimalPoint +"})?";

                // Abfrage um ersten Kommawert eingeben zu können.
                String regex0 = "^0(\\.[0-9]{0," + maxDigitsAfterDecimalPoint +"})?";

                // regex0 lets a value start with 0, as in "0.5", but only when the lower bound is
                // below 1.
                if (builder.toString().matches(regex)
                        || minNumber < 1 && builder.toString().matches(regex0)) {
                    return null; // Eingabe ist innerhalb der erlaubten Werte.
                }
                // Both branches test for an empty source, i.e. a deletion; CharSequence.isEmpty is
                // only available from that API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (source.isEmpty()) {
                        return dest.subSequence(dStart, dEnd);
                    }
                } else {
                    if (source.length() == 0) {
                        return dest.subSequence(dStart, dEnd);
                    }
                }
            }
        } catch (NumberFormatException ignored) {
        }
        return ""; // Ungültige Eingabe
    }
}
