package eu.torteto.aquavisor.business;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Class responsible for processing coordinates provided by the user in a form of
 * DD and/or DMS. Provides getters for all formats and also some metadata
 * such as information about north/south pole and east/west half.
 */
public class GpsCoordsHolder {

    private Context context;
    private String latPole;
    private String lonHalf;
    private BigDecimal latDegrees = new BigDecimal("0");
    private BigDecimal latMinutes = new BigDecimal("0");
    private BigDecimal lonDegrees = new BigDecimal("0");
    private BigDecimal lonMinutes = new BigDecimal("0");
    private BigDecimal latSeconds = new BigDecimal("0");
    private BigDecimal lonSeconds = new BigDecimal("0");
    private BigDecimal latDecimalDegrees = new BigDecimal("0");
    private BigDecimal lonDecimalDegrees = new BigDecimal("0");
    private BigDecimal latDecimalDegreesOnlyNumber = new BigDecimal("0");
    private BigDecimal lonDecimalDegreesOnlyNumber = new BigDecimal("0");

    // computation helper variables
    private BigDecimal secondsHelper = new BigDecimal("3600");
    private BigDecimal minutesHelper = new BigDecimal("60");

    /**
     * Creates a holder with north pole and east half preset.
     */
    public GpsCoordsHolder(Context context) {
        this.context = context;
        this.latPole = "+";
        this.lonHalf = "+";
    }

    /**
     * Provides the minutes and seconds parts of decimal degrees computed from
     * DMS values for both lat and lon. Example:
     *
     * 31' / 60 = 0.5166...
     *
     * Same applies for seconds (divided by 3600) and for lon.
     */
    private BigDecimal getLatDecimalDegreesMinutesPart() {
        return latMinutes.divide(minutesHelper, 20, RoundingMode.HALF_UP);
    }

    private BigDecimal getLatDecimalDegreesSecondsPart() {
        return latSeconds.divide(secondsHelper, 20, RoundingMode.HALF_UP);
    }

    private BigDecimal getLonDecimalDegreesMinutesPart() {
        return lonMinutes.divide(minutesHelper, 20, RoundingMode.HALF_UP);
    }

    private BigDecimal getLonDecimalDegreesSecondsPart() {
        return lonSeconds.divide(secondsHelper, 20, RoundingMode.HALF_UP);
    }

    /**
     * Provides calculation of first step for both lat and lon minutes of DMS format. Example:
     *
     * 52,519186, 13.4061
     * 519186 * 60 = 31151160
     * 31151160 * 0,000001 = 31.15116
     * 31
     *
     * Same applies for lon minutes.
     */
    private BigDecimal getLatMinutesBeforeFloor() {
        return minutesHelper.multiply(latDecimalDegrees.subtract(latDegrees));
    }

    private BigDecimal getLonMinutesBeforeFloor() {
        return minutesHelper.multiply(lonDecimalDegrees.subtract(lonDegrees));
    }

    /**
     * Provides calculation of first part of DD to DMS conversion regarding seconds
     * for both lat and lon. Example:
     *
     * 52,519186, 13.4061
     * (3600 * 0,519186) 1869,0696
     *
     * Same applies for lon seconds.
     */
    private BigDecimal getLatSecondsLeftSide() {
        return secondsHelper.multiply(latDecimalDegrees.subtract(latDegrees));
    }

    private BigDecimal getLonSecondsLeftSide() {
        return secondsHelper.multiply(lonDecimalDegrees.subtract(lonDegrees));
    }

    /**
     * Provides calculation of second part of DD to DMS conversion regarding seconds
     * for both lat and lon. Example:
     *
     * 52,519186, 13.4061
     * &nbsp;&nbsp;&nbsp;&nbsp;(60 * 31) 1860
     *
     * Same applies for lon seconds.
     */
    private BigDecimal getLatSecondsRightSide() {
        return minutesHelper.multiply(latMinutes);
    }

    private BigDecimal getLonSecondsRightSide() {
        return minutesHelper.multiply(lonMinutes);
    }

