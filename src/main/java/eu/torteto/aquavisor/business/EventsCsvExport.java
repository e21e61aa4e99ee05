package eu.torteto.aquavisor.business;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import eu.torteto.aquavisor.R;

import java.util.List;

/**
 * Supporting class for data export process.
 */
public class EventsCsvExport {

    /**
     * Launch export process.
     *
     * @param eventsList List of Lists, the first list holds the headers, each further list equals to one row
     */
    public static void exportEvents(List<List<String>> eventsList, @NonNull Context context) {
        // The whole export travels as plain text in EXTRA_TEXT, so its size is bounded by what an
        // Intent extra can carry.
        String dataToSend = writeData(eventsList, context);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, dataToSend);
        sendIntent.setType("text/plain");

        // The chooser lets the user pick the receiving app each time instead of using a default.
        Intent shareIntent = Intent.createChooser(sendIntent, null);
        ContextCompat.startActivity(context, shareIntent, null);
    }

    /**
     * Write data, which will be later shared with third-party apps.
     * First element of the list is List with string headers describing each column.
     * These headers will be later concatenated with columns content.
     *
     * @param eventsList List of Lists, the first list holds the headers, each further list equals to one row
     */
    @NonNull
    private static String writeData(@NonNull List<List<String>> eventsList, Context context) {
        // Each row is assumed to hold no more cells than the header list; a longer row makes
        // eventHeadersList.get(i) throw. An empty eventsList makes get(0) throw.
        List<String> eventHeadersList = eventsList.get(0);
        StringBuilder result = new StringBuilder();

        for (List<String> singleEvent : eventsList.subList(1, eventsList.size())) {
            int i = 0;
            for (String individualEvent : singleEvent) {
                // Cells equal to "-", "---", "-1" or empty are left out of the export, but i still
                // advances below so the following cells keep their matching header.
                if (individualEvent.equals("-") || individualEvent.equals("---") || individualEvent.equals("-1") || individualEvent.isEmpty()) {
                    // skip irrelevant data
                } else {
                    result.append(eventHeadersList.get(i));
                    result.append(" - ");
                    result.append(individualEvent);

                    result.append("\r\n");
                }
                i++;
            }
            // A blank line separates rows; a row whose cells are all skipped still adds this blank
            // line, so the result is then non-empty.
            result.append("\r\n");
        }

        // The fallback text is used only when there are no data rows at all, i.e. the list holds
        // just the header row.
        if (result.toString().isEmpty()) {
            result.append(ContextCompat.getString(context, R.string.event_export_no_data_found));
        }

        return result.toString();
    }
}
