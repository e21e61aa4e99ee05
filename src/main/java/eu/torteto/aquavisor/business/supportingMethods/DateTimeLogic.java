package eu.torteto.aquavisor.business.supportingMethods;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class dealing with date and time manipulation.
 */
public class DateTimeLogic {

    /**
     * This locale is shared by all formatters in the class and replaced through updateLocale, so
     * changing it affects every format and parse that follows.
     */
    private static Locale locale = Locale.getDefault();

    /**
     * Accepts one or two digit hours from 0 to 23 and exactly two digit minutes, so "7:05" and
     * "23:59" match but "24:00" and "7:5" do not.
     */
    private static final Pattern timePattern = Pattern.compile("([01]?[0-9]|2[0-3]):[0-5][0-9]");

    /**
     * Method sets the newly selected locale.
     * @param mLocale the newly selected locale
     */
    public static void updateLocale(Locale mLocale) {
        locale = mLocale;
    }



    /**
     * Method returns the date representation of time in millis in the format: dd.MM.yyyy HH:mm:ss
     * @param millis time in millis
     * @return the date representation of time
     */
    @NonNull
    public static String getDateFromMillis(long millis) {
        // create calendar instance
        Calendar calendar = Calendar.getInstance();
        // set time in millis into this calendar
        calendar.setTimeInMillis(millis);
        // format string
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", locale);
        // return result
        return formatter.format(calendar.getTime());
    }

    /**
     * Method returns the time representation of millis in the format: HH:mm
     * @param millis time in millis
     * @return the time representation of millis
     */
    @NonNull
    public static String getMessageTime(long millis) {
        // get date time and break by the separator
        String[] datetime = getDateFromMillis(millis).split(" ");
        // split time by ":"
        String[] time = datetime[1].split(":");
        // return only hours and minutes
        return time[0] + ":" + time[1];
    }

    /**
     * Method returns the date representation of time in millis in the format: dd.MM.yyyy
     * @param millis time in millis
     * @return the date representation of time
     */
    @NonNull
    public static String getSimpleDateFromMillis(long millis) {
        // create calendar instance
        Calendar calendar = Calendar.getInstance();
        // set time in millis into this calendar
        calendar.setTimeInMillis(millis);
        // format string
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", locale);
        // return result
        return formatter.format(calendar.getTime());
    }

    /**
     * Method returns the date in a textual format - for example: Monday 05. January 2018
     * @param millis time in millis
     * @return the date representation of time
     */
    @NonNull
    public static String getDateTextFromMillis(long millis) {
        // create calendar instance
        Calendar calendar = Calendar.getInstance();
        // set time in millis into this calendar
        calendar.setTimeInMillis(millis);
        // format string
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE dd. MMMM yyyy", locale);
        // return result
        return formatter.format(calendar.getTime());
    }


    /**
     * Method gets date in millis format from string.
     * @param date original date in the textual format
     * @return date in millis
     */
    public static long getDateToMillis(@NonNull String date) {
        // Empty input and unparseable input both return 0, so 0 cannot be told apart from a failed
        // parse.
        if (!date.isEmpty()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", locale);
            Calendar calendar = Calendar.getInstance();
            try {
                // With the default lenient parsing, out-of-range fields roll over, so "32.01.2024"
                // gives 1 February rather than an error.
                Date locationDate = dateFormat.parse(date);
                if (locationDate != null) {
                    calendar.setTime(locationDate);
                } else {
                    return 0;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return 0;
            }
            return calendar.getTimeInMillis();
        } else {
            return 0;
        }
    }


    /**
     * Method validates the time in HH:mm format.
     * @param time to be checked
     * @return true if the time is in the right format; false if the time validation fails
     */
    public static boolean validateTime(String time) {
        // matches() needs the whole string to fit the pattern, so leading or trailing text fails.
        // A null time would throw.
        Matcher matcher = timePattern.matcher(time);
        return matcher.matches();
    }


    /**
     * Method gets date from a given textual representation and time. The function checks, if the
     * date and time are in the correct format and if they are not, 0 is returned.
     * @param dateOriginal date in the textual format
     * @param timeOriginal time in the textual format
     * @return date in millis
     */
    public static long getDateAndTimeToMillis(@NonNull String dateOriginal, String timeOriginal) {
        // timeOriginal is dereferenced here, so it must not be null even though only dateOriginal
        // is marked non-null.
        if (!dateOriginal.isEmpty() && !timeOriginal.isEmpty()) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", locale);
            Date locationDate;
            try {
                // The date and time are joined with one space to fit the "dd.MM.yyyy HH:mm"
                // pattern; trailing text after a valid prefix is ignored by parse.
                locationDate = dateFormat.parse(dateOriginal + " " + timeOriginal);
            } catch (ParseException e) {
                e.printStackTrace();
                return 0;
            }
            if (locationDate != null) {
                calendar.setTime(locationDate);
            } else {
                return 0;
            }
            return calendar.getTimeInMillis();
        } else {
            return 0;
        }
    }