    /**
     * Correct final values for lat and lon regarding decimal degrees.
     */
    private void correctNumbers() {
        // make sure the decimal degrees have 7 digits at most. In
        // other words, ensure that unrepresentable floating point values
        // do not have so many 0000000001 or similar entries that they
        // snap to next integer value or higher.
        String textLat = this.latDecimalDegrees.abs().stripTrailingZeros()
                .toPlainString();
        // When the text has no '.', indexOf returns -1 and this yields 0 digits, so whole numbers
        // are never adjusted.
        int numDigitsLat = textLat.length() - textLat.indexOf('.') - 1;
        // The step is added only for values with more than 7 fraction digits that are not whole
        // numbers; adding 0.0000001 before the truncation below keeps a value such as
        // 52.51918599999 from losing its last digit, giving 52.5191860.
        if (numDigitsLat > 7 && BigDecimal.ZERO.compareTo(this.latDecimalDegrees.remainder(new BigDecimal(1))) != 0) {
            this.latDecimalDegrees = this.latDecimalDegrees
                    .add(new BigDecimal("0.0000001"));
        }

        String textLon = this.lonDecimalDegrees.abs().stripTrailingZeros()
                .toPlainString();
        int numDigitsLon = textLon.length() - textLon.indexOf('.') - 1;
        if (numDigitsLon > 7
                && BigDecimal.ZERO.compareTo(this.lonDecimalDegrees
                .remainder(new BigDecimal(1))) != 0) {
            this.lonDecimalDegrees = this.lonDecimalDegrees
                    .add(new BigDecimal("0.0000001"));
        }

        // Round off the last few bits
        this.latDecimalDegrees = this.latDecimalDegrees.setScale(7,
                RoundingMode.DOWN);
        this.lonDecimalDegrees = this.lonDecimalDegrees.setScale(7,
                RoundingMode.DOWN);

        // Seconds keep 4 decimals, e.g. 6.96960000 becomes 6.9696.
        this.latSeconds = this.latSeconds.setScale(4, RoundingMode.DOWN);
        this.lonSeconds = this.lonSeconds.setScale(4, RoundingMode.DOWN);

        // Must run after latPole and lonHalf are set, since it applies their sign to the already
        // truncated magnitudes.
        setDecimalDegreesOnlyNumbers();
    }

    /**
     * The sign goes into latPole and lonHalf while the DMS fields hold magnitudes only; 0 counts
     * as north or east.
     */
    public void setDecimalDegrees(double latDecDegrees, double lonDecDegrees) {
        this.latPole = (latDecDegrees >= 0) ? "+" : "-";
        this.lonHalf = (lonDecDegrees >= 0) ? "+" : "-";
        this.ddToDms(Math.abs(latDecDegrees), Math.abs(lonDecDegrees));
    }

