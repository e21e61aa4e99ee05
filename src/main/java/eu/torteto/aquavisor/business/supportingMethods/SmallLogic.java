/*
 * Static helpers for the Android app's screens and background logic. They cover event formatting,
 * input checks, unit conversion, image handling, connectivity checks, an alphabetical side index,
 * ring-to-response linking in the database and job rescheduling. No mutable state is shared; the
 * only shared data are the constant tables declared at the top. The side index is a pair:
 * displaySideIndex lays out labels computed by recalculateIndexListItems, and
 * resolveOnSideIndexClick turns a clicked label into a scroll position. Ring linking is another
 * pair: both processNewRingResponse methods fetch a unit's latest ring message through DBBridge,
 * and the multi-unit path rewires links through reconnectNewRingResponse.
 */
package eu.torteto.aquavisor.business.supportingMethods;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.JobCalendarLib;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;
import eu.torteto.aquavisor.business.enumerators.ManualTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MapControlUnitStatusEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.database.entities.Command;
import eu.torteto.aquavisor.database.entities.ContactGroup;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.Job;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.support.MapControlUnitStatus;
import eu.torteto.aquavisor.gui.support.customView.FlowLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class SmallLogic {

    /**
     * The 26 letters A to Z for the side index. Arrays.asList gives a fixed-size list, so this
     * list is returned as-is only where nothing adds to it. resolveOnSideIndexClick works on a
     * copy.
     */
    private static final List<String> ALPHABET = Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z");
    public static final int ZERO_VALUE = 0;
    /**
     * Command ids that commandIsRing reports as ring commands. A null id is not contained, so it
     * yields false rather than throwing.
     */
    private static final Set<Integer> ringIds = new HashSet<>(Arrays.asList(1, 7, 16));
    /**
     * Command ids that commandIsSetAsMasterPhone accepts, checked by plain set membership.
     */
    private static final Set<Integer> setAsMasterPhoneIds = new HashSet<>(Arrays.asList(3, 9));
    /**
     * Only a notification posted with this id and no tag is cleared by cancelNotification.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * Passed to Context.getDir, which creates the app-private directory on first use. Both the
     * image read and the delete resolve file names inside it.
     */
    private static final String PHOTOS_DIR = "photos";


    /**
     * Thin delegate kept separate so showManualDialog can post it with a delay.
     */
    public static void openManualDialog(Context context, FragmentManager fragmentManager, ManualTypeEnum manualType) {
        DialogsGetterLogic.createPopupManualDialog(context, fragmentManager, manualType);
    }

    /**
     * Builds one event's display row in a fixed column order: unit mobile, unit type, event type,
     * description and date, then hours, outputs, program data, counters, relays, valves, inputs,
     * measurements and firmware versions. Readers that pick columns by index depend on this order,
     * so a new column must be placed together with its reader.
     */
    public static ArrayList eventToStringList(Event event, Context context) {
        ArrayList stringArrayList = new ArrayList<>();

        // The unit may no longer exist. In that case the first two columns become empty strings
        // instead of failing.
        ControlUnit controlUnit = DBBridge.getControlUnitById(event.getControlUnitId());

        stringArrayList.add(controlUnit != null ? controlUnit.getMobile() : "");
        stringArrayList.add(controlUnit != null ? controlUnit.getControlUnitType().getType(context) : "");
        stringArrayList.add(event.getEventType().getType(context));
        stringArrayList.add(event.getDescription());
        stringArrayList.add(DateTimeLogic.getDateFromMillis(event.getDateTime()));
        // Numeric fields use -1 as "no value" and show it as "-". Example: total hours -1 gives
        // "-", and total hours 120 gives "120".
        stringArrayList.add(event.getOperatingHoursTotal() != -1 ? Integer.toString(event.getOperatingHoursTotal()) : "-");

        stringArrayList.add(event.getOperatingHoursRelay1() != -1 ? Integer.toString(event.getOperatingHoursRelay1()) : "-");
        stringArrayList.add(event.getOperatingHoursRelay2() != -1 ? Integer.toString(event.getOperatingHoursRelay2()) : "-");
        stringArrayList.add(event.getOperatingHoursRelay3() != -1 ? Integer.toString(event.getOperatingHoursRelay3()) : "-");
        stringArrayList.add(event.getOperatingHoursRelay4() != -1 ? Integer.toString(event.getOperatingHoursRelay4()) : "-");
        stringArrayList.add(event.getOperatingHoursRelay5() != -1 ? Integer.toString(event.getOperatingHoursRelay5()) : "-");
        stringArrayList.add(event.getOperatingHoursRelay6() != -1 ? Integer.toString(event.getOperatingHoursRelay6()) : "-");

        stringArrayList.add(event.getOperatingHoursValve1() != -1 ? Integer.toString(event.getOperatingHoursValve1()) : "-");
        stringArrayList.add(event.getOperatingHoursValve2() != -1 ? Integer.toString(event.getOperatingHoursValve2()) : "-");
        stringArrayList.add(event.getOperatingHoursValve3() != -1 ? Integer.toString(event.getOperatingHoursValve3()) : "-");
        stringArrayList.add(event.getOperatingHoursValve4() != -1 ? Integer.toString(event.getOperatingHoursValve4()) : "-");

        stringArrayList.add(event.isOut1() ? context.getString(R.string.on) : context.getString(R.string.off));
        stringArrayList.add(event.isOut2() ? context.getString(R.string.on) : context.getString(R.string.off));
        stringArrayList.add(event.isOut3() ? context.getString(R.string.on) : context.getString(R.string.off));

        stringArrayList.add(event.getLearningPeriod());
        stringArrayList.add(event.getHol() != -1 ? Integer.toString(event.getHol()) : "-");
        stringArrayList.add(Integer.toString(event.getSmsSent()));
        stringArrayList.add(Integer.toString(event.getActiveErrors()));
        stringArrayList.add(event.getErrorCode() != -1 ? Integer.toString(event.getErrorCode()) : "-");
        stringArrayList.add(event.getEventNumber() != -1 ? Integer.toString(event.getEventNumber()) : "-");

        stringArrayList.add(event.getInfoBlockName());
        stringArrayList.add(event.getProgramBlockName());
        stringArrayList.add(event.getAlarmState());
        stringArrayList.add(event.getProgramNumber() != -1 ? Integer.toString(event.getProgramNumber()) : "-");
        stringArrayList.add(event.getProgramElapsedTime() != -1 ? Integer.toString(event.getProgramElapsedTime()) : "-");
        stringArrayList.add(event.getProgramRemainingRepeats() != -1 ? Integer.toString(event.getProgramRemainingRepeats()) : "-");

        // Program phase is a string, so emptiness, not -1, marks the missing value here. A null
        // phase would throw on isEmpty.
        stringArrayList.add(event.getProgramPhase().isEmpty() ? "-" : event.getProgramPhase());
        stringArrayList.add(event.getCounterN() != -1 ? Integer.toString(event.getCounterN()) : "-");
        stringArrayList.add(event.getCounterE() != -1 ? Integer.toString(event.getCounterE()) : "-");
        stringArrayList.add(event.getCounterF() != -1 ? Integer.toString(event.getCounterF()) : "-");
        stringArrayList.add(event.getCounterR() != -1 ? Integer.toString(event.getCounterR()) : "-");

        stringArrayList.add(event.isRelay1() ? context.getString(R.string.on) : context.getString(R.string.off));
        stringArrayList.add(event.isRelay2() ? context.getString(R.string.on) : context.getString(R.string.off));
        stringArrayList.add(event.isRelay3() ? context.getString(R.string.on) : context.getString(R.string.off));
        stringArrayList.add(event.isRelay4() ? context.getString(R.string.on) : context.getString(R.string.off));
        stringArrayList.add(event.isRelay5() ? context.getString(R.string.on) : context.getString(R.string.off));
        stringArrayList.add(event.isRelay6() ? context.getString(R.string.on) : context.getString(R.string.off));

        stringArrayList.add(event.isValve1() ? context.getString(R.string.on) : context.getString(R.string.off));
        stringArrayList.add(event.isValve2() ? context.getString(R.string.on) : context.getString(R.string.off));
        stringArrayList.add(event.isValve3() ? context.getString(R.string.on) : context.getString(R.string.off));
        stringArrayList.add(event.isValve4() ? context.getString(R.string.on) : context.getString(R.string.off));

        stringArrayList.add(event.isDigitalIn1() ? context.getString(R.string.on) : context.getString(R.string.off));
        stringArrayList.add(event.isDigitalIn2() ? context.getString(R.string.on) : context.getString(R.string.off));
        stringArrayList.add(event.isDigitalIn3() ? context.getString(R.string.on) : context.getString(R.string.off));

        stringArrayList.add(event.getPressure() != -1 ? Integer.toString(event.getPressure()) : "-");
        stringArrayList.add(event.getCurrent() != -1 ? Integer.toString(event.getCurrent()) : "-");
        stringArrayList.add(event.getAnalogIn1() != -1 ? Integer.toString(event.getAnalogIn1()) : "-");
        stringArrayList.add(event.getAnalogIn2() != -1 ? Integer.toString(event.getAnalogIn2()) : "-");
        stringArrayList.add(event.getAnalogIn3() != -1 ? Integer.toString(event.getAnalogIn3()) : "-");
        stringArrayList.add(event.getBattery() != -1 ? Integer.toString(event.getBattery()) : "-");
        stringArrayList.add(event.getGsmSignal() != -1 ? Integer.toString(event.getGsmSignal()) : "-");

        stringArrayList.add(event.getFwVersion());
        stringArrayList.add(event.getAswVersion());

        return stringArrayList;
    }

    /**
     * If the notification service cannot be obtained, this returns without doing anything.
     */
    public static void cancelNotification(@NonNull Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Checks allowed characters and maximum length by unit type. BBC allows letters, digits and
     * hyphens up to 10 characters. SQSP also allows underscore, apostrophe and dot, up to 12.
     * Every other type allows letters, digits and hyphens up to 12. The quantifiers start at 0, so
     * an empty id passes.
     */
    public static boolean checkDeviceIdFormat(ControlUnitTypeEnum typeOfUnit, String newDevId) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9-]{0,10}$");
        Pattern patternAqua = Pattern.compile("^[a-zA-Z0-9-]{0,12}$");
        Pattern patternSqsp = Pattern.compile("^[A-Za-z0-9_\\-'.]{0,12}$");

        // Example: the 11-character id "ABCDEFGHIJK" fails for BBC but passes for any other type.
        if (typeOfUnit == ControlUnitTypeEnum.BBC)
            return pattern.matcher(newDevId).matches();
        else if (typeOfUnit == ControlUnitTypeEnum.SQSP)
            return patternSqsp.matcher(newDevId).matches();
        else
            return patternAqua.matcher(newDevId).matches();
    }

    /**
     * Scans every stored unit and stops at the first match. Matching goes through
     * comparePhoneNumbers, so differently formatted strings for the same number can count as
     * duplicates, not only identical text.
     */
    public static boolean checkDuplicity(Context context, String phoneNumber) {
        List<ControlUnit> control_units = DBBridge.getAllControlUnit();
        for (ControlUnit unit : control_units) {
            if (comparePhoneNumbers(context, unit.getMobile(), phoneNumber)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the maximum is strictly greater than the actual count after trimming. "10"
     * against " 9" gives true; "10" against "10" gives false. An empty string gives false,
     * non-numeric text makes parseInt throw NumberFormatException, and a null actualInhabitants
     * throws on isEmpty.
     */
    public static boolean checkInhabitantsNumbers(@NonNull String maxInhabitants, String actualInhabitants) {
        if (maxInhabitants.isEmpty() || actualInhabitants.isEmpty())
            return false;
        else
            return Integer.parseInt(maxInhabitants.trim()) > Integer.parseInt(actualInhabitants.trim());
    }

    /**
     * Checks only the length, never the characters. BBC needs exactly 4; SQS and SQSP accept 4 or
     * 6. Any other unit type returns false whatever the length.
     */
    public static boolean checkPin(String devId, ControlUnitTypeEnum controlUnitTypeEnum) {
        if (controlUnitTypeEnum == ControlUnitTypeEnum.BBC)
            return devId.length() == 4;
        else if (controlUnitTypeEnum == ControlUnitTypeEnum.SQS || controlUnitTypeEnum == ControlUnitTypeEnum.SQSP)
            return devId.length() == 4 || devId.length() == 6;

        return false;
    }

    /**
     * Every child must carry an Integer tag. A null tag throws on unboxing and a tag of another
     * type throws ClassCastException. Returns true at the first child whose tag equals id.
     */
    public static boolean checkUnitExistenceInFlowLayout(@NonNull FlowLayout flowLayout, int id) {
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            if (((Integer) flowLayout.getChildAt(i).getTag()) == id)
                return true;
        }
        return false;
    }

    /**
     * Pure lookup in ringIds, with no database access.
     */
    public static boolean commandIsRing(Integer commandId) {
        return ringIds.contains(commandId);
    }

    public static boolean commandIsSetAsMasterPhone(Integer commandId) {
        return setAsMasterPhoneIds.contains(commandId);
    }

    /**
     * The context-taking PhoneNumberUtils.compare picks strict or loose matching from the device
     * configuration, so results can differ between devices.
     */
    public static boolean comparePhoneNumbers(Context context, String phone1, String phone2) {
        return PhoneNumberUtils.compare(context, phone1, phone2);
    }

    /**
     * A missing setting falls back to 0, which counts as airplane mode being off.
     */
    public static boolean confirmAirplaneModeOff(@NonNull Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 0;
    }

    /**
     * Picks labels for a side index listSize pixels tall, where each label takes itemHeight plus
     * margin above and below. With exactly 26 places it returns ALPHABET itself. With fewer, it
     * samples letters evenly. With more, it pads with "·" separators.
     */
    private static List<String> recalculateIndexListItems(int listSize, double itemHeight, double margin) {

        List<String> result = new ArrayList<>();
        double offset;
        int positions;
        // Truncation means a partly fitting label is dropped. Zero places gives an infinite offset
        // and a loop that never runs, so the result is an empty list.
        positions = (int) (listSize / (itemHeight + margin * 2.0));
        offset = (double) ALPHABET.size() / positions;

        if ((positions) >= ALPHABET.size()) {
            if ((positions) > ALPHABET.size()) {
                // The surplus places become dots spread through the letters. Example with 30
                // places: splitPlaces is 4 and offsetNew is 6.5, giving dots inserted at indices
                // 6, 13, 21 and 28, for 30 entries in total.
                int splitPlaces = positions - ALPHABET.size();
                double offsetNew = (double) ALPHABET.size() / (double) splitPlaces;
                List<String> alphabetNew = new ArrayList<>(ALPHABET);

                double idx = offsetNew;
                for (int i = 0; i < splitPlaces; i++) {
                    // Math.round rounds halves up, so 6.5 becomes 7 and the dot goes at index 6.
                    // idx advances by offsetNew + 1 because each inserted dot shifts later letters
                    // one place right.
                    int index = (int) Math.round(idx) - 1;
                    idx += offsetNew + 1;
                    alphabetNew.add((index), "·");
                }
                return alphabetNew;
            } else
                return ALPHABET;
        } else {
            // Example with 13 places: offset is 2.0, idx runs 2, 4 … 26, and the indices are 1, 3
            // … 25. That yields B, D … Z, so the final sample always lands on Z.
            double idx = offset;
            for (int i = 0; i < positions; i++) {
                int index = (int) Math.round(idx) - 1;
                idx += offset;
                result.add(ALPHABET.get(index));
            }
            return result;
        }
    }

    /**
     * Uses the display density from the context's resources and returns the unrounded float
     * widened to double.
     */
    public static double convertDpToPixelsExact(float dpValue, @NonNull Context context) {
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics()));
    }

    /**
     * Rounds up so a fractional size never shrinks. Example: 3 dp at density 2.625 is 7.875 px,
     * which becomes 8.
     */
    public static int convertDpToPixelsRoundedUp(float dpValue, @NonNull Context context) {
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics()));
    }

    public static double convertSpToPixelsExact(float spValue, @NonNull Context context) {
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics()));
    }

    /**
     * Despite the parameter name, the value is treated as sp, so the user's font scale affects the
     * result.
     */
    public static int convertSpToPixelsRoundedUp(float dpValue, @NonNull Context context) {
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dpValue, context.getResources().getDisplayMetrics()));
    }

    @NonNull
    public static String createNewDevIdCommand(String newPin, ControlUnitTypeEnum controlUnitType) {
        // Only BBC gets a trailing comma. Example: PIN "1234" gives "DEVID,1234," for BBC and
        // "DEVID,1234" for every other type.
        return "DEVID," + newPin + (controlUnitType == ControlUnitTypeEnum.BBC ? "," : "");
    }

    public static Bitmap createThumbnail(Bitmap picture) {
        // ThumbnailUtils.extractThumbnail scales and centre-crops to 56×56 pixels, so non-square
        // pictures lose their edges.
        return ThumbnailUtils.extractThumbnail(picture, 56, 56);
    }

    /**
     * Rebuilds the side index from scratch and inflates one TextView per label. context must be an
     * Activity. Clicks go to the fragment when one is given; otherwise they go to the Activity,
     * which must then implement View.OnClickListener or the cast throws ClassCastException.
     */
    public static void displaySideIndex(@NonNull LinearLayout indexLayout, int listSize, Context context, Fragment fragment) {
        indexLayout.removeAllViews();
        TextView textView;
        List<String> indexList;

        // The label height is 14 sp scaled by 1.171, and the margin passed is 3 dp, which
        // recalculateIndexListItems counts twice per label.
        indexList = recalculateIndexListItems(listSize, SmallLogic.convertSpToPixelsExact(14, context) * 1.171, SmallLogic.convertDpToPixelsExact(3, context));
        if (fragment == null) {
            for (String index : indexList) {
                // Inflating with a null root ignores the layout's root layout_* attributes, so
                // addView applies the container's default parameters.
                textView = (TextView) ((Activity) context).getLayoutInflater().inflate(R.layout.alphabetindicator, null);
                textView.setText(index);
                textView.setOnClickListener((View.OnClickListener) context);
                indexLayout.addView(textView);
            }
        } else {
            for (String index : indexList) {
                textView = (TextView) ((Activity) context).getLayoutInflater().inflate(R.layout.alphabetindicator, null);
                textView.setText(index);
                textView.setOnClickListener((View.OnClickListener) fragment);
                indexLayout.addView(textView);
            }
        }
    }

    /**
     * Drawables without an intrinsic size report 0 or less (colour drawables report -1). These are
     * drawn into a 1×1 bitmap instead of failing on a zero-sized createBitmap.
     */
    @NonNull
    public static Bitmap drawableToBitmap(@NonNull Drawable drawable) {
        Bitmap bitmap;

        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Setting bounds to the full canvas makes the drawable fill the bitmap. It also changes
        // the bounds on the passed instance, which matters if that instance is shown elsewhere.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Resolves colorPrimary through the current theme, following references, then loads it by
     * resource id. This works only when the attribute points to a colour resource; a literal
     * colour leaves resourceId at 0, and getColor then throws.
     */
    public static int fetchPrimaryColor(@NonNull Context context) {
        int color;
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        color = ContextCompat.getColor(context, typedValue.resourceId);
        return color;
    }

    /**
     * BitmapFactory returns null for data it cannot decode, and a null array throws on .length.
     */
    public static Bitmap getBitmapFromBytes(byte[] imageSrc) {
        return BitmapFactory.decodeByteArray(imageSrc, 0, imageSrc.length);
    }

    /**
     * Quality 100 is the highest setting for lossy formats such as JPEG and is ignored for PNG.
     */
    public static byte[] getBytesFromBitmap(@NotNull Bitmap bitmap, Bitmap.CompressFormat compressFormat) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, 100, baos);
        return baos.toByteArray();
    }

    public static ControlUnitTypeEnum getControlUnitType(int unitId) {
        return DBBridge.getControlUnitType(unitId);
    }

    public static Command getCustomMessageCommand() {
        return DBBridge.getCommandById(15);
    }

    /**
     * Shows the manual only when that manual type's "show" preference is true. Manual types not
     * listed here are never shown.
     */
    public static void showManualDialog(Context context, ManualTypeEnum manualTypeEnum, FragmentManager fragmentManager) {
        // && binds tighter than ||, so each line pairs one manual type with its own preference
        // flag.
        if (manualTypeEnum == ManualTypeEnum.EVENT_TRANSLATIONS && SharedPreferencesProvider.getManualTranslationsPreferences(context) ||
                manualTypeEnum == ManualTypeEnum.SMS_SYNC && SharedPreferencesProvider.getManualSmsSyncPreferences(context) ||
                manualTypeEnum == ManualTypeEnum.CONTROL_UNIT_ID_SYNC && SharedPreferencesProvider.getManualControlUnitIdSyncPreferences(context) ||
                manualTypeEnum == ManualTypeEnum.JOBS && SharedPreferencesProvider.getManualJobsPreferences(context) ||
                manualTypeEnum == ManualTypeEnum.OVERVIEW_STATUS && SharedPreferencesProvider.getManualOverviewStatusPreferences(context)) {
            // The dialog opens 700 ms later on the main thread, even when called from another
            // thread. Context and fragment manager are captured until then.
            new Handler(Looper.getMainLooper()).postDelayed(() -> openManualDialog(context, fragmentManager, manualTypeEnum), 700);
        }
    }

    /**
     * Round text tile with a 25 dp bold font and no border. The background is the colorPrimary
     * colour resource, not the theme attribute used by fetchPrimaryColor.
     */
    @NonNull
    public static Drawable getIconDrawable(Context context, String text) {
        return TextDrawable.builder().beginConfig()
                .fontSize(SmallLogic.convertDpToPixelsRoundedUp(25, context))
                .bold()
                .withBorder(0)
                .endConfig()
                .buildRound(text, ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * Reads a named image from the private photos directory.
     */
    public static Bitmap getImageFromInternalPhotos(@NonNull Context context, String imgName) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(PHOTOS_DIR, Context.MODE_PRIVATE);
        File myImageFile = new File(directory, imgName);
        Bitmap bitmap;

        try {
            bitmap = BitmapFactory.decodeStream(new FileInputStream(myImageFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        return bitmap;
    }

    /**
     * Uses WindowMetrics, which needs API level 30 or higher. Subtracts the left and right system
     * bar insets whether or not the bars are currently visible.
     */
    public static int getScreenWidth(@NonNull Activity activity) {
        WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
        Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
        return windowMetrics.getBounds().width() - insets.left - insets.right;
    }

    /**
     * Returns USER as soon as any unit has USER rights, and ALL otherwise, including for an empty
     * list. Other access values never change the result.
     */
    public static AccessRightsEnum getSqspAccessRights(@NonNull List<ControlUnit> listOfControlUnits) {
        AccessRightsEnum accessRights = AccessRightsEnum.ALL;
        for (ControlUnit controlUnit : listOfControlUnits) {
            if (controlUnit.getAccessRights() == AccessRightsEnum.USER)
                return AccessRightsEnum.USER;
        }
        return accessRights;
    }

    /**
     * Square counterpart of getIconDrawable with a smaller 16 dp font.
     */
    @NonNull
    public static Drawable getSquareIconDrawable(Context context, String text) {
        return TextDrawable.builder().beginConfig()
                .fontSize(SmallLogic.convertDpToPixelsRoundedUp(16, context))
                .bold()
                .withBorder(0)
                .endConfig()
                .buildRect(text, ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * True only when all three hold: an active network exists, it reports Wi-Fi, cellular,
     * Ethernet or Bluetooth transport, and airplane mode is off.
     */
    public static boolean isNetworkAvailable(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivityManager.getActiveNetwork();

        if (network == null) {
            return false;
        }

        // Only the transport type is examined. No internet or validation capability is queried.
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        return networkCapabilities != null &&
                (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) &&
                confirmAirplaneModeOff(context);
    }

    /**
     * A null telephony service gives false. Airplane mode on also gives false, even with a ready
     * SIM.
     */
    public static boolean isSimReady(@NonNull Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY && confirmAirplaneModeOff(context);
    }

    /**
     * Picks one marker status by priority. An unanswered ring comes first. Next come the newest
     * unprocessed alarm or unknown event, then a newest alarm-or-status that is an alarm, then a
     * newest event that is a response or status. Otherwise the result is "no warnings". The
     * boolean is false for warning states and true for the rest.
     */
    @NonNull
    public static MapControlUnitStatus mapControlUnitStatus(int controlUnitId, Context context) {
        // Only the first returned message is examined; a missing ring target marks it unanswered.
        // split(" ")[0] keeps the text before the first space of the formatted date.
        List<Message> ringMessage = ListGetterLogic.messagesByDateDesc(5, controlUnitId);
        if (!ringMessage.isEmpty() && ringMessage.get(0).getRingTargetMessageId() == null)
            return new MapControlUnitStatus(context.getString(R.string.map_marker_unresponded_ring_from_day) + ": " + DateTimeLogic.getDateFromMillis(ringMessage.get(0).getDate()).split(" ")[0], false, MapControlUnitStatusEnum.UNRESPONDED_STATUS_QUERY, null);
        // The list is walked in the order returned. The first alarm or status seen is taken as the
        // latest state.
        List<Event> status = ListGetterLogic.eventsByDateDesc(1, controlUnitId);
        int i = 0;
        int lastStatusPosition = -1;
        EventTypeEnum lastStatusType = null;
        // Returns immediately on the first alarm not READ_AND_PROCESSED or the first UNKNOWN
        // event, however far down the list it sits.
        for (Event event : status) {
            if (lastStatusType == null && (event.getEventType() == EventTypeEnum.ALARM || event.getEventType() == EventTypeEnum.STATUS)) {
                lastStatusType = event.getEventType();
                lastStatusPosition = i;
            }
            // Such an alarm outranks any later status. Example: [STATUS, ALARM unread] still
            // returns UNPROCESSED_ALARM.
            if (event.getEventType() == EventTypeEnum.ALARM && event.getRead() != EventStateEnum.READ_AND_PROCESSED)
                return new MapControlUnitStatus(context.getString(R.string.map_marker_unprocessed_alarm_from_day) + ": " + DateTimeLogic.getDateFromMillis(event.getDateTime()).split(" ")[0], false, MapControlUnitStatusEnum.UNPROCESSED_ALARM, event);
            else if (event.getEventType() == EventTypeEnum.UNKNOWN)
                return new MapControlUnitStatus(context.getString(R.string.unknown_translation_event) + ": " + DateTimeLogic.getDateFromMillis(event.getDateTime()).split(" ")[0], false, MapControlUnitStatusEnum.UNKNOWN_TRANSLATION, event);
            i++;
        }
        // Any alarm reaching here is processed. Example: [COMMAND_RESPONSE, ALARM processed,
        // STATUS] gives LAST_STATE_IS_ALARM, even though the response is newer.
        if (lastStatusType == EventTypeEnum.ALARM)
            return new MapControlUnitStatus(context.getString(R.string.map_marker_last_alarm_from_day) + ": " + DateTimeLogic.getDateFromMillis(status.get(lastStatusPosition).getDateTime()).split(" ")[0], false, MapControlUnitStatusEnum.LAST_STATE_IS_ALARM, status.get(lastStatusPosition));
        else if (!status.isEmpty() && status.get(0).getEventType() == EventTypeEnum.COMMAND_RESPONSE)
            return new MapControlUnitStatus(context.getString(R.string.map_marker_last_response_from_day) + ": " + DateTimeLogic.getDateFromMillis(status.get(0).getDateTime()) + "\n" + status.get(0).getDescription(), true, MapControlUnitStatusEnum.LAST_EVENT_IS_RESPONSE, status.get(0));
        else if (!status.isEmpty() && status.get(0).getEventType() == EventTypeEnum.STATUS)
            return new MapControlUnitStatus(context.getString(R.string.map_marker_last_status_from_day) + ": " + DateTimeLogic.getDateFromMillis(status.get(0).getDateTime()) + "\n" + status.get(0).getDescription(), true, MapControlUnitStatusEnum.LAST_EVENT_IS_STATUS, status.get(0));
        else
            return new MapControlUnitStatus(context.getString(R.string.map_marker_no_warnings), true, MapControlUnitStatusEnum.NO_WARNINGS, null);
    }

    /**
     * Pads with leading zeros up to valueLength; hex digits are uppercase. Example: (255, 4, true)
     * gives "FF", then "00FF"; (7, 3, false) gives "007".
     */
    @NonNull
    public static String padLeftZeros(int paddedValue, int valueLength, boolean hex) {
        String value;
        if (hex) value = Integer.toHexString(paddedValue).toUpperCase();
        else value = Integer.toString(paddedValue);

        // Longer values are returned whole, never truncated. Example: (4096, 2, true) gives
        // "1000".
        if (value.length() >= valueLength) return value;
        StringBuilder sb = new StringBuilder();
        while (sb.length() < valueLength - value.length()) {
            sb.append('0');
        }
        sb.append(value);

        return sb.toString();
    }

    /**
     * For each unit, decides again which event message answers its latest ring. Units without a
     * ring are skipped. Among events newer than the ring's date, the first STATUS in list order
     * wins; otherwise the first non-status event before it is used. The link changes only when the
     * chosen event differs from the current one, and no candidate leaves the link as it is.
     */
    public static void processNewRingResponseMultipleEvents(@NonNull Set<Integer> affectedControlUnitIds) {
        for (int controlUnitId : affectedControlUnitIds) {
            Message ring = DBBridge.getControlUnitLastRing(controlUnitId);
            if (ring == null)
                continue;

            Event ringOldEvent = null;
            // If the target's event cannot be found, ringOldEvent stays null. It is then treated
            // like no link: 0 is passed and nothing old is detached.
            if (ring.getRingTargetMessageId() != null)
                ringOldEvent = DBBridge.getEventByMessageId(ring.getRingTargetMessageId());

            // The ring's own date is the lower bound, so events from before the ring are never
            // considered.
            List<Event> eventsNewerThanRing = DBBridge.getAllControlUnitEventNewerThan(controlUnitId, ring.getDate());
            Event ringNewEvent = null;
            Event eventForAttachingOldRing = null;

            // Because of the break, eventForAttachingOldRing is only used when the list holds no
            // STATUS event at all.
            for (Event event : eventsNewerThanRing) {
                if (event.getEventType() == EventTypeEnum.STATUS) {
                    ringNewEvent = event;
                    break;
                } else if (eventForAttachingOldRing == null)
                    eventForAttachingOldRing = event;
            }

            // Comparing event ids avoids relinking, and possibly deleting, a target that is
            // already correct.
            if (ringNewEvent != null) {
                if (ringOldEvent == null) {
                    reconnectNewRingResponse(ring.getMessageId(), 0, ringNewEvent.getMessageId(), EventTypeEnum.UNKNOWN);
                } else if (ringOldEvent.getEventId() != ringNewEvent.getEventId()) {
                    reconnectNewRingResponse(ring.getMessageId(), ringOldEvent.getMessageId(), ringNewEvent.getMessageId(), ringOldEvent.getEventType());
                }
            } else if (eventForAttachingOldRing != null) {
                if (ringOldEvent == null) {
                    reconnectNewRingResponse(ring.getMessageId(), 0, eventForAttachingOldRing.getMessageId(), EventTypeEnum.UNKNOWN);
                } else if (ringOldEvent.getEventId() != eventForAttachingOldRing.getEventId()) {
                    reconnectNewRingResponse(ring.getMessageId(), ringOldEvent.getMessageId(), eventForAttachingOldRing.getMessageId(), ringOldEvent.getEventType());
                }
            }
        }
    }

    /**
     * Links the unit's latest ring to messageId. A ring with no target is linked both ways. A ring
     * already linked is relinked only when ignoreNoResponse is false; otherwise the link stays. A
     * null ring returns early; in every other case the ring's parse status is set.
     */
    public static void processNewRingResponseSingleEvent(int controlUnitId, int messageId, boolean ignoreNoResponse, ParseStatusEnum parseStatusEnum) {
        Message ring = DBBridge.getControlUnitLastRing(controlUnitId);
        if (ring == null)
            return;

        // The paired calls store the link on both messages, so either side can find the other.
        if (ring.getRingTargetMessageId() == null) {
            DBBridge.updateRingTargetMessageId(ring.getMessageId(), messageId);
            DBBridge.updateRingTargetMessageId(messageId, ring.getMessageId());
        } else if (!ignoreNoResponse) {
            // The current target message and its event must exist. A null from either lookup
            // throws NullPointerException.
            Message ringTarget = DBBridge.getMessageById(ring.getRingTargetMessageId());
            Event ringOldEvent = DBBridge.getEventByMessageId(ringTarget.getMessageId());

            // A non-STATUS target is only detached: its link and the ring's link are cleared. A
            // STATUS target's message is deleted outright.
            if (ringOldEvent.getEventType() != EventTypeEnum.STATUS) {
                DBBridge.updateRingTargetMessageId(null, ringTarget.getMessageId());
                DBBridge.updateRingTargetMessageId(null, ring.getMessageId());
            } else
                DBBridge.delMessage(ringTarget.getMessageId());

            // Relinking is skipped when messageId is the ring's own id, which would otherwise link
            // the ring to itself.
            if (ring.getMessageId() != messageId) {
                Log.e("AQUAVISOR", ring + " --- " + messageId);
                DBBridge.updateRingTargetMessageId(ring.getMessageId(), messageId);
                DBBridge.updateRingTargetMessageId(messageId, ring.getMessageId());
            }
        }
        // Runs after any relinking, so the ring's parse status reflects this call even when the
        // existing link was kept.
        DBBridge.updateMessageParseStatus(parseStatusEnum, ring.getMessageId());
    }

    /**
     * Deletes a named image from the private photos directory.
     */
    public static void removeImageFromInternalPhotos(@NonNull Context context, @NonNull String imageName) {
        // An empty name returns before any file is resolved or deleted.
        if(imageName.isEmpty())
            return;

        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(PHOTOS_DIR, Context.MODE_PRIVATE);
        File file = new File(directory, imageName);
        file.delete();
    }

    /**
     * Cancels every given job and recreates each group one repeat interval later. First, each job
     * is marked CANCELED and grouped by job group id. Then each group gets a fresh group id, and
     * its jobs are re-added as TO_DO at their time plus the interval, with the same parameters.
     * Example: a job at T with interval D becomes a new job at T + D.
     */
    public static void rescheduleJobs(@NonNull List<Job> jobs, Context context) {
        HashMap<Integer, List<Job>> groups = new HashMap<>();

        for (Job job : jobs) {
            // Cancelling happens before the interval check, so a group that is skipped below stays
            // cancelled with no successor.
            DBBridge.updateJobExecuted(job.getJobId(), JobExecutedEnum.CANCELED);
            List<Job> newJobs = groups.get(job.getJobGroupId());
            if (newJobs == null) {
                newJobs = new ArrayList<>();
                newJobs.add(job);
                groups.put(job.getJobGroupId(), newJobs);
            } else
                newJobs.add(job);
        }

        JobCalendarLib jobCalendarLib = new JobCalendarLib(context, null);
        // Permission is checked once. Without it no calendar entries are made, and new jobs store
        // event id 0.
        boolean hasPermissionsToCalendar = jobCalendarLib.verifyCalendarPermissionsOnly();

        for (Map.Entry<Integer, List<Job>> entry : groups.entrySet()) {
            List<Job> currentGroup = entry.getValue();
            JobRepeatingEnum jobRepeatingEnum = currentGroup.get(0).getRepeating();
            long repeatAfter = ConstantsGetterLogic.getRepeatingConstant(jobRepeatingEnum);
            // A group whose first job's repeating setting maps to 0 is not rescheduled. The whole
            // group uses that first job's setting.
            if (repeatAfter == 0)
                continue;

            long finalEventId = 0;
            // One new group id per recreated group. HashMap iteration gives groups in no defined
            // order.
            int groupLeaderId = (int) DBBridge.addJobGroup();
            boolean finalEventIdIsCreated = false;

            for (Job job : entry.getValue()) {
                // Only the group's first job creates a calendar event, using its new time, name
                // and description. Every new job in the group stores that single event id.
                if (hasPermissionsToCalendar && !finalEventIdIsCreated) {
                    finalEventId = jobCalendarLib.resolveAddEvent(job.getTime() + repeatAfter, job.getName(), job.getDescription());
                    finalEventIdIsCreated = true;
                }

                DBBridge.addJob(new Job(job.getControlUnitId(), job.getTime() + repeatAfter, job.getName(), JobExecutedEnum.TO_DO, job.getParameters(), groupLeaderId, job.getDescription(), jobRepeatingEnum, finalEventId, job.getCommandId()));
            }
        }

        context.sendBroadcast(new Intent("jobsCanceled"));
    }

    /**
     * Scales to the screen width divided by 1.4 and keeps the aspect ratio. Example: a 1080 px
     * screen gives width 771, and a 4000×3000 photo (aspect 1.333) gives height 578. context must
     * be an Activity; filter false skips bilinear smoothing.
     */
    @NonNull
    public static Bitmap resizePhoto(@NonNull Context context, @NonNull Bitmap originalImage) {
        float aspect = (float) originalImage.getWidth() / (float) originalImage.getHeight();
        // The cast throws ClassCastException for a non-Activity context such as the application
        // context.
        int width = (int) (SmallLogic.getScreenWidth((Activity) context) / 1.4);
        int height = Math.round(width / aspect);
        return Bitmap.createScaledBitmap(originalImage, width, height, false);
    }

    /**
     * Scrolls the list to the section of the clicked side-index label, using alphabeticIndexList
     * to map a letter to a position. If the letter has no entry, the nearest earlier letter
     * present is used. Example: clicking "D" with only "A" and "C" present scrolls to C. If no
     * letter at or before the click is present, nothing scrolls.
     */
    public static void resolveOnSideIndexClick(View view, Map<String, Integer> alphabeticIndexList, RecyclerView recyclerView) {
        String clicked = ((TextView) view).getText().toString();

        // Dot separators carry no letter and are ignored.
        if (!clicked.equals("·")) {
            List<String> alphabetLocal = new ArrayList<>(ALPHABET);
            /*SLovo, po kterém se snažím sekat*/
            String toBeFound = clicked;
            boolean wasFound = false;

            // When the clicked letter is present, this scroll and the first hit of the loop below
            // reach the same position.
            if (alphabeticIndexList.get(toBeFound) != null)
                if (recyclerView.getLayoutManager() != null)
                    try {
                        recyclerView.getLayoutManager().scrollToPosition(alphabeticIndexList.get(toBeFound));
                    } catch (NullPointerException e) {
                        // Falls back to a fixed position if the scroll throws
                        // NullPointerException.
                        recyclerView.getLayoutManager().scrollToPosition(65);
                    }
            // Reversing puts Z first, so the walk below meets the clicked letter before the
            // earlier letters.
            Collections.reverse(alphabetLocal);
            // Walk back from the clicked letter to the nearest one present in the list
            for (String letter : alphabetLocal) {
                // wasFound stays true from the clicked letter onward, so only that letter and
                // those before it in the alphabet can match.
                if (letter.equals(toBeFound))
                    wasFound = true;
                if (wasFound)
                    if (alphabeticIndexList.get(letter) != null)
                        if (recyclerView.getLayoutManager() != null) {
                            try {
                                recyclerView.getLayoutManager().scrollToPosition(alphabeticIndexList.get(letter));
                            } catch (NullPointerException e) {
                                recyclerView.getLayoutManager().scrollToPosition(65);
                            }
                            break;
                        }
            }
            Collections.reverse(alphabetLocal);
        }
    }

    /**
     * The parameters called event ids receive message ids at every call site. A non-zero
     * oldEventId means an old target exists. That target is detached if it is not STATUS and
     * deleted if it is. The ring and the new message are then linked both ways.
     */
    private static void reconnectNewRingResponse(int ringId, int oldEventId, int newEventId, EventTypeEnum oldEventType) {
        // 0 is the callers' marker for "no previous target".
        if (oldEventId != 0) {
            Message oldEvent = DBBridge.getMessageById(oldEventId);

            if (oldEventType != EventTypeEnum.STATUS) {
                DBBridge.updateRingTargetMessageId(null, oldEvent.getMessageId());
            } else
                DBBridge.delMessage(oldEvent.getMessageId());
        }

        // The pair stores the link on both messages.
        DBBridge.updateRingTargetMessageId(ringId, newEventId);
        DBBridge.updateRingTargetMessageId(newEventId, ringId);
        // The ring takes over the new message's parse status. The new message must exist, or this
        // lookup throws.
        DBBridge.updateMessageParseStatus(DBBridge.getMessageById(newEventId).getParseStatus(), ringId);
    }

    /**
     * Rounds half up to scale decimals; a negative scale is replaced by 7.
     */
    public static double round(double value, int scale) {
        if (scale < 0)
            scale = 7;

        // new BigDecimal(double) keeps the exact binary value. So round(2.675, 2) gives 2.67,
        // because the stored value lies just below 2.675, while round(1.25, 1) gives 1.3. NaN or
        // infinity throws NumberFormatException.
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Binary search by name, so the list must be sorted by name ignoring case. The search
     * direction ignores case but a match needs exact case, so a key differing only in case returns
     * false. An empty list returns false.
     */
    public static boolean searchContactGroupInIntentList(String key, @NonNull ArrayList<ContactGroup> list) {
        int mid, max = list.size() - 1, min = 0;
        while (min <= max) {
            mid = (min + max) / 2;
            // mid never overflows here because list indices are far below Integer.MAX_VALUE / 2.
            if (list.get(mid).getName().equals(key))
                return true;
            else if (list.get(mid).getName().compareToIgnoreCase(key) > 0)
                max = mid - 1;
            else
                min = mid + 1;
        }
        return false;
    }

    /**
     * Binary search that needs the list sorted ascending by control unit id. Returns the index of
     * a matching entry or -1. With duplicate ids, any one of them may be returned.
     */
    public static int searchControlUnitInList(int key, @NonNull List<ControlUnit> list) {
        int mid, max = list.size() - 1, min = 0;
        while (min <= max) {
            mid = (min + max) / 2;
            if (list.get(mid).getControlUnitId() == key)
                return mid;
            else if (list.get(mid).getControlUnitId() > key)
                max = mid - 1;
            else
                min = mid + 1;
        }
        return -1;
    }

    @Nullable
    public static ControlUnit slowSearchControlUnitInList(int key, @NonNull List<ControlUnit> list) {
        for (ControlUnit controlUnit : list) {
            if (controlUnit.getControlUnitId() == key)
                return controlUnit;
        }
        return null;
    }
}