    /**
     * Method gets data and time in millis format from a textual representation.
     * @param date original date in the textual format
     * @param version 0 for dd.MM.yyyy HH:mm:ss, 1 for dd.MM.yy HH:mm; any other value gives 0
     * @return date in millis
     */
    public static long getDateTimeToMillis(@NonNull String date, int version) {
        if (date.isEmpty())
            return 0;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", locale);
        SimpleDateFormat dateFormatShort = new SimpleDateFormat("dd.MM.yy HH:mm", locale);
        Date locationDate;
        try {
            // Version 1 reads a two-digit year, which the formatter resolves into a window around
            // the current date.
            switch (version) {
                case 1:
                    locationDate = dateFormatShort.parse(date);
                    break;
                case 0:
                    locationDate = dateFormat.parse(date);
                    break;
                default:
                    // An unknown version is handled like a failed parse and yields 0.
                    locationDate = null;
            }
            if (locationDate != null) {
                calendar.setTime(locationDate);
            } else {
                return 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Method get date to be displayed in the list of events. If the event is from today, only time
     * will be shown (e.g. 09:47).
     * If the event is from this year, but not today, only day and short month name will be written (e.g. 21 Feb)
     * If the event is from the different year, the whole date will be written (e.g. 25.04.2016)
     * @param date original date in the textual format
     * @return date to be displayed
     */
    public static String getDateToDisplay(@NonNull String date) {
        Calendar currentDate = Calendar.getInstance();
        Calendar timeDate = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", locale);
        // The input needs at least one space and a time part, for example "25.04.2016 09:47:00",
        // otherwise reading index 1 throws.
        String[] fullDateSplit = date.split(" ");
        String displayDate = fullDateSplit[0];
        String displayTime = fullDateSplit[1];
        try {
            Date locationDate = dateFormat.parse(displayDate);
            if (locationDate != null) {
                timeDate.setTime(locationDate);
            }
        } catch (ParseException e) {
            // On a parse failure, timeDate keeps the current moment, so the date counts as today
            // and only the time part is shown.
            e.printStackTrace();
        }

        if (currentDate.get(Calendar.YEAR) == timeDate.get(Calendar.YEAR)) {
            if (currentDate.get(Calendar.DAY_OF_YEAR) == timeDate.get(Calendar.DAY_OF_YEAR)) {
                // if on this day today -> show only time
                String[] time = displayTime.split(":", 3);
                // The time must hold at least one colon, since hour and minute are taken from the
                // first two pieces.
                return time[0] + ":" + time[1];
            } else {
                // if in this year, but not today -> show only day and short month name
                String[] day = displayDate.split("\\.", 3);
                // The short month name follows the shared locale, for example "Feb" in English.
                String month = timeDate.getDisplayName(Calendar.MONTH, Calendar.SHORT, locale);
                return day[0] + " " + month;
            }
        } else {
            return displayDate;
        }
    }

    /**
     * Method checks if the input string is the valid date.
     * @param date the date which should be checked
     * @return true if the date is a valid date
     */
    public static boolean isValidDateStr(String date) {
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy", locale);
        Date locationDate = null;
        try {
            locationDate = df.parse(date);
            // The round trip through format rejects dates that lenient parsing would roll over,
            // such as "31.02.2024", and forms without leading zeros, such as "1.2.2024".
            if (locationDate != null && !date.equals(df.format(locationDate)))
                locationDate = null;
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return locationDate != null;
    }

    /**
     * Method returns the time word from the number of hours.
     * @param hours number of hours
     * @return the time span
     */
    @NonNull
    public static String convertHoursToTime(int hours, Context context) {
        // The int hours are widened before multiplying, so large hour counts cannot overflow.
        long secondsRemaining = ((long) hours) * ((long) 3600);

        final long SECONDS_TO_HOUR = 3600; // one hour in seconds
        final long SECONDS_TO_DAY = 86400; // 24 * 60 * 60 // one day in the seconds
        // Months and years use mean Gregorian lengths, so unit borders drift from the calendar.
        // For example, 730 hours is 2,628,000 s, which stays below one month of 2,629,743 s and so
        // shows as 4 weeks 2 days 10 hours.
        final long SECONDS_TO_MONTH = 2629743; // (365.242 / 12 * 24 * 60 * 60)
        final long SECONDS_TO_YEAR = 31556926;  // (365.242 * 24 * 60 * 60)

        long years = 0;
        long months = 0;
        long weeks = 0;
        long days = 0;
        long hours2;

        // Units are taken off largest first, so each smaller unit holds only what is left after
        // the larger ones. Negative hours skip every loop.
        while (secondsRemaining >= SECONDS_TO_YEAR) {
            secondsRemaining -= SECONDS_TO_YEAR;
            years++;
        }

        while (secondsRemaining >= SECONDS_TO_MONTH) {
            secondsRemaining -= SECONDS_TO_MONTH;
            months++;
        }

        while (secondsRemaining >= (SECONDS_TO_DAY * 7)) {
            secondsRemaining -= (SECONDS_TO_DAY * 7);
            weeks++;
        }

        while (secondsRemaining >= SECONDS_TO_DAY) {
            secondsRemaining -= SECONDS_TO_DAY;
            days++;
        }


        hours2 = secondsRemaining / SECONDS_TO_HOUR;


        ArrayList<String> arrayList = new ArrayList<>();

        if (years > 0) {
            arrayList.add(years + context.getString(R.string.years));
        }

        if (months > 0) {
            arrayList.add(months + context.getString(R.string.months));
        }

        if (weeks > 0) {
            arrayList.add(weeks + context.getString(R.string.weeks));
        }

        if (days > 0) {
            arrayList.add(days + context.getString(R.string.days));
        }



        // Zero hours are shown only when nothing else is, so the result is never empty; for
        // example, 0 hours gives "0" followed by the hours string.
        if (hours2 > 0) {
            arrayList.add(hours2 + context.getString(R.string.hours));
        } else {
            if (arrayList.isEmpty()) {
                arrayList.add(hours2 + context.getString(R.string.hours));
            }
        }


        return TextUtils.join(" ", arrayList);
    }

    /**
     * Method returns information whether the day is the same or not.
     * @param time1 time in millis from which the date should be retrieved
     * @param time2 time in millis from which the date should be retrieved
     * @return flag whether the day is the same or not
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar date1 = Calendar.getInstance();
        Calendar date2 = Calendar.getInstance();
        date1.setTimeInMillis(time1);
        date2.setTimeInMillis(time2);
        // The day is compared by year and day of year in the device's default time zone.
        return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) &&
                date1.get(Calendar.DAY_OF_YEAR) == date2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Method returns how long did ago something happen.
     * @param time time in millis from which this function will deal
     * @param context context of the callee activity
     *
     * @return string showing how much time ago something happened
     */
    @NonNull
    public static String getTimeDifference(long time, @NonNull Context context) {
        // prepare current time
        Calendar currentTime = Calendar.getInstance();
        long currentTimeMillis = currentTime.getTimeInMillis();
        // get time difference in seconds
        long difference = (currentTimeMillis - time) / 1000;
        // get time units
        long minutes = difference / 60;
        long hours = difference / 3600;
        long days = difference / 86400;
        long months = difference / 2629743; // (365.242 / 12 * 24 * 60 * 60)
        // The units are worked out separately and not as remainders, and the first non-zero one
        // wins, so 90 minutes gives "1" hour. A time in the future makes difference negative and
        // falls through to seconds.
        long years = difference / 31556926;


        String ringedBefore = context.getString(R.string.ringed_before) + ": ";
        if (years > 0) {
            return ringedBefore + years + " " + context.getString(R.string.years);
        } else if (months > 0) {
            return ringedBefore + months + " " + context.getString(R.string.months);
        } else if (days > 0) {
            return ringedBefore + days + " " + context.getString(R.string.days);
        } else if (hours > 0) {
            return ringedBefore + hours + " " + context.getString(R.string.hours);
        } else if (minutes > 0) {
            return ringedBefore + minutes + " " + context.getString(R.string.minutes);
        } else {
            return ringedBefore + difference + " " + context.getString(R.string.seconds);
        }
    }

    /**
     * Method returns true of the time is before now, otherwise false
     * @param time the time in millis which should be checked
     * @return boolean whether the time is before now
     */
    public static boolean timeIsBeforeNow(long time) {
        // Equal to now counts as before now.
        return Calendar.getInstance().getTimeInMillis() >= time;
    }

    /**
     * Method returns true, if the given time in millis is at most one minute after now
     * @param time the time in millis which should be checked
     * @return true whether the time is at most one minute after now
     */
    public static boolean timeIsOneMinBeforeNow(long time) {
        // Any time in the past also passes, because the difference is then negative.
        return time - Calendar.getInstance().getTimeInMillis() <= 60000;
    }


    /**
     * Method returns the current locale.
     * @return the current locale
     */
    public static Locale getLocale() {
        return locale;
    }

    /**
     * Method returns time from millis in a simple way.
     * @param millis the millis to be converted
     * @return the time in a text
     */
    @NonNull
    public static String getSimpleTimeFromMillis(long millis) {
        // create calendar instance
        Calendar calendar = Calendar.getInstance();
        // set time in millis into this calendar
        calendar.setTimeInMillis(millis);
        // format string
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", locale);
        // return result
        return formatter.format(calendar.getTime());
    }

}