    /**
     * Conversion of DD to DMS occurs here.
     *
     * @param lat latitude in decimal
     * @param lon longitude in decimal
     */
    public void ddToDms(double lat, double lon) {
        // lat section
        this.latDecimalDegrees = new BigDecimal(Double.toString(lat));

        // Degrees are just our number, truncated
        this.latDegrees = this.latDecimalDegrees.setScale(0,
                RoundingMode.DOWN);

        // Minutes are the fractional part of our number * 60, truncated
        this.latMinutes = getLatMinutesBeforeFloor().setScale(0, RoundingMode.DOWN);

        // Seconds are the remaining stuff after minutes. Fold it back together
        // to avoid rounding errors.
        this.latSeconds = this.getLatSecondsLeftSide().subtract(this.getLatSecondsRightSide());

        // lon section
        this.lonDecimalDegrees = new BigDecimal(Double.toString(lon));

        // As above
        this.lonDegrees = this.lonDecimalDegrees.setScale(0,
                RoundingMode.DOWN);
        this.lonMinutes = getLonMinutesBeforeFloor().setScale(0, RoundingMode.DOWN);
        // For 13.4061: degrees 13, minutes floor(0.4061*60)=24, seconds 3600*0.4061 - 60*24 =
        // 1461.96 - 1440 = 21.96.
        this.lonSeconds = this.getLonSecondsLeftSide().subtract(this.getLonSecondsRightSide());

        correctNumbers();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setLatPole(String latPole) {
        this.latPole = latPole;
    }

    public void setLonHalf(String lonHalf) {
        this.lonHalf = lonHalf;
    }

    /**
     * Sets fields for lat and lon in DD format.
     *
     * @param latDegreesString e.g. "52"
     * @param latMinutesString e.g. "31"
     * @param latSecondsString e.g. "6.9696"
     * @param lonDegreesString e.g. "13"
     * @param lonMinutesString e.g. "24"
     * @param lonSecondsString e.g. "22.1916"
     */
    public void dmsToDd(@NonNull String latDegreesString, @NonNull String latMinutesString, @NonNull String latSecondsString,
                        @NonNull String lonDegreesString, @NonNull String lonMinutesString, @NonNull String lonSecondsString)
    {
        // Empty fields count as 0; non-numeric text makes the BigDecimal constructor throw
        // NumberFormatException. latPole and lonHalf are left unchanged.
        latDegrees = latDegreesString.isEmpty() ? new BigDecimal("0") : new BigDecimal(latDegreesString);
        latMinutes = latMinutesString.isEmpty() ? new BigDecimal("0") : new BigDecimal(latMinutesString);
        latSeconds = latSecondsString.isEmpty() ? new BigDecimal("0") : new BigDecimal(latSecondsString);

        lonDegrees = lonDegreesString.isEmpty() ? new BigDecimal("0") : new BigDecimal(lonDegreesString);
        lonMinutes = lonMinutesString.isEmpty() ? new BigDecimal("0") : new BigDecimal(lonMinutesString);
        lonSeconds = lonSecondsString.isEmpty() ? new BigDecimal("0") : new BigDecimal(lonSecondsString);

        // For 52°31'6.9696": 52 + 31/60 + 6.9696/3600 = 52.5186026666..., truncated to 52.5186026
        // by correctNumbers.
        latDecimalDegrees = latDegrees.add(getLatDecimalDegreesMinutesPart()).add(getLatDecimalDegreesSecondsPart());
        lonDecimalDegrees = lonDegrees.add(getLonDecimalDegreesMinutesPart()).add(getLonDecimalDegreesSecondsPart());

        correctNumbers();
    }

    public String getGpsCoordsString() {
        return getLatDegreesString() + "° " + getLatMinutesString() + "' " +
                getLatSecondsString() + "\" " + getLatPoleString() + ", " + getLonDegreesString() + "° " +
                getLonMinutesString() + "' " + getLonSecondsString() + "\" " + getLonHalfString();
    }

    public double getLatDecimalDegreesOnlyNumber() {
        return latDecimalDegreesOnlyNumber.doubleValue();
    }

    public String getLatDecimalDegreesString() {
        return this.latDecimalDegrees.stripTrailingZeros().toPlainString();
    }

    public String getLatDegreesString() {
        return this.latDegrees.stripTrailingZeros().toPlainString();
    }

    public String getLatDmsString() {
        return getLatDegreesString() + "° " + getLatMinutesString() + "' " + getLatSecondsString() + "\"";
    }

    public String getLatMinutesString() {
        return this.latMinutes.stripTrailingZeros().toPlainString();
    }

    public String getLatPoleString() {
        // Any latPole other than "+" reads as south; context must be set before this is called.
        return latPole.equals("+") ? context.getString(R.string.north) : context.getString(R.string.south);
    }

    public String getLatSecondsString() {
        return this.latSeconds.stripTrailingZeros().toPlainString();
    }

    public double getLonDecimalDegreesOnlyNumber() {
        return lonDecimalDegreesOnlyNumber.doubleValue();
    }

    public String getLonDecimalDegreesString() {
        return this.lonDecimalDegrees.stripTrailingZeros().toPlainString();
    }

    public String getLonDegreesString() {
        return this.lonDegrees.stripTrailingZeros().toPlainString();
    }

    public String getLonDmsString() {
        return getLonDegreesString() + "° " + getLonMinutesString() + "' " + getLonSecondsString() + "\"";
    }

    public String getLonHalfString() {
        // Any lonHalf other than "+" reads as west.
        return lonHalf.equals("+") ? context.getString(R.string.east) : context.getString(R.string.west);
    }

    public String getLonMinutesString() {
        return this.lonMinutes.stripTrailingZeros().toPlainString();
    }

    public String getLonSecondsString() {
        return this.lonSeconds.stripTrailingZeros().toPlainString();
    }

    /**
     * Return LatLngBounds object which distances between current position
     * and top/left and bottom/right bounds are equal.
     */
    public LatLngBounds getZoomBounds(@NonNull List<LatLng> coordinates, LatLng currentPosition) {
        // current position will be the center of the bounds

        double longestVerticalDistance = 0;
        double latOfLongestVerticalDistance = 0;

        double longestHorizontalDistance = 0;
        double lonOfLongestHorizontalDistance = 0;

        double vertical;
        double horizontal;

        // Latitude and longitude extents are measured separately, each as a great-circle distance
        // along one axis from the current position.
        for (LatLng possibleLocation : coordinates) {
            // compute longest vertical distance
            vertical = distFrom(currentPosition.latitude, currentPosition.longitude, possibleLocation.latitude, currentPosition.longitude);

            if (longestVerticalDistance < vertical) {
                longestVerticalDistance = vertical;
                latOfLongestVerticalDistance = possibleLocation.latitude;
            }

            // compute longest horizontal distance
            horizontal = distFrom(currentPosition.latitude, currentPosition.longitude, currentPosition.latitude, possibleLocation.longitude);

            if (longestHorizontalDistance < horizontal) {
                longestHorizontalDistance = horizontal;
                lonOfLongestHorizontalDistance = possibleLocation.longitude;
            }
        }

        double verticalDelta = 0;
        double horizontalDelta = 0;

        // If every point coincides with the current position, the delta stays 0 and the bounds
        // shrink to that single point.
        if (longestVerticalDistance != 0) {
            verticalDelta = currentPosition.latitude - latOfLongestVerticalDistance;
        }
        if (longestHorizontalDistance != 0) {
            horizontalDelta = currentPosition.longitude - lonOfLongestHorizontalDistance;
        }

        // Mirroring the largest offset on both sides keeps currentPosition at the centre; e.g.
        // current lat 10 and farthest point at 12 give bounds 8 to 12.
        double gmapBoundaryTopLat = SmallLogic.round((currentPosition.latitude - Math.abs(verticalDelta)), 7);
        double gmapBoundaryBottomLat = SmallLogic.round((currentPosition.latitude + Math.abs(verticalDelta)), 7);

        double gmapBoundaryTopLon = SmallLogic.round((currentPosition.longitude - Math.abs(horizontalDelta)), 7);
        double gmapBoundaryBottomLon = SmallLogic.round((currentPosition.longitude + Math.abs(horizontalDelta)), 7);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        builder.include(new LatLng(gmapBoundaryTopLat, gmapBoundaryTopLon));
        builder.include(new LatLng(gmapBoundaryBottomLat, gmapBoundaryBottomLon));

        return builder.build();
    }

    /**
     * Calculates distance between two points in meters from their coordinates
     * (haversine formula).
     */
    private double distFrom(double lat1, double lng1, double lat2, double lng2) {
        double earthRadius = 6371000.00; // meters

        double dLat = Math.toRadians(lat2-lat1);
        double dLng = Math.toRadians(lng2-lng1);

        // Haversine term: a lies in 0..1, and c is the central angle in radians.
        double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(dLng/2) * Math.sin(dLng/2);

        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));

        return earthRadius * c;
    }

    /**
     * Process string written in DD format (e.g. "52.519186, 13.4061").
     *
     * @param input the string we want to process
     */
    public boolean processStringDd(@NonNull String input) {
        if (input.isEmpty()) {
            return false;
        }

        // The separator must be exactly a comma followed by a space; other input makes split
        // return one element, and outputArray[1] then throws ArrayIndexOutOfBoundsException.
        // Non-numeric parts throw NumberFormatException.
        String[] outputArray = input.split(", ");

        double lat = Double.parseDouble(outputArray[0]);
        double lon = Double.parseDouble(outputArray[1]);

        this.latPole = (lat >= 0) ? "+" : "-";
        this.lonHalf = (lon >= 0) ? "+" : "-";

        this.ddToDms(Math.abs(lat), Math.abs(lon));

        return true;
    }

    /**
     * Set signed DD to private fields
     */
    private void setDecimalDegreesOnlyNumbers() {
        latDecimalDegreesOnlyNumber = latPole.equals("+") ? latDecimalDegrees : latDecimalDegrees.negate();
        lonDecimalDegreesOnlyNumber = lonHalf.equals("+") ? lonDecimalDegrees : lonDecimalDegrees.negate();
    }

    /**
     * Conversion of DD to DMS occurs here.
     *
     * @param lat latitude in decimal
     * @param lon longitude in decimal
     */
    public void ddToDms(String lat, String lon) {
        // Empty strings count as 0; the String variant keeps the exact decimal digits given,
        // without any double conversion.
        if (lat.isEmpty()) {
            lat = "0";
        }

        if (lon.isEmpty()) {
            lon = "0";
        }

        // lat section
        this.latDecimalDegrees = new BigDecimal(lat);

        // Degrees are just our number, truncated
        this.latDegrees = this.latDecimalDegrees.setScale(0,
                RoundingMode.DOWN);

        // Minutes are the fractional part of our number * 60, truncated
        this.latMinutes = getLatMinutesBeforeFloor().setScale(0, RoundingMode.DOWN);

        // Seconds are the remaining stuff after minutes. Fold it back together
        // to avoid rounding errors.
        this.latSeconds = this.getLatSecondsLeftSide().subtract(this.getLatSecondsRightSide());

        // lon section
        this.lonDecimalDegrees = new BigDecimal(lon);

        // As above
        this.lonDegrees = this.lonDecimalDegrees.setScale(0,
                RoundingMode.DOWN);
        this.lonMinutes = getLonMinutesBeforeFloor().setScale(0, RoundingMode.DOWN);
        // The seconds come from subtracting whole minutes from the total seconds, so they stay
        // exact and in the range 0 up to but not including 60.
        this.lonSeconds = this.getLonSecondsLeftSide().subtract(this.getLonSecondsRightSide());

        correctNumbers();
    }
}
